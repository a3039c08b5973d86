/*
 * Runs a two-step account deletion. The first screen shows a notice until the apply button swaps
 * it for a panel of three reason checkboxes. The submit button turns the checked boxes into a
 * reason string, which addData posts to the delete-user endpoint. On success the user is logged
 * out and the screen closes; on failure the server message is shown and the user can submit again.
 * Clicks go through the same fast-click filter used elsewhere, which drops rapid repeats on one
 * view.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class CancelActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llHint, llCancelInfo;
    /**
     * Read only at submit time; their label text becomes part of the reason.
     */
    private CheckBox cbCheck1, cbCheck2, cbCheck3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_cancel);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("注销账号");
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        llHint = (LinearLayout) findViewById(R.id.ll_hint);
        llCancelInfo = (LinearLayout) findViewById(R.id.ll_cancel_info);
        cbCheck1 = findViewById(R.id.cb_check1);
        cbCheck2 = findViewById(R.id.cb_check2);
        cbCheck3 = findViewById(R.id.cb_check3);
    }

    @Override
    public void onClick(View view) {
        // Ignore repeated clicks on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // Same filter as other screens: a click is handled after the aspect's minimum delay, or
        // sooner when the view differs from the last clicked one.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            handleClick(view);
        }
    }

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_apply:
                // Swaps the notice for the reason panel; nothing is sent to the server at this
                // step.
                llHint.setVisibility(View.GONE);
                llCancelInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_submit:
                // Checked items are appended in box order with their number and no separator. For
                // example, boxes 1 and 3 give the prefix followed by 1、text1 then 3、text3. With
                // none checked only the prefix is sent, since submission does not require a
                // choice.
                StringBuilder sb = new StringBuilder();
                sb.append("注销原因：");
                if (cbCheck1.isChecked()) {
                    sb.append("1、" + cbCheck1.getText().toString().trim());
                }
                if (cbCheck2.isChecked()) {
                    sb.append("2、" + cbCheck2.getText().toString().trim());
                }
                if (cbCheck3.isChecked()) {
                    sb.append("3、" + cbCheck3.getText().toString().trim());
                }
                addData(sb.toString());
                break;
        }
    }

    private void addData(String reason) {
        showLoad();
        //删除用户
        HttpKt.http(inner -> {
            inner.url = Url.INSTANCE.getDeleteUser();
            inner.setParamsMap(new HashMap<>());
            inner.getParamsMap().put("reason", reason);
            inner.success(result -> {
                closeLoad();
                GlobalKt.showToast("注销账号成功");
                // Logging out follows the server's confirmation, so a failed request leaves the
                // session intact.
                GlobalKt.logOut(CancelActivity.this, false);
                finish();
                return null;
            });
            inner.fail(msg -> {
                GlobalKt.showToast(msg);
                closeLoad();
                return null;
            });
            return null;
        });
    }
}
