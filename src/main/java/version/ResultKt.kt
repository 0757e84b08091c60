@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package version

/**
 * Creates a [Result.Failure] holding the given [exception].
 */
fun failure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Throws the held exception if the value is a failure.
 */
fun Any?.throwOnFailure() {
  // Non-failure values, including null, pass through silently.
  if (this is Result.Failure) throw exception
}
