/*
 * Shows the address book as two stacked lists, a header list of books and a paged list of members,
 * both filled from one address-book request. Pull-down refresh, pull-up load-more and onResume
 * each set pageNumber and then call loadData. loadData posts the page number and page size. On
 * success it replaces the book list, replaces the member list on page 1 or extends it on later
 * pages, and then notifies both adapters. Each adapter is built on the same ArrayList that
 * loadData mutates, so it sees the new rows only once notified. Header taps open a friend list for
 * the tapped book, while the title bar and tag views open search, label creation, organisation and
 * circle screens.
 */
package com.britetia.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.MyOrgActivity;
import com.britetia.activity.circle.ManagerCircleActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.user.BookListAdapter;
import com.britetia.adapter.user.MembersAdapter;
import com.britetia.bean.BookListBean;
import com.britetia.bean.MemberPagesBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录界面
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivSetting;
    private NoScrollRecyclerView recyclerBook, recyclerView;
    private SmartRefreshLayout smartRefresh;
    private MembersAdapter adapter;
    private BookListAdapter bookListAdapter;
    private LinearLayout llOrgTag, llCircleTag;

    /**
     * Next page to request; the value 1 makes a successful load replace the member list instead of
     * appending to it.
     */
    private int pageNumber = 1;
    /**
     * Mutated in place and never reassigned, because MembersAdapter was given this same list
     * object in initRecycle.
     */
    private List<MemberPagesBean> mMemberList = new ArrayList<>();
    private List<BookListBean> mBookList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_adr_list);
        // Views must be bound before initRefresh and initRecycle touch them, and both adapters
        // must exist before loadData's callback notifies them.
        initView();
        initRefresh();
        initRecycle();
        loadData();
    }

    private void initView() {
        // 返回
        findViewById(R.id.ivLeft).setOnClickListener(this);
        // 搜索
        findViewById(R.id.llSearch).setOnClickListener(this);
        // 设置
        ivSetting = findViewById(R.id.ivRight);
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setOnClickListener(this);
        // 标题
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("通讯录");
        // 成员列表
        recyclerView = findViewById(R.id.rvLabel);
        recyclerBook = findViewById(R.id.rvBook);
        // 刷新控件
        smartRefresh = findViewById(R.id.srRefresh);
        llOrgTag = findViewById(R.id.llOrgTag);
        llCircleTag = findViewById(R.id.llCircleTag);
        llOrgTag.setOnClickListener(this);
        llCircleTag.setOnClickListener(this);
    }

    private void initRefresh() {
        // 设置是否可以加载
        smartRefresh.setEnableLoadmore(true);
        // 设置是否可以刷新
        smartRefresh.setEnableRefresh(true);
        // 下拉刷新和上拉加载监听
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // 刷新时重新允许加载
            smartRefresh.setEnableLoadmore(true);
            // 防止底部重复提示没有更多数据
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData();
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // Incremented before the request so loadData sends the following page, for example 2
            // after the first page; the fail handler in loadData steps it back.
            pageNumber++;
            loadData();
        });
    }

    private void initRecycle() {
        // 头部列表
        recyclerBook.setLayoutManager(new LinearLayoutManager(this));
        bookListAdapter = new BookListAdapter(this, mBookList, R.layout.layout_book_list_item);
        recyclerBook.setAdapter(bookListAdapter);
        bookListAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // The position indexes mBookList directly, which lines up with the adapter's rows
                // because the adapter was built on this same list.
                BookListBean bookListBean = mBookList.get(position);
                ActivityUtil.toPageFirendList(AddressListActivity.this, bookListBean.getId(), bookListBean.getCategory());
            }
        });
        // 成员列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MembersAdapter(this, mMemberList, R.layout.layout_member_list_item, 0);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The request runs asynchronously, and both callbacks stop the refresh and load-more
     * animations whichever gesture started the call.
     */
    private void loadData() {
        JSONObject body = new JSONObject();
        try {
            body.put("pageNumber", pageNumber);
            body.put("pageSize", GlobalKt.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getAddressBook();
            h.paramsJson = body;
            h.success(res -> {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                if (pageNumber == 1) {
                    mMemberList.clear();
                }
                // The book list is not paged: every successful response replaces it, load-more
                // pages included.
                mBookList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String data = jsonObject.getString("data");
                    List<MemberPagesBean> memberPagesBeanList = GsonTools.parseJsonList(data, MemberPagesBean.class, "rows", "memberPage");
                    List<BookListBean> bookListBeanList = GsonTools.parseJsonList(data, BookListBean.class, "bookList");
                    // A short page ends paging. With a page size of 20, a response of 7 members
                    // marks the footer as having no more data, while exactly 20 leaves load-more
                    // enabled.
                    if (memberPagesBeanList.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                    mMemberList.addAll(memberPagesBeanList);
                    mBookList.addAll(bookListBeanList);
                    adapter.notifyDataSetChanged();
                    bookListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    bookListAdapter.notifyDataSetChanged();
                }
                return null;
            });
            h.fail(msg -> {
                // A failed load-more steps the page number back so the same page is requested again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        // Only the five views registered in initView use this listener, so the default branch is
        // not reached by them.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llSearch:
                startActivity(new Intent(this, AddressSearchActivity.class));
                break;
            case R.id.ivRight:
                ActivityUtil.toCreateUserAddressLabelActivity(this);
                break;
            case R.id.llOrgTag:
                startActivity(new Intent(this, MyOrgActivity.class));
                break;
            case R.id.llCircleTag:
                startActivity(new Intent(this, ManagerCircleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 when returning from another screen, as a pull-down does, so the pages
        // already shown are not appended again. On first start this runs right after onCreate's call.
        pageNumber = 1;
        // Clears any no-more-data state left by an earlier short page so load-more works again
        // after this reload.
        smartRefresh.resetNoMoreData();
        loadData();
    }
}
