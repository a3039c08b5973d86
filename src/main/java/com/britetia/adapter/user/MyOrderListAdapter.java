/*
 * Binds each OrderBean to a row of an order list, filling in the order code, status, goods,
 * organisation and price texts, and setting click handlers that open the detail, complaint or
 * feedback, buy-again, post and circle screens. Which action buttons show depends on the order
 * status and its report and calculation flags. Confirming receipt shows a dialog, then sends a
 * request that marks the order complete. The adapter edits the list passed to its constructor in
 * place and refreshes after that request.
 */
package com.britetia.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.ReportUserActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.GoodsInfoBean;
import com.britetia.bean.OrderBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyOrderListAdapter extends BaseRecyclerViewAdapter<OrderBean> implements View.OnClickListener {

    /**
     * The same list reference that the constructor hands to the superclass; orderConfirmReceipt
     * changes and removes its entries directly.
     */
    private List<OrderBean> datas;
    Context context;
    /**
     * Only the value 100 is tested: with it a confirmed order stays in the list, and with any
     * other value it is removed after confirmation.
     */
    private int type = 0;

    public MyOrderListAdapter(Context context, List<OrderBean> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.context = context;
        this.datas = datas;
        this.type= type;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final OrderBean bean, final int position) {
        // Tapping anywhere on the row opens the order detail for this order id, with the fixed
        // mode 2.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toMyGoodsOrderDetailActivity(context, bean.getId(), 2);
            }
        });
        // The position is stored as an Integer tag because onClick below casts the tag back to
        // Integer before reporting it to onItemClickListner.
        holder.getRootView().setTag(position);

        TextView tvOrderCode = (TextView) holder.getView(R.id.tvOrderCode);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        ImageView ivGoodsUrl = (ImageView) holder.getView(R.id.ivGoodsUrl);
        TextView tvGoodsInfo = (TextView) holder.getView(R.id.tvGoodsInfo);
        TextView tvGoodsPrice = (TextView) holder.getView(R.id.tvGoodsPrice);
        TextView tvGoodsSize = (TextView) holder.getView(R.id.tvGoodsSize);

        ImageView ivOrgUrl = (ImageView) holder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);

        TextView tvGoodsNumPrice = (TextView) holder.getView(R.id.tvGoodsNumPrice);
        TextView tvReportGoods = (TextView) holder.getView(R.id.tvReportGoods);

        TextView tvOrderInfo = (TextView) holder.getView(R.id.tvOrderInfo);
        TextView tvConfirmReceipt = (TextView) holder.getView(R.id.tvConfirmReceipt);
        TextView tvAnotherOne = (TextView) holder.getView(R.id.tvAnotherOne);
        LinearLayout llOpenPost = (LinearLayout) holder.getView(R.id.llOpenPost);
        LinearLayout llOpenCircle = (LinearLayout) holder.getView(R.id.llOpenCircle);

        tvStatus.setText(bean.getOrderStatusTitle());
        tvOrderCode.setText("订单编号：" + bean.getOrderCode());

        GlobalKt.showImg(bean.getGoodsImg(), ivGoodsUrl);
        GlobalKt.showImg(bean.getOrgUrl(), ivOrgUrl);
        tvGoodsInfo.setText(bean.getGoodsName());
        tvGoodsPrice.setText("¥" + bean.getGoodsPrice());

        tvOrgName.setText(bean.getOrgName());
        tvGoodsNumPrice.setText("¥" + bean.getTotalPrice());
        tvGoodsSize.setText("x" + bean.getGoodsNums());

        tvReportGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders with isCalculation 1 go to the report screen with code 18. All others go
                // to the complaint screen, which gets a GoodsInfoBean built from this order's
                // image, name, price, count and code.
                if (bean.getIsCalculation() == 1) {
                    ReportUserActivity.startActivity(context, bean.getId(), 18);
                } else {
                    GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                    goodsInfoBean.setGoodsImg(bean.getGoodsImg());
                    goodsInfoBean.setGoodsName(bean.getGoodsName());
                    goodsInfoBean.setPresentPrice(Float.valueOf(bean.getGoodsPrice()));
                    goodsInfoBean.setNum(bean.getGoodsNums());
                    goodsInfoBean.setOrderCode(bean.getOrderCode());
                    ActivityUtil.toComplaintOrderActivity(context, bean.getId(), bean.getBusinessUid(), bean.getBusinessUrl(), bean.getBusinessName(), bean.getBusinessCompany(), goodsInfoBean);
                }
            }
        });

        tvAnotherOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if the goods count is not a plain
                // integer.
                ActivityUtil.toGoodsPaymentActivity(context, Integer.parseInt(bean.getGoodsNums()), bean.getGoodsInfoId());
            }
        });

        llOpenPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPostDetail(bean);
            }
        });

        llOpenCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toCirclePreViewActivity(context, bean.getOrgId());
            }
        });

        tvConfirmReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is confirmed first because confirming ends the trade. Cancel only
                // closes the dialog.
                final CustomDialog dialog = new CustomDialog(context);
                dialog.setMessage("确定收货后交易将结束，请确定是否已收到货物，且货物没有质量问题？");
                dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();

                        // The position is the one captured at bind time. orderConfirmReceipt reads
                        // the order id at that index before it sends the request.
                        orderConfirmReceipt(position);
                    }
                });
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Views are recycled, so every button is hidden and the label is reset before the status
        // check. Without this, a row could keep buttons or a "反馈" label left over from the order
        // shown in it before.
        tvConfirmReceipt.setVisibility(View.GONE);
        tvAnotherOne.setVisibility(View.GONE);
        tvReportGoods.setVisibility(View.GONE);
        tvReportGoods.setText("投诉");
        // Status 1 can show only the complaint button, status 2 adds confirm receipt, and status 3
        // adds buy again. Any other status shows no action buttons. Example: status 3 with
        // isReport 0 and isCalculation 1 shows "反馈" and buy again, and tapping the label opens the
        // report screen.
        if (bean.getOrderStatus() == 1) {
            if (bean.getIsReport() != 1) {
                tvReportGoods.setVisibility(View.VISIBLE);
            }
        } else if (bean.getOrderStatus() == 2) {//已支付
            if (bean.getIsReport() != 1) {
                tvReportGoods.setVisibility(View.VISIBLE);
            }
            tvConfirmReceipt.setVisibility(View.VISIBLE);
        } else if (bean.getOrderStatus() == 3) {//已完成
            if (bean.getIsReport() != 1) {
                if (bean.getIsCalculation() == 1) {
                    tvReportGoods.setText("反馈");
                } else {
                    tvReportGoods.setText("投诉");
                }
                tvReportGoods.setVisibility(View.VISIBLE);
            }
            tvAnotherOne.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends {"id": orderId} as a JSON body to the confirm-receipt endpoint. The order id is read
     * before the request, so the success handler can find the row again by id.
     */
    final void orderConfirmReceipt(final int position){
        String id = datas.get(position).getId();
        JSONObject obj = new JSONObject();
        // JSONObject.put declares a checked JSONException, so a try block is required. If it
        // fails, the request is still sent with whatever the object holds.
        try {
            obj.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading indicator is closed in both the success and the fail callback, so it never
        // stays open after a response.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsOrderConfirmReceipt();
            http.paramsJson = obj;
            http.success(s -> {
                closeLoad();
                // The row is found by the order id, as the list may have shifted since the
                // request. The status is set to 3 before the optional removal. When the row stays
                // (type 100), the rebind then shows the completed state with buy again and the
                // complaint label.
                for (int i = 0; i < datas.size(); i++) {
                    if (StringUtil.equals(id, datas.get(i).getId())) {
                        datas.get(i).setOrderStatus(3);
                        // In other lists a confirmed order no longer belongs, so its row is removed.
                        if (type != 100) {
                            datas.remove(i);
                        }
                        break;
                    }
                }
                // A full refresh, because a row may have been removed or may have changed its
                // buttons.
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
     * Checks on the server whether the order's linked post still exists before opening it. The
     * message id is sent as a form parameter, not as JSON.
     */
    final void openPostDetail(OrderBean bean){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsGetPostResult();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", bean.getMsgId());
            http.success(s -> {
                closeLoad();
                // A flag of 1 in the response means the post is gone, so only a toast is shown.
                // Any other value, including a missing flag as GsonTools reports it, opens the
                // post detail.
                if (GsonTools.getGsonInt(s, "flag") == 1) {
                    GlobalKt.showToast("微帖已被删除");
                } else {
                    ActivityUtil.toPostDetailActivity(context, bean.getMsgId(),  false);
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

    @Override
    public void onClick(final View view) {

        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }

    }


}
