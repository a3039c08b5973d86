// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls:
// a picker over one list of items (setPicker); submit hands the chosen position to the
// OnOptionsSelectListener (the second and third positions are always 0).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) wheels[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }
        if (wheels[0] != null) {
            wheels[0].setLabel(options.labels[0]);
            wheels[0].setCyclic(options.cyclic[0]);
        }
    }

    public void setPicker(List<T> items) {
        if (wheels[0] == null) return;
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (T item : items) texts.add(String.valueOf(item));
        }
        wheels[0].setItems(texts);
        wheels[0].setCurrentItem(options.selectOptions[0]);
    }

    @Override
    protected void onSubmit() {
        if (options.optionsSelectListener != null) {
            int chosen = wheels[0] != null ? wheels[0].getCurrentItem() : 0;
            options.optionsSelectListener.onOptionsSelect(chosen, 0, 0, submitView);
        }
    }
}
