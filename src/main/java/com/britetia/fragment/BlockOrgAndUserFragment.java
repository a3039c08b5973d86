/*
 * Lists the users or organisations the current user has blocked, chosen by the "type" argument:
 * "1" for users, anything else for organisations. Pull-to-refresh and load-more feed one page
 * counter into loadData. loadData parses data.rows with Gson into the shared list, then builds the
 * adapter for the chosen kind on the first success and only notifies it afterwards. A long press
 * asks for confirmation in a dialog, and removeFriend then calls the cancel endpoint and drops the
 * matching row locally.
 */
package com.britetia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.bean.BlockListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 屏蔽的用户和组织
 */
public class BlockOrgAndUserFragment extends BaseFragment implements AdapterView.OnItemLongClickListener {
    /**
     * Set from getActivity in onViewCreated and used for the adapters and the dialog.
     */
    private Context mContext;
    /**
     * Shared by the adapter, the long-press handler and removeFriend, so it is only changed in
     * place.
     */
    private List<BlockListBean> list = new ArrayList<>();
    private CommonAdapter mFriendadapter;
    private ListView mListView;
    /**
     * Overwritten in initView from the arguments, so the fragment needs a Bundle carrying "type";
     * the later type.equals calls run on that value.
     */
    private String type = "1";
    /**
     * Kept so the adapter builders, which run later inside network callbacks, can find the
     * empty-state layout.
     */
    private View mView;

    private int pageNumber = 1;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_block_org_and_user, container, false);
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        mView = view;

        initView(view);

        loadData(pageNumber);
    }

    private void initView(View view) {
        type = getArguments().getString("type");
        mListView = (ListView) view.findViewById(R.id.lv_friend_list);
        mListView.setOnItemLongClickListener(this);

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);

        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // The no-more-data state is cleared before page 1 is requested, so a short earlier page
        // does not keep load-more disabled.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            smartRefreshLayout.setEnableLoadmore(true);
            smartRefreshLayout.resetNoMoreData();
            pageNumber = 1;
            loadData(pageNumber);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Raised before the request; the fail callback lowers it again if this page fails.
            pageNumber++;
            loadData(pageNumber);
        });
    }

    /**
     * The adapter is built over the shared list when the first page arrives, and later pages only
     * notify it.
     */
    private void getBlockList(List<BlockListBean> list) {
        if (mFriendadapter != null) {
            mFriendadapter.notifyDataSetChanged();
            return;
        }

        mFriendadapter =
                new CommonAdapter<BlockListBean>(mContext, R.layout.item_block_list_user, list) {
                    @Override
                    protected void convert(ViewHolder viewHolder, BlockListBean item, int position) {
                        viewHolder.setText(R.id.tv_friend_name, item.getRealName());
                        viewHolder.setText(R.id.tv_phone, item.getTel());
                        RoundedImageView imgHead = viewHolder.getView(R.id.imghead);
                        GlobalKt.showImg(item.getAvatarUrl(), imgHead);
                    }
                };
        mListView.setAdapter(mFriendadapter);
        // The empty view is attached only on this first build, together with the adapter.
        mListView.setEmptyView(EmptyView.getEmptyView(getActivity(), mView.findViewById(R.id.emptyRl), R.drawable.ic_empty_block, "暂无屏蔽"));
        mFriendadapter.notifyDataSetChanged();
    }

    private void getBlockOrgList(List<BlockListBean> list) {
        if (mFriendadapter != null) {
            mFriendadapter.notifyDataSetChanged();
            return;
        }

        mFriendadapter =
                new CommonAdapter<BlockListBean>(mContext, R.layout.item_block_list_org, list) {
                    @Override
                    protected void convert(ViewHolder viewHolder, BlockListBean item, int position) {
                        viewHolder.setText(R.id.tv_orgName, item.getOrgName());
                        viewHolder.setText(R.id.tvActivity, item.getActivityNumber());
                        viewHolder.setText(R.id.tvHundredWish, item.getCalorificValue());
                        viewHolder.setText(R.id.tvMember, item.getPeopleNumber());

                        RoundedImageView imgHead = viewHolder.getView(R.id.imgTop);
                        View certification = viewHolder.getView(R.id.vCertification);
                        // The certification badge shows only for status 2. Both branches set
                        // visibility because list rows are reused.
                        if (item.getAuthStatus() == 2) {
                            certification.setVisibility(View.VISIBLE);
                        } else {
                            certification.setVisibility(View.GONE);
                        }
                        GlobalKt.showImg(item.getOrgUrl(), imgHead);
                    }
                };
        mListView.setAdapter(mFriendadapter);
        mListView.setEmptyView(EmptyView.getEmptyView(getActivity(), mView.findViewById(R.id.emptyRl), R.drawable.ic_empty_block, "暂无屏蔽"));
        mFriendadapter.notifyDataSetChanged();
    }

    // 屏蔽列表
    private void loadData(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", page);
            // The selected kind goes to the server as "type", so the rows already match the
            // adapter chosen after the reply.
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getShieldList();
            http.paramsJson = params;
            http.success(result -> {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();

                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(result, JsonObject.class);
                // Assumes the reply has a "data" object holding a "rows" array; only that array is
                // turned into beans.
                String rowsStr = obj.getAsJsonObject("data").getAsJsonArray("rows").toString();
                // Clearing depends on the page this request was made for, captured in the lambda,
                // not on the current counter.
                if (page == 1) {
                    list.clear();
                }
                List<BlockListBean> infoBeanList = gson.fromJson(rowsStr, new TypeToken<List<BlockListBean>>() {
                }.getType());

                // A page shorter than the page size switches load-more off until the next refresh.
                if (infoBeanList.size() < GlobalKt.getPageSize()) {
                    smartRefreshLayout.finishLoadmoreWithNoMoreData();
                }
                list.addAll(infoBeanList);

                // The adapter for the selected kind is built once and refreshed after every
                // successful page.
                if (type.equals("1")) {
                    getBlockList(list);
                } else {
                    getBlockOrgList(list);
                }
                return null;
            });
            http.fail(result -> {
                // Lowers the counter only while it still names the failed page, so that page is
                // asked for again on the next load-more. A failed page 1 leaves it at 1. The
                // server's message is shown as a toast.
                if (page > 1 && pageNumber == page) pageNumber--;
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
                GlobalKt.showToast(result);
                return null;
            });
            return null;
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The position from the ListView indexes directly into the list, as the adapter was built
        // over this same list.
        final BlockListBean blockListBean = list.get(position);
        String name = "";
        // The dialog names the row by real name for users and by organisation name for
        // organisations, matching the adapter that was built.
        if (type.equals("1")) {
            name = blockListBean.getRealName();
        } else {
            name = blockListBean.getOrgName();
        }
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setMessage("是否要\"" + name + "\"从您的屏蔽列表中移除？");
        dialog.setNoOnclickListener("取消", () -> {
            dialog.dismiss();
        });
        dialog.setYesOnclickListener("确定", () -> {
            dialog.dismiss();
            removeFriend(blockListBean, position);
        });
        dialog.show();
        return true;
    }

    /**
     * On success the row with this bean's id is dropped from the local list without reloading
     * from the server, even if the list was reloaded since the long press.
     */
    private void removeFriend(final BlockListBean blockListBean, final int position) {
        // Both callbacks close the loading indicator, so it clears whether the request succeeds or
        // fails.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelShield();
            http.setParamsMap(new HashMap<>());
            // The server is sent only the blocked entry's id; the position argument is not used
            // for the request.
            http.getParamsMap().put("id", blockListBean.getId());
            http.success(data -> {
                closeLoad();
                GlobalKt.showToast("移除成功");

                // Only the first row whose id matches is removed, and the loop stops there. If no
                // row matches, the list is unchanged but the adapter is still notified.
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtil.equals(blockListBean.getId(), list.get(i).getId())) {
                        list.remove(i);
                        break;
                    }
                }
                // The adapter is non-null here, because a long press needs a row that the adapter
                // has already shown.
                mFriendadapter.notifyDataSetChanged();

                return null;
            });
            http.fail(data -> {
                closeLoad();
                GlobalKt.showToast(data);
                return null;
            });
            return null;
        });
    }

}
