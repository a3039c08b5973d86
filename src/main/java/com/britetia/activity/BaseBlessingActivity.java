/*
 * Shared base screen for a wish or banquet activity. It pages blessing messages into rvChatView
 * through one SmartRefreshLayout and posts new blessings. When getType() is 2 or 3 it also pages a
 * join-member list, and a radio group decides which list the shared load-more gesture feeds.
 * Tapping a red-packet message (message type 1 is single, 2 is group) is routed by sender,
 * receiver and isOpen into opening, detail, send-back or return-salute dialogs, and their results
 * update the message in place. Each list keeps its own page number and no-more flag; server
 * replies overwrite them and failures roll them back.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.adapter.BanquetJoinMemberAdapter;
import com.britetia.adapter.BlessingMessageAdapter;
import com.britetia.bean.ActSignUpBean;
import com.britetia.bean.BlessingMemble;
import com.britetia.bean.BlessingMessage;
import com.britetia.bean.CommonWishDetailBean;
import com.britetia.bean.RedPackageDetailBean;
import com.britetia.dialogfragment.GroupRedPackageDetailDialogFragment;
import com.britetia.dialogfragment.MySendRedPackageDetailDialogFragment;
import com.britetia.dialogfragment.NewRedPackageDialogFragment;
import com.britetia.dialogfragment.RedPackageDetailDialogFragment;
import com.britetia.dialogfragment.ReturnSaluteDialogFragment;
import com.britetia.dialogfragment.SendBackDialogFragment;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.BradgeView;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.PaymentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout from getLayoutId must contain every view id looked up in initBaseView, plus the radio
 * group and join list for types 2 and 3. The findViewById results are used without null checks.
 */
public abstract class BaseBlessingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only when type is 2 or 3; stays null otherwise.
     */
    private BanquetJoinMemberAdapter joinAdapter;
    private NoScrollRecyclerView rvJoinView;

    private TextView tvSendBlessing;
    private TextView tvSendRedPackage;
    private TextView tvSendGift;
    private TextView tvSendMessage;

    private LinearLayout llInputView;
    private LinearLayout llSetting;

    private EditText edtInputMessage;

    private BradgeView bradgeBlessing;
    private SmartRefreshLayout smartRefresh;

    private NoScrollRecyclerView rvChatView;
    private BlessingMessageAdapter blessingMessageAdapter;
    /**
     * Shared by reference with blessingMessageAdapter. It is cleared when page one arrives and
     * appended to for later pages, and item clicks index into it directly.
     */
    private List<BlessingMessage> blessingMessageList = new ArrayList<>();

    //==============聊天界面================
    private int blessingPageNumber = 1;

    /**
     * Copied from getType() at the start of initBaseView and 0 before that. Value 1 sends every
     * load-more to the blessing list; 2 and 3 add the join list.
     */
    private int type = 0;

    //1.留言列表 2.报名列表
    private int BottomListViewIndex = 1;
    private RadioButton rbChart;

    private RadioButton rbJoin;

    /**
     * Read once into type, and called again directly in loaderBlessingList when deciding whether
     * to relabel the blessing tab.
     */
    protected abstract int getType();

    public abstract int getLayoutId();

    /**
     * One id serves as actId for both list requests and allRead, as birthId when returning a
     * packet, and as both actId and birthId in the return-salute payment.
     */
    public abstract String getActId();

    /**
     * Must be non-null by the time a blessing or red packet is sent. Its type picks the analytics
     * action and is sent as blessActType.
     */
    protected abstract CommonWishDetailBean getCommonWishDetailBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initBaseView looks up views. Registering here pairs
        // with the unregister in onDestroy.
        setContentView(getLayoutId());
        EventBus.getDefault().register(this);
        initBaseView();
    }

    private void initBaseView() {

        // Cached so the refresh and load-more listeners below branch on a fixed value.
        type = getType();

        tvSendBlessing = findViewById(R.id.tvSendBlessing);
        tvSendRedPackage = findViewById(R.id.tvSendRedPackage);

        // The icon and text variants of both actions fall into the same onClick cases.
        findViewById(R.id.ivCommonWishSendPackage).setOnClickListener(this);

        findViewById(R.id.ivCommonWishSendBlessing).setOnClickListener(this);

        tvSendGift = findViewById(R.id.tvSendGift);
        tvSendMessage = findViewById(R.id.tvSendMessage);
        llInputView = findViewById(R.id.llInputView);
        llSetting = findViewById(R.id.llSetting);
        edtInputMessage = findViewById(R.id.edtInputMessage);

        bradgeBlessing = findViewById(R.id.bradgeBlessing);

        tvSendBlessing.setOnClickListener(this);
        tvSendRedPackage.setOnClickListener(this);
        tvSendGift.setOnClickListener(this);
        tvSendMessage.setOnClickListener(this);
        // Kept hidden until page one of the blessing list reports a positive blessingNumber.
        bradgeBlessing.setVisibility(View.GONE);

        smartRefresh = findViewById(R.id.smartRefresh);

        rvChatView = findViewById(R.id.rvChatView);
        rvChatView.setLayoutManager(new LinearLayoutManager(this));
        blessingMessageAdapter = new BlessingMessageAdapter(this, blessingMessageList, R.layout.layout_birthday_blessing_message_item);
        rvChatView.setAdapter(blessingMessageAdapter);

        // Only message types 1 and 2, the red packets, react to a tap. Position indexes
        // blessingMessageList directly, so the list and the adapter must stay in step.
        blessingMessageAdapter.setOnItemClickListner((view, position) -> {
            BlessingMessage message = blessingMessageList.get(position);
            if (message.getType() == 1 || message.getType() == 2) {
                redPackageMessage(message);
            }
        });

        // Hiding the soft keyboard collapses the input row back to the settings bar; showing it
        // changes nothing.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {


            }

            @Override
            public void keyBoardHide(int height) {
                showInputView(false);
            }
        });

        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);

        // Pull-to-refresh clears the no-more footer and restarts at page one before reloading, and
        // it also refreshes the barrage. It is disabled below for types 2 and 3, so only other
        // types reach it.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            blessingPageNumber = 1;
            loaderBlessingList(getActId());
            refreshBarrage();
        });

        // Type 1 always advances the blessing page. Other types advance whichever list the radio
        // group shows. Example: on the join tab, joinPageNumber goes from 1 to 2 and
        // loaderJoinList asks for page 2.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            if (type == 1) {
                //个人愿望
                blessingPageNumber++;
                loaderBlessingList(getActId());
            } else {
                if (BottomListViewIndex == 1) {
                    blessingPageNumber++;
                    loaderBlessingList(getActId());
                } else {
                    joinPageNumber++;
                    loaderJoinList();
                }
            }
        });

        edtInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The send label turns red for any non-empty text, including spaces only, even though
            // onClick strips spaces and then rejects such text.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    tvSendMessage.setTextColor(getResources().getColor(R.color.wish_red));
                } else {
                    tvSendMessage.setTextColor(getResources().getColor(R.color.black_888));
                }
            }
        });

        // Only these types get the join list and tab switching; the pull-to-refresh gesture is
        // turned off for them.
        if (type == 2 || type == 3) {
            smartRefresh.setEnableRefresh(false);
            rbChart = findViewById(R.id.btnChart);
            rbJoin = findViewById(2131230885);
            RadioGroup rgBottom = findViewById(R.id.rgBottom);

            rvJoinView = findViewById(R.id.rvJoinView);
            rvJoinView.setLayoutManager(new LinearLayoutManager(this));
            joinAdapter = new BanquetJoinMemberAdapter(this, joinList, R.layout.item_banquet_detail_join);
            rvJoinView.setAdapter(joinAdapter);
            // Both lists share one refresh footer, so switching tabs reapplies the selected list's
            // own no-more flag. Example: if blessings are exhausted and joins are not, picking the
            // join tab calls resetNoMoreData so load-more works again.
            rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (i == R.id.btnChart) {
                        BottomListViewIndex = 1;
                        refreshBottomListView(rbChart);
                        applyNoMoreData(blessingNoMoreData);
                    } else {
                        BottomListViewIndex = 2;
                        refreshBottomListView(rbJoin);
                        applyNoMoreData(joinNoMoreData);
                    }
                }
            });
        }
        // Only the blessing list loads here; the join list loads in onResume.
        blessingPageNumber = 1;
        loaderBlessingList(getActId());
    }

    /**
     * Swaps the input row with the settings bar and moves focus and the soft keyboard to match.
     * When hiding, the field is made unfocusable before requestFocus, so focus cannot stay on it.
     */
    private void showInputView(boolean isShow) {
        if (isShow) {
            llInputView.setVisibility(View.VISIBLE);
            llSetting.setVisibility(View.GONE);
            edtInputMessage.setFocusable(true);
            edtInputMessage.setFocusableInTouchMode(true);
            edtInputMessage.requestFocus();
            SoftKeyBoardListener.showSoftInput(this, edtInputMessage);
        } else {
            llInputView.setVisibility(View.GONE);
            llSetting.setVisibility(View.VISIBLE);
            edtInputMessage.setFocusable(false);
            edtInputMessage.setFocusableInTouchMode(false);
            edtInputMessage.requestFocus();
            SoftKeyBoardListener.hideSoftInput(this, edtInputMessage);
        }
    }

    // fast repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivToolBack:
            case R.id.ivClose:
                finish();
                break;
            // The send screen gets the receiver's name and user id along with the activity id and
            // type taken from the detail bean.
            case R.id.ivCommonWishSendPackage:
            case R.id.tvSendRedPackage: {
                Intent intent = new Intent(this, SendRedPackageActivity.class);
                intent.putExtra("userName", getCommonWishDetailBean().getName());
                intent.putExtra("actId", getCommonWishDetailBean().getId());
                intent.putExtra("actType", getCommonWishDetailBean().getType());
                intent.putExtra("receiveId", getCommonWishDetailBean().getUserId());
                startActivity(intent);
                break;
            }
            case R.id.ivCommonWishSendBlessing:
            case R.id.tvSendBlessing: {
                showInputView(true);
                break;
            }
            case R.id.tvSendGift: {
                GlobalKt.showToast("送礼物");
                break;
            }
            case R.id.tvSendMessage: {
                // Only ASCII spaces are removed, and the stripped text is what gets sent. For
                // example, "a b" is posted as "ab".
                String message = edtInputMessage.getText().toString().replace(" ", "");
                if (StringUtil.isEmpty(message)) {
                    GlobalKt.showToast("发布内容不可为空");
                    return;
                }
                sendMessage(message);
                break;
            }
        }
    }

    private void refreshBottomListView(RadioButton rb) {
        if (BottomListViewIndex == 1) {
            rvChatView.setVisibility(View.VISIBLE);
            rvJoinView.setVisibility(View.GONE);
        } else {
            rvJoinView.setVisibility(View.VISIBLE);
            rvChatView.setVisibility(View.GONE);
        }
    }

    private void sendMessage(String message) {
        String action = "";
        // Detail types 1, 2 and 3 map to analytics actions; any other type sends an empty action
        // name.
        if (getCommonWishDetailBean().getType() == 1) {
            action = "app_birth_blessing";
        } else if (getCommonWishDetailBean().getType() == 2) {
            action = "app_birthday_banquet_blessing";
        } else if (getCommonWishDetailBean().getType() == 3) {
            action = "app_hundred_days_blessing";
        }
        MobclickAgent.onEvent(this, action);
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlesswordSave();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("blessActId", getCommonWishDetailBean().getId());
            http.getParamsMap().put("blessActType", getCommonWishDetailBean().getType());
            http.getParamsMap().put("receiveId", getCommonWishDetailBean().getUserId());
            http.getParamsMap().put("content", message);
            // On success the list restarts at page one and the barrage refreshes. Clearing the
            // field also greys the send label through the text watcher.
            http.success(response -> {
                closeLoad();
                GlobalKt.showToast("发布成功");
                blessingPageNumber = 1;
                loaderBlessingList(getActId());
                refreshBarrage();
                edtInputMessage.setText("");
                return null;
            });
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    protected abstract void refreshBarrage();

    /**
     * Expects data.page.pageNo, data.page.rows and data.blessingNumber. Both spinners stop on
     * every reply, whether or not it has rows.
     */
    private void loaderBlessingList(String actId) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessCommonBlessingList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("actId", actId);
            http.getParamsMap().put("pageNumber", blessingPageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(response -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(response, JsonObject.class);
                JsonObject data = object.getAsJsonObject("data");
                JsonObject page = data.getAsJsonObject("page");
                // The server's pageNo replaces the local counter, so the next load-more continues
                // from whatever page the server says it returned.
                blessingPageNumber = page.get("pageNo").getAsInt();
                JsonArray rows = page.getAsJsonArray("rows");
                // An empty page returns here, leaving the list, the badge and the no-more flag
                // untouched.
                if (rows.size() == 0) {
                    return null;
                }

                // Page one replaces the whole list and refreshes the badge. For types 2 and 3 it
                // also writes the count into the blessing tab label.
                if (blessingPageNumber == 1) {
                    blessingMessageList.clear();
                    blessingNoMoreData = false;
                    int count = data.get("blessingNumber").getAsInt();
                    if (count > 0) {
                        bradgeBlessing.setCountText(count);
                        bradgeBlessing.setVisibility(View.VISIBLE);
                        if (getType() == 2 || getType() == 3) {
                            RadioButton radioButton = findViewById(R.id.btnChart);
                            radioButton.setText(String.format(Locale.CHINA, "祝福(%d)", count));
                        }
                    } else {
                        bradgeBlessing.setVisibility(View.GONE);
                    }
                }

                List<BlessingMessage> blessingMessages = gson.fromJson(rows.toString(), new TypeToken<List<BlessingMessage>>() {
                }.getType());

                // A page shorter than the page size marks the end. Example: with page size 10, a
                // page of 4 rows sets blessingNoMoreData. The footer changes only while the
                // blessing tab is showing.
                if (blessingMessages.size() < GlobalKt.getPageSize()) {
                    blessingNoMoreData = true;
                    if (BottomListViewIndex == 1) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
                blessingMessageList.addAll(blessingMessages);
                blessingMessageAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(it -> {
                // Rolls back the increment made by load-more so the next attempt asks for the same
                // page again; page one is never decremented.
                if (blessingPageNumber > 1) {
                    blessingPageNumber--;
                }
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Backing list for joinAdapter, cleared and appended just like blessingMessageList.
     */
    private List<BlessingMemble> joinList = new ArrayList<>();
    private int joinPageNumber = 1;
    /**
     * Each list remembers whether it is exhausted, so applyNoMoreData can restore the footer when
     * the tab changes.
     */
    private boolean blessingNoMoreData;
    private boolean joinNoMoreData;

    /**
     * Sets the shared footer from one list's flag: true shows the no-more footer, false re-enables
     * loading more.
     */
    private void applyNoMoreData(boolean noMore) {
        if (noMore) {
            smartRefresh.finishLoadmoreWithNoMoreData();
        } else {
            smartRefresh.resetNoMoreData();
        }
    }

    /**
     * Expects data.enrolmentNumber and data.blessEnrolList with pageNo and rows. Page numbers and
     * rollback behave as in loaderBlessingList.
     */
    private void loaderJoinList() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessGetRegistrationUser();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("actId", getActId());
            http.getParamsMap().put("pageNumber", joinPageNumber);
            http.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            http.success(response -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(response, JsonObject.class);
                JsonObject data = object.getAsJsonObject("data");
                RadioButton radioButton1 = findViewById(2131230885);
                // The join tab label is updated on every reply, before the empty-page check, so
                // the count stays current even when no rows come back.
                radioButton1.setText(String.format(Locale.CHINA, "已报名(%d)", data.get("enrolmentNumber").getAsInt()));
                joinPageNumber = data.get("blessEnrolList").getAsJsonObject().get("pageNo").getAsInt();
                JsonArray rows = data.get("blessEnrolList").getAsJsonObject().getAsJsonArray("rows");

                if (rows.size() == 0) {
                    return null;
                }
                if (joinPageNumber == 1) {
                    joinList.clear();
                    joinNoMoreData = false;
                }

                List<BlessingMemble> blessingLists = gson.fromJson(rows.toString(), new TypeToken<List<BlessingMemble>>() {
                }.getType());

                // A short page marks the join list as exhausted; the footer changes only while the
                // join tab is showing.
                if (blessingLists.size() < GlobalKt.getPageSize()) {
                    joinNoMoreData = true;
                    if (BottomListViewIndex == 2) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                }

                joinList.addAll(blessingLists);
                joinAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(it -> {
                if (joinPageNumber > 1) {
                    joinPageNumber--;
                }
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume with a type other than 1 reloads the join list from page one, so its count
        // updates after coming back from another screen.
        if (type != 1) {
            joinPageNumber = 1;
            loaderJoinList();
        }
    }

    /**
     * Single packets go through sender and receiver checks; group packets depend only on isOpen.
     */
    private void redPackageMessage(BlessingMessage message) {
        if (message.getType() == 1) {
            singleRedPackage(message);
        } else if (message.getType() == 2) {
            groupRedPackage(message);
        }
    }

    /**
     * 判断红包是否已拆开
     * 判断红包是否为自己发送的
     */
    private void singleRedPackage(BlessingMessage message) {
        // Checks run in order. A returned packet (isOpen 3) ignores the tap, and the sender always
        // gets the detail. Anyone who is neither sender nor receiver gets the opening dialog. Only
        // the receiver reaches the isOpen test, where 0 opens the packet and any other value shows
        // the detail.
        if (message.getIsOpen() == 3) {//已退回
            return;
        }
        if (StringUtil.equals(message.getSendId(), GlobalKt.getUserId())) {
            getRedPackageDetail(message);
            return;
        }
        if (!StringUtil.equals(message.getReceiveId(), GlobalKt.getUserId())) {
            NewRedPackageDialogFragment otherRedPackageDialogFragment = NewRedPackageDialogFragment.newInstance(message);
            otherRedPackageDialogFragment.show(getFragmentManager(), "dialogFragment");
            return;
        }
        if (message.getIsOpen() != 0) {
            getRedPackageDetail(message);
        } else {
            if (message.getType() == 1) {
                openRedPackage(message);
            }
        }
    }

    /**
     * 判断自己有没有领过
     */
    private void groupRedPackage(BlessingMessage message) {
        // With isOpen 0 the current user can still try to open it; any other value goes straight
        // to the member detail list.
        if (message.getIsOpen() == 0) {
            openRedPackage(message);
        } else {
            getGroupRedPackageDetail(message);
        }
    }

    /**
     * Dialog callback code 1 claims the packet. Code 2 shows the group detail for group packets
     * and starts the send-back flow for single ones. Any other code does nothing.
     */
    private void openRedPackage(BlessingMessage message) {
        NewRedPackageDialogFragment newRedPackageDialogFragment = NewRedPackageDialogFragment.newInstance(message);
        newRedPackageDialogFragment.setOnMethodPaymentCallBack((i, message1) -> {
            if (i == 1) {
                receiveRedPrivate(message1);
            } else if (i == 2) {
                if (message1.getType() == 2) {
                    getGroupRedPackageDetail(message1);
                } else {
                    sendBack(message1);
                }
            }
        });
        newRedPackageDialogFragment.show(BaseBlessingActivity.this.getFragmentManager(), "newRedPackageDialog");
    }

    /**
     * Fetches the single-packet detail first, because the send-back dialog and sendBackData both
     * need the RedPackageDetailBean and its id.
     */
    private void sendBack(BlessingMessage message) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRedPacketredPacketDetails();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", message.getId());
            http.success(response -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                showSendBack(gson.fromJson(jsonObject.get("data").toString(), RedPackageDetailBean.class));
                return null;
            });
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    private void showSendBack(RedPackageDetailBean bean) {
        SendBackDialogFragment sendBackDialogFragment = SendBackDialogFragment.newInstance(bean);
        sendBackDialogFragment.setOnSendBackCallBack(it -> sendBackData(bean, it));
        sendBackDialogFragment.show(getFragmentManager(), "sendBackDialog");
    }

    /**
     * On success, every message with this packet id gets isOpen 3, which later makes
     * singleRedPackage ignore taps on it.
     */
    private void sendBackData(RedPackageDetailBean bean, String content) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRedPacketReturnRedPrivate();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("birthId", getActId());
            http.getParamsMap().put("id", bean.getId());
            http.getParamsMap().put("content", content);
            http.success(response -> {
                closeLoad();
                GlobalKt.showToast("退回红包成功");
                updateRedPackageIsOpen(bean, 3);
                return null;
            });
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Single and group packets use different endpoints, and the id goes under a different
     * parameter name for each.
     */
    private void receiveRedPrivate(BlessingMessage message) {
        showLoad();
        HttpKt.http(http -> {
            if (message.getType() == 1) {
                http.url = Url.INSTANCE.getRedPacketReceiveRedPrivate();
            } else {
                http.url = Url.INSTANCE.getRedPacketRob();
            }
            http.setParamsMap(new HashMap<>());
            if (message.getType() == 1) {
                http.getParamsMap().put("redPrivateId", message.getId());
            } else {
                http.getParamsMap().put("bigId", message.getId());
            }
            http.success(response -> {
                closeLoad();
                // Marked as opened locally before any detail call, so the adapter redraws it even
                // if the detail request fails.
                message.setIsOpen(1);
                if (message.getType() == 1) {
                    getRedPackageDetail(message);
                } else {
                    // A group grab counts as won when the reply text contains "money", and one is
                    // taken off leftCount (for example 5 becomes 4). Otherwise the server's msg is
                    // shown. Either way the group detail follows.
                    if (response.contains("money")) {
                        message.setLeftCount(message.getLeftCount() - 1);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            GlobalKt.showToast(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            // A msg that cannot be parsed is reported and printed, and the group
                            // detail is still fetched.
                            MyMobclickAgent.reportError(BaseBlessingActivity.this, e);
                            e.printStackTrace();
                        }
                    }
                    getGroupRedPackageDetail(message);
                }
                blessingMessageAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    private void getGroupRedPackageDetail(BlessingMessage message) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRedPacketGroupPacketDetails();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", message.getId());
            // Asks for page one with room for 200 entries, so the detail dialog gets the member
            // list in a single request.
            http.getParamsMap().put("pageSize", 200);
            http.getParamsMap().put("pageNumber", 1);
            http.success(response -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                showGroupRedPackageDetail(gson.fromJson(jsonObject.get("data").toString(), RedPackageDetailBean.class));
                return null;
            });
          http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    private void getRedPackageDetail(BlessingMessage message) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRedPacketredPacketDetails();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", message.getId());
            http.success(response -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                RedPackageDetailBean bean = gson.fromJson(jsonObject.get("data").toString(), RedPackageDetailBean.class);
                // The same endpoint serves both views; whether the current user sent the packet
                // decides which dialog shows it.
                if (StringUtil.equals(message.getSendId(), GlobalKt.getUserId())) {
                    showMySendRedPackageDetail(bean);
                } else {
                    showRedPackageDetail(bean);
                }
                return null;
            });
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    private void showGroupRedPackageDetail(RedPackageDetailBean bean) {
        GroupRedPackageDetailDialogFragment groupRedPackageDetailDialogFragment = GroupRedPackageDetailDialogFragment.newInstance(bean);
        groupRedPackageDetailDialogFragment.show(BaseBlessingActivity.this.getFragmentManager(), "newRedPackageDialog");

    }

    private void showRedPackageDetail(RedPackageDetailBean bean) {
        RedPackageDetailDialogFragment redPackageDetailDialogFragment = RedPackageDetailDialogFragment.newInstance(bean);
        // The recipient's detail dialog can lead into the return-salute payment.
        redPackageDetailDialogFragment.setOnMethodPaymentCallBack(it -> showReturnSalute(it));
        redPackageDetailDialogFragment.show(BaseBlessingActivity.this.getFragmentManager(), "newRedPackageDialog");

    }

    private void showMySendRedPackageDetail(RedPackageDetailBean bean) {
        MySendRedPackageDetailDialogFragment mySendRedPackageDetailDialogFragment = MySendRedPackageDetailDialogFragment.newInstance(bean);
        mySendRedPackageDetailDialogFragment.show(BaseBlessingActivity.this.getFragmentManager(), "newRedPackageDialog");
    }

    private void showReturnSalute(RedPackageDetailBean bean) {
        ReturnSaluteDialogFragment returnSaluteDialogFragment = ReturnSaluteDialogFragment.newInstance(bean);
        returnSaluteDialogFragment.setOnMethodPaymentCallBack((it, content) -> returnSalute(returnSaluteDialogFragment, bean, it, content));
        returnSaluteDialogFragment.show(BaseBlessingActivity.this.getFragmentManager(), "ReturnSaluteDialogFragment");
    }

    /**
     * Builds a payment request that sends money back to the packet's original sender. The float
     * amount becomes text with String.valueOf, so 6.6f becomes "6.6".
     */
    private void returnSalute(ReturnSaluteDialogFragment returnSaluteDialogFragment, RedPackageDetailBean bean, float it, String content) {
        PaymentDialog paymentDialog = new PaymentDialog(this);
        ActSignUpBean actSignUpBean = new ActSignUpBean();
        actSignUpBean.setUrl(Url.INSTANCE.getRedPacketReturnSalute());        //接口地址
        actSignUpBean.setId(bean.getId());        //支付id
        actSignUpBean.setActType(1);
        actSignUpBean.setSendId(GlobalKt.getUserId());        //发送人Id
        actSignUpBean.setType(2);
        actSignUpBean.setContent(content);        //支付内容
        actSignUpBean.setMoney(String.valueOf(it));
        actSignUpBean.setReceiveId(bean.getSendId());
        //活动id
        actSignUpBean.setActId(getActId());
        actSignUpBean.setBirthId(getActId());

        paymentDialog.setActSignUpBean(actSignUpBean);
        // Runs only after payment reports back: it closes the salute dialog and marks the packet
        // with isOpen 4.
        paymentDialog.setOnCallBack(() -> {
            returnSaluteDialogFragment.dismiss();
            updateRedPackageIsOpen(bean, 4);
        });
        paymentDialog.show();
    }

    /**
     * Every message whose id equals the bean's id is updated, duplicates included. With no match
     * the list is unchanged, but the adapter is still notified.
     */
    private void updateRedPackageIsOpen(RedPackageDetailBean bean, int i) {
        for (BlessingMessage t : blessingMessageList) {
            if (StringUtil.equals(t.getId(), bean.getId())) {
                t.setIsOpen(i);
            }
        }
        blessingMessageAdapter.notifyDataSetChanged();
    }

    /**
     * No success or fail handler is registered, so the result is neither shown nor retried. The
     * cached type is sent as text.
     */
    protected void allRead() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessAllRead();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("actId", getActId());
            http.getParamsMap().put("actType", type + "");
            return null;
        });
    }

    /**
     * Delivered on the main thread. Only the blessing-list refresh event is handled: it reloads
     * page one and leaves the join list and barrage alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        if (messageEvent.getWart() == MessageEvent.REFRESH_BASE_BLESSING_REDPAGE) {
            blessingPageNumber = 1;
            loaderBlessingList(getActId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, EventBus would keep delivering events to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
