/*
 * First step of circle creation: takes a circle name, trims it, and on submit hands it to the
 * fee-setup screen through ActivityUtil. The activity registers with the default EventBus in
 * onCreate and unregisters in onDestroy. While it stays in the back stack, a CREATE_CIRCLE event
 * from the next screen closes it as well, so after a successful create the user does not come back
 * to this form.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.textview.TextViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class CreateCircleNewActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtCircleName;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                // isCheck has already written the trimmed text back into the field, so the name
                // passed on is exactly what the user now sees.
                if (isCheck()) {
                    ActivityUtil.toCreateCircleNewCostActivity(CreateCircleNewActivity.this, edtCircleName.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_create_circle_new);
        ((TextView) findViewById(R.id.face_title)).setText("创建圈子");
        findViewById(R.id.ivBack).setOnClickListener(this);
        edtCircleName = findViewById(R.id.edtCircleName);
        TextViewUtil.fontStyles(this, edtCircleName, TextViewUtil.SYST_REGULAR);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        // Focus is requested before the soft keyboard is shown, so the keyboard opens on the name
        // field as soon as the screen appears.
        edtCircleName.findFocus();
        edtCircleName.requestFocus();
        SoftKeyBoardListener.showSoftInput(this, edtCircleName);
    }

    private boolean isCheck() {
        // Writing the trimmed text back means a name made only of spaces empties the field, and
        // the empty check below then rejects it with a toast.
        edtCircleName.setText(edtCircleName.getText().toString().trim());
        if (StringUtil.isEmpty(edtCircleName.getText().toString().trim())) {
            GlobalKt.showToast("请输入圈子名称");
            return false;
        }
        return true;
    }

    // Event 30 is posted once the circle has been created
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        if (messageEvent.getWart() == MessageEvent.CREATE_CIRCLE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate; without it the default bus would keep
        // delivering events to, and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
