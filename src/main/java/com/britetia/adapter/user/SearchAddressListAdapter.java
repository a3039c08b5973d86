/*
 * Fills a contact list: each row shows an avatar, name, a company/post line and a verified badge.
 * Tapping a row opens the contact's user card, and the settings button opens a three-option action
 * dialog. Each action builds a JSON body, shows a loader and sends a request through HttpKt.http.
 * On success it closes the loader, edits datas in place and redraws the whole list; on failure it
 * closes the loader and toasts the returned text. datas holds the same list reference passed to
 * the base adapter constructor, so removing from it changes the rows that adapter was given.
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
import com.britetia.utils.widgets.AddressListDialog;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SelectAscriptionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAddressListAdapter extends BaseRecyclerViewAdapter<UserAddressListBean>
        implements View.OnClickListener {

    private List<UserAddressListBean> datas;
    Context context;
    /**
     * Category id of the blacklist book; copying a contact into this category removes its row
     * instead of relabelling it.
     */
    private String blackBookId;

    public SearchAddressListAdapter(Context context, List<UserAddressListBean> list, int layoutId, String blackBookId) {
        super(context, list, layoutId);
        datas = list;
        this.context = context;
        this.blackBookId = blackBookId;

    }

    /**
     * 列表项点击，位置取自 view 的 tag
     */
    @Override
    public void onClick(View v) {
        // The tag must be an Integer; bindData stores the row position on the root view, and a
        // missing tag would fail when unboxed.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, UserAddressListBean data, int position) {
        // Row taps open the user card by member id and name through this per-row listener.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserCard(context, data.getMemberId(), data.getMemberName());
            }
        });
        // Position is written on every bind because recycled views would otherwise carry the tag
        // of an earlier row.
        holder.getRootView().setTag(position);

        ImageView image = holder.getView(R.id.ivUserUrl);
        TextView title = holder.getView(R.id.tvUserName);
        TextView content = holder.getView(R.id.tvUserInfo);
        ImageView ivApprove = holder.getView(R.id.ivUserApprove);
        LinearLayout setting = holder.getView(R.id.llSetting);

        GlobalKt.showImg(data.getMemberUrl(), image);
        title.setText(data.getMemberName());
        // Company and post are joined by one space, and the line is hidden only when both are
        // empty.
        content.setText(data.getCompany() + " " + data.getPost());
        if (StringUtil.isEmpty(data.getCompany()) && StringUtil.isEmpty(data.getPost())) {
            // Visibility is set in both branches so a recycled row never keeps the state left by a
            // previous contact.
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
        }

        // The badge is shown whenever the verified string is non-empty, whatever its value.
        if (StringUtil.isEmpty(data.getVerified())) {
            ivApprove.setVisibility(View.GONE);
        } else {
            ivApprove.setVisibility(View.VISIBLE);
        }

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyShareDialog(position, data);
            }
        });

    }

    /**
     * Option one opens the category picker for copying; options two and three each ask for
     * confirmation, then block or delete the contact.
     */
    final void showMyShareDialog(int position, UserAddressListBean entity) {
        AddressListDialog dialog = new AddressListDialog(context);
        dialog.setOnShare1CallBack(new AddressListDialog.OnShare1CallBack() {
            @Override
            public void shareCallBack() {
                // Type 2 goes to the copy branch in showTargetListView, so this option copies
                // rather than moves.
                loadTargetData(2, position, entity);
            }
        });
        dialog.setOnShare2CallBack(new AddressListDialog.OnShare2CallBack() {
            @Override
            public void shareCallBack() {
                CustomDialog dialog2 = new CustomDialog(context);
                dialog2.setMessage("是否拉黑这个名片？");
                dialog2.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog2.dismiss();
                    }
                });
                dialog2.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // The confirm dialog closes before the request starts, so only the loader
                        // stays visible while it runs.
                        dialog2.dismiss();
                        pullBlack(entity);
                    }
                });
                dialog2.show();
            }
        });
        dialog.setOnShare3CallBack(new AddressListDialog.OnShare3CallBack() {
            @Override
            public void shareCallBack() {
                CustomDialog dialog2 = new CustomDialog(context);
                dialog2.setMessage("是否删除这个名片？");
                dialog2.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog2.dismiss();
                    }
                });
                dialog2.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog2.dismiss();
                        newDelData(position, entity);
                    }
                });
                dialog2.show();
            }
        });
        dialog.show();
    }

    /**
     * 删除联系人
     */
    private void delData(int position, UserAddressListBean data) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", data.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookMemberRemove();
            http.paramsJson = object;
            http.success(s -> {
                closeLoad();
                // The refresh event carries three empty strings as its payload.
                String[] msg = {"","",""};
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, msg));
                datas.remove(data);
                notifyDataSetChanged();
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
     * Deletes the contact by member id; on success only the local list is updated.
     */
    private void newDelData(int position, UserAddressListBean data) {
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", data.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRemoveByMemberId();
            http.paramsJson = object;
            http.success(s -> {
                closeLoad();
                // This removes by object, like pullBlack, not by the index captured in bindData.
                datas.remove(data);
                notifyDataSetChanged();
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
     * 加载移动及复制 列表
     */
    private void loadTargetData(int type, int position, UserAddressListBean data) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookList();
            http.paramsJson = params;
            http.success(s -> {
                closeLoad();
                List<CreationAscriptionOrg> list = new ArrayList<>();
                // Parses the array under the "data" key into label beans.
                List<AddressLabelBean> orgs = GsonTools.parseJsonList(s, AddressLabelBean.class, "data");
                for (AddressLabelBean orgs2 : orgs) {
                    // The contact's own category is skipped: for categories A, B and C with the
                    // contact in B, the picker offers A and C.
                    if (StringUtil.equals(data.getCategoryId(), orgs2.getId())){
                        continue;
                    }
                    list.add(new CreationAscriptionOrg(orgs2.getId(), orgs2.getCategory(), orgs2.getDictValue()));
                }
                // An empty list shows a toast asking the user to add a category, instead of an
                // empty picker.
                if (list.size() > 0) {
                    showTargetListView(list, type, position, data);
                } else {
                    GlobalKt.showToast("暂无自定义类目，请点击右上角加号按钮进行添加");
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
     * 移动、复制列表
     */
    private void showTargetListView(List<CreationAscriptionOrg> list, int type, int position, UserAddressListBean data) {
        SelectAscriptionDialog dialog = new SelectAscriptionDialog(context);
        dialog.setList(list);
        dialog.setOnCallBack(new SelectAscriptionDialog.OnCallBack() {
            @Override
            public void onCallBack(CreationAscriptionOrg item) {
                if (type == 1) {
                    moveData(position, data, item);
                } else {
                    copyData(item, data);
                }
            }
        });
        dialog.show();
    }

    /**
     * Blocks the contact by member id; on success the row is dropped locally and no refresh event
     * is posted.
     */
    private void pullBlack(UserAddressListBean data) {
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", data.getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getPullBlack();
            http.paramsJson = object;
            http.success(s -> {
                closeLoad();
                datas.remove(data);
                notifyDataSetChanged();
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
     * 复制
     */
    private void copyData(CreationAscriptionOrg item, UserAddressListBean data) {
        JSONObject object = new JSONObject();
        try {
            object.put("memberId", data.getMemberId());
            object.put("categoryId", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookMemberCopy();
            http.paramsJson = object;
            http.success(s -> {
                closeLoad();
                String[] msg = {"","",""};
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, msg));
                // If the target is the blacklist book, the contact leaves this list. Otherwise the
                // row takes the target's id, name and dict value so it shows the new category
                // without a reload.
                if(StringUtil.equals(item.getId(), blackBookId)){
                    datas.remove(data);
                }else{
                    data.setCategoryId(item.getId());
                    data.setCategory(item.getOrgName());
                    data.setDictValue(item.getDictValue());
                }
                notifyDataSetChanged();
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
     * 移动
     */
    private void moveData(int position, UserAddressListBean data, CreationAscriptionOrg item) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", data.getId());
            object.put("categoryId", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookMemberMove();
            http.paramsJson = object;
            http.success(s -> {
                closeLoad();
                String[] msg = {"","",""};
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_USER_ADDRESS_LIST, msg));
                // The local bean is updated to match the server change, so the redraw shows the
                // new category without another fetch.
                data.setCategoryId(item.getId());
                data.setCategory(item.getOrgName());
                data.setDictValue(item.getDictValue());
                notifyDataSetChanged();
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
