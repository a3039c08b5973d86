package com.britetia.bean;

/**
 * 收藏的活动数据实体类
 */
public class CollectsActivityBean extends NewAllCollectsBean{

}
