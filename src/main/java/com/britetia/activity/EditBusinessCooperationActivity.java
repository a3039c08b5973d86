/*
 * Edits an organisation's business-cooperation contact details and its assigned contact member,
 * then saves them to the server. onCreate fills telephone, fax, email, address, website and member
 * name from intent extras, then loadUserData fetches the organisation's members into userList.
 * Clicks go through onClick into a debounce wrapper, and onClickBody then routes to back, save or
 * the member picker. Choosing a member calls onCallBack, which swaps userId and orgUserId, and
 * setBusinessCooperation later sends those ids with the edited text and closes the screen on
 * success.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.MemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomOrgBusinessCooperationDialog;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;

public class EditBusinessCooperationActivity extends BaseActivity implements View.OnClickListener, CustomOrgBusinessCooperationDialog.OnOrgPublishCallBack {

    /**
     * Static description of the onClick execution, used to build a join point for each click; it
     * is set in the static initializer so it exists before any click arrives.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * userId and orgUserId start from intent extras and are replaced by onCallBack;
     * setBusinessCooperation sends whichever values are current at that moment.
     */
    private String userId;
    private String orgUserId;
    private EditText editTelPhone;
    private EditText editFax;
    private EditText editEMail;
    private EditText editAddress;
    private EditText editWebsite;
    private TextView tvUserName;
    private TextView tvUpdateUser;

    /**
     * Members parsed by loadUserData's success callback; onCallBack reads it by the position the
     * picker dialog reports.
     */
    List<MemberBean> userList;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EditBusinessCooperationActivity.java", EditBusinessCooperationActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.EditBusinessCooperationActivity", "android.view.View", "v", "", "void"), 82);
    }

    @Override
    public void onClick(View view) {
        // Packs this activity and the clicked view into a join point so the wrapper can recover
        // the view through getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_edit_business_cooperation);
        initView();
        // Runs after initView so userId from the intent is already set when each loaded member is
        // compared against it.
        loadUserData();
    }

    private void initView() {
        TextView pageTitle = findViewById(R.id.tvTitle);
        pageTitle.setText("商务合作");
        TextView tvRightText = findViewById(R.id.tvRightText);
        tvRightText.setText("保存");
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setOnClickListener(this);
        findViewById(R.id.tvLift).setOnClickListener(this);

        editTelPhone = (EditText) findViewById(R.id.editTelPhone);
        editFax = (EditText) findViewById(R.id.editFax);
        editEMail = (EditText) findViewById(R.id.editEMail);
        editAddress = (EditText) findViewById(R.id.editAddress);
        editWebsite = (EditText) findViewById(R.id.editWebsite);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUpdateUser= (TextView) findViewById(R.id.tvUpdateUser);
        tvUpdateUser.setOnClickListener(this);


        // Prefills the form with the values the caller passed in the intent.
        editTelPhone.setText(getIntent().getStringExtra("strTelPhone"));
        editFax.setText(getIntent().getStringExtra("fax"));
        editEMail.setText(getIntent().getStringExtra("eMail"));
        editAddress.setText(getIntent().getStringExtra("address"));
        editWebsite.setText(getIntent().getStringExtra("website"));

        tvUserName.setText(getIntent().getStringExtra("userName"));
        userId = getIntent().getStringExtra("userId");
        orgUserId = getIntent().getStringExtra("orgUserId");
    }


    private static final void onClickBody(EditBusinessCooperationActivity activity, View view, JoinPoint joinPoint) {
        int id = view.getId();
        // The back arrow closes without saving, the right-hand text saves, and the member row
        // opens a picker built over userList with this activity as its callback.
        switch (id) {
            case R.id.tvLift:
                activity.finish();
                break;
            case R.id.tvRightText:
                activity.setBusinessCooperation();
                break;
            case R.id.tvUpdateUser:

                CustomOrgBusinessCooperationDialog dialog = new CustomOrgBusinessCooperationDialog(activity, activity.userList);
                dialog.setOnOrgPublishCallBack(activity);
                dialog.show();
                break;
        }
    }

    // 防止快速重复点击：同一视图在最小间隔内的重复点击被忽略
    private static final void onClickWithAspect(EditBusinessCooperationActivity activity, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A click passes when more than the minimum delay has elapsed since the last accepted
        // click; inside the delay it is dropped only if it targets the same view as that click.
        // With delay D and a click on A at time t, another click on A at t + D/2 is ignored, while
        // a click on B at t + D/2 runs and makes B the last view.
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // In this branch the body runs before the time and view are recorded, so if it throws,
            // the state still describes the previous click.
            onClickBody(activity, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else {
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0]) {
                return;
            }

            // Here the time and view are recorded before the body runs, the reverse of the branch
            // above.
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            onClickBody(activity, view, proceedingJoinPoint);
        }

    }


    @Override
    public void onCallBack(int itemId) {
        // itemId is used as a position in userList, so it must follow the order of the list the
        // dialog was built from.
        MemberBean memberBean = userList.get(itemId);
        // Replacing both ids is what changes the member sent on save; the name label only displays
        // the choice.
        this.userId = memberBean.getUserId();
        this.orgUserId = memberBean.getOrgUserId();
        tvUserName.setText(memberBean.getUserName());
    }

    /**
     * 保存商务合作信息
     */
    private void setBusinessCooperation() {
        // The loading indicator is closed again in both the success and the fail callback.
        showLoad();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getEditBusinessCooperation();
            it.setParamsMap(new HashMap<>());
            // orgId is read from the launching intent on each save rather than kept in a field.
            it.getParamsMap().put("orgId", getIntent().getStringExtra("orgId"));
            it.getParamsMap().put("telephone", editTelPhone.getText().toString());
            it.getParamsMap().put("fax", editFax.getText().toString());
            it.getParamsMap().put("eMail", editEMail.getText().toString());
            it.getParamsMap().put("address", editAddress.getText().toString());
            it.getParamsMap().put("website", editWebsite.getText().toString());
            it.getParamsMap().put("orgUserId", orgUserId);
            it.getParamsMap().put("userId", userId);
            // Success closes the screen; failure keeps it open with the edited text and shows the
            // server's message so the user can retry.
            it.success(success -> {
                closeLoad();
                GlobalKt.showToast("保存成功");
                finish();
                return null;
            });
            it.fail(fail -> {
                closeLoad();
                GlobalKt.showToast(fail);
                return null;
            });
            return null;
        });

    }


    private void loadUserData() {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getNewOrgUserPage();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("orgId", getIntent().getStringExtra("orgId"));
            // Asks for a single page of up to 10000 rows so the whole member list arrives in one
            // response.
            it.getParamsMap().put("pageSize", 10000);
            it.getParamsMap().put("pageNumber", 1);
            it.success(success -> {

                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(success, JsonObject.class);

                // Rows sit at data.page.rows; if any level is missing or has another JSON type,
                // these accessor calls throw rather than yielding an empty list.
                JsonArray data = jsonObject.get("data")
                        .getAsJsonObject()
                        .get("page")
                        .getAsJsonObject()
                        .get("rows")
                        .getAsJsonArray();


                 userList = gson.fromJson(data.toString(), new TypeToken<List<MemberBean>>(){}.getType());
                 // Marks the member whose userId equals the current userId and clears the flag on
                 // every other member.
                 for (int i = 0; i < userList.size(); i++) {
                     MemberBean memberBean = userList.get(i);
                     if(StringUtil.equals(memberBean.getUserId(),userId)){
                         memberBean.setCheck(true);
                     }else{
                         memberBean.setCheck(false);
                     }

                 }
                return null;
            });
            it.fail(fail -> {
                // A failed load shows the message and closes the screen instead of leaving it
                // without a member list.
                GlobalKt.showToast(fail);
                finish();
                return null;
            });
            return null;
        });
    }
}
