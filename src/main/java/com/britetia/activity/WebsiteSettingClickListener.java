package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.widgets.CustomWebsiteSettingDialog;

/**
 * Opens the website-setting dialog. Throttling shares its last time and last view with
 * FastClickBlockAspect, so it spans every view using that state.
 */
class WebsiteSettingClickListener implements View.OnClickListener {
    final GovShIntroActivity activity;

    WebsiteSettingClickListener(GovShIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignore a repeated click on the same view within the aspect's minimum click delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long now = System.currentTimeMillis();
        // The comparison is strict, so a repeat exactly at the minimum delay is still blocked.
        // When the delay has passed, the dialog opens before the time and view are recorded.
        if (now - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            showSettingDialog();
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, now);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, view);
        } else {
            View lastView = FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect);
            // Within the delay, only a click on a different view than the last recorded one
            // passes. A repeat on the same view is dropped.
            if (lastView == null || lastView != view) {
                FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, now);
                FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, view);
                showSettingDialog();
            }
        }
    }

    private void showSettingDialog() {
        new CustomWebsiteSettingDialog(activity).show();
    }
}
