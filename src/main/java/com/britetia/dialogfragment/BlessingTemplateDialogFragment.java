/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists blessing templates from
 * the server, lets the user check one, and hands the chosen template's dict name to a registered
 * callback on submit. onCreateDialog shapes the window, onCreateView inflates the layout, and
 * onViewCreated wires the clicks, blocks the back key and sends the dict-type request. A
 * successful response fills blessingTemplateBeanList and loadData binds it to the adapter. Item
 * taps move checkPosition and the checked flags. Button taps pass through the fast-click throttle
 * in onClickWithAspect before onClickImpl acts on them.
 */
package com.britetia.dialogfragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BlessingTemplateAdapter;
import com.britetia.bean.SystemDictBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class BlessingTemplateDialogFragment extends DialogFragment implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner {

    private RecyclerView rvBlessing;

    private BlessingTemplateAdapter blessingTemplateAdapter;

    /**
     * The success handler replaces this whole list, and positions reported by the adapter index
     * into it.
     */
    List<SystemDictBean> blessingTemplateBeanList = new ArrayList<>();

    private Context context;
    private View view;

    private OnBlessingTemplateCallBack onBlessingTemplateCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_layout_blessing_template,container,false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title is removed and outside touches do not cancel, so the dialog closes only
        // through code paths in this class.
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_FS);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dialog_window_bg)));
        // Pins the window to the bottom, at full screen width, with its height following its
        // content.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        return dialog;
    }

    /**
     * Built once when the class loads; it describes the onClick method so each click can be
     * wrapped in a join point for the throttle.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;
    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint(){
        Factory factory = new Factory("BlessingTemplateDialogFragment.java", BlessingTemplateDialogFragment.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.dialogfragment.BlessingTemplateDialogFragment", "android.view.View", "v", "", "void"), 147);
    }

    @Override
    public void onClick(View view) {
        // Packs the clicked view into a join point, whose first argument the throttle reads back
        // as the view, and passes it with the shared aspect instance.
        JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores a repeated click on the same view within the minimum click delay
    private static final void onClickWithAspect(BlessingTemplateDialogFragment fragment, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // If the minimum delay were 500 ms and the last click was at t=1000, a click at t=1600
        // runs here; a click at t=1200 on the same view is dropped, while one at t=1200 on another
        // view runs through the else branch.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickImpl(fragment, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickImpl(fragment, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        this.view = view;
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        rvBlessing = view.findViewById(R.id.rv_blessing_template);
        // Consumes every back-key event, so the close icon, submit or a failed load are the only
        // ways out.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }else
                return false;  //默认返回 false
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBlessing.setLayoutManager(layoutManager);
        // The request body is {"dictType":"BLESSINGS"}. If building it fails, the trace is printed
        // and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dictType","BLESSINGS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Captured so the HTTP callbacks can reach this fragment's fields and dismiss it.
        BlessingTemplateDialogFragment fragment = this;
        HttpKt.http(json->{
            json.url = Url.INSTANCE.getListBydictType();
            json.paramsJson = jsonObject;
            json.success(res->{
                Gson gson = new Gson();
                // The response must be a JSON object whose "data" array maps element by element
                // onto SystemDictBean.
                JsonObject js = gson.fromJson(res, JsonObject.class);
                JsonArray array = js.getAsJsonArray("data");
                fragment.blessingTemplateBeanList = gson.fromJson(array.toString(), new TypeToken<List<SystemDictBean>>(){}.getType());
                fragment.loadData();
                return null;
            });
            // On failure the message is shown as a toast and the dialog closes, since there is
            // nothing to choose from.
            json.fail(msg->{
                GlobalKt.showToast(msg);
                fragment.dismiss();
                return null;
            });
            return null;
        });
    }

    /**
     * Creates the adapter only on the first call, binds it to the list current at that moment and
     * registers this fragment for item taps. Later calls leave the existing adapter untouched.
     */
    final void loadData() {
        if (blessingTemplateAdapter == null) {
            blessingTemplateAdapter = new BlessingTemplateAdapter(getActivity(),blessingTemplateBeanList,R.layout.layout_blessing_template_item);
            rvBlessing.setAdapter(blessingTemplateAdapter);
            blessingTemplateAdapter.setOnItemClickListner(this);
        }
    }
    public static BlessingTemplateDialogFragment newInstance() {
        return new BlessingTemplateDialogFragment();
    }

    /**
     * -1 means nothing is checked; otherwise it is an index into blessingTemplateBeanList set by
     * onItemClickListner.
     */
    private int checkPosition = -1;
    private static final void onClickImpl(final BlessingTemplateDialogFragment fragment, View view, JoinPoint jp) {
        switch (view.getId()) {
            case R.id.iv_close:
                fragment.dismiss();
                break;
            // Submit sends the checked template's dict name, or an empty string when none is
            // checked. The callback is optional, and the dialog closes either way.
            case R.id.tv_submit:
                String str = "";
                if (fragment.checkPosition != -1) {
                    str = fragment.blessingTemplateBeanList.get(fragment.checkPosition).getDictName();
                }
                if (fragment.onBlessingTemplateCallBack != null) {
                    fragment.onBlessingTemplateCallBack.onBlessingTemplateCallBack(str);
                }
                fragment.dismiss();
                break;
        }
    }

    /**
     * Receives the selected template text when submit is pressed.
     */
    public interface OnBlessingTemplateCallBack {
        public void onBlessingTemplateCallBack(String str);
    }
    public void setOnBlessingTemplateCallBack (OnBlessingTemplateCallBack onBlessingTemplateCallBack) {
        this.onBlessingTemplateCallBack = onBlessingTemplateCallBack;
    }

    @Override
    public void onItemClickListner(View v, int checkPosition) {
        // With item 2 checked, tapping item 5 clears item 2's flag, sets item 5's flag, stores 5
        // and redraws the list, so only one item shows as checked.
        if (this.checkPosition != -1) {
            blessingTemplateBeanList.get(this.checkPosition).setCheckd(false);
        }
        blessingTemplateBeanList.get(checkPosition).setCheckd(true);
        this.checkPosition = checkPosition;
        blessingTemplateAdapter.notifyDataSetChanged();
    }
}
