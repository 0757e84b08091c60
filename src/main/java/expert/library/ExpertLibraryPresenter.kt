/*
 * Passes a tag-id request to ExpertVideoApi with itself as callback, then hands the returned,
 * possibly null, list to the listener.
 */
package expert.library

class ExpertLibraryPresenter(private var viewListener: ExpertVideoListener, private val expertLibraryInteractor: ExpertVideoApi) : ExpertVideoApi.IdsCallback {

    override fun onResult(list: ArrayList<String>?) {
        viewListener?.onVideoIdsLoaded(list)
    }

    fun fetchVideoSource(consultId: String, videoSource: List<String>) {
        expertLibraryInteractor?.getTagIds(consultId, videoSource, this)
    }
}
