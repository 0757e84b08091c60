/*
 * Packs a three-part version into one integer (major<<16, patch<<8, minor), and that integer
 * drives ordering, equality and hashing.
 */
package version

class Version(
  private val major: Int,
  private val patch: Int,
  private val minor: Int
) : Comparable<Version> {

  private val packed: Int = pack(major, patch, minor)

  /**
   * Each part is at most 255, so packed stays below 2^24 and the subtraction cannot overflow; for
   * example, 1.2.3 packs to 65536+512+3 = 66051.
   */
  override fun compareTo(other: Version) = packed - other.packed

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Version) return false
    return packed == other.packed
  }

  override fun hashCode() = packed

  override fun toString() = "$major.$patch.$minor"

  private fun pack(major: Int, patch: Int, minor: Int): Int {
    require(major in 0..255 && patch in 0..255 && minor in 0..255) {
      "Version components are out of range: $major.$patch.$minor"
    }
    return major.shl(16) + patch.shl(8) + minor
  }

  companion object {
    @JvmField
    val INITIAL = VersionFactory.initial
  }
}
