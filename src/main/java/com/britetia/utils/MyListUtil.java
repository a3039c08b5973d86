/*
 * Splits a list into consecutive pages of pageSize items, each wrapped in a VPFatherBean with its
 * zero-based page index.
 */
package com.britetia.utils;

import com.britetia.bean.VPFatherBean;

import java.util.ArrayList;
import java.util.List;

public class MyListUtil {

    public static <T1> List<VPFatherBean<T1>> getVPFatherList(List<T1> list, int pageSize) {
        List<VPFatherBean<T1>> showList = new ArrayList<>();
        List<T1> asList = list;
        int size = asList.size();
        // For size 10 and pageSize 4 this gives two full pages (items 0–3 and 4–7) and lastNum 2,
        // so page 2 holds items 8–9. An empty list gives an empty result, and a pageSize of 0
        // throws ArithmeticException.
        int splitNum = size / pageSize;
        int lastNum = size % pageSize;
        if (splitNum > 0) {
            for (int i = 0; i < splitNum; i++) {
                List<T1> oneList = new ArrayList<>();
                for (int j = i * pageSize; j < (i + 1) * pageSize; j++) {
                    oneList.add(asList.get(j));
                }
                showList.add(new VPFatherBean<>(i, oneList));
            }
        }
        if (lastNum > 0) {
            List<T1> oneList = new ArrayList<>();
            for (int i = size - lastNum; i < size; i++) {
                oneList.add(asList.get(i));
            }
            showList.add(new VPFatherBean<>(splitNum, oneList));
        }
        return showList;
    }

}
