// Stand-in for the image preview library (com.previewlibrary), written from the app's calls: one page
// of the preview. The subclass inflates its own layout; this finds its views by the ids
// "ivSaveimageResources" (the picture, loaded from the page's address), "ivClose" and "ivSetting".
package com.previewlibrary.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

public class BasePhotoFragment extends Fragment {
    public static final String KEY_INFO = "previewlibrary.info";
    protected ImageView ivSaveimageResources;
    protected View ivClose;
    protected View ivSetting;

    public IThumbViewInfo getBeanViewInfo() {
        return getArguments() != null ? (IThumbViewInfo) getArguments().getParcelable(KEY_INFO) : null;
    }

    private View find(View root, String name) {
        int id = getResources().getIdentifier(name, "id", requireContext().getPackageName());
        return id != 0 ? root.findViewById(id) : null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivSaveimageResources = (ImageView) find(view, "ivSaveimageResources");
        ivClose = find(view, "ivClose");
        ivSetting = find(view, "ivSetting");
        IThumbViewInfo info = getBeanViewInfo();
        if (ivSaveimageResources != null && info != null) {
            Glide.with(this).load(info.getUrl()).into(ivSaveimageResources);
        }
    }
}
