/*
 * Shows one submitted filing or fund application, fetched from the server by its id, and offers a
 * follow-up action that depends on its review state. onCreate reads the intent extras and binds
 * the views, then loadData posts the id; on success the response's "data" member becomes mData and
 * initData fills the screen. setTvShTxt turns the reply and isPass codes into a status colour and
 * decides whether the tvFunction button shows and with which label. setTvFunction, run when that
 * button is tapped, maps the same codes to the next screen. Attachments are listed, and each row
 * has a download prompt that opens the file URL in a browser.
 */
package com.britetia.activity.policy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.PutOnRecord.OnlineFilingActivity;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.PutInDetailBean;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PutInDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvFunction;
    private TextView tvTime;
    private TextView tvInfoTitle;
    private TextView tvOrgName;
    private TextView tvTypeTxt;
    private TextView tvShTxt;
    private TextView tvShTime;
    private TextView tvProgress;
    private LinearLayout llReason;
    private TextView tvReason;
    private TextView tvfileStr;
    private ListView mListView;

    private String mId;
    private String orgId;
    private List<AttachmentsBean> files = new ArrayList<>();
    /**
     * Stays null until the request succeeds; setTvFunction checks it so that taps before loading
     * finishes do nothing.
     */
    private PutInDetailBean mData;
    private CommonAdapter mFileAdapter;
    @Override

    @SingleClick
    public void onClick(View v){
    // Routes clicks from the back image and tvFunction. Once setTvFunction has built an Intent, it
    // replaces tvFunction's listener, so later taps on it no longer reach this switch.
    switch (v.getId()){
        case R.id.backImg:
            finish();
            break;

        case R.id.tvFunction:
            setTvFunction();
            break;
    }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_put_in_detail);
        initView();
        loadData();
    }

    private void initView(){
        // mId is sent as the request id and passed on to the fund screens; orgId is only passed
        // on. Either is null if the caller did not supply it.
        mId = getIntent().getStringExtra("id");
        orgId = getIntent().getStringExtra("orgId");

        findViewById(R.id.backImg).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("详情");
        tvFunction = findViewById(R.id.tvFunction);
        tvFunction.setVisibility(View.VISIBLE);
        // The button starts visible but empty; setTvShTxt sets its real label and visibility after
        // the data loads.
        tvFunction.setText("");
        tvFunction.setOnClickListener(this);
        tvTime = findViewById(R.id.tvTime);

        tvInfoTitle = findViewById(R.id.tvInfoTitle);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvTypeTxt = findViewById(R.id.tvTypeTxt);
        tvShTxt = findViewById(R.id.tvShTxt);
        tvShTime = findViewById(R.id.tvShTime);
        tvProgress = findViewById(R.id.tvProgress);
        tvfileStr = findViewById(R.id.tvfileStr);
        llReason = findViewById(R.id.llReason);
        tvReason = findViewById(R.id.tvReason);
        mListView = findViewById(R.id.lvFileList);
    }

    private void loadData() {
        JSONObject param = new JSONObject();
        try {
            param.put("id", mId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is closed in both the success and the fail callback, so it never
        // stays on screen after a response.
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getCommitReplyInfo());
            http.setParamsJson(param);
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                // The body is parsed twice: first as a generic JsonObject, then its "data" member
                // is turned back into text and mapped onto PutInDetailBean.
                mData = gson.fromJson(gson.fromJson(s, JsonObject.class).get("data").toString(),PutInDetailBean.class);
                initData();
                return null;
            });
            http.fail(s -> {
               closeLoad();
                return null;
            });
            return null;
        });
    }

    private void initData(){
        // This runs first so the button and status colour are set. The tvShTxt text it writes is
        // then replaced by the check result below, so its lasting effect on tvShTxt is the colour.
        setTvShTxt();
        tvTime.setText(mData.getCreatedDateStr()+" 提交");
        tvInfoTitle.setText(mData.getTitle());
        tvOrgName.setText(mData.getOrgName());
        tvTypeTxt.setText(mData.getType());
        tvShTxt.setText(mData.getCheckResult());
        tvShTime.setText(mData.getCheckTime());
        // The reason text is always filled, but llReason only becomes visible in setTvShTxt, for a
        // returned item whose suggestion is non-empty.
        tvReason.setText("原因："+mData.getSuggestion());
        // The file header and list are shown only for a non-null, non-empty attachment list;
        // otherwise only the header is hidden.
        if (mData.getAttachments()!=null&&mData.getAttachments().size()>0){
            tvfileStr.setVisibility(View.VISIBLE);
            getPutInData(mData.getAttachments());
        }else {
            tvfileStr.setVisibility(View.GONE);
        }
    }

    private void setTvFunction() {
        if (mData == null) {
            return;
        }
        Intent intent = null;
        // Only reply codes 3 to 7 lead anywhere. Codes 3 and 4 navigate through ActivityUtil
        // directly. Codes 5 to 7 build an Intent for OnlineFilingActivity: type 2 for a formal
        // filing (5, 6) and type 1 for a pre-filing retry (7). For example, reply 7 with isPass -1
        // gives type 1, isRenew 1 and the earlier attachments. Codes 3, 5 and 7 act only when
        // isPass is -1.
        switch (mData.getReply()){
            case 3://资金申报
                if (mData.getIsPass()==-1){
                    ActivityUtil.toPutInFundDetail(this, mId, orgId, mData.getProjectType(), mData.getAttachments(),1);
                }
                break;
            case 4://正式备案审核通过
                ActivityUtil.toPutInFundDetail(this, mId, orgId);
                break;
            case 5://正式备案失败
                if (mData.getIsPass()==-1){
                    intent = new Intent(this, OnlineFilingActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("orgId", orgId);
                    intent.putExtra("title", mData.getTitle());
                    intent.putExtra("entityId", mData.getId());
                    intent.putExtra("isRenew",1);
                    if (mData.getAttachments()!=null){
                        // The cast works only if the runtime list implements Serializable.
                        intent.putExtra("attachments", (Serializable) mData.getAttachments());
                    }
                }
                break;
            case 6://预备案审核通过
                intent = new Intent(this, OnlineFilingActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("orgId", orgId);
                intent.putExtra("title", mData.getTitle());
                intent.putExtra("entityId", mData.getId());
                break;
            case 7://预备案审核失败
                if (mData.getIsPass()==-1){
                    intent = new Intent(this, OnlineFilingActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("orgId", orgId);
                    intent.putExtra("title", mData.getTitle());
                    intent.putExtra("entityId", mData.getId());
                    intent.putExtra("isRenew",1);
                    if (mData.getAttachments()!=null){
                        intent.putExtra("attachments", (Serializable) mData.getAttachments());
                    }
                }
                break;

        }
        // The listener is replaced so that later taps start the same Intent without checking mData
        // again. The current tap then starts it straight away.
        if (intent!=null){
            Intent finalIntent = intent;
            tvFunction.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    startActivity(finalIntent);
                }
            });
            startActivity(finalIntent);
        }
    }
    private void setTvShTxt() {
        // Codes 0 to 2 are finished states: the button is hidden and the status is green. Codes 4
        // and 6 are passed stages, green with a forward-action button. Codes 3, 5 and 7 with
        // isPass -1 are returned items: red, a retry button, a changed progress label and a reason
        // if one exists. With any other isPass they are pending, blue, with no button. Any other
        // code leaves the views unchanged.
        switch (mData.getReply()){
            case 0://已结束
                initTvSetting(tvFunction,"",false);
                initStatusView(tvShTxt,"已结束",R.color.bg_green);
                break;
            case 1://已拨付
                initTvSetting(tvFunction,"",false);
                initStatusView(tvShTxt,"资金已拨付",R.color.bg_green);
                break;
            case 2://申请已通过
                initTvSetting(tvFunction,"",false);
                initStatusView(tvShTxt,"资金申请已通过",R.color.bg_green);
                break;
            case 3://资金申请 -1-申请被退回
                if (mData.getIsPass()==-1){
                    tvProgress.setText("审批结果");
                    initTvSetting(tvFunction,"重新申请",true);
                    initStatusView(tvShTxt,"资金申请被退回",R.color.red_F41818);
                    if (!StringUtil.isEmpty(mData.getSuggestion())){
                        llReason.setVisibility(View.VISIBLE);
                    }
                }else {
                    initTvSetting(tvFunction,"",false);
                    initStatusView(tvShTxt,"资金申请待审核",R.color.text_homne_blue);
                }
                break;
            case 4://正式备案已通过审核
                initTvSetting(tvFunction,"申请资金",true);
                initStatusView(tvShTxt,"正式备案已通过审核",R.color.bg_green);
                break;
            case 5://正式备案失败
                if (mData.getIsPass()==-1) {
                    tvProgress.setText("审批结果");
                    initTvSetting(tvFunction,"重新申请",true);
                    initStatusView(tvShTxt,"正式备案被退回",R.color.red_F41818);
                    if (!StringUtil.isEmpty(mData.getSuggestion())) {
                        llReason.setVisibility(View.VISIBLE);
                    }
                }else {
                    initTvSetting(tvFunction,"",false);
                    initStatusView(tvShTxt,"正式备案待审核",R.color.text_homne_blue);
                }
                break;
            case 6://预备案已通过审核
                initTvSetting(tvFunction,"转正式备案",true);
                initStatusView(tvShTxt,"预备案已通过审核",R.color.bg_green);
                break;
            case 7://预备案审核失败
                if (mData.getIsPass()==-1){
                    tvProgress.setText("审批结果");
                    initTvSetting(tvFunction,"重新申请",true);
                    initStatusView(tvShTxt,"预备案被退回",R.color.red_F41818);
                    if (!StringUtil.isEmpty(mData.getSuggestion())) {
                        llReason.setVisibility(View.VISIBLE);
                    }
                }else {
                    initTvSetting(tvFunction,"",false);
                    initStatusView(tvShTxt,"预备案待审核",R.color.text_homne_blue);
                }
                break;
        }
    }
    private void initTvSetting(TextView tv,String msg,boolean isShow){
        tv.setText(msg);
        // GONE also removes the view's space from the layout, unlike INVISIBLE.
        tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    /**
     * color must be a colour resource id, not a raw colour value; getColor resolves it.
     */
    private void initStatusView(TextView tv,String msg,int color){
        tv.setText(msg);
        tv.setTextColor(getResources().getColor(color));
    }
    private void getPutInData(List<AttachmentsBean> data) {
        // The adapter is built over the attachment list given to it, and one row layout per file
        // is inflated through CommonAdapter.
        mFileAdapter = new CommonAdapter<AttachmentsBean>(this, R.layout.item_putit_data_file, data) {
            @Override
            protected void convert(ViewHolder holder, AttachmentsBean item, int position) {
                TextView tvFileName = holder.getView(R.id.tvFileName);
                TextView tvDownFile = holder.getView(R.id.tvDownFile);
                tvFileName.setText(item.getName());
                // The listener is set again on every bind because rows are recycled; this keeps
                // the captured item matched to the row now shown.
                tvDownFile.setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View v) {
                        // Nothing downloads until the user confirms. Cancel only dismisses the
                        // dialog; confirm dismisses it and hands the attachment URL to
                        // ZhaoDataUtils.openBrowser.
                        CustomDialog dialog = new CustomDialog(PutInDetailActivity.this);
                        dialog.setMessage("是否下载文件："+item.getName());
                        dialog.setNoOnclickListener("取消", () -> {
                            dialog.dismiss();
                        });
                        dialog.setYesOnclickListener("下载", () -> {
                            dialog.dismiss();
                            ZhaoDataUtils.openBrowser(PutInDetailActivity.this, item.getUrl());
                        });
                        dialog.show();
                    }
                });
            }
        };
        // Each call to getPutInData replaces the list's adapter with a new one.
        mListView.setAdapter(mFileAdapter);
        mFileAdapter.notifyDataSetChanged();
    }
}
