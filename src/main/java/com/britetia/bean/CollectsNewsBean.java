package com.britetia.bean;

/** 
 * 收藏的资讯数据实体类
 * 
 */
public class CollectsNewsBean extends NewAllCollectsBean{
}
