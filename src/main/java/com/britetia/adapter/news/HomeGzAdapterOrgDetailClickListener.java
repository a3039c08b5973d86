/*
 * Opens the organisation detail screen for a list item when clicked, with rapid repeat clicks
 * filtered out. Each instance keeps the adapter and the item. onClick turns the click into a join
 * point using a static part set at class load. onClickAdvice applies the click throttle using the
 * last time and last view stored in the FastClickBlockAspect instance. doOnClick passes the
 * adapter's context with the item's friends id and friends type to ActivityUtil.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//组织详情
class HomeGzAdapterOrgDetailClickListener implements View.OnClickListener {

	/**
	 * Provides the context that starts the organisation screen.
	 */
	final HomeGzAdapter adapter;
	/**
	 * The bound item; its friends id and type are read when the click is accepted.
	 */
	final HomeFindListBean data;

	HomeGzAdapterOrgDetailClickListener(HomeGzAdapter adapter, HomeFindListBean homeFindListBean) {
		this.adapter = adapter;
		this.data = homeFindListBean;
	}

	static {
		// Runs once when the class loads, before any instance can receive a click.
		initClickJoinPoint();
	}

	@Override
	public void onClick(View v) {
		// v is the only argument recorded, so getArgs()[0] in the advice is this same view.
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Ignores repeated clicks on the same view within the aspect's minimum delay
	private static final void onClickAdvice(final HomeGzAdapterOrgDetailClickListener homeGzAdapterOrgDetailClickListener, final View v, final org.aspectj.lang.JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		long currentTimeMillis = System.currentTimeMillis();
		// A gap must exceed the minimum delay; a gap equal to it is handled by the else branch.
		if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
			// Bookkeeping follows the action here, so a failing toOrgDetail leaves the last click
			// time unchanged.
			doOnClick(homeGzAdapterOrgDetailClickListener, v, proceedingJoinPoint);

			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);
		} else {
			// Within the delay, a different view (by reference) or no recorded view lets the click
			// through after updating the state; the same view repeated is ignored.
			if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != (proceedingJoinPoint.getArgs())[0]) {
				FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
				FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);

				doOnClick(homeGzAdapterOrgDetailClickListener, v, proceedingJoinPoint);
			}
		}
	}

	private static final void doOnClick(final HomeGzAdapterOrgDetailClickListener homeGzAdapterOrgDetailClickListener, final View v, final org.aspectj.lang.JoinPoint proceedingJoinPoint) {
		// Both the friends id and the friends type come from the item, so the screen gets the id
		// together with its kind.
		ActivityUtil.toOrgDetail(homeGzAdapterOrgDetailClickListener.adapter.context, homeGzAdapterOrgDetailClickListener.data.getFriendsId(), homeGzAdapterOrgDetailClickListener.data.getFriendsType());
	}

	/**
	 * Created in initClickJoinPoint and reused for every join point that onClick makes.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint;

	private static void initClickJoinPoint() {
		Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterOrgDetailClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterOrgDetailClickListener", "android.view.View", "v", "", "void"), 507);
	}
}
