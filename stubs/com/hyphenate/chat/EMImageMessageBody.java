// Stand-in for the Hyphenate IM SDK's EMImageMessageBody: an image file.
package com.hyphenate.chat;

import java.io.File;

/**
 * Unlike the SDK's class, this holds no thumbnail, image size or remote URL.
 */
public class EMImageMessageBody extends EMFileMessageBody {
    private final boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile, boolean sendOriginalImage) {
        super(imageFile.getAbsolutePath());
        this.sendOriginalImage = sendOriginalImage;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    @Override
    public String toString() {
        return "[image]";
    }
}
