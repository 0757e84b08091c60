/*
 * Byte-level helpers that compare array ranges and check an offset and count against a size. They
 * also swap the byte order of Int and Short values and format bytes and ints as hex through the
 * HexDigits.digits lookup.
 */
package bytes

import hex.HexDigits

/**
 * Does no bounds checking, so callers must keep both ranges inside their arrays; a byteCount of 0
 * returns true.
 */
internal fun ByteArray.rangeEquals(
  aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int
): Boolean {
  for (i in 0 until byteCount) {
    if (this[i + aOffset] != b[i + bOffset]) return false
  }
  return true
}

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
  // (offset or byteCount) is negative if either value is, and size - offset avoids overflowing
  // offset + byteCount; for example size 10, offset 4, byteCount 7 throws because 6 < 7.
  if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
    throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
  }
}

internal fun reverseIntBytes(i: Int): Int {
  // Infix calls bind left to right, so each term masks first and then shifts; for example
  // 0x11223344 becomes 0x44332211.
  return ((0x000000ff and i shl 24)
      or (0x0000ff00 and i shl 8)
      or (0x00ff0000 and i ushr 8)
      or (0xff000000.toInt() and i ushr 24))
}

internal fun reverseShortBytes(s: Short): Short {
  val i = s.toInt()
  // The masks drop the sign-extended upper bits; for example 0x1234 becomes 0x3412.
  return ((0xff00 and i ushr 8 or (0x00ff and i shl 8)).toShort())
}

internal fun Byte.toHexByte(): String {
  // Masking with 0xf removes sign extension, so byte 0x3C looks up digits[3] and then digits[12].
  val value = toInt()
  val chars = charArrayOf(
    HexDigits.digits[value shr 4 and 0xf],
    HexDigits.digits[value and 0xf]
  )
  return String(chars)
}

internal fun Int.toHexInt(): String {
  val bcode = this
  // Handled separately because skipping the leading zeros would otherwise leave an empty string.
  if (bcode == 0) return "0"
  val chars = CharArray(8)
  chars[0] = HexDigits.digits[bcode shr 28 and 0xf]
  chars[1] = HexDigits.digits[bcode shr 24 and 0xf]
  chars[2] = HexDigits.digits[bcode shr 20 and 0xf]
  chars[3] = HexDigits.digits[bcode shr 16 and 0xf]
  chars[4] = HexDigits.digits[bcode shr 12 and 0xf]
  chars[5] = HexDigits.digits[bcode shr 8 and 0xf]
  chars[6] = HexDigits.digits[bcode shr 4 and 0xf]
  chars[7] = HexDigits.digits[bcode and 0xf]
  // skip leading zeros
  var i = 0
  while (i < chars.size && chars[i] == '0') i++
  return String(chars, i, chars.size - i)
}
