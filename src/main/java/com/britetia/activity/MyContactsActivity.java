/*
 * Shows the user's contacts as one list grouped by the first letter of each name's pinyin, with a
 * letter side bar for jumping and a header row that opens the group screen. Data is fetched on
 * create and on pull-to-refresh. The response's friend list replaces mFriendList, each entry is
 * given a sort letter, the list is sorted, and a fresh adapter is built over it. Rows show a
 * letter caption only where that letter first appears in mFriendList, so sort letters must be set
 * and the list sorted before rows are drawn. Tapping a row opens the user card, and a confirmed
 * long press deletes the friend on the server and then locally.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.bean.ContactsFriendBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.contactsListview.CharacterParser;
import com.britetia.utils.contactsListview.ChineseToEnglish;
import com.britetia.utils.contactsListview.PinyinAreaComparator;
import com.britetia.utils.contactsListview.SideBar;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class MyContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView mListView;
    private SmartRefreshLayout smartRefresh;
    /**
     * Backing list for the adapter; because a header view sits above it, a ListView position maps
     * to index position minus 1 here.
     */
    private List<ContactsFriendBean> mFriendList = new ArrayList<>();
    private CommonAdapter mFriendadapter;
    private SideBar mSideBar;
    private View vHead;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    private PinyinAreaComparator pinyinComparator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_mine_contacts);
        initView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("通讯录");
        mListView = (ListView) findViewById(R.id.lv_friend_list);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        // Added below as the ListView's first row, which shifts every list-based position by one
        // in the click, long-click and side-bar handlers.
        vHead = View.inflate(this, R.layout.head_contacts, null);
        RelativeLayout rlImg = (RelativeLayout) vHead.findViewById(R.id.rl_contacts_group);
        rlImg.setOnClickListener(view -> startActivity(new Intent(this, MyOrgGroupActivity.class)));
        mListView.addHeaderView(vHead);
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setEnableRefresh(true);
        // A refresh reruns the whole load, which replaces the list rather than adding a page.
        smartRefresh.setOnRefreshListener(refreshLayout -> loadData());
        //实例化汉字转成拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinAreaComparator();
        mSideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = getPositionForSection(s.charAt(0));
            if (position != -1) {
                mListView.setSelection(position + 1);
            }
        });
    }

    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMyContactsList());
            http.success(str -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(str, JsonObject.class);
                // Reads the array at data.friendList from the response body; a body without that
                // path fails here, before the refresh indicator is stopped.
                List<ContactsFriendBean> list = gson.fromJson(jsonObject.getAsJsonObject("data").getAsJsonArray("friendList").toString(), new TypeToken<List<ContactsFriendBean>>() {
                }.getType());
                smartRefresh.finishRefresh();
                // Clearing before addAll makes each load replace the old contents instead of
                // appending to them.
                if (mFriendList.size() > 0) mFriendList.clear();
                mFriendList.addAll(list);
                // Sort letters and sorting are redone on every load, and a new adapter is
                // installed each time.
                initListViewData();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * 组件点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, whose own click listener opens the group screen.
        if (position < 1) return;
        ContactsFriendBean bean = mFriendList.get(position - 1);
        UserCardActivity.startActivity(this, bean.getFriendId(), bean.getFriendName(), 0);
    }

    private void initListViewData() {
        if (mFriendList.size() > 0) {
            mSideBar.setVisibility(View.VISIBLE);
        } else {
            mSideBar.setVisibility(View.GONE);
        }
        if (mFriendList != null && mFriendList.size() > 0) {
            //按姓名拼音首字母设置分类
            for (int i = 0; i < mFriendList.size(); i++) {
                ContactsFriendBean fb = mFriendList.get(i);
                // Takes the first character of the name's pinyin head characters and uppercases
                // it, so a head-character string starting with 'z' yields "Z".
                String sortStr = ChineseToEnglish.getPinYinHeadChar(fb.getFriendName()).substring(0, 1).toUpperCase();
                fb.setSortLetters(sortStr);
                // Anything other than a single letter A–Z, such as a digit or symbol, is put in
                // the "#" group.
                if (sortStr.matches("[A-Z]")) {
                    fb.setSortLetters(sortStr.toUpperCase());
                } else {
                    fb.setSortLetters("#");
                }
            }
            // Sorting keeps entries with the same letter next to each other, which the caption
            // logic in the adapter relies on.
            Collections.sort(mFriendList, pinyinComparator);
        }
        // Runs even when the list is empty, so the ListView is rebound and no rows from the
        // previous load stay on screen.
        getAreaCode(mFriendList);
    }

    private void getAreaCode(List<ContactsFriendBean> list) {
        // Each call creates a new adapter that replaces the previous one; removeFriend later
        // notifies whichever adapter was installed last.
        mFriendadapter = new CommonAdapter<ContactsFriendBean>(this, R.layout.item_contacts_list, list) {
            @Override
            protected void convert(ViewHolder holder, ContactsFriendBean bean, int i) {
                holder.setText(R.id.tv_friend_name, bean.getFriendName());
                TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
                tvPhone.setText(bean.getFriendTel());
                TextView mCatalog = (TextView) holder.getView(R.id.tv_catalog);
                RoundedImageView head = (RoundedImageView) holder.getView(R.id.imghead);
                GlobalKt.showImg(bean.getFriendUrl(), head);
                // Section is the character code of this row's letter. A caption shows only if this
                // row is the first with that letter, so sorted letters A, A, B show captions on
                // rows 0 and 2 and hide it on row 1.
                int section = getSectionForPosition(i);
                if (i == getPositionForSection(section)) {
                    mCatalog.setVisibility(View.VISIBLE);
                    mCatalog.setText(bean.getSortLetters());
                } else {
                    mCatalog.setVisibility(View.GONE);
                }
                // An isTelphone value of 1 hides the phone view; any other value shows it.
                if (bean.getIsTelphone() == 1) {
                    tvPhone.setVisibility(View.GONE);
                } else {
                    tvPhone.setVisibility(View.VISIBLE);
                }
                // The listener is set again on each bind because row views are reused, so the
                // captured bean always matches the row being shown.
                tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty number shows a toast instead of starting a call.
                        if (StringUtil.isEmpty(bean.getFriendTel())) {
                            GlobalKt.showToast("手机号为空，不可拨打");
                        } else {
                            GlobalKt.getCallPhone(MyContactsActivity.this, bean.getFriendTel());
                        }
                    }
                });
            }
        };
        mListView.setAdapter(mFriendadapter);
        mFriendadapter.notifyDataSetChanged();
    }

    /**
     * Sends the friend's id to the remove endpoint. On success the matching local entry is removed
     * without re-sorting, and removal keeps the order, so letter groups stay contiguous.
     */
    private void removeFriend(ContactsFriendBean bean, int position) {
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getRemoveFriends());
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendId", bean.getFriendId());
            http.success(str -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // Removes by friend id, as a refresh may have rebuilt the list meanwhile.
                for (int i = 0; i < mFriendList.size(); i++) {
                    if (StringUtil.equals(bean.getFriendId(), mFriendList.get(i).getFriendId())) {
                        mFriendList.remove(i);
                        // Only the first entry with a matching id is removed.
                        break;
                    }
                }
                // Captions are worked out again from mFriendList as rows rebind, so a group whose
                // first entry was removed gets its caption on the next row.
                mFriendadapter.notifyDataSetChanged();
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
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's sort letter, for example 66 for "B", or 0 when
        // no letter is set.
        if (mFriendList.get(position).getSortLetters() != null) {
            return mFriendList.get(position).getSortLetters().charAt(0);
        }
        return 0;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan that returns the first index whose uppercased letter has the given code, or
        // -1 if none does.
        for (int i = 0; i < mFriendList.size(); i++) {
            String sortStr = mFriendList.get(i).getSortLetters();
            if (sortStr != null && sortStr.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false for the header leaves the long press unhandled.
        if (position < 1) return false;
        ContactsFriendBean bean = mFriendList.get(position - 1);
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(String.format(Locale.CHINA, "是否要删除%s", bean.getFriendName()));
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
        dialog.setYesOnclickListener("确定", () -> {
            dialog.dismiss();
            // The dialog closes before the delete request starts; the list index passed here is
            // not used to remove the entry.
            removeFriend(bean, position - 1);
        });
        dialog.show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

    /**
     * 根据搜索关键词来过滤集合，并更新ListView
     */
    private void filterData(String text) {
        List<ContactsFriendBean> filterDataList = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            // Here the filter list is mFriendList itself, so the sort below reorders mFriendList
            // in place.
            filterDataList = mFriendList;
        } else {
            filterDataList.clear();
            for (ContactsFriendBean sortModel : mFriendList) {
                String name = sortModel.getFriendName();
                if (name.indexOf(text.toString()) != -1 || characterParser.getSelling(name).startsWith(text.toString())) {
                    filterDataList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDataList, pinyinComparator);
        getAreaCode(filterDataList);
    }
}
