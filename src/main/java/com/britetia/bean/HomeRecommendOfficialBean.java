/*
 * Adds no members; only its runtime type sets it apart from HomeRecommendBean.
 */
package com.britetia.bean;

public class HomeRecommendOfficialBean extends HomeRecommendBean {

}
