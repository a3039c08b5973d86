package com.britetia.utils.loopViewPage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 类名称：GlideUtils
 * 类描述：Glide加载处理类
 */
public class GlideUtils {

    /**
     * 加载图片
     */
    public static void loadImageByGlide(Context mCtx, String url, ImageView iv) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(mCtx).load(url).dontAnimate()).
                diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
    }
    /**
     * 加载图片（指定宽高）
     */
    public static void loadImageByGlide(Context mCtx, String url, ImageView iv, int width, int height) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mCtx).load(url).override(width, height)).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
    }


}
