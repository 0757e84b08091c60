/*
 * Guesses whether a buffer holds text by decoding, from a copy, at most the first 16 code points
 * in 64 bytes.
 */
package app.text

import java.io.EOFException

import okio.Buffer

/**
 * 檢查此 [Buffer] 緩衝區內容是否（大抵上）為 UTF-8 文字內容。
 *
 * 策略：
 * - 最多抽樣前 64 bytes（或全部，視 size）
 * - 最多逐一讀取 16 個字碼；若讀到不屬於空白字元的控制碼直接判定為非文字
 * - 資料在字碼中途結束（EOFException）亦判定為非文字
 *
 * 注意：抽樣內容先複製到另一個緩衝區再讀取，不會消耗原本的內容。
 */
internal fun Buffer.isProbablyUtf8(): Boolean {
  try {
    val maxCheck = 64L
    val buf = Buffer()
    val toPeek = size().coerceAtMost(maxCheck)
    copyTo(buf, 0, toPeek)
    var checked = 0
    // The limit counts code points rather than bytes, so multibyte characters reach it in fewer
    // than 16 bytes each.
    while (checked < 16 && !buf.exhausted()) {
      val b = buf.readUtf8CodePoint()
      checked++
      val ch = b
      if (Character.isISOControl(ch) && !Character.isWhitespace(ch)) {
        return false
      }
    }
    return true
  } catch (e: EOFException) {
    return false
  }
}
