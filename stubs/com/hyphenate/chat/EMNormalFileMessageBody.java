// Stand-in for the Hyphenate IM SDK's EMNormalFileMessageBody: any other file.
package com.hyphenate.chat;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody(String filePath) {
        super(filePath);
    }

    @Override
    public String toString() {
        return "[file] " + getFileName();
    }
}
