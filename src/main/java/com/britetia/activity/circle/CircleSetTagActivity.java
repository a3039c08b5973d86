/*
 * Shows a circle's content tags, loaded from the server, and lets the user add new ones (at most
 * three through the add row) and delete saved ones. onCreate binds the views and reads the
 * CircleHomeBean from the intent, then loadData fetches the tags into arrayList, and initContacts
 * inflates one row per tag into addUserView. Each row's EditText holds the tag's server id as its
 * view tag, which marks a row as saved. The row listeners call back into addData and deleteData,
 * which share arrayList, addUserView and llAddTag with this activity. Leaving by the back icon or
 * the back key posts UPDATE_CIRCLE and returns arrayList with result code 115.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.FriendsLabelBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.textview.TextViewSystRegular;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * 圈子设置调整内容标签
 */
@SuppressLint("NonConstantResourceId")
public class CircleSetTagActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBack;
    private TextViewSystRegular tvTitle;
    /**
     * llAddTag is the add row, hidden once three rows are present; addUserView holds one inflated
     * row per tag, and the delete listener expects row positions to match arrayList indices.
     */
    LinearLayout llAddTag, addUserView;
    /**
     * Local copy of the server tags, rebuilt by loadData, extended by addData, shrunk by the
     * delete listener and returned as the activity result.
     */
    List<FriendsLabelBean> arrayList = new ArrayList<>();
    private CircleHomeBean circleHomeBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(CircleSetTagActivity.this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_set_tag);
        initView();
        loadData();
    }

    private void initView() {
        // Must be read before loadData runs, because its id is sent as orgId and later as
        // friendsId.
        circleHomeBean = (CircleHomeBean) getIntent().getSerializableExtra("circleHomeBean");
        ivBack = findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.title);
        tvTitle.setText("标签");
        addUserView = findViewById(R.id.ll_addView);
        llAddTag = findViewById(R.id.llAddTag);
        llAddTag.setOnClickListener(this);
    }

    /**
     * A click runs handleClick if more than the aspect's minimum delay has passed since the last
     * recorded click of any view, or if it hits a different view than last time; a quick repeat on
     * the same view is dropped. For example, with a 500 ms delay, two taps on one view 200 ms
     * apart run once, while a tap on another view 200 ms later still runs. The aspect is a shared
     * singleton, so the row listeners use the same click record.
     */
    @Override
    public void onClick(View v) {
        //过滤同一控件的快速重复点击
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE));
                // The cast is valid because arrayList is an ArrayList; the event is posted before
                // finish so listeners can refresh.
                setResult(115, new Intent().putExtra("tagList", (Serializable) arrayList));
                finish();
                break;
            case R.id.llAddTag:
                // Refuses a new row while any existing row has no server id in its tag, so only
                // one unsaved tag can be pending at a time.
                for (int i = 0; i < addUserView.getChildCount(); i++) {
                    EditText etInfo = addUserView.getChildAt(i).findViewById(R.id.etCircleTag);
                    if (etInfo.getTag() == null || StringUtil.isEmpty(etInfo.getTag().toString())) {
                        GlobalKt.showToast("请完成当前标签！");
                        return;
                    }
                }
                addViewItem(v);
                break;
        }
    }

    private void addViewItem(View view) {
        @SuppressLint("InflateParams")
        View childView = View.inflate(this, R.layout.item_add_circle_tag, null);
        // The row is inflated even when the container is full, but it is only attached below three
        // children.
        if (addUserView.getChildCount() < 3) {
            addUserView.addView(childView);
            sortHotelViewItem();
        }
        if (addUserView.getChildCount() >= 3) {
            llAddTag.setVisibility(View.GONE);
        } else {
            llAddTag.setVisibility(View.VISIBLE);
        }
    }

    //根据条目位置进行增加点击事件
    private void sortHotelViewItem() {

        // Rewires every row, not only the newest, and is called after each row is appended.
        for (int i = 0; i < addUserView.getChildCount(); i++) {
            View view = addUserView.getChildAt(i);
            final EditText tagEdit = view.findViewById(R.id.etCircleTag);
            final TextView enterView = view.findViewById(R.id.tvEnter);
            ImageView delete = view.findViewById(R.id.ivDelete);
            tagEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The enter button needs at least two non-blank characters: " a " trims to
                    // length 1 and hides it, "ab" shows it.
                    if (s.toString().trim().length() >= 2) {
                        enterView.setVisibility(View.VISIBLE);
                    } else {
                        enterView.setVisibility(View.GONE);
                    }
                }
            });

            //删除标签
            delete.setOnClickListener(new CircleSetTagDeleteListener(this, view, tagEdit));

            //添加标签
            enterView.setOnClickListener(new CircleSetTagEnterListener(this, tagEdit));
        }
    }

    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleGetFriendsLabelListByType();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", circleHomeBean.getId());
            http.getParamsMap().put("type", 0);
            // Replaces arrayList with the "data" array of the response, then builds the rows;
            // initContacts only appends, so this relies on an empty container.
            http.success(s -> {
                closeLoad();
                arrayList.clear();
                arrayList.addAll(GsonTools.parseJsonList(s, FriendsLabelBean.class, "data"));
                if (arrayList.size() >= 3) {
                    llAddTag.setVisibility(View.GONE);
                } else {
                    llAddTag.setVisibility(View.VISIBLE);
                }
                initContacts();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void initContacts() {
        // Each pass appends one row and then reads child i, which is the new row only if the
        // container held exactly i children beforehand; addData clears the container for this
        // reason.
        for (int i= 0 ; i <arrayList.size() ;i++){
            @SuppressLint("InflateParams")
            View childView = View.inflate(this, R.layout.item_add_circle_tag, null);
            addUserView.addView(childView);
            sortHotelViewItem();

            View view = addUserView.getChildAt(i);  //获取父控件下的item条目
            final TextView enterView = view.findViewById(R.id.tvEnter);
            final ImageView deleteView = view.findViewById(R.id.ivDelete);
            final EditText tagEdit = view.findViewById(R.id.etCircleTag);
            // setText fires the watcher attached by sortHotelViewItem, which may toggle the enter
            // button, so the explicit visibility set below must come after it.
            tagEdit.setText(arrayList.get(i).getLabel());
            tagEdit.setTag(arrayList.get(i).getId());
            // Rows without an id stay editable and show enter; saved rows show delete and cannot
            // take focus.
            if (StringUtil.isEmpty(arrayList.get(i).getId())) {
                enterView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
                tagEdit.setFocusable(true);
            } else {
                enterView.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                tagEdit.setFocusable(false);
            }
        }
    }

    //删除标签借口
    final void deleteData(String tagId) {
        // Only informs the server: the delete listener has already removed the row and list entry,
        // and a failure shows a toast without restoring them.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getDeleteCircleTag();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", tagId);
            http.success(s -> {
                closeLoad();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    //添加标签
    final void addData(String label) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleAddFriendsLabel();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendsId", circleHomeBean.getId());
            http.getParamsMap().put("label", label);
            http.success(s -> {
                closeLoad();
                // The new tag's id is taken from the response's "id" field, then every row is
                // rebuilt from arrayList so the new row shows as saved.
                arrayList.add(new FriendsLabelBean(GsonTools.getGsonString(s,"id"), label));
                addUserView.removeAllViews();   //防止刷新ui 出现重影view
                initContacts();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Mirrors the back icon and returns true to consume the key, so the default back handling does
     * not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听back按钮触发
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE));
            setResult(115, new Intent().putExtra("tagList", (Serializable) arrayList));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
