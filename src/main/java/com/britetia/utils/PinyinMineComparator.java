package com.britetia.utils;

import com.britetia.bean.PhoneDto;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class PinyinMineComparator implements Comparator<PhoneDto> {

    @Override
    public int compare(PhoneDto o1, PhoneDto o2) {
        // 比较并按升序排列，前面的小于后面的
        if (o1.getFirstSpell() != null && o2.getFirstSpell() != null){//根据首字母排列
            // "#" compares greater than any other spell, so those entries sort after the letters;
            // two "#" spells give 0.
            if(o2.getFirstSpell().equals("#")){//代表排在最前面（因为升序排列，表示前面的小于后面的，那么前面的就不用变换位置）
                return o1.getFirstSpell().equals("#") ? 0 : -1;
            } else if(o1.getFirstSpell().equals("#")){//代表应该排在最后面
                return 1;
            } else {
                // Equal spells compare as equal under the collator too, so this branch yields 0.
                if(o1.getFirstSpell().compareTo(o2.getFirstSpell()) == 0){//首字母相同时按中文排序规则比较
                    return Collator.getInstance(Locale.CHINA).compare(o1.getFirstSpell(),o2.getFirstSpell());//对汉字支持更良好
                }
                return o1.getFirstSpell().compareTo(o2.getFirstSpell());//按首字母排序
            }
        } else {//首字母为null的放在列表尾部
            return o1.getFirstSpell() == null ? (o2.getFirstSpell() == null ? 0 : 1) : -1;
        }
    }
}
