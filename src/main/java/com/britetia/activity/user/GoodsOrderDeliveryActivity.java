/*
 * Lets the user enter or change the courier company and tracking number for a goods order, then
 * submits them. onCreate reads the order id, fills the form, and starts loading the courier list
 * used by the selection dialog. If the intent already carries a courier name, the form is
 * pre-filled and the request is sent as a modification instead of a first shipment. Submitting
 * validates both fields and posts them. On success it broadcasts an event that tells goods order
 * lists to refresh, then closes.
 */
package com.britetia.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.SelectOrgTypeBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SelectOrgTypeDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderDeliveryActivity extends BaseActivity implements View.OnClickListener {
    TextView tvExpressName;
    private EditText edtExpressCode;
    /**
     * Changed to 2 in initView when the intent already carries a courier name.
     */
    private int status = 1; //1发货 2修改
    /**
     * The order id from the intent, sent back unchanged as "id".
     */
    private String id = "";
    /**
     * Courier options, empty until loadOrgTypeList succeeds, so opening the dialog earlier shows
     * no choices.
     */
    private List<SelectOrgTypeBean> list = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_goods_order_delivery);
        id = getIntent().getStringExtra("id");
        // The views must exist before loading starts, since the loader overlay and later toasts
        // need the inflated layout.
        initView();
        loadOrgTypeList();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvTitle)).setText("发货");
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
        findViewById(2131233267).setOnClickListener(view -> finish());
        findViewById(R.id.tvSubmit).setOnClickListener(this);
        findViewById(R.id.llExpressName).setOnClickListener(this);
        tvExpressName = findViewById(R.id.tvExpressName);
        edtExpressCode = findViewById(R.id.edtExpressCode);
        // The tracking number is filled in only when a courier name is present, and only then is
        // the status set to "modify".
        if (!StringUtil.isEmpty(getIntent().getStringExtra("deliveryExpress"))){
            tvExpressName.setText(getIntent().getStringExtra("deliveryExpress"));
            edtExpressCode.setText(getIntent().getStringExtra("expressCode"));
            status = 2;
        }
    }

    @Override
    public void onClick(View view) {
        //防止快速重复点击同一个控件
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        View lastView = FastClickBlockAspect.getLastView(aspect);
        // Drops a second tap on the same view that comes within the aspect's minimum delay of the
        // previous one; taps on different views are not throttled.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                <= FastClickBlockAspect.getMinClickDelayTime(aspect)
                && lastView != null && lastView == view) {
            return;
        }
        FastClickBlockAspect.setLastClickTime(aspect,
                currentTimeMillis);
        FastClickBlockAspect.setLastView(aspect,
                view);
        switch (view.getId()){
            case R.id.tvSubmit:
                if (!(isCheck())) return;
                updateExpress();
                break;
            case R.id.llExpressName:
                SelectOrgTypeDialog dialog = new SelectOrgTypeDialog(this);
                dialog.setTitle("请选择物流公司");
                // The current courier text is passed in as the preselected entry, and the chosen
                // item's dictName replaces it.
                dialog.show(list, tvExpressName.getText().toString(), new Function1<SelectOrgTypeBean, Unit>() {
                    @Override
                    public Unit invoke(SelectOrgTypeBean bean) {
                        tvExpressName.setText(bean.getDictName());
                        return null;
                    }
                });
                break;
        }
    }

    /**
     * Checks the courier first and the tracking number second, stopping at the first empty one, so
     * only one toast is shown.
     */
    public boolean isCheck(){
        if (StringUtil.isEmpty(tvExpressName.getText().toString())){
            GlobalKt.showToast("请选择物流公司");
            return false;
        }
        if (StringUtil.isEmpty(edtExpressCode.getText().toString())){
            GlobalKt.showToast("请输入物流单号");
            return false;
        }
        return true;
    }

    /**
     * Sends id, status, expressCode and deliveryExpress taken from the form as it is at submit
     * time.
     */
    private void updateExpress(){
        showLoad();
        JSONObject object = new JSONObject();
        try{
            object.put("id", id);
            object.put("status", status);
            object.put("expressCode", edtExpressCode.getText().toString());
            object.put("deliveryExpress", tvExpressName.getText().toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGoodsUpdateExpress();
            http.paramsJson = object;
            http.success(data -> {
                closeLoad();
                // Posts UPDATE_GOODS_ORDER_LIST before finishing so that subscribed screens reload
                // the order with its new delivery data.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_GOODS_ORDER_LIST));
                finish();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }


    /**
     * Requests the dictionary entries of type EXPRESS_SERVICE_COMPANY and parses the array under
     * the "data" key into courier options.
     */
    private void loadOrgTypeList(){
        showLoad();
        JSONObject object = new JSONObject();
        try{
            object.put("dictType", "EXPRESS_SERVICE_COMPANY");
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getListBydictType();
            http.paramsJson = object;
            http.success(data -> {
                closeLoad();
                // Appends rather than replaces, so calling this a second time would duplicate
                // entries; onCreate calls it once.
                list.addAll(GsonTools.parseJsonList(data, SelectOrgTypeBean.class, "data"));
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

}
