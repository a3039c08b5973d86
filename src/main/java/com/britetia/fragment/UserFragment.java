/*
 * Full-screen photo page built on BasePhotoFragment: the close button finishes the activity, and
 * the settings button opens CustomPhotoDetailDialog. Choice 1 opens a share dialog and choice 3
 * saves the picture; other choices do nothing. Saving and both share routes take the picture from
 * ivSaveimageResources's drawing cache. The WeChat route sends the image to a chat session with a
 * 120x120 JPEG thumbnail compressed toward 100 KB. The other route writes the picture to a file
 * and opens the org friend list with that file's path.
 */
package com.britetia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.easeui.utils.MyFileUtils;
import com.previewlibrary.view.BasePhotoFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.britetia.R;
import com.britetia.bean.MyThumbViewInfo;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.widgets.CustomPhotoDetailDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UserFragment extends BasePhotoFragment {

    private MyThumbViewInfo thumbViewInfo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getBeanViewInfo must return a MyThumbViewInfo, or this cast throws.
        thumbViewInfo = (MyThumbViewInfo) getBeanViewInfo();
        ivClose.setOnClickListener((v)->{
            getActivity().finish();
        });
        ivSetting.setOnClickListener((v)->{
            CustomPhotoDetailDialog photoDetailDialog = new CustomPhotoDetailDialog(getContext());
            photoDetailDialog.setOnOrgPublishCallBack(new CustomPhotoDetailDialog.OnOrgPublishCallBack() {
                @Override
                public void onCallBack(int type) {
                    switch (type) {
                        case 1:
                            showShareDialog();
                            break;
                        case 3:
                            savePhoto();
                            break;
                    }
                }
            });
            photoDetailDialog.show();
        });
    }

    /**
     * 保存图片
     */
    final void savePhoto() {
        // The drawing cache is enabled first so getDrawingCache returns the view's rendered
        // picture.
        ivSaveimageResources.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(ivSaveimageResources.getDrawingCache());
        if (bitmap != null) {
            String path = MyFileUtils.bitmapToFile(getActivity(), bitmap);
            // A null or empty path from bitmapToFile is treated as a failed save.
            if (path == null || path.equals("")) {
                Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "图片已保存至：" + path, Toast.LENGTH_SHORT).show();
            }
            ivSaveimageResources.setDrawingCacheEnabled(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_photo_layout, container, false);
    }

    /**
     * 分享方式的 dialog
     */
    final void showShareDialog() {
        final SharePublishDialog sharePublishDialog = new SharePublishDialog(getContext());
        sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                shareOrg();
            }
        });

        sharePublishDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // The rendered picture is written to a file, and its absolute path is passed as
                // the last argument, with 0 and empty strings for the other arguments.
                ivSaveimageResources.setDrawingCacheEnabled(true);
                Bitmap organImgBitmap = Bitmap.createBitmap(ivSaveimageResources.getDrawingCache());
                if (organImgBitmap != null) {
                    File cardFile = FileUtils.getFile(organImgBitmap);
                    String cardImageUrl = cardFile.getAbsolutePath();
                    ActivityUtil.toOrgFriendListActivity(getActivity(), 0, "", "", "", "", cardImageUrl);
                }
            }
        });
        sharePublishDialog.show();
    }

    private void shareOrg() {
        // The WeChat check runs before any bitmap work, so nothing is rendered when WeChat is
        // absent.
        if (!GlobalKt.isWeixinAvilible(getContext())) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        ivSaveimageResources.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(ivSaveimageResources.getDrawingCache());
        /** 创建IWXAPI对象，用于后续会话 **/
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), GlobalKt.getAppId());
        //初始化一个WXImageObject对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail must be made before the source is recycled, because a recycled bitmap can
        // no longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
//设置缩略图
        bitmap.recycle();
        // needRecycle is true, so bmpToByteArray also recycles the thumbnail after encoding it.
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // WXSceneSession sends the message to a chat session instead of the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Encodes at JPEG quality 100, then re-encodes at 90, 80, … 0 while the output exceeds 100 KB;
     * after the quality-0 try, quality becomes -10 and the loop stops. That makes at most 11
     * encodings, and the result can still exceed 100 KB.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final Boolean needRecycle) {
        int quality = 90;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

        while (output.toByteArray().length > 100 * 1024) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            // 重置
            output.reset();
            // 这里压缩quality%，把压缩后的数据存放到output中
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;

            if (quality < 0) {
                break;
            }
        }

        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are taken before close; closing a ByteArrayOutputStream has no effect on its
        // contents.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Example: "img" gives "img" followed by the current epoch milliseconds; null gives just the
     * milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
