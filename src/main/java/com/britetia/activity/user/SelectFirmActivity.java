/*
 * Presents a company-name picker that searches the server as the user types and hands the chosen
 * name back to the calling screen. initView wires the listeners, and edits or the keyboard search
 * action call loadData. loadData posts the keyword and, on success, refills the shared list and
 * calls getFirmList. getFirmList rebuilds the adapter over that list and highlights the typed text
 * in each row. Tapping a row, or the save button, finishes with result code 109 and the name in
 * the "firmName" extra.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.SearchColumnBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SelectFirmActivity extends BaseActivity implements View.OnClickListener {

    EditText edAuthGs;
    private ImageView ivClose;
    private String oldKey;
    private TextView tvTitle, tvFunction;
    private CommonAdapter mOrgAdapter;
    private List<SearchColumnBean> list = new ArrayList<>();
    /**
     * Static, so it outlives this screen and is shared by every instance. Here it is set by the
     * keyboard search action and cleared by the clear button.
     */
    public static String searchKey = "";
    private ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_firm_select);
        initView();
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_four_function:
                setResult(109, new Intent().putExtra("firmName", edAuthGs.getText().toString().trim()));
                finish();
                break;
            case R.id.ivTxtClose:
                // Emptying the field fires afterTextChanged with length 0, so no request is sent.
                // Clearing the list and rebuilding the adapter then blanks the results.
                edAuthGs.setText("");
                searchKey = "";
                if (list.size() > 0) {
                    list.clear();
                }
                getFirmList();
                break;
        }
    }

    private void initView() {
        oldKey = getIntent().getStringExtra("oldKey");
        findViewById(R.id.tv_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("公司名称");
        tvFunction = findViewById(R.id.tv_four_function);
        tvFunction.setVisibility(View.GONE);
        tvFunction.setText("保存");
        tvFunction.setOnClickListener(this);
        edAuthGs = findViewById(R.id.edAuthGs);
        ivClose = findViewById(R.id.ivTxtClose);
        ivClose.setOnClickListener(this);
        listView = findViewById(R.id.lvFirmList);
        // Only IME_ACTION_SEARCH is handled, and a blank query shows a toast instead of loading.
        edAuthGs.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = view.getText().toString().trim();
                if (StringUtil.isEmpty(searchKey)) {
                    GlobalKt.showToast("请输入公司名称");
                } else {
                    loadData();
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        edAuthGs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    loadData();
                }
            }
        });
        if (!StringUtil.isEmpty(oldKey)) {
            edAuthGs.setText(oldKey);
            loadData();
        }
    }

    private void loadData() {
        JSONObject param = new JSONObject();
        final String keywords = edAuthGs.getText().toString().trim();
        try {
            // Only the first page of at most 100 rows is requested, so further matches are never
            // shown.
            param.put("pageSize", 100);
            param.put("pageNumber", 1);
            param.put("keywords", keywords);
            param.put("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(request -> {
            request.url = Url.INSTANCE.getSearchByType();
            request.paramsJson = param;
            request.success(result -> {
                closeLoad();
                // Drops a stale response. If "AB" was sent but the field now reads "ABC", the "AB"
                // rows are ignored. closeLoad runs first, so the spinner still closes.
                if (!keywords.equals(edAuthGs.getText().toString().trim())) {
                    return null;
                }
                if (list.size() > 0) {
                    list.clear();
                }
                List<SearchColumnBean> data = ZhaoDataUtils.parseJsonList(result, SearchColumnBean.class, "rows",
                        new String[]{"data"});
                // Results are added to the same list instance the adapter holds, so rows from an
                // older query never mix in.
                list.addAll(data);
                getFirmList();
                return null;
            });
            // On failure the list keeps its previous rows, and only a toast with the message is
            // shown.
            request.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    private void getFirmList() {
        // A new adapter is built on every refresh around the shared list. convert reads the
        // current field text, so the highlight always follows what is typed now.
        mOrgAdapter = new CommonAdapter<SearchColumnBean>(this, R.layout.layout_select_firm_item, list) {
            @Override
            protected void convert(ViewHolder holder, SearchColumnBean bean, int position) {
                LinearLayout llAuth = (LinearLayout) holder.getView(R.id.llAuth);
                TextView tvAuth = (TextView) holder.getView(R.id.tvAuth);
                String inputStr = edAuthGs.getText().toString().trim();
                // The match is highlighted as [index, index + length): name "ABCD", input "BC"
                // gives 1 to 3. With no match the plain name is shown.
                int index = bean.getOrgName().indexOf(inputStr);
                // An empty input gives index 0, so the span covers 0 to 0 and nothing is
                // highlighted.
                if (index >= 0) {
                    CharSequence builder = StringUtil.getSpanSearchString(SelectFirmActivity.this, bean.getOrgName(),
                            index,
                                index + inputStr.length(), R.color.text_homne_blue);
                    tvAuth.setText(builder);
                } else {
                    tvAuth.setText(bean.getOrgName());
                }
                llAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns the server's organisation name, not the typed text, under the
                        // same code 109 and "firmName" key.
                        setResult(109, new Intent().putExtra("firmName", bean.getOrgName()));
                        finish();
                    }
                });
            }
        };
        listView.setAdapter(mOrgAdapter);
        mOrgAdapter.notifyDataSetChanged();
    }
}
