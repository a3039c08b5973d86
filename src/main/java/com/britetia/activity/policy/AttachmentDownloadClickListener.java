/*
 * Asks before downloading one policy attachment. A click opens a dialog that names the attachment.
 * Cancel just closes the dialog, and confirm closes it and opens the attachment URL in the browser
 * through ZhaoDataUtils.
 */
package com.britetia.activity.policy;

import android.view.View;

import com.britetia.Aspect.FastClickBlock;
import com.britetia.bean.AttachmentsBean;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.widgets.CustomDialog;

class AttachmentDownloadClickListener implements View.OnClickListener {
    final PolicyDetailActivity activity;
    final AttachmentsBean item;
    /**
     * One listener is built per attachment row, so each download button keeps its own item.
     */
    AttachmentDownloadClickListener(PolicyDetailActivity activity, AttachmentsBean item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    @FastClickBlock
    public void onClick(View view) {

        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("是否下载文件：" + item.getName());
        dialog.setNoOnclickListener("取消", () -> {
            dialog.dismiss();
        });
        dialog.setYesOnclickListener("下载", () -> {
            dialog.dismiss();
            ZhaoDataUtils.openBrowser(activity, item.getUrl());
        });
        dialog.show();

    }
}
