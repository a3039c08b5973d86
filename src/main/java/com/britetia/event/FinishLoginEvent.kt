package com.britetia.event

/**
 * 描述：    结束登录页面
 */

class FinishLoginEvent { }
