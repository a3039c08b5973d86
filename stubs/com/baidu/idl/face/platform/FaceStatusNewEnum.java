// Stand-in for the Baidu face SDK's FaceStatusNewEnum: the outcome of a liveness check.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK, DetectRemindCodeTimeout
}
