// Stand-in for the PictureSelector library (com.luck.picture): one chosen picture or video.
// The stand-in neither crops nor compresses, so the cut path is the original path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return path;
    }
}
