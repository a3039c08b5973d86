package com.britetia.bean;

/**
 * 收藏的名片数据实体类
 */
public class CollectsCardBean extends NewAllCollectsBean{

}
