/*
 * Opens the GPreview image viewer for a list of URLs or for one URL. Each URL is wrapped in a
 * MyThumbViewInfo with an empty Rect as its bounds. The viewer then starts with UserFragment as
 * the page fragment, a numeric page indicator, single-fling mode and fullscreen off, showing item
 * currentItem first.
 */
package com.britetia.utils;

import android.app.Activity;
import android.graphics.Rect;

import com.previewlibrary.GPreviewBuilder;
import com.britetia.bean.MyThumbViewInfo;
import com.britetia.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

public class OpenPreviewUtil {

    /**
     * GPreview图片预览
     *
     * @param activity
     * @param imgUrlLit
     * @param currentItem 图片下标
     */
    public static void openPreviewPicActivity(Activity activity, List<String> imgUrlLit,int currentItem) {
        ArrayList<MyThumbViewInfo> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < imgUrlLit.size(); i++) {
            // The bounds stay an empty Rect, so the viewer gets no on-screen thumbnail position to
            // open from.
            Rect bounds = new Rect();
            String imgUrl = imgUrlLit.get(i);
            // The query string is removed before preview, so "a.jpg?w=100" becomes "a.jpg"; a URL
            // without "?" is left unchanged.
            if (imgUrl.contains("?")) imgUrl = imgUrl.substring(0,imgUrl.indexOf("?"));
            MyThumbViewInfo info = new MyThumbViewInfo(imgUrl);
            info.setBounds(bounds);
            list.add(info);
        }
        GPreviewBuilder.from(activity)
                .setData(list)
                .setUserFragment(UserFragment.class)
                .setCurrentIndex(currentItem)
                .setSingleFling(true)
                .setFullscreen(false)
                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                .start();
    }

    /**
     * Unlike the list overload, this one keeps any query string in the URL. The list has a single
     * entry, so 0 is the only index that points at an image.
     */
    public static void openPreviewPicActivity(Activity activity, String imgUrl ,int currentItem) {
        List<String> imgUrlLit = new ArrayList<>();
        imgUrlLit.add(imgUrl);
        ArrayList<MyThumbViewInfo> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < imgUrlLit.size(); i++) {
            Rect bounds = new Rect();
            MyThumbViewInfo info = new MyThumbViewInfo(imgUrlLit.get(i));
            info.setBounds(bounds);
            list.add(info);
        }
        GPreviewBuilder.from(activity)
                .setData(list)
                .setUserFragment(UserFragment.class)
                .setCurrentIndex(currentItem)
                .setSingleFling(true)
                .setFullscreen(false)
                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                .start();
    }
}
