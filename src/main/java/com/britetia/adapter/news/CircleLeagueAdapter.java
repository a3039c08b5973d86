/*
 * Fills RecyclerView rows for a list of CircleListBean, showing circle name, intro, creator or
 * applicant, member and post counts, a friend tag, up to three member avatars, a join icon and a
 * verified badge. The constructor's type argument picks which bean fields are shown: 0 reads one
 * set and any other value reads another. Row taps go through a fast-click filter to the base
 * adapter's onItemClickListner, using the position stored in the root view's tag. Taps on the join
 * icon open a circle preview, and, for non-zero type, taps on the user avatar open a user card.
 * Both are handled by nested listeners that hold the adapter and bean and throttle with the same
 * FastClickBlockAspect state the row clicks use.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.PileView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleLeagueAdapter extends BaseRecyclerViewAdapter<CircleListBean> implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private List<CircleListBean> list = new ArrayList<>();
    /**
     * Package-private because CreatorCardClickListener and CirclePreviewClickListener read it to
     * start their activities.
     */
    Context context;
    /**
     * Fixed for the adapter's lifetime, so every row takes the same branch in bindData and
     * recycled rows never mix fields from both layouts.
     */
    private int type;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CircleLeagueAdapter.java", CircleLeagueAdapter.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.britetia.adapter.news.CircleLeagueAdapter", "android.view.View", "v", "", "void"), 194);
    }

    /**
     * The context is kept because the nested listeners use it to start activities.
     */
    public CircleLeagueAdapter(Context context, List<CircleListBean> listData, int layoutId, int type) {
        super(context, listData, layoutId);
        this.context = context;
        this.list = listData;
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, final CircleListBean t, int p) {
        baseViewHolder.getRootView().setOnClickListener(this);
        // Read back with an (int) cast in onClickBody, so the tag must remain the Integer
        // position.
        baseViewHolder.getRootView().setTag(p);
        LinearLayout llCircleBg = (LinearLayout) baseViewHolder.getView(R.id.llCircleBg);
        ImageView ivCircleUrl = (ImageView) baseViewHolder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = (TextView) baseViewHolder.getView(R.id.tvCircleName);
        TextView tvCircleInfo = (TextView) baseViewHolder.getView(R.id.tvCircleInfo);
        TextView tvTag = (TextView) baseViewHolder.getView(R.id.tvTag);
        ImageView ivJoinCircle = (ImageView) baseViewHolder.getView(R.id.ivJoinCircle);
        ImageView ivUserUrl = (ImageView) baseViewHolder.getView(R.id.ivUserUrl);
        TextView tvRealName = (TextView) baseViewHolder.getView(R.id.tvRealName);
        TextView ivUserInfo = (TextView) baseViewHolder.getView(R.id.ivUserInfo);
        PileView pileView = (PileView) baseViewHolder.getView(R.id.pileView);
        TextView tvUserNum = (TextView) baseViewHolder.getView(R.id.tvUserNum);

        // Type 0 uses the org creator's avatar, real name and company, the memberCount and
        // dynamicCount counters, and joinFlag for the join icon.
        if (type == 0) {

            GlobalKt.showImg(t.getOrgUrl(), ivCircleUrl);
            tvCircleName.setText(t.getOrgName());
            tvCircleInfo.setText(t.getOrgIntroduce());
            GlobalKt.showImg(t.getCreateAvatarUrl(), ivUserUrl);
            tvRealName.setText(t.getRealName());
            // The info line is hidden instead of left blank when there is no company name.
            if (StringUtil.isEmpty(t.getCompanyName())) {
                ivUserInfo.setVisibility(View.GONE);
            } else {
                ivUserInfo.setVisibility(View.VISIBLE);
                ivUserInfo.setText(t.getCompanyName());
            }
            // Both counts go through StringUtil.getIntToStr before being joined with the two fixed
            // labels.
            tvUserNum.setText("成员 " + StringUtil.getIntToStr(t.getMemberCount()) + " 微帖 " + StringUtil.getIntToStr(t.getDynamicCount()));

            // Only the first friend name is shown, styled with the drawable and colour carried by
            // the bean.
            if (t.getFriendsLists() != null && t.getFriendsLists().size() > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(t.getFriendsLists().get(0));
                tvTag.setBackground(t.getDrawable());
                tvTag.setTextColor(t.getColor());
                tvTag.requestLayout();
            } else {
                // The text is cleared as well as hidden so a recycled row cannot show a previous
                // item's tag.
                tvTag.setVisibility(View.GONE);
                tvTag.setText("");
            }
            if (t.getMemberHeadImgs() != null && t.getMemberHeadImgs().size() > 0) {
                List<String> list = new ArrayList<>();
                pileView.setVisibility(View.VISIBLE);
                // At most three avatars are shown; with five URLs only indices 0–2 are copied into
                // the new list.
                if (t.getMemberHeadImgs().size() > 3) {
                    list.addAll(t.getMemberHeadImgs().subList(0, 3));

                } else {
                    list.addAll(t.getMemberHeadImgs());
                }
                // The old avatars are removed first, otherwise rebinding a recycled row would
                // append to the views left by the last bind.
                pileView.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    // Inflated with attachToRoot false so the view gets pileView's layout params,
                    // then added explicitly.
                    RoundedImageView roundedImageView = (RoundedImageView) LayoutInflater.from(baseViewHolder.getRootView().getContext())
                            .inflate(R.layout.item_group_round_avert_10, pileView, false);
                    GlobalKt.showImg(list.get(i), roundedImageView);
                    pileView.addView(roundedImageView);
                }
            } else {
                pileView.setVisibility(View.GONE);
            }
            // A joinFlag of 1 hides the join icon; any other value shows it.
            if (t.getJoinFlag() == 1) {
                ivJoinCircle.setVisibility(View.GONE);
            } else {
                ivJoinCircle.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-zero types use the creator URL, applicant name, org positions, peopleNumber and
            // postNumber, and isOrg for the join icon.
            GlobalKt.showImg(t.getOrgUrl(), ivCircleUrl);
            tvCircleName.setText(t.getOrgName());
            tvCircleInfo.setText(t.getOrgIntroduce());
            GlobalKt.showImg(t.getCreateUrl(), ivUserUrl);
            tvRealName.setText(t.getApplyName());
            if (StringUtil.isEmpty(t.getOrgPositions())) {
                ivUserInfo.setVisibility(View.GONE);
            } else {
                ivUserInfo.setVisibility(View.VISIBLE);
                ivUserInfo.setText(t.getOrgPositions());
            }
            tvUserNum.setText("成员 " + StringUtil.getIntToStr(t.getPeopleNumber()) + " 微帖 " + StringUtil.getIntToStr(t.getPostNumber()));

            List<String> list = new ArrayList<>();
            if (t.getFriendsLists() != null && t.getFriendsLists().size() > 0) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(t.getFriendsLists().get(0));
                tvTag.setBackground(t.getDrawable());
                tvTag.setTextColor(t.getColor());
                tvTag.requestLayout();
            } else {
                tvTag.setVisibility(View.GONE);
                tvTag.setText("");
            }
            if (t.getMemberHeadImgs() != null && t.getMemberHeadImgs().size() > 0) {
                list = new ArrayList<>();
                pileView.setVisibility(View.VISIBLE);
                if (t.getMemberHeadImgs().size() > 3) {
                    list.addAll(t.getMemberHeadImgs().subList(0, 3));

                } else {
                    list.addAll(t.getMemberHeadImgs());
                }
                pileView.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    RoundedImageView roundedImageView = (RoundedImageView) LayoutInflater.from(baseViewHolder.getRootView().getContext())
                            .inflate(R.layout.item_group_round_avert_10, pileView, false);
                    GlobalKt.showImg(list.get(i), roundedImageView);
                    pileView.addView(roundedImageView);
                }
            } else {
                pileView.setVisibility(View.GONE);
            }
            // Only this branch forces a white background; type 0 keeps whatever the layout sets.
            llCircleBg.setBackgroundResource(R.color.white);
            if (t.getIsOrg() == 1) {
                ivJoinCircle.setVisibility(View.GONE);
            } else {
                ivJoinCircle.setVisibility(View.VISIBLE);
            }

            // Attached only for non-zero type, where the displayed name is getApplyName, the same
            // value CreatorCardClickListener passes to the user card.
            ivUserUrl.setOnClickListener(new CreatorCardClickListener(this, t));
        }
        // A new listener is made on every bind so it captures the bean now shown in this row
        // rather than the one the recycled view last held.
        ivJoinCircle.setOnClickListener(new CirclePreviewClickListener(this, t));
        ImageView verfiedView = (ImageView) baseViewHolder.getView(R.id.verfied_img);
        // The verified badge appears whenever getVerified is non-empty, whatever its content.
        if(StringUtil.isEmpty(t.getVerified())){//不显示
            verfiedView.setVisibility(View.GONE);
        }else{
            verfiedView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // The clicked view becomes the join point's single argument, which onClickAdvice reads
        // through getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(CircleLeagueAdapter adapter, View view, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint point) {
        long now = System.currentTimeMillis();
        // A click after the minimum delay always passes; within it, only a click on a view other
        // than the last one recorded passes.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The listener runs before the time and view are recorded, so if it throws, the
            // throttle state is left unchanged.
            onClickBody(adapter, view, point);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) point.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != point.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) point.getArgs()[0]);
            onClickBody(adapter, view, point);
        }
    }

    private static final void onClickBody(CircleLeagueAdapter adapter, View view, JoinPoint joinPoint) {
        // The tag set in bindData gives the adapter position; without a listener the tap does
        // nothing.
        if (adapter.onItemClickListner != null)
            adapter.onItemClickListner.onItemClickListner(view, (int) view.getTag());
    }

	/**
	 * Opens the creator's user card when the avatar is tapped, throttled against the same
	 * FastClickBlockAspect timing and last-view state as the row and join-icon clicks. A quick tap
	 * on the avatar right after a row tap is therefore still allowed, because the views differ.
	 */
	static class CreatorCardClickListener implements View.OnClickListener {

		/**
		 * Gives access to the adapter's context when starting the activity.
		 */
		final CircleLeagueAdapter adapter  ;
		/**
		 * The bean bound when the listener was made; supplies the creator uid and applicant name.
		 */
		final CircleListBean data ;

		CreatorCardClickListener(CircleLeagueAdapter adapter, CircleListBean bean) {
			this.adapter = adapter;
			this.data = bean;
		}

		@Override
		public void onClick(View view) {
			JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
			// The five-argument onClickAdvice does the throttling and then calls the
			// three-argument overload that performs the navigation.
			onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		// aspect
		private static JoinPoint.StaticPart onClickJoinPoint = null;
		static {
			initJoinPoints();
		}

		// Runs the click unless the same view was clicked again within the minimum delay
		private static final void onClickAdvice(CreatorCardClickListener thisView , View view, JoinPoint togoJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
			long now = System.currentTimeMillis();
			if (now - FastClickBlockAspect.getLastClickTime(aspect)
					> FastClickBlockAspect.getMinClickDelayTime(aspect)) {
				// Resolves to the three-argument overload, which opens the user card, not back to
				// this method.
				onClickAdvice(thisView,view,point);
				FastClickBlockAspect.setLastClickTime(aspect, now);
				FastClickBlockAspect.setLastView(aspect, (View)point.getArgs()[0]);
			} else if (FastClickBlockAspect.getLastView(aspect) == null
					|| FastClickBlockAspect.getLastView(aspect) != point.getArgs()[0]) {
				FastClickBlockAspect.setLastClickTime(aspect, now);
				FastClickBlockAspect.setLastView(aspect, (View)point.getArgs()[0]);
				onClickAdvice(thisView,view,point);
			}

		}

		private  static  final void onClickAdvice(CreatorCardClickListener thisView, View view, JoinPoint togoJoinPoint){
			// Passes the creator uid with the applicant name, matching what the row displays for
			// non-zero type.
			ActivityUtil.toUserCard(thisView.adapter.context, thisView.data.getCreateUid(), thisView.data.getApplyName());
		}

		private static void initJoinPoints() {
			// Builds this class's own static part so its join points name
			// CreatorCardClickListener.onClick rather than the adapter's method.
			Factory factory = new Factory("CircleLeagueAdapter.java", CreatorCardClickListener.class);
			onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
					"com.britetia.adapter.news.CircleLeagueAdapter$CreatorCardClickListener", "android.view.View", "v", "", "void"), 170);
		}
	}

	/**
	 * Opens the circle preview when the join icon is tapped, using the same throttle logic and
	 * shared aspect state as the other click paths in this adapter.
	 */
	static class CirclePreviewClickListener implements View.OnClickListener {

		final CircleLeagueAdapter adapter ;
		final CircleListBean data ;

		CirclePreviewClickListener(CircleLeagueAdapter adapter, CircleListBean bean) {
			this.adapter = adapter;
			this.data = bean;
		}

		@Override
		public void onClick(View view) {
			JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
			// Throttled by the five-argument onClickAdvice, which calls the three-argument
			// overload to navigate.
			onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		// aspect
		private static JoinPoint.StaticPart onClickJoinPoint = null;
		static {
			initJoinPoints();
		}

		// Runs the click unless the same view was clicked again within the minimum delay
		private static final void onClickAdvice(CirclePreviewClickListener thisView , View view, JoinPoint togoJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
			long now = System.currentTimeMillis();
			if (now - FastClickBlockAspect.getLastClickTime(aspect)
					> FastClickBlockAspect.getMinClickDelayTime(aspect)) {
				// Resolves to the three-argument overload that starts the preview activity.
				onClickAdvice(thisView,view,point);
				FastClickBlockAspect.setLastClickTime(aspect, now);
				FastClickBlockAspect.setLastView(aspect, (View)point.getArgs()[0]);
			} else if (FastClickBlockAspect.getLastView(aspect) == null
					|| FastClickBlockAspect.getLastView(aspect) != point.getArgs()[0]) {
				FastClickBlockAspect.setLastClickTime(aspect, now);
				FastClickBlockAspect.setLastView(aspect, (View)point.getArgs()[0]);
				onClickAdvice(thisView,view,point);
			}

		}

		private  static  final void onClickAdvice(CirclePreviewClickListener thisView, View view, JoinPoint togoJoinPoint){
			// The circle is identified only by the bean's id.
			ActivityUtil.toCirclePreViewActivity(thisView.adapter.context, thisView.data.getId());
		}

		private static void initJoinPoints() {
			// Builds a static part for this class's own onClick, kept separate from the adapter's
			// and CreatorCardClickListener's.
			Factory factory = new Factory("CircleLeagueAdapter.java", CirclePreviewClickListener.class);
			onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
					"com.britetia.adapter.news.CircleLeagueAdapter$CirclePreviewClickListener", "android.view.View", "v", "", "void"), 178);
		}
	}
}
