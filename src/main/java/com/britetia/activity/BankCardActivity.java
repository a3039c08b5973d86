/*
 * Lists the user's bank cards in a multi-type adapter, with an empty view when there are none and
 * a footer row for adding a card once at least one exists. The list is reloaded from the server in
 * every onResume, so coming back from AddBankCardActivity shows a newly added card. Both the
 * add-card button and a tap on the footer row open AddBankCardActivity.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.freelib.multiitem.adapter.BaseItemAdapter;
import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.BankCardManager;
import com.britetia.bean.BankCardBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BankCardActivity extends BaseActivity {

    private BaseItemAdapter adapter;
    /**
     * loadData refills this list in place and then notifies the adapter.
     */
    private List<BankCardBean> bankCardBeanList = new ArrayList<>();
    private EmptyRecyclerView rvCard;
    /**
     * Stays null until the first non-empty response, and the check in loadData stops the footer
     * being added again on each resume.
     */
    private View addCardFoot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);

        findViewById(R.id.img_back_title).setOnClickListener(view -> finish());
        findViewById(R.id.tv_add_bank_card).setOnClickListener(view -> {
            startActivity(new Intent(this, AddBankCardActivity.class));
        });
        ((TextView) findViewById(R.id.tv_title)).setText("银行卡管理");
        findViewById(R.id.tv_title).setOnClickListener(view -> {
            finish();
        });
        rvCard = findViewById(R.id.rv_card);
        rvCard.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseItemAdapter();
        // BankCardBean items are drawn by BankCardManager, and the footer is added separately.
        adapter.register(BankCardBean.class, new BankCardManager());
        rvCard.setAdapter(adapter);

        // Shown by the recycler while there are no cards, with the given image and text.
        rvCard.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rl_main_content), R.drawable.ic_empty_bank_card, "暂无银行卡"));

        adapter.setDataItems(bankCardBeanList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder) {
                // The position right after the last card is the "add card" footer
                if (bankCardBeanList.size() == holder.getItemPosition()) {
                    startActivity(new Intent(BankCardActivity.this, AddBankCardActivity.class));
                }
            }
        });
    }

    private void loadData() {
        HttpKt.http(it -> {
            Http http = (Http) it;
            http.setUrl(Url.INSTANCE.getCardlist());
            http.success(v -> {
                Gson gson = new Gson();
                // Reads the "data" array from the response, turns it back into a string and parses
                // that as a list of BankCardBean.
                List<BankCardBean> beanList = gson.fromJson(gson.fromJson(v, JsonObject.class).getAsJsonArray("data").toString(), new TypeToken<List<BankCardBean>>() {}.getType());
                // Each response replaces the whole list rather than adding to it, since there is
                // no paging.
                bankCardBeanList.clear();
                bankCardBeanList.addAll(beanList);
                // The add-card footer is added once, when the first card shows.
                if (bankCardBeanList.size() > 0 && addCardFoot == null) {
                    addCardFoot = View.inflate(this, R.layout.layout_add_card_item, null);
                    adapter.addFootView(addCardFoot);
                }
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(v -> {
                // On failure the list stays as it was, and the failure value is shown as a toast.
                GlobalKt.showToast(v);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes to
        // the front, the first time included.
        loadData();
    }

}
