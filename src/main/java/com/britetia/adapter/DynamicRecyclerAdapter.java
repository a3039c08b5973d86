/*
 * Renders a feed of activity items in recycler rows, choosing one of two sub-layouts from each
 * item's type, and routes taps to organization or user screens. Row taps go through onClick, then
 * handleClickWithAspect, which filters repeat clicks using FastClickBlockAspect's shared state,
 * then performClick, which reports the position stored in the row tag. Taps on the image and name
 * views are handled by lambdas that call toOrg or toUser. For type 5 these two helpers swap their
 * targets, because bindData swaps which entity fills which slots. Type 7 sends the organization
 * image straight to organization detail.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.DynamicListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DynamicRecyclerAdapter extends BaseRecyclerViewAdapter<DynamicListBean> implements View.OnClickListener {
    /**
     * Static description of onClick execution, created once in the static initializer before any
     * click can arrive.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Context used by the toOrg and toUser navigation calls; it is captured at construction, not
     * taken from the row views.
     */
    private Context mCxt;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
            Factory factory = new Factory("DynamicRecyclerAdapter.java", DynamicRecyclerAdapter.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.DynamicRecyclerAdapter", "android.view.View", "v", "", "void"), 125);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        handleClickWithAspect(DynamicRecyclerAdapter.this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }


    public DynamicRecyclerAdapter(Context context, List<DynamicListBean> list, int layoutRestId) {
        super(context, list, layoutRestId);
        mCxt = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, DynamicListBean item, int position) {
        // The row's position is stored as a tag because performClick casts it back to int.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView ivOrgUrl = holder.getView(2131231030);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        TextView tvTime = holder.getView(R.id.tvDuesTime);
        LinearLayout llFNews = holder.getView(R.id.llFNews);
        TextView tvContentNews = holder.getView(R.id.tvContentNews);
        LinearLayout llJoinOrg = holder.getView(R.id.llJoinOrg);
        ImageView ivUserUrl = holder.getView(R.id.ivUserUrl);
        TextView tvFriendName = holder.getView(R.id.tvUserName);
        TextView tvJoin = holder.getView(R.id.tvJoin);
        TextView tvFriendJoin = holder.getView(R.id.tvFriendJoin);


        // The time text is set for every type before the layout branch.
        tvTime.setText(item.getShowDate());
        // Type 6: the join-organization layout shows the organization in the top slots and the
        // friend in the user slots, with tvFriendJoin visible and tvJoin hidden.
        if(item.getType() == 6){
            llFNews.setVisibility(View.GONE);
            llJoinOrg.setVisibility(View.VISIBLE);
            GlobalKt.showImg(item.getOrgUrl(),ivOrgUrl);
            tvOrgName.setText(item.getOrgName());
            GlobalKt.showImg(item.getFriendUrl(),ivUserUrl);
            tvFriendName.setText(item.getFriendName());

            tvJoin.setVisibility(View.GONE);
            tvFriendJoin.setVisibility(View.VISIBLE);


        }else if(item.getType() == 5){

            // Type 5 uses the same layout but swaps the data: the friend fills the organization
            // slots and the organization fills the user slots, with tvJoin visible instead.
            llFNews.setVisibility(View.GONE);
            llJoinOrg.setVisibility(View.VISIBLE);
            GlobalKt.showImg(item.getFriendUrl(),ivOrgUrl);
            tvOrgName.setText(item.getFriendName());
            GlobalKt.showImg(item.getOrgUrl(),ivUserUrl);
            tvFriendName.setText(item.getOrgName());

            tvJoin.setVisibility(View.VISIBLE);
            tvFriendJoin.setVisibility(View.GONE);

        }else{
            // Every other type uses the news layout. The content label starts as the default and
            // is refined only for type 0, and for type 1 with the actType values listed below;
            // other actType values keep the default.
            llFNews.setVisibility(View.VISIBLE);
            llJoinOrg.setVisibility(View.GONE);
            GlobalKt.showImg(item.getOrgUrl(),ivOrgUrl);
            tvOrgName.setText(item.getOrgName());
            String contentNews = "活动";

            if(item.getType() == 0){
                contentNews = "一个活动";
            }else if(item.getType() == 1){


                //1文章2资源，3通知，4党建，6商会服务7协会服务8法律标准
                if(item.getActType() == 1){
                    contentNews = "一篇文章";
                }else if(item.getActType() == 2){
                    contentNews = "一篇资源";
                }else if(item.getActType() == 3){
                    contentNews = "一篇通知";
                }else if(item.getActType() == 4){
                    contentNews = "一篇党建";
                }else if(item.getActType() == 6){
                    contentNews = "一篇商会服务";
                }else if(item.getActType() == 7){
                    contentNews = "一篇协会服务";
                }else if(item.getActType() == 8){
                    contentNews = "一篇法律标准";
                }
            }

            // Type 7 shows the bare topic. Otherwise the text is 发了 plus the label plus the quoted
            // topic: for example, type 1 with actType 3 and topic T gives 发了一篇通知"T".
            if(item.getType() == 7) {
                tvContentNews.setText(item.getTopic());
            }else{
                tvContentNews.setText("发了" + contentNews + "\"" + item.getTopic() + "\"");
            }
        }

        // For type 7 the organization image opens organization detail directly. Every other type
        // goes through toOrg, which for type 5 opens a user card instead.
        if(item.getType() == 7){
            ivOrgUrl.setOnClickListener(view-> {
                    ActivityUtil.toOrgDetail(mCxt, item.getOrgId(),item.getOrgType(),item.getH5URL());
            });
        }else{
            ivOrgUrl.setOnClickListener(view-> {
                toOrg(item);
            });
        }

        tvOrgName.setOnClickListener(view-> {
            toOrg(item);
        });

        // Both user-slot views route through toUser, so their target also follows the type 5 swap.
        ivUserUrl.setOnClickListener(view-> {
            toUser(item);
        });

        tvFriendName.setOnClickListener(view-> {
                toUser(item);
        });

    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static  void handleClickWithAspect(DynamicRecyclerAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint thisJoinPoint) {
        long temp = System.currentTimeMillis();
        // Worked example: with a minimum delay of 500 ms and the last click at 1000, a click at
        // 1300 on the same view is ignored. A click at 1300 on another view is passed through, and
        // the stored time and view are reset.
        if (temp - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performClick(adapter, v, thisJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, temp);
            FastClickBlockAspect.setLastView(aspect, (View) thisJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) != null
                && FastClickBlockAspect.getLastView(aspect) == thisJoinPoint.getArgs()[0]) {
        } else {
            FastClickBlockAspect.setLastClickTime(aspect, temp);
            FastClickBlockAspect.setLastView(aspect, (View) thisJoinPoint.getArgs()[0]);
            performClick(adapter, v, thisJoinPoint);
        }

    }

    /**
     * Skipped when no onItemClickListner is registered; the position comes from the root view's
     * tag.
     */
    private static  void performClick(DynamicRecyclerAdapter adapter, View v, JoinPoint joinPoint) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (int)v.getTag());
        }

    }

    /**
     * For type 5 the organization slots hold the friend, so tapping them opens the user card for
     * createUid with the friend's name.
     */
    private void toOrg(DynamicListBean item){
        if(item.getType() == 5){
            ActivityUtil.toUserCard(mCxt, item.getCreateUid(), item.getFriendName());
        }else {
            ActivityUtil.toOrgDetail(mCxt, item.getOrgId(),item.getOrgType(),item.getH5URL());
        }
    }
    /**
     * Mirrors toOrg: for type 5 the user slots hold the organization, so organization detail
     * opens.
     */
    private void toUser(DynamicListBean item ){
        if(item.getType() == 5){
            ActivityUtil.toOrgDetail(mCxt, item.getOrgId(),item.getOrgType(),item.getH5URL());
        }else {
            ActivityUtil.toUserCard(mCxt, item.getCreateUid(), item.getFriendName());
        }
    }
}
