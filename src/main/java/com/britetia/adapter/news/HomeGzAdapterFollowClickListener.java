/*
 * Follows the list item it was created for when clicked, with rapid repeat clicks filtered out.
 * onClick wraps the clicked view in a join point built from a static part prepared at class load.
 * onClickAdvice checks the time and view of the last accepted click, stored in the
 * FastClickBlockAspect instance. When the click is accepted, doOnClick passes the item to the
 * adapter's addAttention.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//关注
class HomeGzAdapterFollowClickListener implements View.OnClickListener {

	/**
	 * Receives the addAttention call on each accepted click.
	 */
	final HomeGzAdapter adapter;
	/**
	 * The item handed unchanged to addAttention.
	 */
	final HomeFindListBean data;

	HomeGzAdapterFollowClickListener(HomeGzAdapter adapter, HomeFindListBean homeFindListBean) {
		this.adapter = adapter;
		this.data = homeFindListBean;
	}

	static {
		// This must run before any onClick, since onClick builds its join point from clickJoinPoint.
		initClickJoinPoint();
	}

	@Override
	public void onClick(View v) {
		// Passing v as the only argument lets onClickAdvice recover it through getArgs()[0].
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Ignores repeated clicks on the same view within the aspect's minimum delay
	private static final void onClickAdvice(final HomeGzAdapterFollowClickListener homeGzAdapterFollowClickListener, final View v, final org.aspectj.lang.JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		long currentTimeMillis = System.currentTimeMillis();
		// If the delay were 500 ms, a click at 1500 after one at 1000 gives 500, which is not
		// greater than 500, so the else branch decides.
		if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
			// Here the action comes first and the bookkeeping after, so a throwing addAttention
			// leaves the earlier click recorded.
			doOnClick(homeGzAdapterFollowClickListener, v, proceedingJoinPoint);

			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);
		} else {
			// A second tap on the same view inside the delay is dropped; a tap on another view, or
			// one made when no view is recorded, updates the state and then runs the action.
			if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != (proceedingJoinPoint.getArgs())[0]) {
				FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
				FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);

				doOnClick(homeGzAdapterFollowClickListener, v, proceedingJoinPoint);
			}
		}
	}

	private static final void doOnClick(final HomeGzAdapterFollowClickListener homeGzAdapterFollowClickListener, final View v, final org.aspectj.lang.JoinPoint proceedingJoinPoint) {
		homeGzAdapterFollowClickListener.adapter.addAttention(homeGzAdapterFollowClickListener.data);
	}

	/**
	 * Assigned once by initClickJoinPoint and read on every click.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart clickJoinPoint;

	private static void initClickJoinPoint() {
		Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterFollowClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterFollowClickListener", "android.view.View", "v", "", "void"), 496);
	}
}
