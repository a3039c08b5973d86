/*
 * Shows the user's own services in a draggable four-column grid above a list of service
 * categories, each category with its own grid of services. onCreate starts two independent
 * requests: one fills myServiceList and the drag adapter, the other fills mList and builds the
 * outer ListView adapter, whose rows each build an inner grid adapter. In edit mode, tapping a
 * non-default service adds it to or removes it from myServiceList, and its select flag in mList is
 * kept in step. Save sends the ordered ids and leaves edit mode. Every click listener passes
 * through a fast-click filter whose last-click time and last view live in the shared
 * FastClickBlockAspect instance.
 */
package com.britetia.activity.govservice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.news.MyAppDragAdapter;
import com.britetia.bean.MyServiceListBean;
import com.britetia.bean.ServiceListBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class GovServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static join point describing this class's onClick, built once by the static initializer so
     * that each click only has to create the per-call join point.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private ImageView ivBack, ivTopMore;
    private Button btnSave;
    private TextView tvEditTip;
    private ListView mLvService;
    /**
     * Edit-mode flag. Both item click handlers and the inner grid's convert read it.
     * EditClickListener sets it to true, and the Save branch of doOnClick sets it to false.
     */
    boolean isEdit = false;
    /**
     * Ordered list of the user's services. The drag adapter is given this same list object, so
     * adds and removes here appear after notifyDataSetChanged. editService sends the ids in this
     * list's order.
     */
    List<MyServiceListBean> myServiceList = new ArrayList<>();
    /**
     * Categories from the service list request. Each one's getList holds service beans whose
     * select flag marks that the same id is in myServiceList.
     */
    List<ServiceListBean> mList = new ArrayList<>();
    /**
     * mServiceAdapter is reassigned on every getServiceList call, so it always points at the inner
     * grid adapter built most recently.
     */
    CommonAdapter mOutAdapter, mServiceAdapter;
    MyAppDragAdapter myAppDragAdapter;
    private LinearLayout llBottom;
    private RecyclerView rvMyService;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("GovServiceActivity.java", GovServiceActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.govservice.GovServiceActivity",
                        "android.view.View", "v", "", "void"), 368);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_gov_service);
        initView();
        initClick();
        // The two requests are independent and may answer in either order. Select flags in mList
        // are not derived from myServiceList here; isContain does that later, when showEdit enters
        // edit mode.
        loadMyServiceList();
        loadData();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivTopMore = findViewById(R.id.ivTopMore);
        ivTopMore.setOnClickListener(this);
        tvEditTip = findViewById(R.id.tvEditTip);
        llBottom = findViewById(R.id.llBottom);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        mLvService = findViewById(R.id.lvService);
        rvMyService = findViewById(R.id.rvMyService);
        // The user's services are laid out four per row.
        rvMyService.setLayoutManager(new GridLayoutManager(this,4));
        myAppDragAdapter = new MyAppDragAdapter(myServiceList);
        rvMyService.setAdapter(myAppDragAdapter);

        // The touch helper is attached now, but dragging only starts working once showEdit passes
        // it to enableDragItem with the service icon as the drag handle.
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(myAppDragAdapter);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvMyService);
    }

    private void initClick() {
        myAppDragAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_info:
                        MyServiceListBean info = (MyServiceListBean) myAppDragAdapter.getItem(position);
                        //isEdit true为编辑状态
                        if (isEdit) {
                            // Services with isDefault equal to 1 cannot be removed, so tapping one
                            // in edit mode does nothing.
                            if (info.getIsDefault() != 1) {
                                if (info != null) {
                                    myServiceList.remove(info);
                                    myAppDragAdapter.notifyDataSetChanged();
                                    // deleteContain clears the select flag on the matching bean in
                                    // every category. Refreshing both grid adapters then unchecks
                                    // that service in the category grids.
                                    deleteContain(info.getId());
                                    mServiceAdapter.notifyDataSetChanged();
                                    mOutAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Outside edit mode, tapping a service opens it instead of editing.
                            ActivityUtil.toOpenService(GovServiceActivity.this, info);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // All three drag callbacks are empty. editService reads myServiceList in its current
        // order, so a reorder only reaches the server if it is reflected in that list.
        myAppDragAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        });
    }

    /**
     * Appends the parsed categories to mList without clearing it first, then builds the outer
     * adapter. On failure only the loading indicator is closed, and the list section stays empty.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getServiceList();
            http.success(s -> {
                closeLoad();
                // Reads the "data" field of the response as a list of ServiceListBean.
                List<ServiceListBean> yearAll = GsonTools.getInstance().parseJsonList(s, ServiceListBean.class, "data");
                mList.addAll(yearAll);
                getOutServiceList();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Sends an empty JSON body. On success the list is cleared and refilled, so a repeated call
     * replaces the contents instead of adding to them. On failure the current contents stay as
     * they are.
     */
    private void loadMyServiceList() {
        JSONObject jsonObject = new JSONObject();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyServiceList();
            http.paramsJson = jsonObject;
            http.success(s -> {
                if (myServiceList.size() > 0) {
                    myServiceList.clear();
                }
                List<MyServiceListBean> yearAll = GsonTools.getInstance().parseJsonList(s, MyServiceListBean.class, "data");
                myServiceList.addAll(yearAll);
                myAppDragAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Builds a body of the form {"list":[...]} from the ids in grid order. For example, services
     * with ids a, b and c give {"list":["a","b","c"]}.
     */
    private void editService() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (MyServiceListBean info : myServiceList) {
                array.put(info.getId());
            }
            jsonObject.put("list", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When myServiceList is empty, nothing is sent, and no toast or refresh event follows.
        if (array.length() > 0) {
            HttpKt.http(http -> {
                http.url = Url.INSTANCE.getEditService();
                http.paramsJson = jsonObject;
                http.success(s -> {
                    GlobalKt.showToast("保存成功");
                    // Posts the refresh event so listeners elsewhere can reload their top service
                    // list after a successful save.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_TOP_LIST));
                    return null;
                });
                http.fail(s -> {
                    // On failure, the failure text passed to the callback is shown as the toast.
                    GlobalKt.showToast(s);
                    return null;
                });
                return null;
            });
        }
    }

    /**
     * Creates a new outer adapter over mList each time it is called.
     */
    private void getOutServiceList() {
        mOutAdapter = new CommonAdapter<ServiceListBean>(GovServiceActivity.this, R.layout.item_out_service_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, ServiceListBean item, int position) {
                TextView tvGov = viewHolder.getView(R.id.tvGovName);
                GridView gvService = viewHolder.getView(R.id.gvServiceView);
                tvGov.setText(item.getTopic());
                // Every row binding builds a fresh inner adapter for that row's grid. The row
                // position is passed so the click handler can reach the same bean through mList.
                getServiceList(item.getList(), gvService, position);
            }
        };
        mLvService.setAdapter(mOutAdapter);
        mOutAdapter.notifyDataSetChanged();
    }

    private void getServiceList(List<MyServiceListBean> list, GridView view, final int topPosition) {
        mServiceAdapter = new CommonAdapter<MyServiceListBean>(GovServiceActivity.this, R.layout.item_service_list, list) {
            @Override
            protected void convert(ViewHolder viewHolder, MyServiceListBean item, final int position) {
                RelativeLayout layoutView = viewHolder.getView(R.id.rlBtmService);
                TextView tvShopName = viewHolder.getView(R.id.tvServiceName);
                ImageView ivUrl = viewHolder.getView(R.id.ivServiceUrl);
                CheckBox cbSelect = viewHolder.getView(R.id.cbSelect);
                // The checkbox mirrors the bean's select flag. It is shown only in edit mode and
                // only for services that are not default.
                cbSelect.setChecked(item.isSelect());
                if (isEdit) {
                    if (item.getIsDefault() == 1) {
                        cbSelect.setVisibility(View.GONE);
                    } else {
                        cbSelect.setVisibility(View.VISIBLE);
                    }
                } else {
                    cbSelect.setVisibility(View.GONE);
                }

                tvShopName.setText(item.getServiceName());
                GlobalKt.showImgReduce(item.getServiceIcon(), ivUrl);
                // Toggles membership in edit mode. A checked, selected service is removed from
                // myServiceList and unselected; an unchecked, unselected service is selected and
                // appended to the end. Example: with myServiceList [A,B,C], tapping checked B
                // leaves [A,C], and then tapping unchecked D gives [A,C,D].
                layoutView.setOnClickListener(view -> {
                    //isEdit true为编辑状态
                    if (isEdit) {
                        if (item.getIsDefault() != 1) {
                            if (cbSelect.isChecked()) {
                                if (mList.get(topPosition).getList().get(position).isSelect()) {
                                    // The loop walks backwards so that removing index i does not
                                    // shift entries that are still to be checked. This removes
                                    // every entry with that id, including duplicates.
                                    for (int i = myServiceList.size() - 1; i >= 0; i--) {
                                        if (mList.get(topPosition).getList().get(position).getId().equals(myServiceList.get(i).getId())) {
                                            myServiceList.remove(i);
                                        }
                                    }
                                    mList.get(topPosition).getList().get(position).setSelect(false);
                                }
                            } else {
                                if (!mList.get(topPosition).getList().get(position).isSelect()) {
                                    mList.get(topPosition).getList().get(position).setSelect(true);
                                    // The bean from mList itself is appended, so the top grid and
                                    // the category grid share one object for this service.
                                    myServiceList.add(mList.get(topPosition).getList().get(position));
                                }
                            }
                            myAppDragAdapter.notifyDataSetChanged();
                            mServiceAdapter.notifyDataSetChanged();
                            // Refreshing the outer adapter rebinds every row, which rebuilds each
                            // row's inner adapter. The mServiceAdapter refresh before it only
                            // reaches the grid bound last.
                            mOutAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ActivityUtil.toOpenService(GovServiceActivity.this, item);
                    }
                });

            }
        };
        view.setAdapter(mServiceAdapter);
        mServiceAdapter.notifyDataSetChanged();
    }

    //匹配是否包含
    private void isContain() {
        // Marks as selected every category bean whose id matches one of the user's services. It
        // only ever sets flags to true; clearing them is left to deleteContain and the grid click
        // handler.
        for (MyServiceListBean info : myServiceList) {
            for (ServiceListBean serviceListBean : mList) {
                List<MyServiceListBean> list = serviceListBean.getList();
                for (MyServiceListBean myServiceListBean : list) {
                    if (info.getId().equals(myServiceListBean.getId())) {
                        myServiceListBean.setSelect(true);
                    }
                }
            }
        }
    }

    //删除
    private void deleteContain(String id) {
        // Clears the select flag on every category bean with this id. The id must not be null,
        // because equals is called on it.
        for (ServiceListBean serviceListBean : mList) {
            List<MyServiceListBean> list = serviceListBean.getList();
            for (MyServiceListBean myServiceListBean : list) {
                if (id.equals(myServiceListBean.getId())) {
                    myServiceListBean.setSelect(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click passes through the fast-click advice below before it reaches
        // doOnClick.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // v is the only argument in the join point, which is why the advice reads the clicked view
        // back as getArgs()[0].
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when enough time has passed since the last click or a different view was clicked
    private static final void onClickAdvice(GovServiceActivity activity, View v, JoinPoint thisJoinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // The aspect instance is shared by every listener in this file, so time and last view
        // compare across all of them. For example, a second tap on ivBack within the minimum delay
        // matches neither branch and is dropped, while a tap on btnSave in the same window runs
        // because the view differs.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // In this branch the click runs before the time and view are recorded. In the branch
            // below they are recorded first.
            doOnClick(activity, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            doOnClick(activity, v, joinPoint);
        }
    }

    private static final void doOnClick(GovServiceActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.btnSave:
                // isEdit is cleared before showEdit, so showEdit takes its leaving-edit branch: it
                // hides the edit controls and disables dragging.
                activity.isEdit = false;
                activity.editService();
                activity.showEdit();
                break;
            case R.id.ivBack:
                activity.finish();
                break;
            case R.id.ivTopMore:
                activity.showGovListDialog();
                break;
        }
    }

    /**
     * Entering edit mode syncs the select flags, shows the tip and bottom bar, enables dragging by
     * the icon and puts the top adapter in edit model. Leaving undoes each of these. Every adapter
     * is refreshed either way so checkboxes appear or disappear.
     */
    final void showEdit() {
        if (isEdit) {
            //匹配选中与未选中匹配
            isContain();
            tvEditTip.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            myAppDragAdapter.enableDragItem(itemTouchHelper, R.id.ivServiceUrl, true);
            myAppDragAdapter.setEditModel(true);
            myAppDragAdapter.notifyDataSetChanged();
            mServiceAdapter.notifyDataSetChanged();
            mOutAdapter.notifyDataSetChanged();
        } else {
            tvEditTip.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            myAppDragAdapter.enableDragItem(null, R.id.ivServiceUrl, false);
            myAppDragAdapter.setEditModel(false);
            myAppDragAdapter.notifyDataSetChanged();
            mServiceAdapter.notifyDataSetChanged();
            mOutAdapter.notifyDataSetChanged();
        }
    }

    private void showGovListDialog() {
        // A full-width dialog anchored to the bottom of the screen with a bottom animation,
        // offering edit, cooperation and cancel.
        final Dialog dialog = new Dialog(this, R.style.noticeDialog);
        dialog.setContentView(R.layout.alert_edit_gov_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvGovHz = (TextView) dialog.findViewById(R.id.tvServiceHz);
        TextView tvEdit = (TextView) dialog.findViewById(R.id.tvServiceBj);
        tvEdit.setOnClickListener(new EditClickListener(this, dialog));
        tvGovHz.setOnClickListener(new CooperationClickListener(this, dialog));
        tvCancel.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Click listener for the dialog's edit option. It holds the activity and the dialog and runs
     * its click through the same fast-click check, using its own join point.
     */
    static class EditClickListener implements View.OnClickListener {
        final Dialog dialog;
        /**
         * Static join point for this listener's onClick, built once by the class's static
         * initializer.
         */
        final GovServiceActivity activity;    private static JoinPoint.StaticPart clickJoinPoint = null;static {initClickJoinPoint();}private static void initClickJoinPoint() {Factory factory = new Factory("GovServiceActivity.java", EditClickListener.class);clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.govservice.GovServiceActivity$EditClickListener", "android.view.View", "v", "", "void"), 432);}
    @Override
    public void onClick(View v) {JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(final EditClickListener listener, View v, JoinPoint joinPoint) {
            // isEdit must be set before showEdit runs, because showEdit branches on it.
            listener.activity.isEdit = true;
            listener.activity.showEdit();
            listener.dialog.dismiss();
        }
        // Runs the click only when enough time has passed since the last click or a different view was clicked
        private static final void onClickAdvice(EditClickListener listener, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {long currentTimeMillis = System.currentTimeMillis();
    if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {doOnClick(listener, v, joinPoint);FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);FastClickBlockAspect.setLastView(aspect, (View) joinPoint.getArgs()[0]);
    } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != joinPoint.getArgs()[0]) {FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);FastClickBlockAspect.setLastView(aspect, (View) joinPoint.getArgs()[0]);
    doOnClick(listener, v, joinPoint);
    }
    }

    EditClickListener(GovServiceActivity activity, Dialog dialog) {
            super();
            this.activity       = activity;
            this.dialog         = dialog;
        }
    }

    /**
     * Click listener for the dialog's cooperation option. It uses the same fast-click pipeline
     * with its own join point.
     */
    static class CooperationClickListener implements View.OnClickListener {
        final Dialog dialog;
        /**
         * Static join point for this listener's onClick, built once by the class's static
         * initializer.
         */
        final GovServiceActivity activity;    private static JoinPoint.StaticPart clickJoinPoint = null;static {initClickJoinPoint();}private static void initClickJoinPoint() {Factory factory = new Factory("GovServiceActivity.java", CooperationClickListener.class);clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.govservice.GovServiceActivity$CooperationClickListener", "android.view.View", "v", "", "void"), 441);}
    @Override
    public void onClick(View v) {JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(final CooperationClickListener listener, View v, JoinPoint joinPoint) {
            // While editing, opening the cooperation screen is refused, and a toast asks the user
            // to save the current edit first. The dialog is dismissed in both cases.
            if (listener.activity.isEdit) {
                        GlobalKt.showToast("请先保存当前编辑状态");
                    } else {
                        listener.activity.startActivity(new Intent(listener.activity, GovCooperationActivity.class));
                    }
                    listener.dialog.dismiss();
        }
        // Runs the click only when enough time has passed since the last click or a different view was clicked
        private static final void onClickAdvice(CooperationClickListener listener, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {long currentTimeMillis = System.currentTimeMillis();
    if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {doOnClick(listener, v, joinPoint);FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);FastClickBlockAspect.setLastView(aspect, (View) joinPoint.getArgs()[0]);
    } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != joinPoint.getArgs()[0]) {FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);FastClickBlockAspect.setLastView(aspect, (View) joinPoint.getArgs()[0]);
    doOnClick(listener, v, joinPoint);
    }
    }

    CooperationClickListener(GovServiceActivity activity, Dialog dialog) {
            super();
            this.activity       = activity;
            this.dialog         = dialog;
        }
    }
}
