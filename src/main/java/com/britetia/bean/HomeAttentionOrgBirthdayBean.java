/*
 * Subclass of HomeAttentionBean that adds no fields or methods.
 */
package com.britetia.bean;

public class HomeAttentionOrgBirthdayBean extends HomeAttentionBean {
}
