package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.britetia.R;
import com.britetia.adapter.AtvChangeMessageAdapter;
import com.britetia.bean.ActivityChengeMessageBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists what changed in an event: one row per changed item with its old and new value, read from
 * the reply's updateActInfo (a JSON array of {key0, key1, key2}). Yes runs the listener, which
 * dismisses.
 */
public class AtvChangeMessageDialog extends Dialog {

    private List<ActivityChengeMessageBean> changes = new ArrayList<>();
    private onYesOnclickListener yesOnclickListener;

    public AtvChangeMessageDialog(Context context) {
        super(context);
    }

    /** updateActInfo is the JSON array of changes; set before show(). */
    public void setUpdateActInfo(String updateActInfo) {
        changes = new Gson().fromJson(updateActInfo, new TypeToken<List<ActivityChengeMessageBean>>() {
        }.getType());
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        this.yesOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_atv_change_message_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        RecyclerView rvChanges = findViewById(R.id.rvChanges);
        rvChanges.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChanges.setAdapter(new AtvChangeMessageAdapter(getContext(), changes, R.layout.layout_atv_change_message_item));
        findViewById(R.id.yes).setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesOnclick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
