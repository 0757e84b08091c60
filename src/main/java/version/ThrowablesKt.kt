package version

import app.util.ExceptionReporter

/**
 * Hands [exception] to the reporter unless it is this same throwable.
 */
fun Throwable.addSuppressedException(exception: Throwable) {
  // Checks identity, not equals; passing the receiver itself reports nothing.
  if (this !== exception) {
    ExceptionReporter.reporter.report(this, exception)
  }
}
