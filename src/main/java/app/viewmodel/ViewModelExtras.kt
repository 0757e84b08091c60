/*
 * Base for keyed arguments handed to ViewModel initializers. Each subclass decides how get looks a
 * key up, and the shared EmptyExtras instance answers null for every key.
 */
package app.viewmodel

/**
 * 建立 ViewModel 時傳入的額外參數
 */
abstract class ViewModelExtras {
    val values = mutableMapOf<ExtrasKey<*>, Any?>()

    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    class EmptyExtras private constructor() : ViewModelExtras() {
        override fun <T> get(key: ExtrasKey<T>) = null

        companion object {
            val EMPTY = EmptyExtras()
        }
    }

    interface ExtrasKey<T>
}
