/*
 * Puts a video list response into one section of a FenmeViaCommentAdapter. keys[0] picks the
 * section: "Vimeo" stores the data as pointVideos and "LiveStreaming" as liveVideos, and each is
 * then bound into the given RecyclerView and layout. Any other key is ignored.
 */
package fenmevia

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import observer.ApiObserver
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import io.reactivex.disposables.Disposable

class VideoListObserver(private val keys: List<String>,
                        private val adapter: FenmeViaCommentAdapter,
                        private val recyclerView: RecyclerView,
                        private val layout: LinearLayout) : ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> {

	/**
	 * Errors, completion and subscription are ignored, so a failed request leaves the section
	 * unchanged.
	 */
	override fun onError(e: Throwable) {}
	override fun onComplete() {}
	override fun onSubscribe(d: Disposable) {}

	override fun onNext(result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>) {
		// keys must not be empty, or indexing throws.
		when (keys[0]) {
			"Vimeo" -> {
				adapter.pointVideos = result.payLoad.data
				adapter.bindVideoSection(adapter.pointVideos, recyclerView, layout)
			}
			"LiveStreaming" -> {
				adapter.liveVideos = result.payLoad.data
				adapter.bindVideoSection(adapter.liveVideos, recyclerView, layout)
			}
		}
	}

}
