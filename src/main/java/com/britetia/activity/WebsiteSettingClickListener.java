/*
 * Opens the website settings dialog for GovShIntroActivity, which attaches this listener to its
 * action view only for admins. Clicks pass the same throttle as HeadListAdapter, reading and
 * writing the last click time and last view held by the FastClickBlockAspect instance.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.widgets.CustomWebsiteSettingDialog;

class WebsiteSettingClickListener implements View.OnClickListener {
    /**
     * Context for the dialog; the listener keeps a reference to the activity for as long as the
     * view holds the listener.
     */
    final GovShIntroActivity activity;

    WebsiteSettingClickListener(GovShIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignore a repeated click on the same view within the aspect's minimum click delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long now = System.currentTimeMillis();
        // Within the minimum delay, another dialog opens only for a click from a different view
        // than the recorded one, so a double tap on the same button shows a single dialog.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            showSettingDialog();
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, view);
        } else {
            View lastView = FastClickBlockAspect.getLastView(aspect);
            if (lastView == null || lastView != view) {
                FastClickBlockAspect.setLastClickTime(aspect, now);
                FastClickBlockAspect.setLastView(aspect, view);
                showSettingDialog();
            }
        }
    }

    private void showSettingDialog() {
        new CustomWebsiteSettingDialog(activity).show();
    }
}
