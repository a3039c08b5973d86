// Stand-in for the image preview library (com.previewlibrary): what the preview needs of one picture,
// its address and the bounds of its thumbnail; passed to the preview screen as a Parcelable.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();
}
