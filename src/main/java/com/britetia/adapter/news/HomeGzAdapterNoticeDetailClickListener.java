/*
 * Opens the notice detail screen for one list item when clicked, with rapid repeat clicks filtered
 * out. The constructor stores the adapter and the item. onClick creates a join point from the
 * static part prepared at class load and passes it to onClickAdvice. onClickAdvice compares the
 * current time and view with those held in the FastClickBlockAspect instance, records the accepted
 * click and calls doOnClick. doOnClick starts the screen with the adapter's context and the item's
 * id.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//公告详情
class HomeGzAdapterNoticeDetailClickListener implements View.OnClickListener {

	/**
	 * Source of the context for the notice detail screen.
	 */
	final HomeGzAdapter adapter;
	/**
	 * The bound item; only its id is used, and it is read when the click is accepted.
	 */
	final HomeFindListBean data;

	HomeGzAdapterNoticeDetailClickListener(HomeGzAdapter adapter, HomeFindListBean homeFindListBean) {
		this.adapter = adapter;
		this.data = homeFindListBean;
	}

	static {
		// This sets clickJoinPoint when the class loads; onClick would otherwise build its join point
		// from a null static part.
		initClickJoinPoint();
	}

	@Override
	public void onClick(View v) {
		// The view is packed as the join point's single argument, which the advice reads back as
		// getArgs()[0].
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Ignores repeated clicks on the same view within the aspect's minimum delay
	private static final void onClickAdvice(final HomeGzAdapterNoticeDetailClickListener homeGzAdapterNoticeDetailClickListener, final View v, final JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final ProceedingJoinPoint proceedingJoinPoint) {
		long currentTimeMillis = System.currentTimeMillis();
		// Uses strict greater-than, so a gap equal to the minimum delay counts as too fast.
		if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
			// The action runs before the time and view are saved; if it throws, the next click is
			// measured against the older click.
			doOnClick(homeGzAdapterNoticeDetailClickListener, v, proceedingJoinPoint);

			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);
		} else {
			// Inside the delay, the view comparison is by reference: only a repeat on the exact
			// same view object is ignored, and any other view records itself first and then
			// proceeds.
			if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != (proceedingJoinPoint.getArgs())[0]) {
				FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
				FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);

				doOnClick(homeGzAdapterNoticeDetailClickListener, v, proceedingJoinPoint);
			}
		}
	}

	private static final void doOnClick(final HomeGzAdapterNoticeDetailClickListener homeGzAdapterNoticeDetailClickListener, final View v, final JoinPoint proceedingJoinPoint) {
		// The third argument is always an empty string for clicks from this list.
		ActivityUtil.toNoticeDetailActivity((Context) homeGzAdapterNoticeDetailClickListener.adapter.context, homeGzAdapterNoticeDetailClickListener.data.getId(), "");
	}

	/**
	 * Shared by all instances and set only in the static initializer.
	 */
	private static JoinPoint.StaticPart clickJoinPoint;

	private static void initClickJoinPoint() {
		Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterNoticeDetailClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterNoticeDetailClickListener", "android.view.View", "v", "", "void"), 373);
	}
}
