package com.britetia.activity

import com.google.gson.reflect.TypeToken

/**
 * 附件
 */
class NoticeAddActivityUpdateDraft1 : TypeToken<List<FileBean>>()
