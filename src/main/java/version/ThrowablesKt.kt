package version

/**
 * Adds [exception] to this throwable's suppressed list unless it is this same throwable.
 */
fun Throwable.addSuppressedException(exception: Throwable) {
  // Checks identity, not equals; passing the receiver itself reports nothing.
  if (this !== exception) {
    addSuppressed(exception)
  }
}
