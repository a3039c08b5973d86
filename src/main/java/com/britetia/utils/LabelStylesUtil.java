/*
 * Picks a random pair of label background drawable and text color. Each call to getLabelStylesBean
 * rebuilds the shared static list from the Context's resources through createLabelStyle, then
 * draws a uniformly random index into it. The instance getter and setter read and write that same
 * static field, so a list passed to the setter is emptied and replaced on the next random pick.
 */
package com.britetia.utils;

import android.content.Context;

import com.britetia.R;
import com.britetia.bean.LabelStylesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LabelStylesUtil {

    private static List<LabelStylesBean> labelStylesBeanList = new ArrayList<>();

    public List<LabelStylesBean> getLabelStylesBeanList() {
        return labelStylesBeanList;
    }

    public void setLabelStylesBeanList(List<LabelStylesBean> labelStylesBeanList) {
        LabelStylesUtil.labelStylesBeanList = labelStylesBeanList;
    }

    /**
     * 获取标签随机背景样式
     *
     * @return
     */
    public static LabelStylesBean getLabelStylesBean(Context context) {
        // clear() empties whatever list the field holds at this point, including one handed to the
        // setter, before createLabelStyle swaps in a new list.
        labelStylesBeanList.clear();
        createLabelStyle(context);
        //在0到length-1中生成随机数
        int randomIndex = new Random().nextInt(labelStylesBeanList.size());
        // createLabelStyle always leaves six entries, so nextInt(6) yields 0 to 5 and every index
        // is valid.
        return labelStylesBeanList.get(randomIndex);
    }

    /**
     * 标签背景样式
     */
    private static void createLabelStyle(Context context) {
        // A fresh list is assigned rather than appended to, so the list holds exactly these six
        // pairs no matter what it held before. Each entry pairs a background drawable with a text
        // color int from the same resources.
        labelStylesBeanList = new ArrayList<>();
        labelStylesBeanList.add(new LabelStylesBean(
                context.getResources().getDrawable(R.drawable.bg_label_fee3f5),
                context.getResources().getColor(R.color.tv_e160b1)));
        labelStylesBeanList.add(new LabelStylesBean(
                context.getResources().getDrawable(R.drawable.bg_label_888888),
                context.getResources().getColor(R.color.tv_888888)));
        labelStylesBeanList.add(new LabelStylesBean(
                context.getResources().getDrawable(R.drawable.bg_label_fdf4c1),
                context.getResources().getColor(R.color.tv_a27b32)));
        labelStylesBeanList.add(new LabelStylesBean(
                context.getResources().getDrawable(R.drawable.bg_label_f7fdeb),
                context.getResources().getColor(R.color.tv_6aab3f)));
        labelStylesBeanList.add(new LabelStylesBean(
                context.getResources().getDrawable(R.drawable.bg_label_caf6fb),
                context.getResources().getColor(R.color.tv_3eabbc)));
        labelStylesBeanList.add(new LabelStylesBean(
                context.getResources().getDrawable(R.drawable.bg_label_ffe7e4),
                context.getResources().getColor(R.color.tv_bf6c67)));
    }
}
