/*
 * Shows the user's blacklisted friends as a paged list grouped by the first pinyin initial of each
 * name, with a side letter bar for jumping to a group. Pull-to-refresh resets pageNumber to 1 and
 * load-more increments it. Each response either replaces mBlackList (page 1) or is appended to it.
 * initListViewData then tags every entry with a sort letter, sorts the whole list and rebuilds the
 * adapter. A long press asks for confirmation, sends a flag-0 request to take the friend off the
 * blacklist, and reloads from page 1.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.bean.BlacklistBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.contactsListview.CharacterParser;
import com.britetia.utils.contactsListview.ChineseToEnglish;
import com.britetia.utils.contactsListview.PinyinBlackComparator;
import com.britetia.utils.contactsListview.SideBar;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class BlackListUserActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
  private SideBar mSideBar;
  private SmartRefreshLayout smartRefresh;
  private CharacterParser characterParser;
  private PinyinBlackComparator pinyinComparator;
  private ListView mListView;
  private CommonAdapter mBlackAdapter;
  /**
   * Holds every page loaded so far. Adapter positions, click handlers and section lookups all
   * index straight into this list, so it must stay in sorted order after each load.
   */
  private List<BlacklistBean> mBlackList = new ArrayList<>();
  /**
   * 1-based page cursor. Refresh and removal reset it to 1, load-more increments it, and a failed
   * load rolls it back.
   */
  private int pageNumber = 1;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarDarkTheme(this, true);
    StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    setContentView(R.layout.activity_black_list_user);
    initView();
    loadData();
  }


  private void initView() {
    findViewById(R.id.left_btn).setOnClickListener(view -> finish());

    ((TextView) findViewById(R.id.title_txt)).setText("黑名单");
    findViewById(R.id.title_txt).setOnClickListener(view -> finish());
    mListView = findViewById(R.id.lv_black_list);
    mListView.setOnItemLongClickListener(this);
    mListView.setOnItemClickListener(this);
    mListView.setOnItemClickListener(this);
    mSideBar = findViewById(R.id.sidrbar);

    smartRefresh = findViewById(R.id.smart_refresh);
    smartRefresh.setEnableLoadmore(true);
    smartRefresh.setEnableRefresh(true);
    // Load-more is re-enabled and the no-more-data state cleared here, because an earlier short
    // page would otherwise block paging after a refresh.
    smartRefresh.setOnRefreshListener(refreshlayout -> {
      smartRefresh.setEnableLoadmore(true);
      smartRefresh.resetNoMoreData();
      pageNumber = 1;
      loadData();
    });
    smartRefresh.setOnLoadmoreListener(refreshlayout -> {
      pageNumber++;
      loadData();
    });

    characterParser = CharacterParser.getInstance();
    pinyinComparator = new PinyinBlackComparator();

    mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
      @Override
      public void onTouchingLetterChanged(String s) {
        // The tapped letter's char code is matched against the sort letters. The result is -1 when
        // no entry has that letter, e.g. tapping "Q" with no Q names leaves the list where it is.
        int position = getPositionForSection(s.charAt(0));
        if (position != -1) {
          mListView.setSelection(position);
        }
      }
    });
  }

  private void loadData() {
    HttpKt.http(http -> {
      http.url = Url.INSTANCE.getMyfriendBlacklist();
      http.setParamsMap(new HashMap<>());
      http.getParamsMap().put("pageNumber", pageNumber);
      http.getParamsMap().put("pageSize", GlobalKt.getPageSize());

      http.success(response -> {
        Gson gson = new Gson();
        JsonObject data = gson.fromJson(response, JsonObject.class).getAsJsonObject("data");
        JsonArray rows = data.getAsJsonArray("rows");
        List<BlacklistBean> lstR = gson.fromJson(rows.toString(),
          new TypeToken<List<BlacklistBean>>() {
          }.getType());
        // A page shorter than the page size is treated as the last one. For example, with a page
        // size of 20 and 7 rows returned, load-more is switched to no-more-data.
        if (lstR.size() < GlobalKt.getPageSize()) {
          smartRefresh.finishLoadmoreWithNoMoreData();
        }
        // Page 1 replaces the accumulated list so that stale entries disappear; later pages
        // append.
        if (pageNumber == 1) {
          mBlackList.clear();
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        mBlackList.addAll(lstR);
        initListViewData();
        return null;
      });

      http.fail(msg -> {
        // Undoes the load-more increment so that the next attempt asks for the same page; page 1
        // is never decremented.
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

  private void initListViewData() {
    if (mBlackList.size() > 0) {
      mSideBar.setVisibility(View.VISIBLE);
    } else {
      mSideBar.setVisibility(View.GONE);
      mListView.setEmptyView(EmptyView.getEmptyView(this,
        findViewById(R.id.layout_empty), R.drawable.ic_empty_visitant, "暂无黑名单"));
    }

    if (mBlackList != null) {
      if (mBlackList.size() > 0) {
        for (int i = 0; i < mBlackList.size(); i++) {
          BlacklistBean blAdd = mBlackList.get(i);
          // Only the first character of the head-character string is used, uppercased. For
          // example, "zs" gives "Z", while "1a" fails the A–Z check below and is grouped under
          // "#".
          String pinyin = ChineseToEnglish.getPinYinHeadChar(blAdd.getFriendName());

          String sortString = pinyin.substring(0, 1).toUpperCase();
          blAdd.setSortLetters(sortString);

          if (sortString.matches("[A-Z]")) {
            blAdd.setSortLetters(sortString.toUpperCase());
          } else {
            blAdd.setSortLetters("#");
          }
        }
        // The sort runs over all loaded pages on every load, so entries from earlier pages can
        // move when a new page arrives.
        Collections.sort(mBlackList, pinyinComparator);
        getAreaCode(mBlackList);
      }
    }
  }

  private void getAreaCode(List<BlacklistBean> friendBeans) {
    // A new adapter is built on each load over mBlackList itself, so the local removal in
    // removeRecord shows up through notifyDataSetChanged without rebinding.
    mBlackAdapter = new CommonAdapter<BlacklistBean>(this, R.layout.item_black_list_user,
      friendBeans) {
      @Override
      protected void convert(ViewHolder holder, BlacklistBean b, int position) {
        holder.setText(R.id.tv_friend_name, b.getFriendName());
        holder.setText(R.id.tv_phone, b.getFriendTel());
        TextView tvSort = (TextView) holder.getView(R.id.tv_catalog);
        RoundedImageView imgHead = (RoundedImageView) holder.getView(R.id.imghead);
        GlobalKt.showImg(b.getFriendUrl(), imgHead);

        // The letter header appears only on the first row of its group. For sort letters A, A, B,
        // row 0 shows "A", row 1 hides its header, and row 2 shows "B".
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
          tvSort.setVisibility(View.VISIBLE);
          tvSort.setText(b.getSortLetters());
        } else {
          tvSort.setVisibility(View.GONE);
        }
      }
    };
    mListView.setAdapter(mBlackAdapter);
    mBlackAdapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this, UserCardActivity.class);
    // The list has no header views, so the click position maps directly to the index in
    // mBlackList.
    intent.putExtra("KEY_USER_ID", mBlackList.get(position).getFriendId());
    intent.putExtra("KEY_USER_NAME", mBlackList.get(position).getFriendName());
    startActivity(intent);
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // The record is captured here; removeRecord later finds the entry by friend ID rather than
    // trusting the position after reloads.
    BlacklistBean record = mBlackList.get(position);
    CustomDialog dialog = new CustomDialog(this);
    dialog.setMessage(String.format(Locale.CHINA, "是否要将%s移出黑名单", record.getFriendName()));
    dialog.setNoOnclickListener("取消", () -> {
      dialog.dismiss();
    });
    dialog.setYesOnclickListener("确定", () -> {
      dialog.dismiss();
      removeRecord(record, position);
    });
    dialog.show();
    return true;
  }

  private void removeRecord(BlacklistBean record, int position) {
    showLoad();
    HttpKt.http(http -> {
      http.url = Url.INSTANCE.getPullBlackGoodFriend();
      http.setParamsMap(new HashMap<>());
      http.getParamsMap().put("friendId", record.getFriendId());
      // Flag 0 on this endpoint takes the friend off the blacklist. BlackMaskedStateActivity sends
      // 1 to the same endpoint when its blacklist switch is turned on.
      http.getParamsMap().put("flag", 0);

      http.success(response -> {
        closeLoad();
        GlobalKt.showToast("操作成功");
        // The first entry with a matching friend ID is dropped locally for immediate feedback,
        // then page 1 is reloaded and replaces the whole list.
        for (int i = 0; i < mBlackList.size(); i++) {
          if (StringUtil.equals(record.getFriendId(), mBlackList.get(i).getFriendId())) {
            mBlackList.remove(i);
            break;
          }
        }
        mBlackAdapter.notifyDataSetChanged();
        pageNumber = 1;
        smartRefresh.resetNoMoreData();
        loadData();
        return null;
      });
      http.fail(msg -> {
        closeLoad();
        GlobalKt.showToast(msg);
        return null;
      });
      return null;
    });
  }

  /**
   * 根据首字母的Char asicc值获取数据position的值
   */
  public int getPositionForSection(int section) {
    // Linear scan that returns the first index whose uppercased sort letter equals the given char
    // code, so it relies on the list being sorted to land at the start of a group.
    for (int i = 0; i < mBlackList.size(); i++) {
      String sortStr = mBlackList.get(i).getSortLetters();
      if (sortStr != null && sortStr.toUpperCase().charAt(0) == section) {
        return i;
      }
    }
    return -1;
  }

  /**
   * 获取ListView当前位置对应的首字母的Ascii码值，首字母为空时返回0
   */
  public int getSectionForPosition(int position) {
    // Returns the char code of the entry's sort letter, e.g. 65 for "A", or 0 when no letter has
    // been set.
    if (mBlackList.get(position).getSortLetters() != null) {
      return mBlackList.get(position).getSortLetters().charAt(0);
    }
    return 0;
  }

  public static void startActivity(Activity activity) {
    Intent intent = new Intent(activity, BlackListUserActivity.class);
    activity.startActivity(intent);
  }
}
