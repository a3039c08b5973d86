/*
 * Shows the user's blacklist as a paged, pull-to-refresh list. Tapping a row opens a user card,
 * and each row has a right-side action that, after a confirm dialog, asks the server to take that
 * friend off the blacklist. onCreate wires refresh and load-more to loadData, which fetches the
 * page held in pageNumber and either replaces or extends the shared list. The adapter and its
 * listeners are built only when the first successful reply arrives. removeRecord sends the unblock
 * request and, on success, drops the matching row from the same list.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.adapter.BlacklistAdapter;
import com.britetia.bean.BlacklistBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.dragview.LeftListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * des:黑名单记录表
 */
public class BlacklistActivity extends BaseActivity {

    private LeftListView leftListView;
    private SmartRefreshLayout smartRefresh;

    /**
     * Shared with the adapter by reference. loadData replaces or extends it in place and
     * removeRecord deletes from it, each followed by a notify so the rows on screen stay in step.
     */
    private List<BlacklistBean> list = new ArrayList<>();
    private BlacklistAdapter adapter;

    /**
     * 1-based page to request next. Load-more raises it before the request and a failed load-more
     * lowers it again, so a retry asks for the same page.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_left_listview_smartrefreshlayout);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.tv_title)).setText("黑名单");
        findViewById(R.id.tv_title).setOnClickListener(v -> finish());

        leftListView = findViewById(R.id.lv);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Load-more may have been switched off when an earlier page came back short, so a
            // refresh from page 1 turns it back on.
            smartRefresh.setEnableLoadmore(true);
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber = pageNumber + 1;
            loadData();
        });

        loadData();
    }

    /**
     * des：加载数据
     */
    private void loadData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyfriendBlacklist();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("pageNumber", pageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(e -> {
                Gson gson = new Gson();
                JsonObject bodyObject = gson.fromJson(e, JsonObject.class);
                JsonObject dataObject = bodyObject.getAsJsonObject("data");
                JsonArray jsonArray = dataObject.getAsJsonArray("rows");
                List<BlacklistBean> tmpList = gson.fromJson(jsonArray.toString(), new TypeToken<List<BlacklistBean>>(){}.getType());
                // A page shorter than the page size means there is no more data. With a page size
                // of 10, a reply of 7 rows stops further load-more. A full last page allows one
                // more request, which returns 0 rows and then stops it.
                if (tmpList.size()<GlobalKt.getPageSize()) smartRefresh.setEnableLoadmore(false);
                // Clearing only after a successful page-1 reply keeps the old rows on screen while
                // a refresh is in flight or if it fails.
                if (pageNumber == 1) list.clear();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                list.addAll(tmpList);
                // Only the first successful load creates the adapter and the list listeners; later
                // loads just notify.
                if (adapter == null){
                    initAdapter();
                } else {
                    adapter.notifyDataSetChanged();
                }
                return null;
            });
            http.fail(errStr -> {
                // Undoes the increment from the load-more listener so the next attempt requests
                // the failed page; page 1 is never lowered.
                if (pageNumber > 1) pageNumber = pageNumber - 1;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(errStr);
                return null;
            });
            return null;
        });
    }

    private void initAdapter(){
        adapter = new BlacklistAdapter(this, list, leftListView.getRightViewWidth());
        leftListView.setAdapter(adapter);
        leftListView.setEmptyView(EmptyView.getEmptyView(this , findViewById(R.id.iv_empty) , R.drawable.ic_empty_visitant , "暂无黑名单"));
        // The position indexes list directly, and the tapped row's friend id and name go to the
        // user card screen.
        leftListView.setOnItemClickListener(((parent, view, position, id) -> {
            Intent intent = new Intent(BlacklistActivity.this, UserCardActivity.class);
            intent.putExtra("KEY_USER_ID", list.get(position).getFriendId());
            intent.putExtra("KEY_USER_NAME", list.get(position).getFriendName());
            startActivity(intent);
        }));
        adapter.setOnRightItemClickListener((v, position) -> {
            // The swiped row is closed before the dialog opens. The bean is captured here so the
            // confirm step acts on this friend, whatever happens to the list meanwhile.
            leftListView.hiddenRight(v);
            BlacklistBean bean = list.get(position);
            CustomDialog dialog = new CustomDialog(BlacklistActivity.this);
            dialog.setMessage(String.format(Locale.CHINA, "是否要将%s移出黑名单" , bean.getFriendName()));
            dialog.setNoOnclickListener("取消" , () -> dialog.dismiss());
            dialog.setYesOnclickListener("确定" , () -> {
                dialog.dismiss();
                removeRecord(bean , position);
            });
            dialog.show();
        });
    }

    /**
     * des：移出黑名单
     */
    private void removeRecord(BlacklistBean bean, int position){
        // Every showLoad here is matched by a closeLoad on both the success and the failure path.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPullBlackGoodFriend();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendId", bean.getFriendId());
            http.getParamsMap().put("flag", 0);
            http.success(e -> {
                closeLoad();
                GlobalKt.showToast("操作成功");
                // Removes the row by friend id, as a refresh may have rebuilt the list meanwhile.
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtil.equals(bean.getFriendId(), list.get(i).getFriendId())) {
                        list.remove(i);
                        break;
                    }
                }
                // adapter is non-null here because removeRecord is only reached from the adapter's
                // own right-item listener. If no row matched, the list is unchanged and the notify
                // does nothing visible.
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(errStr -> {
                closeLoad();
                GlobalKt.showToast(errStr);
                return null;
            });
            return null;
        });
    }

    /**
     * des：启动此activity
     */
    public static void startActivity(Activity context) {
        // Lets callers open this screen without building the intent themselves.
        context.startActivity(new Intent(context, BlacklistActivity.class));
    }
}
