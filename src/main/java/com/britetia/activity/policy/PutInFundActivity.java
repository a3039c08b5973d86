/*
 * Lets the user submit a funding application for an event. On creation it reads the event id, org
 * id, renewal flag, project type and any earlier attachments from the launching Intent. It also
 * fetches a list of required documents to display. Uploaded attachments go into the shared files
 * list, which backs the attachment RecyclerView, and the user picks one of three project types.
 * Submitting sends everything to the commit endpoint and posts a refresh event before closing.
 * Clicks go through onClick, which throttles repeats, before handleClick dispatches them.
 */
package com.britetia.activity.policy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.OnlineFilingFileListAdapter;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.PutInDataBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.FilePathNewUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PutInFundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar text, set to a fixed label in initView.
     */
    private TextView tvTitle;
    /**
     * Shows the numbered list of required documents once loadData succeeds.
     */
    private ListView mListView;

    private String mId;
    private PutInDataBean mData;
    /**
     * Rebuilt on every getPutInData call rather than reused.
     */
    private CommonAdapter mPutInDataAdapter;

    private LinearLayout llUpFund;
    private LinearLayout llSelectNz;
    private TextView tvSelectNz;
    private LinearLayout llSelectWz;
    private TextView tvSelectWz;
    private LinearLayout llSelectSy;
    private TextView tvSelectSy;
    private Button btnCreate;

    private NoScrollRecyclerView rvFiles;
    OnlineFilingFileListAdapter adapter;

    /**
     * Request code passed to openAble; onActivityResult only handles results carrying this same
     * code.
     */
    private final int requestFile = 109;

    //文档地址列表
    List<AttachmentsBean> files = new ArrayList<>();
    /**
     * Attachments passed in through the Intent; copied into files only when mFlag is 1, and may be
     * null if the extra is absent.
     */
    private List<AttachmentsBean> fileList = new ArrayList<>();

    /**
     * Stays -1 until selectActivityTheme accepts 1, 2 or 3; submission is refused while it is not
     * positive.
     */
    private int mSelect = -1;//选择的项目类型
    /**
     * A value of 1 makes onCreate prefill the attachments and project type from the Intent.
     */
    private int mFlag = 0;
    private int isRenew = 0;
    private String mOrgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_put_in_fund);
        initView();
        loadData();
        // With any other flag the form starts empty and mSelect keeps whatever projectType the
        // Intent carried, without highlighting a button.
        if (mFlag == 1) {
            initData();
        }
    }

    private void initView() {
        mId = getIntent().getStringExtra("id");
        mFlag = getIntent().getIntExtra("flag", 0);
        isRenew = getIntent().getIntExtra("isRenew", 0);
        mOrgId = getIntent().getStringExtra("orgId");
        mSelect = getIntent().getIntExtra("projectType", -1);
        // Unchecked cast; a missing extra leaves fileList null, which initData guards against.
        this.fileList = (List<AttachmentsBean>) getIntent().getSerializableExtra("files");

        findViewById(R.id.rlBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("资金申请");

        mListView = findViewById(R.id.lvPutInData);
        llUpFund = findViewById(R.id.llUpFund);
        llUpFund.setOnClickListener(this);

        llSelectNz = findViewById(R.id.llSelectNz);
        llSelectNz.setOnClickListener(this);
        tvSelectNz = findViewById(R.id.tvSelectNz);

        llSelectWz = findViewById(R.id.llSelectWz);
        llSelectWz.setOnClickListener(this);
        tvSelectWz = findViewById(R.id.tvSelectWz);

        llSelectSy = findViewById(R.id.llSelectSy);
        llSelectSy.setOnClickListener(this);
        tvSelectSy = findViewById(R.id.tvSelectSy);

        btnCreate = findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(this);

        rvFiles = findViewById(R.id.rvFiles);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setNestedScrollingEnabled(false);
        // The adapter holds the same files list the activity mutates, so every add or remove must
        // be followed by notifyDataSetChanged.
        adapter = new OnlineFilingFileListAdapter(this, files, R.layout.layout_online_filing_files_item);
        // Only taps on the delete icon act; other item clicks are ignored.
        adapter.setOnItemClickListner((view, position) -> {
            if (view.getId() == R.id.ivDelFile) {
                CustomDialog dialog = new CustomDialog(PutInFundActivity.this);
                dialog.setMessage("请确认是否删除");
                dialog.setYesOnclickListener("确定", () -> {
                    dialog.dismiss();
                    // Uses the position captured when the icon was tapped; the item is removed
                    // only after the user confirms.
                    files.remove(position);
                    adapter.notifyDataSetChanged();
                });
                dialog.setNoOnclickListener("取消", dialog::dismiss);
                dialog.show();
            }
        });
        rvFiles.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // Ignore repeated clicks on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // A click passes if more than the minimum delay has elapsed since the last accepted click,
        // whatever view it was on.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // Here the click is handled before the time and view are recorded. In the branch below
            // they are recorded first, but both branches end in the same state.
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != v) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.llUpFund:
                // Caps attachments at five: with four already present one more picker can open,
                // with five a toast is shown instead.
                if (files.size() < 5) {
                    openAble(requestFile);
                } else {
                    GlobalKt.showToast("文件最多可上传5个");
                }
                break;
            case R.id.llSelectNz:
                selectActivityTheme(1);
                break;
            case R.id.llSelectWz:
                selectActivityTheme(2);
                break;
            case R.id.llSelectSy:
                selectActivityTheme(3);
                break;
            case R.id.btnCreate:
                // Checks files first, then the project type, so an empty list reports the missing
                // material even when no type is chosen.
                if (files.size() > 0) {
                    if (mSelect > 0) {
                        savePutInData();
                    } else {
                        GlobalKt.showToast("请选择项目类型");
                    }
                } else {
                    GlobalKt.showToast("请上传申请材料");
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        if (fileList != null) {
            // Appends rather than replaces, so the Intent attachments follow anything already in
            // files.
            files.addAll(fileList);
        }
        // If projectType was absent (-1) or out of range, nothing is highlighted and mSelect stays
        // as it was, which blocks submission.
        selectActivityTheme(mSelect);
    }

    private void savePutInData() {
        showLoad();
        // The attachments array is built from the current files order; inx is each item's
        // zero-based position, so three files yield inx 0, 1 and 2.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("eventId", mId);
            object.put("orgId", mOrgId);
            object.put("isRenew", isRenew);
            object.put("creator", GlobalKt.getUserId());
            object.put("projectType", mSelect);
            for (int i = 0; i < files.size(); i++) {
                JSONObject sObject = new JSONObject();
                sObject.put("inx", i);
                sObject.put("url", files.get(i).getUrl());
                sObject.put("name", files.get(i).getName());
                // Every attachment is sent with type 1, even though uploadFileSuess stores type 2
                // on the bean.
                sObject.put("type", 1);
                array.put(sObject);
            }
            object.put("attachments", array);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCommitReply();
            http.paramsJson = object;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("提交成功");
                // Tells listeners to refresh their list before this screen closes.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_PUT_ON_RECORD_LIST));
                finish();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                // The failure message from HttpKt is shown as the toast text.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPutInData();
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                // Expects a top-level object with a data field holding the bean. Parsing is not
                // guarded, so a malformed body throws inside the callback.
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                mData = gson.fromJson(jsonObject.get("data").toString(), PutInDataBean.class);
                getPutInData(mData.getPrepareFiles());
                return null;
            });
            http.fail(s -> {
                // A failed load only hides the loader; the document list stays empty.
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestFile && resultCode == RESULT_OK) {
            // Tries one path resolver and falls back to the other when the first returns null.
            String real = FilePathNewUtil.getRealFilePath(this, data.getData());
            if (real == null) {
                real = FilePathNewUtil.getFileAbsolutePath(this, data.getData());
            }
            if (real != null) {
                File file1 = new File(real);
                // When isFileSuffix1 returns true, the file is rejected with the allowed-format
                // toast and nothing is uploaded.
                if (FileUtils.isFileSuffix1(file1.getName())) {
                    GlobalKt.showToast("仅限excel、doc、docx、pdf、png、jpg、gif格式");
                } else if (file1.length() < 100 * 1024 * 1024) {
                    uploadFile(file1.getName(), real);
                } else {
                    GlobalKt.showToast("附件大小不可超过100M");
                }
            } else {
                GlobalKt.showToast("文件获取失败");
            }
        }
    }


    private void uploadFile(String fileName, String filePath) {
        showLoad();
        uploadFileBase(filePath, fileName, (b, url) -> {
            // The loader is closed on both outcomes before the result is checked.
            closeLoad();
            if (b) {
                GlobalKt.showToast("上传成功");
                // The list and adapter change are posted with runOnUiThread so they run on the UI
                // thread, whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadFileSuess(url, fileName);
                    }
                });
            } else {
                GlobalKt.showToast("上传失败");
            }
            return null;
        });
    }

    /**
     * Adds the uploaded file with its returned url, so the next submission includes it.
     */
    final void uploadFileSuess(String url, String fileName) {
        AttachmentsBean bean = new AttachmentsBean();
        bean.setUrl(url);
        bean.setType(2);
        bean.setName(fileName);
        files.add(bean);
        adapter.notifyDataSetChanged();
    }

    private void getPutInData(List<String> allList) {
        // Each required-document string becomes one row.
        mPutInDataAdapter = new CommonAdapter<String>(this, R.layout.layout_putin_data_item, allList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView tvInx = (TextView) holder.getView(R.id.tvInx);
                TextView tvPutInData = (TextView) holder.getView(R.id.tvPutInData);
                // Rows are numbered from 1, so position 0 shows "1.".
                tvInx.setText((position + 1) + ".");
                tvPutInData.setText(s);
            }
        };
        mListView.setAdapter(mPutInDataAdapter);
        mPutInDataAdapter.notifyDataSetChanged();
    }

    private void selectActivityTheme(int flag) {
        // Highlights the chosen button in blue with white text, grays the other two, and records
        // the choice in mSelect; values other than 1, 2 or 3 change nothing.
        switch (flag) {
            case 1:
                tvSelectNz.setTextColor(getResources().getColor(R.color.white));
                tvSelectWz.setTextColor(getResources().getColor(R.color.black_999));
                tvSelectSy.setTextColor(getResources().getColor(R.color.black_999));
                llSelectNz.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq_blue));
                llSelectWz.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq));
                llSelectSy.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq));
                mSelect = 1;
                break;
            case 2:
                tvSelectNz.setTextColor(getResources().getColor(R.color.black_999));
                tvSelectWz.setTextColor(getResources().getColor(R.color.white));
                tvSelectSy.setTextColor(getResources().getColor(R.color.black_999));
                llSelectNz.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq));
                llSelectWz.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq_blue));
                llSelectSy.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq));
                mSelect = 2;
                break;
            case 3:
                tvSelectNz.setTextColor(getResources().getColor(R.color.black_999));
                tvSelectWz.setTextColor(getResources().getColor(R.color.black_999));
                tvSelectSy.setTextColor(getResources().getColor(R.color.white));
                llSelectNz.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq));
                llSelectWz.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq));
                llSelectSy.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_policy_zjsq_blue));
                mSelect = 3;
                break;
            default:
                break;
        }
    }
}
