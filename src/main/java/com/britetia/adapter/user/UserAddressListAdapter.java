/*
 * Binds contact-card rows in a RecyclerView and runs each row's actions: opening the card,
 * starting a chat, calling, and a "more" popup whose options depend on the row's dictValue. Popup
 * actions send JSON requests through HttpKt to remove, move or copy a card. On success they change
 * the shared datas list in place and post REFRESH_USER_ADDRESS_LIST events on EventBus. The type
 * field decides whether rows show their category and whether a move or copy rewrites the row or
 * removes it. Move and copy first fetch the category list, drop the row's current category and
 * show a picker dialog.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.AddressLabelBean;
import com.britetia.bean.CreationAscriptionOrg;
import com.britetia.bean.UserAddressListBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.SelectAscriptionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @director : 名片列表适配器
 */
public class UserAddressListAdapter extends BaseRecyclerViewAdapter<UserAddressListBean> implements View.OnClickListener {

    /**
     * The list given to the constructor; the success callbacks remove beans from it or edit them,
     * then call notifyDataSetChanged.
     */
    private List<UserAddressListBean> datas;
    /**
     * 1 unless the five-argument constructor sets it. With 2, rows show their category label,
     * every refresh event carries three empty strings, and a move or copy rewrites the row's
     * category instead of removing the row.
     */
    private int type = 1;
    /**
     * Category id that the block option copies cards into. copyData removes the row when its
     * target equals this id, and delData compares the row's category with it.
     */
    String blackBookId;
    Context context;

    /**
     * Leaves type at its default of 1.
     */
    public UserAddressListAdapter(Context context, List<UserAddressListBean> datas, int itemLayoutId,String blackBookId) {
        super(context, datas, itemLayoutId);
        this.datas = datas;
        this.context = context;
        this.blackBookId = blackBookId;
    }

    public UserAddressListAdapter(Context context, List<UserAddressListBean> datas, int itemLayoutId,String blackBookId,int type) {
        super(context, datas, itemLayoutId);
        this.datas = datas;
        this.context = context;
        this.blackBookId = blackBookId;
        this.type = type;
    }

    /**
     * Every listener set here captures this row's bean and position at bind time, so later actions
     * act on that bean.
     */
    @Override
    protected void bindData(BaseViewHolder holder, final UserAddressListBean bean, final int position) {

        //点击名片打开相应用户名片
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserCard(context,bean.getMemberId(),bean.getMemberName());
            }
        });

        // onClick below reads this tag back as an Integer position.
        holder.getRootView().setTag(position);
        ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);
        ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
        ImageView ivMore = (ImageView) holder.getView(R.id.ivMore);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvUserHint = (TextView) holder.getView(R.id.tvUserHint);
        TextView tvCategory = (TextView) holder.getView(R.id.tvCategory);
        TextView tvCompany = (TextView) holder.getView(R.id.tvCompany);
        TextView tvPhone = (TextView) holder.getView(R.id.tvPhone);
        LinearLayout llPhone = (LinearLayout)holder.getView(R.id.llPhone);
        LinearLayout llIm = (LinearLayout)holder.getView(R.id.llIm);

        tvName.setText(bean.getMemberName());
        tvUserHint.setText(bean.getPost());
        tvCompany.setText(bean.getCompany());
        tvPhone.setText(bean.getTelphone());
        GlobalKt.showImg(bean.getMemberUrl(),ivCircleUrl);

        // Only type 2 shows the category label; other types leave its visibility unchanged.
        if (type==2){
            tvCategory.setText(bean.getCategory());
            tvCategory.setVisibility(View.VISIBLE);
        }

        // Rows with dictValue 6 hide the chat entry, and the chat listener is attached only in the
        // else branch.
        if (bean.getDictValue()==6){
            llIm.setVisibility(View.GONE);
        }else {
            llIm.setVisibility(View.VISIBLE);

            //点击发起聊天
            llIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When pullBlack is 1, a toast is shown and the chat is not opened.
                    if (bean.getPullBlack()==1){
                        GlobalKt.showToast("您已被对方拉黑");
                    }else {
                        ActivityUtil.toChatActivity(context,bean.getMemberId(),bean.getMemberName(),bean.getMemberUrl());
                    }
                }
            });
        }

        //点击更多
        ivMore.setTag(position);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v,position,bean);

            }
        });
        //点击拨打电话
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number containing an asterisk does nothing on tap. Any other number opens the
                // call dialog with its two button labels.
                if (!bean.getTelphone().contains("*")) {
                    GlobalKt.getCallPhone(context, bean.getTelphone(), "复制", "拨打", true);
                }
            }
        });

        // The verified badge shows whenever the verified string is non-empty.
        if (StringUtil.isEmpty(bean.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards the click to the base class's listener, using the view's tag as the position. A
     * view without an Integer tag fails on the cast or unboxing.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    /**
     * Builds the popup from option codes: 1 remove or unblock, 2 move to, 3 copy to, 4 block. For
     * example, dictValue 1 gives only copy, 3 to 5 give remove, copy and block, 6 gives only
     * unblock, and any other value such as 2 gives all four. The local list named type hides the
     * field within this method.
     */
    final void showPopWindow(View view, final int position, final UserAddressListBean bean) {
        MyCustomPopWindow customPopWindow = new MyCustomPopWindow(context, view, 0, 0);
        List<Integer> type = new ArrayList<>();
        switch (bean.getDictValue()) {
            case 1:
                type.add(3);
                break;
            case 3:
            case 4:
            case 5:
                type.add(1);
                type.add(3);
                type.add(4);
                break;
            case 6:// 黑名单类目
                type.add(1);
                break;
            default:
                type.add(1);
                type.add(2);
                type.add(3);
                type.add(4);
                break;
        }

        if (type.contains(1)) {
            // The label switches on dictValue 6. The unblock path calls delData at once, while
            // plain removal first asks for confirmation in a dialog.
            LinearLayout childLayout = customPopWindow.getTextView(bean.getDictValue() == 6 ? "取消拉黑" : "删除", new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    // The popup is dismissed before the dialog or request starts, in every option
                    // handler.
                    customPopWindow.getCustomPopWindow().dissmiss();
                    if (bean.getDictValue() == 6) {
                        delData(position, bean);
                    } else {
                        final CustomDialog dialog = new CustomDialog(context);
                        dialog.setMessage("是否删除这个名片？");
                        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                dialog.dismiss();
                                delData(position, bean);
                            }
                        });
                        dialog.show();
                    }
                }
            });
            customPopWindow.addChildView(childLayout);
        }

        if (type.contains(2)) {
            // A divider view is added ahead of options 2, 3 and 4.
            customPopWindow.addChildView(customPopWindow.getLineView());
            LinearLayout childLayout = customPopWindow.getTextView("移动到", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindow.getCustomPopWindow().dissmiss();
                    // which = 1 makes showTargetListView run a move after a category is picked.
                    loadTargetData(1, position, bean);
                }
            });
            customPopWindow.addChildView(childLayout);
        }

        if (type.contains(3)) {
            customPopWindow.addChildView(customPopWindow.getLineView());
            LinearLayout childLayout = customPopWindow.getTextView("复制到", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindow.getCustomPopWindow().dissmiss();
                    // which = 2 makes the picked category go to copyData.
                    loadTargetData(2, position, bean);
                }
            });
            customPopWindow.addChildView(childLayout);
        }

        if (type.contains(4)) {
            customPopWindow.addChildView(customPopWindow.getLineView());
            LinearLayout childLayout = customPopWindow.getTextView("拉黑", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindow.getCustomPopWindow().dissmiss();
                    final CustomDialog dialog = new CustomDialog(context);
                    dialog.setMessage("是否拉黑这个名片？");
                    dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                            // Blocking is a copy into the blackBookId category. Because that
                            // target equals blackBookId, copyData also removes the row.
                            copyData(new CreationAscriptionOrg(blackBookId), bean);
                        }
                    });
                    dialog.show();
                }
            });
            customPopWindow.addChildView(childLayout);
        }
    }

    /**
     * 删除/取消拉黑 操作
     */
    final void delData(final int position, final UserAddressListBean bean) {
        final JSONObject object = new JSONObject();
        try {

            // A JSONException is only printed; the request is still sent with whatever object
            // holds.
            object.put("id", bean.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each request opens the loading indicator here, and both the success and fail callbacks
        // close it.
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getAddressBookMemberRemove());
            http.setParamsJson(object);
            http.success(it -> {
                closeLoad();
                // With type 2 the event always carries three empty strings. Otherwise it is posted
                // only when the row sits in the blackBookId category, carrying that id and an
                // empty string.
                if (type == 2) {
                    String[] status = {"", "", ""};
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, status));
                } else {
                    if (StringUtil.equals(bean.getCategoryId(), blackBookId)) {
                        String[] status = {bean.getCategoryId(), ""};
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, status));
                    }
                }
                // Uses the bean, not the index captured at bind time, to drop the row.
                datas.remove(bean);
                notifyDataSetChanged();
                return null;
            });
            // On failure the response text is toasted and the list is left as it was.
            http.fail(it->{
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * 获取自定义类目列表（移动、复制名片时选择目标类目）
     */
    final void loadTargetData(int which, final int position, final UserAddressListBean bean) {
        final JSONObject object = new JSONObject();
        try {

            object.put("type", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getAddressBookList());
            http.setParamsJson(object);
            http.success(it -> {
                closeLoad();
                List<CreationAscriptionOrg> otherList = new ArrayList<>();
                // Parses the "data" array of the response into category beans.
                List<AddressLabelBean> list = GsonTools.parseJsonList(it,AddressLabelBean.class,"data");
                for (AddressLabelBean model : list) {
                    // The row's current category is skipped, so it can't be picked as a target.
                    // For example, with three categories and the row in one, the picker lists two.
                    if (StringUtil.equals(bean.getCategoryId(), model.getId())) {
                        continue;
                    }
                    otherList.add(new CreationAscriptionOrg(model.getId(), model.getCategory(), model.getDictValue()));
                }
                // An empty result shows a toast asking the user to add a category instead of
                // opening the picker.
                if (otherList.size() > 0) {
                    showTargetListView(otherList, which, position, bean);
                } else {
                    GlobalKt.showToast("暂无自定义类目，请点击右上角加号按钮进行添加");
                }
                return null;
            });
            http.fail(it->{
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * 显示自定义类目列表 弹窗
     */
    private void showTargetListView(List<CreationAscriptionOrg> list, final int type, final int position, final UserAddressListBean data) {
        SelectAscriptionDialog dialog = new SelectAscriptionDialog(context);
        dialog.setList(list);
        dialog.setOnCallBack(new SelectAscriptionDialog.OnCallBack() {
            @Override
            public void onCallBack(CreationAscriptionOrg model) {
                if (type == 1) {
                    moveData(position, data, model);
                } else {
                    copyData(model, data);
                }
            }
        });
        dialog.show();
    }

    /**
     * 复制操作
     */
    final void copyData(final CreationAscriptionOrg orgName, final UserAddressListBean bean) {
        final JSONObject object = new JSONObject();
        try {

            object.put("memberId", bean.getMemberId());
            object.put("categoryId", orgName.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getAddressBookMemberCopy());
            http.setParamsJson(object);
            http.success(it -> {
                closeLoad();
                // With type 2, a copy to blackBookId removes the row; any other target rewrites
                // the bean's category id, name and dictValue to the target's.
                if (type == 2) {
                    String[] status = {"", "", ""};
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, status));
                    if (StringUtil.equals(orgName.getId(), blackBookId)) {
                        datas.remove(bean);
                    } else {
                        bean.setCategoryId(orgName.getId());
                        bean.setCategory(orgName.getOrgName());
                        bean.setDictValue(orgName.getDictValue());
                    }
                    notifyDataSetChanged();
                } else {
                    // With other types, copying into blackBookId removes the row and sends an
                    // empty target id. For example, a row in category A gives the status {"A", ""}
                    // for blackBookId and {"A", "B"} for category B, and the row stays in the
                    // second case.
                    String targetId = orgName.getId();
                    if (StringUtil.equals(orgName.getId(), blackBookId)) {
                        targetId = "";
                        datas.remove(bean);
                        notifyDataSetChanged();
                    }
                    // bean's category is unchanged on this path, so the first element is the
                    // source category.
                    String[] status = {bean.getCategoryId(), targetId};
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, status));
                }
                return null;
            });
            http.fail(it->{
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * 移动操作
     */
    private void moveData(final int position, final UserAddressListBean bean, final CreationAscriptionOrg orgName) {
        final JSONObject object = new JSONObject();
        try {

            object.put("id", bean.getId());
            object.put("categoryId", orgName.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getAddressBookMemberMove());
            http.setParamsJson(object);
            http.success(it -> {
                closeLoad();
                // With type 2 a move rewrites the row's category in place. Elsewhere the row
                // leaves the current category list, so it is removed by identity rather than by
                // the index captured when the row was bound.
                if (type == 2) {
                    String[] status = {"", "", ""};
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, status));
                    bean.setCategoryId(orgName.getId());
                    bean.setCategory(orgName.getOrgName());
                    bean.setDictValue(orgName.getDictValue());
                } else {
                    // Pairs the source category, still unchanged on the bean, with the target id.
                    String[] status = {bean.getCategoryId(), orgName.getId()};
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, status));
                    datas.remove(bean);
                }
                // Runs after both branches, so the list redraws whether the row was edited or
                // removed.
                notifyDataSetChanged();
                return null;
            });
            http.fail(it->{
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }


}
