/*
 * Handles a click on a list item by either opening a circle preview or asking the adapter to
 * follow the item, with rapid repeat clicks filtered out. onClick builds a join point from the
 * static part set at class load and passes it to onClickAdvice. onClickAdvice uses the last click
 * time and last view stored in the FastClickBlockAspect instance to decide whether doOnClick runs.
 * doOnClick then picks the action from the item's tab and message type.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//圈子预览或关注
class HomeGzAdapterCirclePreviewOrFollowClickListener implements View.OnClickListener {

	/**
	 * Supplies the context for the preview screen and the addAttention call for the follow case.
	 */
	final HomeGzAdapter adapter;
	/**
	 * The bound item; its tab, message type and friends id are read at click time.
	 */
	final HomeFindListBean data;

	HomeGzAdapterCirclePreviewOrFollowClickListener(HomeGzAdapter adapter, HomeFindListBean homeFindListBean) {
		this.adapter = adapter;
		this.data = homeFindListBean;
	}

	static {
		// Runs once at class load, so clickJoinPoint is never null when onClick builds a join
		// point.
		initClickJoinPoint();
	}

	@Override
	public void onClick(View v) {
		// The view goes in as the sole argument; the advice later reads it back as getArgs()[0] to
		// compare against the last view.
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Ignores repeated clicks on the same view within the aspect's minimum delay
	private static final void onClickAdvice(final HomeGzAdapterCirclePreviewOrFollowClickListener homeGzAdapterCirclePreviewOrFollowClickListener, final View v, final org.aspectj.lang.JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		long currentTimeMillis = System.currentTimeMillis();
		// Strict greater-than: a click that lands exactly at the minimum delay is treated as too
		// soon and goes to the else branch.
		if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
			// The state is updated only after the action returns, so an exception here leaves the
			// earlier time and view in place.
			doOnClick(homeGzAdapterCirclePreviewOrFollowClickListener, v, proceedingJoinPoint);

			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);
		} else {
			// Within the delay, a click passes only if no view is recorded or the view differs by
			// reference; in that branch the time and view are recorded before the action runs.
			if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != (proceedingJoinPoint.getArgs())[0]) {
				FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
				FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);

				doOnClick(homeGzAdapterCirclePreviewOrFollowClickListener, v, proceedingJoinPoint);
			}
		}
	}

	private static final void doOnClick(final HomeGzAdapterCirclePreviewOrFollowClickListener homeGzAdapterCirclePreviewOrFollowClickListener, final View v, final org.aspectj.lang.JoinPoint proceedingJoinPoint) {
		// Both conditions must hold for the preview: tab 1 with message type 13 opens the preview,
		// while tab 1 with any other message type, or any other tab, falls through to
		// addAttention.
		if (homeGzAdapterCirclePreviewOrFollowClickListener.data.getTab() == 1 && homeGzAdapterCirclePreviewOrFollowClickListener.data.getMessageType() == 13) {
			ActivityUtil.toCirclePreViewActivity(homeGzAdapterCirclePreviewOrFollowClickListener.adapter.context, homeGzAdapterCirclePreviewOrFollowClickListener.data.getFriendsId());
		} else {
			homeGzAdapterCirclePreviewOrFollowClickListener.adapter.addAttention(homeGzAdapterCirclePreviewOrFollowClickListener.data);
		}
	}

	/**
	 * One static part per class, reused for every click on every instance.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint;

	private static void initClickJoinPoint() {
		Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterCirclePreviewOrFollowClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterCirclePreviewOrFollowClickListener", "android.view.View", "v", "", "void"), 592);
	}
}
