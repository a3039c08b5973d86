/*
 * Shows the message tab: it inflates the tab layout, opens the address list screen when the search
 * icon is tapped, and embeds a message list fragment in a child container. onCreateView supplies
 * the root view, and onViewCreated then wires the click listener and attaches the nested list, so
 * views are looked up only after inflation. A private loader requests the message list endpoint,
 * parses its data object into a message-type bean and shows a toast on failure.
 */
package com.britetia.fragment.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.activity.address.AddressListActivity;
import com.britetia.bean.MsgTypeBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.MsgListFragment;
import com.britetia.utils.LogKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @describe 【消息】fragment
 */

@SuppressLint("ValidFragment")
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MessageFragment";

    /**
     * Set in onViewCreated, either to the instance the child fragment manager already holds or to
     * a newly added one, and null before that.
     */
    private MsgListFragment msgListFragment;
    private ImageView ivCircleSearch;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_message, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivCircleSearch = view.findViewById(R.id.ivCircleSearch);
        ivCircleSearch.setOnClickListener(this);

        // Hosted in the child fragment manager, so the nested list is paused and destroyed with
        // this fragment. A new instance is added only when none is already in the container.
        msgListFragment = (MsgListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_msg_list);
        if (msgListFragment == null) {
            msgListFragment = new MsgListFragment();
            // commit() is asynchronous, so the child is attached on a later main-thread pass
            // rather than before onViewCreated returns.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_msg_list, msgListFragment)
                    .show(msgListFragment)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the search icon is given this listener, so it is the only id handled; any other
            // id falls through with no action.
            case R.id.ivCircleSearch:
                startActivity(new Intent(getActivity(), AddressListActivity.class));
                break;
        }
    }

    private void loadData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMessageList();
            http.success(s -> {
                Gson gson = new Gson();
                LogKt.log(TAG, s);
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                MsgTypeBean msgTypeBean = gson.fromJson(jsonObject.getAsJsonObject("data").toString(), MsgTypeBean.class);
                if (msgTypeBean == null) msgTypeBean = new MsgTypeBean();
                msgTypeBean.getAuditMessagesNumber();
                msgTypeBean.getSystemMessageNumber();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}
