package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.CircleListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Join-icon listener, set for both row types. It opens the circle preview for the bound bean's id
 * and is throttled like the adapter's row clicks.
 */
class CircleLeagueAdapter$2 implements View.OnClickListener {

	final CircleLeagueAdapter adapter ;
	/**
	 * The bean is captured at bind time. Rebinding a row replaces the listener instead of updating
	 * this field.
	 */
	final CircleListBean data ;

	CircleLeagueAdapter$2(CircleLeagueAdapter adapter, CircleListBean bean) {
		this.adapter = adapter;
		this.data = bean;
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
		onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// aspect
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	static {
		// The static part is made once; each click only adds its view through makeJP.
		initJoinPoints();
	}

	// Runs the click unless the same view was clicked again within the minimum delay
	private static final void onClickAdvice(CircleLeagueAdapter$2 thisView , View view, JoinPoint togoJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
		long now = System.currentTimeMillis();
		if (now - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
				> FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
			// Runs the action before storing the time, so an exception leaves the next click
			// unthrottled.
			onClickAdvice(thisView,view,point);
			FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, now);
			FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View)point.getArgs()[0]);
		} else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null
				|| FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != point.getArgs()[0]) {
			FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, now);
			FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View)point.getArgs()[0]);
			onClickAdvice(thisView,view,point);
		}

	}

	private  static  final void onClickAdvice(CircleLeagueAdapter$2 thisView, View view, JoinPoint togoJoinPoint){
		// The id comes from the bean captured when this listener was set.
		ActivityUtil.toCirclePreViewActivity(thisView.adapter.context, thisView.data.getId());
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("CircleLeagueAdapter.java", CircleLeagueAdapter$2.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"com.britetia.adapter.news.CircleLeagueAdapter$2", "android.view.View", "v", "", "void"), 178);
	}
}
