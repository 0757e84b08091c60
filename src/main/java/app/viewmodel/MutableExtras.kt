/*
 * Extras that start as a copy of the given extras' entries and can take more entries later, with
 * each key read back through an unchecked cast to its type.
 */
package app.viewmodel

class MutableExtras(
    initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras.EMPTY
) : ViewModelExtras() {
    init {
        values.putAll(initialExtras.values)
    }

    override fun <T> get(key: ViewModelExtras.ExtrasKey<T>): T? = values[key] as? T?

    operator fun <T> set(key: ViewModelExtras.ExtrasKey<T>, value: T) {
        values[key] = value
    }
}
