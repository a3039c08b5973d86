/*
 * Declares nothing of its own and inherits every member from HomeRecommendBean unchanged.
 */
package com.britetia.bean;

public class HomeRecommendMessageBean extends HomeRecommendBean {

}
