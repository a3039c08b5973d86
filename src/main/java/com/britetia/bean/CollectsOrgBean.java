package com.britetia.bean;

/**
 * 收藏的商会数据实体类
 */
public class CollectsOrgBean extends NewAllCollectsBean {
}
