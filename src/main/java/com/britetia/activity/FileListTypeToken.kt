/*
 * Captures the generic type List<FileBean> so Gson can deserialize a JSON array into file beans.
 */
package com.britetia.activity

import com.google.gson.reflect.TypeToken

class FileListTypeToken: TypeToken<List<FileBean>>()
