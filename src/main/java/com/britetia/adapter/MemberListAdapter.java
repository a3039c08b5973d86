/*
 * Binds member rows for a RecyclerView: position 0 becomes a profile card, and later rows become
 * ranked member entries with an optional nested company list and an optional menu icon. Row and
 * menu taps come back to this adapter's onClick, which shows the popup, records the row index and
 * dims the window. Each of the popup's three actions dismisses it and forwards that index to the
 * onMemberListClick callback. Dismissal runs toggleBright again, so dimming and restoring
 * alternate through the bright flag.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.CompanyListBean;
import com.britetia.bean.MemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AnimUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;

import java.util.List;

/**
 * 成员列表适配器
 */
public class MemberListAdapter extends BaseRecyclerViewAdapter<MemberBean> implements View.OnClickListener {

    /**
     * Read by CompanyClickListener through CompanyListAdapter, and cast to Activity in
     * backgroundAlpha, so it must be an Activity whenever the popup opens or closes.
     */
    Context context;
    /**
     * Only the value 1 shows the per-row menu icon.
     */
    private int type = 0;
    /**
     * A value of 1 or 2 shows company, department and position details; 2 selects the first label
     * prefix, and any other value selects the second.
     */
    private int orgType = 2;
    private onMemberListClick onMemberListClick;
    /**
     * Tag of the row whose menu icon opened the popup; it is passed unchanged to whichever popup
     * action is tapped.
     */
    private int popupClickItemIndex;
    /**
     * Replaced on each onCreateViewHolder call, so the menu icon always opens the most recently
     * created popup.
     */
    private PopupWindow popupView;
    private AnimUtil animUtil;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1.0f;
    private float bgAlpha = END_ALPHA;
    private static final long DURATION = 500L;
    /**
     * False means the window is at full alpha, so the next toggleBright dims it; each finished
     * animation flips the flag.
     */
    private boolean bright = false;
    /**
     * Points at the ListView of the row being bound; initCmpList relies on bindData setting it
     * first.
     */
    private ListView listView;
    private CommonAdapter cmpAdapter;

    public MemberListAdapter(Context context, List<MemberBean> data, int layoutResId,int type, int orgType) {
        super(context, data, layoutResId);
        this.context = context;
        this.type = type;
        this.orgType = orgType;
        animUtil = new AnimUtil();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the popup menu here, once per created view holder, before delegating holder
        // creation to the base class.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_member_set, parent, false);
        view.findViewById(R.id.tvLevelSet).setOnClickListener(v -> {
            // Each action dismisses first, which also restores brightness through the dismiss
            // listener, and then reports the stored row index.
            popupView.dismiss();
            onMemberListClick.onLevelSetClick(popupClickItemIndex);
        });
        view.findViewById(R.id.tvBirthdaySet).setOnClickListener(v -> {
            popupView.dismiss();
            onMemberListClick.onBirthdaySetClick(popupClickItemIndex);
        });
        view.findViewById(R.id.tvRemove).setOnClickListener(v -> {
            popupView.dismiss();
            onMemberListClick.onRemoveClick(popupClickItemIndex);
        });
        popupView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.setTouchable(true);
        popupView.setOutsideTouchable(true);
        popupView.setBackgroundDrawable(new BitmapDrawable());
        // Restores the window alpha whenever the popup closes, whether through an action or an
        // outside touch.
        popupView.setOnDismissListener(() -> toggleBright());
        return super.onCreateViewHolder(parent, viewType);
    }
    
    /**
     * 点击事件接口
     * @param onMemberListClick
     */
    public void setOnMemberListClick(onMemberListClick onMemberListClick) {
        this.onMemberListClick = onMemberListClick;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MemberBean item, int position) {
        // The position tag is read back in onClick and handed to the item click listener.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivBigV = (ImageView) holder.getView(R.id.ivBigV);
        ImageView ivBigV2 = (ImageView) holder.getView(R.id.ivBigV2);
        RelativeLayout rlItemView = (RelativeLayout) holder.getView(R.id.rlItemView);
        LinearLayout myCard = (LinearLayout) holder.getView(R.id.myCard);
        TextView tvIndex = (TextView) holder.getView(R.id.tvIndex);
        TextView tvUserName = (TextView) holder.getView(R.id.tvUserName);
        TextView tvRole = (TextView) holder.getView(R.id.tvRole);
        TextView tvCalorific = (TextView) holder.getView(R.id.tvCalorific);
        TextView tvCompanyName = (TextView) holder.getView(R.id.tvCompanyName);
        TextView tvCompanyType = (TextView) holder.getView(R.id.tvCompanyType);
        TextView tvShangHuiType = (TextView) holder.getView(R.id.tvShangHuiType);
        TextView tvUserNickname = (TextView) holder.getView(R.id.tvUserNickname);
        // Stored before initCmpList runs below, which attaches the company adapter to this field.
        listView = (ListView) holder.getView(R.id.cmpListview);
        // Both layouts are hidden first, so a recycled holder shows only the one chosen for this
        // position.
        myCard.setVisibility(View.GONE);
        rlItemView.setVisibility(View.GONE);
        // Position 0 is the card; its name text comes from the global user info rather than from
        // item.
        if (position == 0) {
            myCard.setVisibility(View.VISIBLE);
            ImageView ivPhoto = (ImageView) holder.getView(R.id.cpCardMemberPhoto);
            GlobalKt.showImg(item.getAvatarUrl(), ivPhoto);
            TextView tvName = (TextView) holder.getView(R.id.tvCardName);
            TextView tvUserName2 = (TextView) holder.getView(R.id.tvCardUserName);
            TextView tvzznxsxm = (TextView) holder.getView(R.id.tvzznxsxm);
            TextView tvCompanyName2 = (TextView) holder.getView(R.id.tvCardCompanyName);
            TextView tvCompanyType2 = (TextView) holder.getView(R.id.tvCardCompanyType);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(GlobalKt.getUserInfoBean().getRealName());
            tvUserName2.setVisibility(View.VISIBLE);
            tvUserName2.setText(item.getUserName());
            tvzznxsxm.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(item.getCompany())) {
                tvCompanyName2.setVisibility(View.GONE);
            } else {
                tvCompanyName2.setVisibility(View.VISIBLE);
                tvCompanyName2.setText(item.getCompany());
            }
            if (StringUtil.isEmpty(item.getOrgPositions())) {
                tvCompanyType2.setVisibility(View.GONE);
            } else {
                tvCompanyType2.setVisibility(View.VISIBLE);
                tvCompanyType2.setText(Html.fromHtml((orgType == 2 ? "协会职务：" : "商会职务：") +
                        StringUtil.getBlack333Text(item.getOrgPositions())));
            }
            if (StringUtil.isEmpty(item.getVerified())) {
                ivBigV2.setVisibility(View.GONE);
            } else {
                ivBigV2.setVisibility(View.VISIBLE);
            }
        } else {
            rlItemView.setVisibility(View.VISIBLE);
            ImageView vMenu = (ImageView) holder.getView(R.id.vMenu);
            ImageView ivPhoto = (ImageView) holder.getView(R.id.cpMemberPhoto);
            // Shows the adapter position as the rank, so the first row after the card reads 1.
            tvIndex.setText(String.valueOf(position));
            tvUserName.setText(item.getUserName());
            tvCalorific.setText(item.getCalorificValue());
            GlobalKt.showImg(item.getAvatarUrl(), ivPhoto);
            // The menu icon shares this adapter's onClick and carries its own position tag, which
            // later becomes popupClickItemIndex.
            if (this.type == 1) {
                vMenu.setOnClickListener(this);
                vMenu.setTag(position);
                vMenu.setVisibility(View.VISIBLE);
            } else {
                vMenu.setVisibility(View.GONE);
            }
            // Company rows and the labelled department and position texts appear only for orgType
            // 1 or 2; otherwise the plain position text is shown in their place.
            if (orgType == 1 || orgType == 2) {
                listView.setVisibility(View.VISIBLE);
                // A new CompanyListAdapter is created on every bind of such a row.
                initCmpList(item.getCompanies());
                //部门
                if (StringUtil.isEmpty(item.getIdentityAuthName())) {
                    tvShangHuiType.setVisibility(View.GONE);
                } else {
                    tvShangHuiType.setVisibility(View.VISIBLE);
                    tvShangHuiType.setText(Html.fromHtml((orgType == 2 ? "协会部门：" : "商会部门：") +
                            StringUtil.getBlack333Text(item.getIdentityAuthName())));
                }
                //职务
                if (StringUtil.isEmpty(item.getOrgPositions())) {
                    tvUserNickname.setVisibility(View.GONE);
                } else {
                    tvUserNickname.setVisibility(View.VISIBLE);
                    tvUserNickname.setText(Html.fromHtml((orgType == 2 ? "协会职务：" : "商会职务：") +
                            StringUtil.getBlack333Text(item.getOrgPositions())));
                }
                tvRole.setVisibility(View.GONE);
            } else {
                tvRole.setText(item.getOrgPositions());
                tvRole.setVisibility(View.VISIBLE);
                tvCompanyName.setVisibility(View.GONE);
                tvCompanyType.setVisibility(View.GONE);
                tvShangHuiType.setVisibility(View.GONE);
                tvUserNickname.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
            ivPhoto.setOnClickListener(v -> ActivityUtil.toUserCard(context, item.getUserId(), item.getUserName()));
        }

        // Applies to every position, card included, so this badge follows the item's verified
        // text.
        if (!StringUtil.isEmpty(item.getVerified())) {
            ivBigV.setVisibility(View.VISIBLE);
        } else {
            ivBigV.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View view) {
        // Places the popup 20 pixels above the icon's bottom edge in window coordinates; for
        // example, an icon at y 300 with height 60 gives y 340.
        if (view.getId() == R.id.vMenu){
            int[] position = new int[2];
            view.getLocationInWindow(position);
            popupView.showAtLocation(view,0,0,position[1] + view.getHeight() - 20);
            // Records the row before toggleBright dims the window.
            popupClickItemIndex = (int) view.getTag();
            toggleBright();
        }
        // There is no early return, so a menu tap also reaches the inherited item listener with
        // the menu's position tag.
        if (onItemClickListner != null) {
            this.onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }
    private void toggleBright() {
        // Dimming and restoring both animate over the same range; the direction comes from the
        // bright flag, not from the range.
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(fraction -> {
            // When not bright, START_ALPHA + END_ALPHA - v mirrors the value, so 0.7 gives 1.0 and
            // 1.0 gives 0.7 and the window darkens; when bright, the value is used as it is and
            // the window brightens back.
            bgAlpha = bright ? fraction : (START_ALPHA + END_ALPHA - fraction);
            backgroundAlpha(bgAlpha);
        });
        animUtil.addEndListner(animation -> {
            // Flipping only at the end means the next call, from show or dismiss, runs in the
            // opposite direction.
            bright = !bright;
        });
        animUtil.startAnimator();
    }
    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     */
    private void backgroundAlpha(float bgAlpha) {
        //得到当前的窗口
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Lowers the activity window's own alpha, so 0.7 makes the whole screen behind the popup
        // translucent and 1.0 restores it.
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
        //使PopupWindow的透明状态更新
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 初始化公司维度
     * @param dataList
     */
    private void initCmpList(List<CompanyListBean> dataList) {
        // Built with this adapter as owner so that CompanyClickListener can reach context for
        // navigation.
        cmpAdapter = new CompanyListAdapter(this,context, R.layout.item_org_cmp_list,dataList);
        listView.setAdapter(cmpAdapter);
        cmpAdapter.notifyDataSetChanged();
    }
    /**
     * 菜单点击事件
     */
    public interface onMemberListClick {

        /**
         * 点击设置等级
         * @param currentIndex
         */
        void onLevelSetClick(int currentIndex);

        /**
         * 点击移除成员
         * @param currentIndex
         */
        void onRemoveClick(int currentIndex);

        /**
         * 点击生日提醒
         * @param currentIndex
         */
        void onBirthdaySetClick(int currentIndex);
    }
}
