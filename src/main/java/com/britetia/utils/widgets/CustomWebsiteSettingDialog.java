package com.britetia.utils.widgets;

import android.content.Context;

/**
 * CustomDialog telling an admin that the organisation's website content is edited in the web
 * back office; its one button closes it.
 */
public class CustomWebsiteSettingDialog extends CustomDialog {

    public CustomWebsiteSettingDialog(Context context) {
        super(context);
        setTitle("网站设置");
        setMessage("请登录电脑端管理后台编辑网站内容");
        setYesOnclickListener("知道了", this::dismiss);
    }
}
