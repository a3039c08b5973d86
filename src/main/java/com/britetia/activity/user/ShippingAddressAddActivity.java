/*
 * Adds a new postal address or edits an existing one, depending on whether an address bean arrived
 * with the intent. In edit mode the form is filled from the bean, and the bean's id goes out with
 * an update or delete request. The province and city are picked in SelectCityActivity, and its
 * result fills the display text and the ids. Clicks go through an AspectJ join point into
 * onClickAdvice, which consults FastClickBlockAspect timing before doOnClick sends each click to
 * the back, save, delete or city-picker action. Save validates the form with icCheck first, and
 * both network actions show a loading indicator that their callbacks close.
 */
package com.britetia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ShippingAddressBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DataUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑邮寄地址
 */
public class ShippingAddressAddActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set by initClickJoinPoint in the static initializer before any click can build a join point from
     * it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private TextView tvDelAddress, tvProvinceCity, tvAddAddress;
    private EditText edtUserName, edtUserPhone, edtPostCode, edtAddressInfo;
    private Switch swIsDefault;
    /**
     * Null means a new address is being added. Otherwise it is the address being edited, and it
     * supplies the id for the update and delete requests.
     */
    private ShippingAddressBean addressBean;
    /**
     * The parent id is set only from a picker result. The child id is also preloaded from the
     * bean's city code in edit mode and is sent as provinceCityCode.
     */
    private String checkCityParentId, checkCityChildId;
    //选择城市
    private int requestSelectCity = 108;
    /**
     * Chosen in addData and read later inside the http block when the request is configured.
     */
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_shipping_address_add);
        // A missing extra yields null, which puts the screen in add mode.
        addressBean = (ShippingAddressBean) getIntent().getSerializableExtra("addressBean");
        initView();
    }

    private void initView(){
        findViewById(R.id.tvGoBack).setOnClickListener(this);
        findViewById(R.id.tvAddAddress).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText("我的收货地址");
        tvProvinceCity = findViewById(R.id.tvProvinceCity);
        edtUserName = findViewById(R.id.edtUserName);
        edtUserPhone = findViewById(R.id.edtUserPhone);
        swIsDefault = findViewById(R.id.swIsDefault);
        edtPostCode = findViewById(R.id.edtPostCode);
        edtAddressInfo = findViewById(R.id.edtAddressInfo);
        tvDelAddress = findViewById(R.id.tvDelAddress);
        tvDelAddress.setOnClickListener(this);
        if (addressBean != null){
            edtUserName.setText(addressBean.getReceiveName());
            edtUserPhone.setText(addressBean.getReceivePhone());
            edtPostCode.setText(addressBean.getPostcode());
            edtAddressInfo.setText(addressBean.getFullAddress());
            tvProvinceCity.setText(addressBean.getProvinceCity());
            // The delete action is hidden for the default address and shown for any other saved
            // address.
            if (addressBean.getIsDefault() == 1){
                tvDelAddress.setVisibility(View.GONE);
            }else {
                tvDelAddress.setVisibility(View.VISIBLE);
            }
            swIsDefault.setChecked(addressBean.getIsDefault() == 1);
            // Only the child code is preloaded, so checkCityParentId stays null until a city is
            // picked on this screen.
            checkCityChildId = addressBean.getProvinceCityCode();
        }else {
            // A new address has nothing to delete, so the delete view stays hidden.
            tvDelAddress.setVisibility(View.GONE);
        }
        tvProvinceCity.setOnClickListener(this);
    }

    static
    {
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);

        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final void doOnClick(ShippingAddressAddActivity activity, View view, JoinPoint joinPoint)
    {
        switch (view.getId()) {
            case R.id.tvGoBack:
                activity.finish();
                break;
            case R.id.tvAddAddress:
                // The request is sent only when every field passes validation.
                if (activity.icCheck()){
                    activity.addData();
                }
                break;
            // This view is visible only in edit mode, which ensures addressBean is present for
            // delData.
            case R.id.tvDelAddress:
                activity.delData();
                break;
            case R.id.tvProvinceCity:
                Intent selectCityIntent = new Intent(activity, SelectCityActivity.class);
                // The previous choice is passed to the picker only after a city has been picked
                // during this visit, because only a pick sets the parent id.
                if (!StringUtil.isEmpty(activity.checkCityParentId)){
                    selectCityIntent.putExtra("oldCityParentId", activity.checkCityParentId);
                    selectCityIntent.putExtra("oldCityChildId", activity.checkCityChildId);
                }
                // The request code is 108, matched again in onActivityResult.
                activity.startActivityForResult(selectCityIntent, activity.requestSelectCity);
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast. The phone is
     * checked for emptiness before its format is checked. In edit mode the prefilled province and
     * city text already satisfies its check.
     */
    private boolean icCheck(){
        if (StringUtil.isEmpty(edtUserName.getText().toString())){
            GlobalKt.showToast("请输入收件人姓名");
            return false;
        }
        if (StringUtil.isEmpty(edtUserPhone.getText().toString())){
            GlobalKt.showToast("请输入收件人手机");
            return false;
        }
        if (!DataUtil.INSTANCE.isMobileNo(edtUserPhone.getText().toString())){
            GlobalKt.showToast("请输入正确的手机号码");
            return false;
        }
        if (StringUtil.isEmpty(edtPostCode.getText().toString())){
            GlobalKt.showToast("请输入邮政编码");
            return false;
        }
        if (StringUtil.isEmpty(tvProvinceCity.getText().toString())){
            GlobalKt.showToast("请选择省市");
            return false;
        }
        if (StringUtil.isEmpty(edtAddressInfo.getText().toString())){
            GlobalKt.showToast("请输入详细地址");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied whenever data comes back for this request code, whatever the
        // resultCode is.
        if (requestCode == requestSelectCity && data != null){
            checkCityParentId = data.getStringExtra("checkCityParentId");
            checkCityChildId = data.getStringExtra("checkCityChildId");
            String checkParentName = data.getStringExtra("checkParentName");
            String checkCityName = data.getStringExtra("checkCityName");
            // The parent and city names are joined by a space, and this text is what addData later
            // sends as provinceCity.
            tvProvinceCity.setText(checkParentName + " " + checkCityName);
        }
    }

    // Runs the click only when the minimum delay has passed or a different view was clicked
    private static final void onClickAdvice(ShippingAddressAddActivity activity, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        long now = System.currentTimeMillis();
        // With a minimum delay of 500 ms and a last click at 1000, a click at 1600 runs
        // immediately.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect))
        {
            doOnClick(activity, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        }
        else if ((FastClickBlockAspect.getLastView(aspect) == null) || (FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0])) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(activity, view, proceedingJoinPoint);
        }
    }

    /**
     * Builds the JSON body from the form and picks the update address when editing, sending the
     * bean's id, or the save address when adding. A JSONException is only logged, and the request
     * is still sent with whatever fields were put before it.
     */
    private void addData(){
        showLoad();
        JSONObject addressSaveJson = new JSONObject();
        try {
            if (addressBean != null){
                addressSaveJson.put("id", addressBean.getId());
                url = Url.INSTANCE.getGoodsUpdateOrderAddress();
            }else {
                url = Url.INSTANCE.getGoodsSaveOrderAddress();
            }
            addressSaveJson.put("receiveName", edtUserName.getText().toString());
            addressSaveJson.put("receivePhone", edtUserPhone.getText().toString());
            addressSaveJson.put("postcode", edtPostCode.getText().toString());
            addressSaveJson.put("provinceCity", tvProvinceCity.getText().toString());
            addressSaveJson.put("provinceCityCode", checkCityChildId);
            addressSaveJson.put("fullAddress", edtAddressInfo.getText().toString());
            // A checked switch sends 1 and an unchecked one sends 0.
            addressSaveJson.put("isDefault", swIsDefault.isChecked() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading indicator opened above is closed in both callbacks. On success the screen
        // finishes without a message, and on failure the returned text is shown as a toast.
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.setUrl(url);
                http.setParamsJson(addressSaveJson);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        ShippingAddressAddActivity.this.finish();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * Sends the bean's id as a map parameter to the delete address, then shows a toast and
     * finishes on success or shows the failure text otherwise. It needs addressBean to be
     * non-null.
     */
    private void delData(){
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.setUrl(Url.INSTANCE.getGoodsDeleteAddress());
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("id", addressBean.getId());
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast("删除成功");
                        ShippingAddressAddActivity.this.finish();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private static void initClickJoinPoint()
    {
        // Builds the static part used for every onClick join point of this class.
        Factory factory = new Factory("ShippingAddressAddActivity.java",ShippingAddressAddActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.user.ShippingAddressAddActivity", "android.view.View", "v", "", "void"), 85);
    }
}
