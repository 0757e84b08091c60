package app.bloodsugar

/**
 * Told which measuring time the user picked in BloodSugarTimeDialog; position indexes the
 * blood sugar time options.
 */
interface ErrorHandler {
    fun onTimeOptionSelected(position: Int)
}
