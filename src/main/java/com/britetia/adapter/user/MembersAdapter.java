/*
 * Shows a list of member cards and runs the per-row actions offered from each card's settings
 * menu. bindData fills each row: a tap on the row opens that member's card, and a tap on the
 * settings area opens an action dialog. The isShow mode chooses which actions that dialog offers.
 * Each action posts a JSON body through HttpKt and shows a loading indicator that both the success
 * and failure paths close. On success the adapter either changes the row's bean or removes it from
 * datas, then redraws every row; on failure it shows the server message as a toast.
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
import com.britetia.bean.MemberPagesBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.AddressListDialog;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SelectAscriptionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员列表适配器
 */

public class MembersAdapter extends BaseRecyclerViewAdapter<MemberPagesBean> implements View.OnClickListener {
    /**
     * Context used to open the user card and to build every dialog this adapter shows.
     */
    Context context;
    /**
     * Points at the same list object the caller passed in, so the removals done by the request
     * handlers also change the caller's list.
     */
    private List<MemberPagesBean> datas = new ArrayList<>();
    /**
     * Action mode. 0 offers copy to a category, blacklist and delete by memberId; 1 offers only
     * delete by record id; 2 offers only cancel blacklist. Any other value shows the dialog with
     * no callbacks set.
     */
    private int isShow = 0;

    /**
     * Leaves isShow at its default of 0, the mode with the full set of actions.
     */
    public MembersAdapter(Context context, List<MemberPagesBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.datas = data;
    }

    public MembersAdapter(Context context, List<MemberPagesBean> data, int layoutId, int isShow) {
        super(context, data, layoutId);
        this.context = context;
        this.isShow = isShow;
        this.datas = data;
    }

    /**
     * Runs for each visible row. Every listener it sets captures this row's bean and position at
     * bind time.
     */
    @Override
    protected void bindData(BaseViewHolder holder, MemberPagesBean data, int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserCard(context, data.getMemberId());
            }
        });
        // Stores the position as an Integer so onClick below can read it back from the view.
        holder.getRootView().setTag(position);
        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvUserInfo = holder.getView(R.id.tvUserInfo);
        ImageView ivVerified = holder.getView(R.id.ivVerified);
        LinearLayout llSetting = holder.getView(R.id.llSetting);

        GlobalKt.showImg(data.getMemberUrl(), ivUserUrl);
        tvUserName.setText(data.getMemberName());
        tvUserInfo.setText(data.getCompany() + " " + data.getPost());
        // The text is set before this check, so only the visibility depends on it. The line is
        // hidden only when both company and post are empty; for example, company "A" with an empty
        // post still shows "A ".
        if (StringUtil.isEmpty(data.getCompany()) && StringUtil.isEmpty(data.getPost())) {
            tvUserInfo.setVisibility(View.GONE);
        } else {
            tvUserInfo.setVisibility(View.VISIBLE);
        }

        // Any non-empty verified value shows the badge; the value itself is not read.
        if (StringUtil.isEmpty(data.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }

        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyShareDialog(position, data);
            }
        });
    }

    /**
     * Casts the view's tag to int, so it only works for views tagged with an Integer position, as
     * bindData does for row roots.
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }

    }

    /**
     * Builds a new dialog on each call and registers only the callbacks that match isShow. Mode 0
     * passes both the first and second blocks, so it gets three actions.
     */
    final void showMyShareDialog(int position, MemberPagesBean data) {
        AddressListDialog addressListDialog = new AddressListDialog(context);
        if (isShow == 0) {
            addressListDialog.setOnShare1CallBack(new AddressListDialog.OnShare1CallBack() {
                @Override
                public void shareCallBack() {
                    loadTargetData(position, data);
                }
            });

            addressListDialog.setOnShare2CallBack(new AddressListDialog.OnShare2CallBack() {
                @Override
                public void shareCallBack() {
                    // Blacklisting asks for confirmation first; pullBlack runs only after the user
                    // confirms.
                    CustomDialog dialog = new CustomDialog(context);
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
                            pullBlack(data);
                        }
                    });
                    dialog.show();
                }
            });
        }

        if (isShow == 0 || isShow == 1) {
            addressListDialog.setOnShare3CallBack(new AddressListDialog.OnShare3CallBack() {
                @Override
                public void shareCallBack() {
                    CustomDialog dialog = new CustomDialog(context);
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
                            // The delete request depends on the mode: mode 0 deletes by memberId,
                            // and mode 1 deletes by the entry's own id.
                            if (isShow == 0) {
                                newDelData(position, data);
                            } else {
                                delData(position, data);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

        if (isShow == 2) {
            addressListDialog.setOnShare4CallBack(new AddressListDialog.OnShare4CallBack() {
                @Override
                public void shareCallBack() {
                    cancelBlack(position, data);
                }
            });
        }
        addressListDialog.show();
    }

    /**
     * First step of copying a member into a category: fetch the address-book categories, keep the
     * usable ones and open a picker. The picker then calls copyData.
     */
    private void loadTargetData(int position, MemberPagesBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the exception is only printed and the request is still sent with
            // whatever was added.
            jsonObject.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getAddressBookList());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                closeLoad();
                List<CreationAscriptionOrg> list = new ArrayList<>();
                List<AddressLabelBean> jsonList = GsonTools.parseJsonList(s, AddressLabelBean.class, "data");
                for (AddressLabelBean bean : jsonList) {
                    // Drops labels whose categoryType is 1. For example, labels with types 1, 2
                    // and 3 leave two choices in the picker.
                    if (bean.getCategoryType() != 1) {
                        CreationAscriptionOrg org = new CreationAscriptionOrg(bean.getId(), bean.getCategory(), bean.getDictValue());
                        list.add(org);
                    }
                }
                // With no choices left the picker is never opened, and the toast tells the user to
                // add a category first.
                if (list.size() > 0) {
                    showTargetListView(list, position, data);
                } else {
                    GlobalKt.showToast("暂无自定义类目，请点击右上角按钮进行添加");
                }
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
     * The choice made in this dialog is passed to copyData together with the row's bean.
     */
    private void showTargetListView(List<CreationAscriptionOrg> list, int position, MemberPagesBean data) {
        SelectAscriptionDialog orgListDialog = new SelectAscriptionDialog(context);
        orgListDialog.setList(list);
        orgListDialog.setOnCallBack(new SelectAscriptionDialog.OnCallBack() {
            @Override
            public void onCallBack(CreationAscriptionOrg bean) {
                copyData(bean, data);
            }
        });
        orgListDialog.show();
    }

    /**
     * Sends memberId and the chosen categoryId. On success it updates the bean in place instead of
     * removing it, since the member stays in this list.
     */
    private void copyData(CreationAscriptionOrg bean, MemberPagesBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", data.getMemberId());
            jsonObject.put("categoryId", bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getAddressBookMemberCopy());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                closeLoad();
                // Posts the address-list refresh event with three empty strings as its payload, so
                // listeners elsewhere reload their lists.
                String[] str = {"", "", ""};
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, str));

                // Copies the chosen category onto the local bean so the row shows it after
                // notifyDataSetChanged without fetching again.
                data.setCategoryId(bean.getId());
                data.setCategory(bean.getOrgName());
                data.setDictValue(bean.getDictValue());
                MembersAdapter.this.notifyDataSetChanged();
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
     * Blacklists by memberId and, on success, drops the row. Unlike copyData and delData, it posts
     * no refresh event.
     */
    private void pullBlack(MemberPagesBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", data.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getPullBlack());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                closeLoad();
                // Removes by object, like the other handlers.
                datas.remove(data);
                MembersAdapter.this.notifyDataSetChanged();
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
     * Used only in mode 1. It identifies the entry by its record id (getId) rather than by
     * memberId, and on success it also posts the refresh event.
     */
    private void delData(int position, MemberPagesBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", data.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getAddressBookMemberRemove());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                closeLoad();
                String[] str = {"", "", ""};
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, str));
                // Removes by object, not the position captured at bind time. notifyDataSetChanged
                // then rebinds every row with new positions.
                datas.remove(data);
                MembersAdapter.this.notifyDataSetChanged();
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
     * Used only in mode 0. It removes by memberId and posts no refresh event, so other lists are
     * not told to reload.
     */
    private void newDelData(int position, MemberPagesBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", data.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getRemoveByMemberId());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                closeLoad();
                datas.remove(data);
                MembersAdapter.this.notifyDataSetChanged();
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
     * Used only in mode 2. It cancels the blacklist for memberId and removes the row from this
     * list once the server accepts it.
     */
    private void cancelBlack(int position, MemberPagesBean data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", data.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getCancelBlack());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                closeLoad();
                datas.remove(data);
                MembersAdapter.this.notifyDataSetChanged();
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
}
