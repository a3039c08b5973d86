/*
 * Opens MapActivity for one address card. It first stores the card's index in the activity's
 * mIndex, so that setAdsData, reached through onActivityResult, fills that card with the picked
 * address.
 */
package com.britetia.activity;

import android.content.Intent;
import android.view.View;

class PickAdsLocationClickListener implements View.OnClickListener {
    final int index;
    final OrgSetRtWorkTimeActivity activity;

    PickAdsLocationClickListener(OrgSetRtWorkTimeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.mIndex = index;
        Intent intent = new Intent(activity, MapActivity.class);
        // The last fix is passed as the map's start point only when one exists.
        if (activity.mapLocation != null) {
            intent.putExtra("lat", activity.mapLocation.getLatitude());
            intent.putExtra("lon", activity.mapLocation.getLongitude());
            intent.putExtra("city", activity.mapLocation.getCity());
        }
        activity.startActivityForResult(intent, 112);
    }
}
