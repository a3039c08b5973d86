/*
 * Lists the user's organisation group chats, indexed by letter, and opens a group chat when a row
 * is tapped. loadData fetches data.orgList and replaces the contents of mOrgList. initListViewData
 * then gives each entry a sort letter from the pinyin initial of its org name, sorts the list and
 * builds a new adapter through getAreaCode. Row headers and the SideBar both use
 * getSectionForPosition and getPositionForSection over the sorted mOrgList, so adapter positions
 * must match its order. onItemClick reads the tapped entry by position and passes it to
 * sendMessage, which packs sender and group details into an IMMessageExt and starts ChatActivity
 * in group mode.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.bean.ContactsOrgBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.contactsListview.CharacterParser;
import com.britetia.utils.contactsListview.ChineseToEnglish;
import com.britetia.utils.contactsListview.PinyinGroupComparator;
import com.britetia.utils.contactsListview.SideBar;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MyOrgGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    /**
     * Sorted backing list for the rows; onItemClick, the row headers and the SideBar index into it
     * by position.
     */
    private List<ContactsOrgBean> mOrgList;
    private SmartRefreshLayout smartRefresh;
    private CommonAdapter<ContactsOrgBean> mOrgAdapter;
    private SideBar mSideBar;
    private CharacterParser characterParser;

    private PinyinGroupComparator pinyinComparator;

    public MyOrgGroupActivity() {
        mOrgList = new ArrayList<>();

    }

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_mine_contacts_group);
        initView();
        loadData();
    }

    private void initView() {
        MyOrgGroupActivity activity = this;
        findViewById(R.id.vn_iv_back).setOnClickListener(view -> activity.finish());
        ((TextView)findViewById(R.id.vn_tv_center_title)).setText("群");
        this.mListView = (ListView)findViewById(R.id.lv_friend_list);
        this.mListView.setOnItemClickListener(this);
        this.mSideBar = (SideBar)findViewById(R.id.sidrbar);
        this.smartRefresh = (SmartRefreshLayout)findViewById(R.id.smartRefresh);
        // The request sends no paging parameters and returns the whole list, so only refresh is
        // enabled.
        this.smartRefresh.setEnableLoadmore(false);
        this.smartRefresh.setEnableRefresh(true);
        this.smartRefresh.setOnRefreshListener(refreshLayout -> {
            activity.loadData();
        });

        this.characterParser = CharacterParser.getInstance();
        this.pinyinComparator = new PinyinGroupComparator();
        this.mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String letter) {
                // The letter's char is widened to int and compared with the entries' sort letters;
                // -1 means no entry has that letter, and the list does not scroll.
                int position = activity.getPositionForSection(letter.charAt(0));
                if (position != -1)
                    activity.mListView.setSelection(position);
            }
        });
    }

    private void loadData() {
        MyOrgGroupActivity activity = this;
        // Both callbacks close the loading indicator and finish the refresh, so neither stays up
        // whether the request succeeds or fails.
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getMyContactsList());
            http.success(s -> {
                activity.closeLoad();
                Gson gson = new Gson();
                JsonObject jsonobject = gson.fromJson(s, JsonObject.class);
                List<ContactsOrgBean> orgList = gson.fromJson(jsonobject.getAsJsonObject("data").getAsJsonArray("orgList").toString(), new TypeToken<List<ContactsOrgBean>>() {
                }.getType());

                activity.smartRefresh.finishRefresh();
                // The contents are replaced in place, so mOrgList keeps the same object that the
                // adapter rebuilt from it is given.
                if (activity.mOrgList.size() > 0)
                    activity.mOrgList.clear();
                activity.mOrgList.addAll(orgList);
                activity.initListViewData();
                return null;
            });
            http.fail(s -> {
                activity.closeLoad();
                activity.smartRefresh.finishRefresh();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactsOrgBean contactsOrgBean = this.mOrgList.get(position);
        // Without an IM group id there is no chat to open, so the user gets a toast and nothing
        // starts.
        if (contactsOrgBean.getImGroupId().isEmpty()) {
            GlobalKt.showToast("群聊异常，请联系客服人员");
            return;
        }
        sendMessage(contactsOrgBean);
    }

    private void sendMessage(ContactsOrgBean contactsOrgBean) {
        Intent intent = new Intent(this, ChatActivity.class);
        IMMessageExt ext = new IMMessageExt();
        ext.setSendUserId(GlobalKt.getUserId());
        UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
        // Sender name and avatar are set only when global user info exists; the sender id is
        // always set.
        if (userInfoBean != null) {
            ext.setSendUserName(userInfoBean.getRealName());
            ext.setSendUserHeader(userInfoBean.getAvatarUrl());
        }

        // Type "1" is the organisation itself; other types use the group's own name
        String str;
        if (contactsOrgBean.getType() != null && !contactsOrgBean.getType().isEmpty()) {
            if (contactsOrgBean.getType().equals("1")) {
                str = contactsOrgBean.getOrgName();
            } else {
                str = contactsOrgBean.getGroupName();
            }
        } else {
            str = contactsOrgBean.getOrgName();
        }

        ext.setOrgId(contactsOrgBean.getOrgId());
        ext.setSendForGroupId(contactsOrgBean.getImGroupId());
        ext.setSendForGroupHeader(contactsOrgBean.getOrgUrl());
        ext.setSendForGroupName(str);
        ext.setReceiveUserName(str);
        ext.setReceiveUserHeader(contactsOrgBean.getOrgUrl());
        ext.setGroupId(contactsOrgBean.getId());
        ext.setGroupType(contactsOrgBean.getType());
        // Converts the numeric auth status to a string by concatenating it with an empty string.
        ext.setYqlwAuthStatusIm(contactsOrgBean.getAuthStatus() + "");
        // chatType 2 opens a group chat, and the userId extra carries the IM group id, not a user
        // id.
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", contactsOrgBean.getImGroupId());
        intent.putExtra("messageExt", ext);
        startActivity(intent);
    }

    private void initListViewData() {
        if (this.mOrgList.size() > 0) {
            this.mSideBar.setVisibility(View.VISIBLE);
        } else {
            this.mSideBar.setVisibility(View.GONE);
        }

        if (this.mOrgList != null && this.mOrgList.size() > 0) {
            for (int i = 0; i < this.mOrgList.size(); i++) {
                ContactsOrgBean contactsOrgBean = this.mOrgList.get(i);
                // substring(0, 1) needs a head-character string at least one character long. An
                // initial in A–Z becomes the section letter; anything else, such as a digit or a
                // symbol, is grouped under "#".
                String str = ChineseToEnglish.getPinYinHeadChar(contactsOrgBean.getOrgName()).substring(0, 1).toUpperCase();
                contactsOrgBean.setSortLetters(str);
                if (str.matches("[A-Z]")) {
                    contactsOrgBean.setSortLetters(str.toUpperCase());
                } else {
                    contactsOrgBean.setSortLetters("#");
                }
            }
            // The header and SideBar lookups return the first index with a given letter, so each
            // letter gets one header only when equal letters sit next to each other after this
            // sort.
            Collections.sort(this.mOrgList, this.pinyinComparator);
        }
        getAreaCode(this.mOrgList);
    }

    private void getAreaCode(List<ContactsOrgBean> orgList) {
        // A new adapter is built on every call, and the row texts are recomputed in convert.
        this.mOrgAdapter = new CommonAdapter<ContactsOrgBean>(this, R.layout.item_contacts_group_list, orgList) {
            protected void convert(ViewHolder holder, ContactsOrgBean bean, int position) {
                TextView textView = (TextView)holder.getView(R.id.tv_friend_name);
                View vCertification = holder.getView(R.id.vCertification);
                String str = bean.getGroupName();

                if (str != null && !str.isEmpty()) {
                    str = bean.getOrgName() + " - " + str;
                } else {
                    str = bean.getOrgName();
                }
                // Type "2" is tagged 小组, "3" is tagged 部门, and any other type 组织. Each tag is a
                // space plus four characters, so the span from length minus 4 covers exactly the
                // bracketed tag, for example "[部门]".
                if (bean.getType().equals("2")) {
                    str = str + " [小组]";
                } else if (bean.getType().equals("3")) {
                    str = str + " [部门]";
                } else {
                    str = str + " [组织]";
                }
                // Highlight the trailing type tag
                textView.setText(StringUtil.getSpanString(MyOrgGroupActivity.this, str, str.length() - 4, str.length()));
                // The same variable now holds the catalog header view for this row.
                textView = (TextView)holder.getView(R.id.tv_catalog);
                RoundedImageView roundedImageView = (RoundedImageView)holder.getView(R.id.imghead);
                GlobalKt.showImg(bean.getOrgUrl(), roundedImageView);
                // The section is the char code of this row's sort letter. Example: rows B, B, C
                // give headers at positions 0 and 2 only.
                int section = MyOrgGroupActivity.this.getSectionForPosition(position);
                // Show the catalog letter only on the first item of each section
                if (position == MyOrgGroupActivity.this.getPositionForSection(section)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(bean.getSortLetters());
                } else {
                    textView.setVisibility(View.GONE);
                }
                // An auth status of 2 shows the certification badge; any other value hides it.
                if (bean.getAuthStatus() == 2) {
                    vCertification.setVisibility(View.VISIBLE);
                } else {
                    vCertification.setVisibility(View.GONE);
                }
            }
        };
        this.mListView.setAdapter(this.mOrgAdapter);
        this.mListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.clOrgRoot), R.drawable.ic_empty_org, "暂无群聊"));
        this.mOrgAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the char code of the entry's sort letter, for example 66 for "B", or 0 when the
     * entry has no letter.
     */
    public int getSectionForPosition(int position) {
        if (this.mOrgList.get(position).getSortLetters() != null)
            return this.mOrgList.get(position).getSortLetters().charAt(0);
        return 0;
    }

    /**
     * A linear scan that returns the first index whose uppercased sort letter matches the given
     * code. Each rendered row calls it, so its cost grows with the list size.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < this.mOrgList.size(); i++) {
            String str = this.mOrgList.get(i).getSortLetters();
            if (str != null && str.toUpperCase().charAt(0) == section)
                return i;
        }
        return -1;
    }

    protected void onResume() {
        super.onResume();
    }

    private void filterData(String filterStr) {
        List<ContactsOrgBean> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            arrayList = this.mOrgList;
        } else {
            arrayList.clear();
            for (ContactsOrgBean contactsOrgBean : this.mOrgList) {
                String str = contactsOrgBean.getOrgName();
                if (str.indexOf(filterStr.toString()) != -1 || this.characterParser.getSelling(str).startsWith(filterStr.toString()))
                    arrayList.add(contactsOrgBean);
            }
        }
        Collections.sort(arrayList, this.pinyinComparator);
        getAreaCode(arrayList);
    }
}
