/*
 * Asks the user whether to download a post's attached file, then opens its URL in a browser. The
 * file adapter creates one instance per bound row with that row's ImgCollection. onClick builds an
 * AspectJ join point and passes it to clickWithBlock, which applies the FastClickBlockAspect time
 * and last-view check before handleClick shows the confirm dialog.
 */
package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.ImgCollection;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.widgets.CustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailActivityFileDownloadClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final PostDetailActivityFileAdapter adapter;
    final ImgCollection item;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivityFileDownloadClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivityFileDownloadClickListener",
                        "android.view.View", "v", "", "void"), 665);
    }

    PostDetailActivityFileDownloadClickListener(PostDetailActivityFileAdapter adapter, ImgCollection imgCollection) {
        this.adapter = adapter;
        this.item = imgCollection;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        clickWithBlock(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private void clickWithBlock(View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a minimum delay of 500 ms and a last click at 1000, a click at 1600 passes
        // here. A click at 1300 goes to the else branch and runs only if it hit a different view.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        // The dialog uses the adapter's activity as its context, because the listener only reaches
        // the activity through the adapter.
        CustomDialog dialog = new CustomDialog(this.adapter.activity);
        dialog.setMessage("是否下载文件：" + this.item.getFileName());
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
        // The dialog is dismissed before the browser is opened, so it does not remain on screen
        // behind the browser.
        dialog.setYesOnclickListener("下载", () -> {
            dialog.dismiss();
            ZhaoDataUtils.openBrowser(this.adapter.activity, this.item.getFileUrl());
        });
        dialog.show();
    }

}
