package com.britetia.bean;

/** 
 * 收藏的机会数据实体类
 * 
 */
public class CollectsChanceBean extends NewAllCollectsBean{
}
