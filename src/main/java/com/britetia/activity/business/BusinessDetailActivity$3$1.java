package com.britetia.activity.business;

import com.britetia.global.GlobalKt;
import com.britetia.http.HttpUtil;

class BusinessDetailActivity$3$1 implements HttpUtil.OnLoadDataListener {
    final BusinessDetailActivity$3 outer;

    BusinessDetailActivity$3$1(BusinessDetailActivity$3 outer) {
        this.outer = outer;
    }

    @Override
    public void success() {
        outer.activity.businessBean.setIsCollection(0);
        GlobalKt.showToast("取消收藏成功");
    }

    @Override
    public void fail() {

    }
}
