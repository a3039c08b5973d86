package com.britetia.bean;

/** 
 * 收藏的政策数据实体类
 * 
 */
public class CollectsPolicyBean extends NewAllCollectsBean{
}
