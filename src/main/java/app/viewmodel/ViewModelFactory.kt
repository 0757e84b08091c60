/*
 * Builds a ViewModel by running the initializer registered for the requested class with the given
 * extras, and the no-extras overload passes EmptyExtras. The fold runs every matching initializer
 * but keeps only the last result, so a later duplicate wins. No match throws
 * IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        create(modelClass, ViewModelExtras.EmptyExtras.EMPTY)

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T = (initializers
        .fold<ViewModelInitializer<*>, ViewModel?>(
            null
        ) { initializer, element ->
            if (element.modelClass == modelClass) {
                element.initializer(extras)
            } else {
                initializer
            }
        }
        ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")) as T

}
