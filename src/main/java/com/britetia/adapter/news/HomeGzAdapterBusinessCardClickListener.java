/*
 * Opens the business detail screen for one list item when its card is clicked, with rapid repeat
 * clicks filtered out. Each instance holds the adapter and the item it was built for. onClick
 * wraps the click in a join point built from a static part prepared at class load, then hands it
 * to onClickAdvice. onClickAdvice reads and updates the last click time and last view kept in the
 * instance returned by FastClickBlockAspect.aspectOf(), and decides whether doOnClick runs.
 * doOnClick passes the adapter's context and the item's id to ActivityUtil.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//业务详情
class HomeGzAdapterBusinessCardClickListener implements View.OnClickListener {

	/**
	 * Supplies the context that starts the detail screen.
	 */
	final HomeGzAdapter adapter;
	/**
	 * The item this listener was created for; its id is read on each accepted click.
	 */
	final HomeFindListBean data;

	HomeGzAdapterBusinessCardClickListener(HomeGzAdapter adapter, HomeFindListBean homeFindListBean) {
		this.adapter = adapter;
		this.data = homeFindListBean;
	}

	static {
		// Runs once at class load, so clickJoinPoint is set before any click arrives.
		initClickJoinPoint();
	}

	@Override
	public void onClick(View v) {
		// The clicked view is the join point's only argument, which is why onClickAdvice can read
		// it back as getArgs()[0].
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Ignores repeated clicks on the same view within the aspect's minimum delay
	private static final void onClickAdvice(final HomeGzAdapterBusinessCardClickListener homeGzAdapterBusinessCardClickListener, final View v, final JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final ProceedingJoinPoint proceedingJoinPoint) {
		long currentTimeMillis = System.currentTimeMillis();
		// The comparison is strict: if the delay were 500 ms, a click exactly 500 ms after the
		// last one falls to the else branch.
		if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
			// The action runs before the time and view are recorded, so if it throws, the previous
			// click stays recorded.
			doOnClick(homeGzAdapterBusinessCardClickListener, v, proceedingJoinPoint);

			FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
			FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);
		} else {
			// Inside the delay, a click still goes through when no view is recorded or when it
			// came from a different view, compared by reference; a second tap on the same view is
			// dropped without any feedback.
			if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != (proceedingJoinPoint.getArgs())[0]) {
				FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
				FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) (proceedingJoinPoint.getArgs())[0]);

				doOnClick(homeGzAdapterBusinessCardClickListener, v, proceedingJoinPoint);
			}
		}
	}

	private static final void doOnClick(final HomeGzAdapterBusinessCardClickListener homeGzAdapterBusinessCardClickListener, final View v, final JoinPoint proceedingJoinPoint) {
		ActivityUtil.toBusinessDetailActivity(homeGzAdapterBusinessCardClickListener.adapter.context, homeGzAdapterBusinessCardClickListener.data.getId());
	}

	/**
	 * Built once from this listener's onClick(View) signature and shared by every join point that
	 * onClick creates.
	 */
	private static JoinPoint.StaticPart clickJoinPoint;

	private static void initClickJoinPoint() {
		Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterBusinessCardClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterBusinessCardClickListener", "android.view.View", "v", "", "void"), 232);
	}
}
