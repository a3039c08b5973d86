/*
 * Tests the aspect that drops repeated clicks by calling its advice directly with a proxy join
 * point. The proxy answers getArgs with the clicked view and counts proceed calls, so the count
 * shows which clicks got through. The aspect instance from aspectOf keeps the last view and last
 * click time between calls, and the test reads and rewinds these through its static accessors.
 */
package com.britetia.Aspect;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class FastClickBlockAspectTest {
    private int proceeded;

    private void click(View view) throws Throwable {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ProceedingJoinPoint.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getArgs")) return new Object[]{view};
                    if (method.getName().equals("proceed")) proceeded++;
                    return null;
                });
        FastClickBlockAspect.aspectOf().onClickLitener(joinPoint);
    }

    @Test
    public void dropsASecondClickOnTheSameViewWithinTheDelayOnly() throws Throwable {
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        View first = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());

        click(first);
        click(first);
        assertEquals("same view within the delay is dropped", 1, proceeded);

        click(other);
        assertEquals("another view passes", 2, proceeded);
        assertEquals(other, FastClickBlockAspect.getLastView(aspect));

        long delay = FastClickBlockAspect.getMinClickDelayTime(aspect);
        long last = FastClickBlockAspect.getLastClickTime(aspect);
        // Moving the last click time back by the delay plus 1 ms puts the next click just past the
        // window, without waiting in real time.
        FastClickBlockAspect.setLastClickTime(aspect, last - delay - 1);
        click(other);
        assertEquals("the same view after the delay passes", 3, proceeded);
    }
}
