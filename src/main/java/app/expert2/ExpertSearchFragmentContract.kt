package app.expert2

/**
 * The expert search screen: takes category tab changes and the item count of each loaded first page.
 */
interface ExpertSearchFragmentContract : ItemSelectListener {
    fun onResultCount(count: Int)
}
