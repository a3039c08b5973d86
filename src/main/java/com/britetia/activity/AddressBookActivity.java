/*
 * Shows the device's contacts that have mobile numbers in a list sorted by initial letter, and
 * returns the picked name and number to the caller. startActivity launches this screen for a
 * result with request code 4. onCreate builds the views, fills phoneDtoList from the contacts
 * provider through getPhone, then refreshes the adapter. Tapping a row returns a "user" Bundle
 * holding "name" and "telPhone" with result code 4; the back icon finishes without setting a
 * result.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.PhoneDtoAdapter;
import com.britetia.bean.PhoneDto;
import com.britetia.utils.DataUtil;
import com.britetia.utils.PinyinMineComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.jetbrains.annotations.Nullable;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv;
    private PhoneDtoAdapter adapter;
    private SmartRefreshLayout smartRefresh;
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    /**
     * The adapter is given this same list instance, so rows added and sorted in getPhone are what
     * it shows, and click positions index into it directly.
     */
    private List<PhoneDto> phoneDtoList = new ArrayList<>();
    /**
     * "display_name" and "data1" are the ContactsContract column names for a phone row's display
     * name and number.
     */
    public static final String NAME = "display_name";
    public static final String NUM = "data1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_smartrefreshlayout);
        initView();
        getPhone();
        // Needed because getPhone fills the list only after initView has already attached the
        // adapter.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("选择联系人");
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        // Pull-to-refresh and load-more are both off, because the contacts are read once in
        // onCreate.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadmore(false);
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);

        adapter = new PhoneDtoAdapter(AddressBookActivity.this, phoneDtoList, R.layout.layout_address_book_item);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                PhoneDto phoneDto = phoneDtoList.get(position);
                // Reuses the launching intent, so any extras the caller passed come back along
                // with the "user" bundle.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("name", phoneDto.getName());
                bundle.putString("telPhone", phoneDto.getTelPhone());
                intent.putExtra("user", bundle);
                // Result code 4 matches the request code used in startActivity; the caller reads
                // the "user" extra.
                setResult(4, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AddressBookActivity.class);
        // Request code 4 lets the calling activity match the result in onActivityResult.
        activity.startActivityForResult(intent, 4);
    }

    /**
     * 读取联系人数据
     */
    public void getPhone() {
        // Queries phone data rows, so a contact with several numbers can produce several list
        // entries.
        Cursor phoneCursor = getContentResolver().query(phoneUri, new String[]{NUM, NAME}, null, null, null);
        while (phoneCursor.moveToNext()) {
            String phoneNum = phoneCursor.getString(phoneCursor.getColumnIndex(NUM));
            // For example, "+86 138 0000 0000" becomes "13800000000" after these two replaces;
            // "+86" is removed wherever it appears.
            phoneNum = phoneNum.replace(" ", "");//去掉空格
            phoneNum = phoneNum.replace("+86", "");
            // Only numbers that DataUtil accepts as mobile numbers are kept.
            if (!DataUtil.INSTANCE.isMobileNo(phoneNum)) {
                continue;
            }
            String firstSpell = getFirstSpell(phoneCursor.getString(phoneCursor.getColumnIndex(NAME)));
            PhoneDto phoneDto = new PhoneDto(phoneCursor.getString(phoneCursor.getColumnIndex(NAME)),
                    phoneNum, firstSpell.isEmpty() ? "#" : firstSpell.substring(0, 1));
            phoneDtoList.add(phoneDto);
        }
        phoneCursor.close();
        //根据首字母排序
        PinyinMineComparator mySpellComparator = new PinyinMineComparator();
        // Sorting happens once, after every row is read, so the list order matches the initials.
        Collections.sort(phoneDtoList, mySpellComparator);
    }

    /**
     * 汉字转换为汉语拼音首字母，英文小写字母转为大写，其余字符不变
     *
     * @param chinese 汉字
     * @return 拼音首字母
     */
    public String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Characters above 128 go to pinyin4j, and the first letter of the first reading is
            // used. When no reading exists, temp is null and the character is dropped. For
            // example, "张a1" gives "ZA1".
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                if (arr[i] >= 'a' && arr[i] <= 'z') {
                    // Subtracting the gap between 'a' and 'A' turns a lowercase ASCII letter into
                    // uppercase, so 'b' becomes 'B'.
                    arr[i] -= ('a' - 'A');
                }
                pybf.append(arr[i]);
            }
        }
        return pybf.toString();
    }
}
