package com.britetia.event

/**
 * 描述：    关闭支付页面
 */

class FinishPayEvent { }
