package com.britetia.activity

import com.google.gson.reflect.TypeToken

/**
 * 附件
 */
class NoticeAddActivityDraftFilesTypeToken : TypeToken<List<FileBean>>()
