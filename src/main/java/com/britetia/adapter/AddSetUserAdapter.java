/*
 * Binds editable contact rows and keeps each row's AddUserBean in step with what the user types
 * into the name and phone fields. bindData tags the root view and the remove control with the row
 * position. Clicks on either go through one debounce check and then to the base adapter's item
 * click listener, which receives the view and its position. A map keeps the current TextWatcher
 * for each EditText, so a rebind removes the previous watcher before the fields are refilled. Long
 * presses skip the debounce and go straight to the long-click listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.AddUserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddSetUserAdapter extends BaseRecyclerViewAdapter<AddUserBean> implements View.OnClickListener,View.OnLongClickListener {
    /**
     * Static join point describing this class's onClick(View), built once when the class loads.
     * Each click wraps its view in it, and blockFastClick reads the view back through
     * getArgs()[0].
     */
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    static {
        Factory factory = new Factory("AddSetUserAdapter.java", AddSetUserAdapter.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.AddSetUserAdapter", "android.view.View",
                        "v", "", "void"), 92);
    }

    public AddSetUserAdapter(Context context, List<AddUserBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Current watcher for each EditText. Rows are recycled, so the same EditText comes back with a
     * new position, and this map is the only handle for removing the watcher it was given before.
     */
    private final Map<EditText, TextWatcher> watchers = new HashMap<>();

    /**
     * Removes and unregisters the watcher recorded for this field. It does nothing when none is
     * recorded, as on a field's first bind.
     */
    private void detachWatcher(EditText editText) {
        TextWatcher old = watchers.remove(editText);
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
    }

    /**
     * Registers the watcher and records it so the next bind can remove it. It must follow
     * detachWatcher on the same field; otherwise put only overwrites the map entry and the earlier
     * watcher stays registered.
     */
    private void attachWatcher(EditText editText, TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        watchers.put(editText, watcher);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final AddUserBean data, final int position) {
        // The root and the remove control share this listener. The receiver gets the clicked view
        // along with the position tag, so it tells the two apart by view.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setOnLongClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvIndex = (TextView) holder.getView(R.id.tvIndex);
        TextView tvRemoveUser = (TextView) holder.getView(R.id.tvRemoveUser);
        final EditText etName = (EditText) holder.getView(R.id.etName);
        final EditText etPhone = (EditText) holder.getView(R.id.etPhone);

        // The label number is 1-based: position 0 shows the prefix followed by 1.
        tvIndex.setText("联系人" + (position + 1));

        tvRemoveUser.setOnClickListener(this);
        tvRemoveUser.setTag(position);

        // The old watchers come off before setText so refilling the fields does not run them. The
        // new ones go on afterwards, so the programmatic text is not echoed back into the bean.
        detachWatcher(etName);
        detachWatcher(etPhone);
        etName.setTag(position);
        etPhone.setTag(position);
        etName.setText(data.getName());
        etPhone.setText(data.getTel());
        // Each bind replaces the watcher on a possibly recycled EditText. The tag check lets a
        // watcher write only while the field is still bound to that watcher's position, so an
        // older watcher cannot overwrite a different row's bean.
        attachWatcher(etName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ((int) etName.getTag() == position) {
                    data.setName(etName.getText().toString());
                }
            }
        });
        attachWatcher(etPhone, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ((int) etPhone.getTag() == position) {
                    data.setTel(etPhone.getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Wraps the clicked view in a join point so the debounce check can read that same view
        // from getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        blockFastClick(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Passes the click on unless the same view is clicked again within the aspect's minimum delay
    private void blockFastClick(View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // Timing state lives on the aspect instance, not on this adapter. For example, with a
        // minimum delay of 500 and a last accepted click at 1000, a click at 1600 passes. A click
        // at 1300 passes only if it lands on a different view; otherwise it is dropped and nothing
        // is recorded.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(v);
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
            handleClick(v);
        }
    }

    private void handleClick(View v) {
        // With no listener set, the click is swallowed. The position comes from the tag that
        // bindData put on the view.
        if (this.onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.onItemLongClickListner != null) {
            onItemLongClickListner.onItemLongClickListner(v, (int) v.getTag());
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
