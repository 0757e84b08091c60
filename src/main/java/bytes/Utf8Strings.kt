/*
 * Converts between String and ByteArray in both directions using UTF-8.
 */
package bytes

internal fun String.toUtf8Bytes(): ByteArray = toByteArray(Charsets.UTF_8)

internal fun ByteArray.toUtf8String(): String = String(this, Charsets.UTF_8)
