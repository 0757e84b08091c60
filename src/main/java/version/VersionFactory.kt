package version

internal object VersionFactory {
  /** The first release, 1.0.0. */
  val initial: Version get() = Version(1, 0, 0)
}
