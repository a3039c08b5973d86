/*
 * Adds no members and differs from HomeRecommendBean only by its runtime type.
 */
package com.britetia.bean;

public class HomeRecommendActivityBean extends HomeRecommendBean {

}
