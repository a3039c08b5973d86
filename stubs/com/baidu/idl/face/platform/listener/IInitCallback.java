// Stand-in for the Baidu face SDK's IInitCallback: the result of initialising the SDK.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
