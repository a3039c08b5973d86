/*
 * Declares no fields or methods and carries only the state inherited from HomeRecommendBean.
 */
package com.britetia.bean;

public class HomeRecommendPolicyBean extends HomeRecommendBean {

}
