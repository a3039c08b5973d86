// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): lets the app wire up the views of its own picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
