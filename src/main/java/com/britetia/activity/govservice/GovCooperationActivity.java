/*
 * Displays a cooperation-application page with a title and an image, where the back button is the
 * only control given a listener. onCreate hides the bottom UI menu before calling super.onCreate,
 * applies a white status bar and inflates the layout, then initView binds the views. Clicks go
 * from onClick, which builds a join point, to onClickAdvice, which checks the shared
 * FastClickBlockAspect state and drops a second tap on the same view within the minimum delay
 * before onClickBody handles it.
 */
package com.britetia.activity.govservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：政府服务合作
 */
public class GovCooperationActivity extends BaseActivity implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private ImageView ivBack, ivHz;
    private TextView tvTitle;

    static {
        // Runs after the field initializer above sets clickJoinPoint to null, because static
        // initializers run in source order; placing this block above that field would leave the
        // join point null.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("GovCooperationActivity.java", GovCooperationActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.govservice.GovCooperationActivity", "android.view.View", "v", "", "void"), 52);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_gov_hz);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.commit_title_name);
        tvTitle.setText("服务 · 申请合作");
        ivHz = findViewById(R.id.ivHz);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static void onClickBody(GovCooperationActivity activity, View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                activity.finish();
                break;
        }
    }

    // Runs the click unless the same view was clicked again within the aspect's delay
    private static void onClickAdvice(GovCooperationActivity activity, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint point) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, if the minimum delay were 500 ms and the back button was tapped at 1000, a
        // tap on it at 1300 fails this check and the else branch too, so it is ignored, while a
        // tap at 1600 passes here.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(activity, v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) point.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != point.getArgs()[0]) {
            // Reached within the delay only when the tapped view differs from the last one, so
            // quick taps on two different views both run; the time and view are recorded before
            // the body runs.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) point.getArgs()[0]);
            onClickBody(activity, v);
        }
    }
}
