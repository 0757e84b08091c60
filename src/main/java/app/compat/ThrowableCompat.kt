/*
 * Records a suppressed exception natively when the reflected SDK level allows it, and otherwise
 * through the inherited ThrowableSuppressor path.
 */
package app.compat

import app.util.ThrowableSuppressor

open class ThrowableCompat : ThrowableSuppressor() {
    // Android SDK level read by reflection; null off Android or when not positive.
    private object SdkVersion {
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as Int
        } catch (_: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    /**
     * A null level (not Android, or unreadable) counts as new enough, so the check against 19
     * passes.
     */
    private fun isSdkAtLeast(sdkVersion: Int) = SdkVersion.sdkInt?.let { it >= sdkVersion } ?: true

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
