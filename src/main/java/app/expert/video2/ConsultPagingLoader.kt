/*
 * Loads expert consult lists, keyword suggestions and tags through shared singleton clients, and
 * hands each reply to a listener or view through a small RxJava observer. Consult observers pass
 * the paging params and callback through unchanged, so the ConsultListener implementer can feed
 * results back into the PageKeyedDataSource. Keyword and tag observers send an empty list to the
 * view when the request fails.
 */
package app.expert.video2

import androidx.paging.PageKeyedDataSource
import app.consult2.ExpertRepository
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import expert.channel.ConsultChannelService
import forum.ForumClient
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ConsultPagingLoader {

	/**
	 * 載入每頁的 list 並更新至相對應的處理方式上
	 * */
	fun loadPagedConsults(
		listener: ConsultListener, pagingUrl: String,
		params: PageKeyedDataSource.LoadParams<String>,
		callback: PageKeyedDataSource.LoadCallback<String, ConsultModel>,
		pageDirection: String,
	) {
		// The params, callback and pageDirection are captured in the observer so the listener gets
		// back the same page request that started this load.
		ExpertRepository.getInstance().getExpertDetail(
			PagingObserver(listener, params, callback, pageDirection), pagingUrl, true
		)
	}

	/**
	 * 搜尋 list
	 * */
	fun searchConsults(
		keyword: String?, page: Int, userLanguage: String, userId: String,
		showAll: Boolean, idListener: PageKeyedDataSource.LoadInitialParams<String>?,
		mapListener: PageKeyedDataSource.LoadInitialCallback<String, ConsultModel>?,
		listener: ConsultListener,
	) {
		// One observer serves both branches below, so either request reaches the listener through
		// the same statusCode check.
		val observer = ConsultCountObserver(listener, idListener, mapListener)
		// A null or empty keyword lists experts by category and ignores userLanguage and showAll.
		// Any other keyword is sent as a one-element list to the sorted search.
		if (keyword == null || keyword.isEmpty()) {
			ExpertRepository.getInstance().getExpertsByCategory(observer, userId, page, true)
		} else {
			ExpertRepository.getInstance().getSortedExperts(
				observer, page, userLanguage, listOf(keyword), userId, showAll, true
			)
		}
	}

	// 搜尋關鍵字
	fun searchKeywords(searchStr: String, viewListener: TorraVexView) {
		ConsultChannelService.getInstance().searchKeyword(
			SearchKeywordObserver(viewListener), searchStr, true
		)
	}

	//Tag
	fun searchTorraVex(searchStr: String, viewListener: TorraVexView) {
		ForumClient.getInstance().loadDistinctTags(
			ForumTagObserver(viewListener), searchStr, true
		)
	}

	/** ObserverClass */
	class PagingObserver(
		private val listener: ConsultListener, private val params: PageKeyedDataSource.LoadParams<String>,
		private val callback: PageKeyedDataSource.LoadCallback<String, ConsultModel>, private val pageDirection: String
	) : Observer<HttpResult<PageModel<ArrayList<ConsultModel>>>> {
		override fun onSubscribe(d: Disposable) {}
		override fun onNext(result: HttpResult<PageModel<ArrayList<ConsultModel>>>) {
			// Nothing is checked here, so the listener must decide for itself whether the result
			// is usable before calling the callback.
			listener.onPagedConsultsLoaded(result, params, callback, pageDirection)
		}

		override fun onError(e: Throwable) {}
		override fun onComplete() {}
	}

	class ConsultCountObserver(
		private val listener: ConsultListener, private val idListener: PageKeyedDataSource.LoadInitialParams<String>?,
		private val mapListener: PageKeyedDataSource.LoadInitialCallback<String, ConsultModel>?
	) : Observer<HttpResult<PageModel<ArrayList<ConsultModel>>>> {
		override fun onSubscribe(d: Disposable) {}
		override fun onNext(result: HttpResult<PageModel<ArrayList<ConsultModel>>>) {
			// Only positive status codes reach the listener. A reply with statusCode 0 or below is
			// dropped without any call.
			if (result.statusCode > 0) listener.onConsultsLoaded(result, idListener, mapListener)
		}

		override fun onError(e: Throwable) {}
		override fun onComplete() {}
	}

	class SearchKeywordObserver(private val viewListener: TorraVexView) :
		Observer<HttpResult<PageModel<ArrayList<SearchKeyWordModel2>>>> {
		override fun onSubscribe(d: Disposable) {}
		override fun onNext(result: HttpResult<PageModel<ArrayList<SearchKeyWordModel2>>>) {
			// A null payload is replaced by an empty list, so the view always receives a list.
			viewListener.showSearchKeywords(result.payLoad?.data ?: ArrayList())
		}

		override fun onError(e: Throwable) {
			viewListener.showSearchKeywords(ArrayList())
		}

		override fun onComplete() {}
	}

	class ForumTagObserver(private val viewListener: TorraVexView) :
		Observer<HttpResult<PageModel<ArrayList<TorraVexModel>>>> {
		override fun onSubscribe(d: Disposable) {}
		override fun onNext(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
			// Unlike the keyword observer, there is no null fallback on payLoad here.
			viewListener.showTorraVex(result.payLoad.data)
		}

		override fun onError(e: Throwable) {
			// A failed tag request clears the view's tags with an empty list.
			viewListener.showTorraVex(ArrayList())
		}

		override fun onComplete() {}
	}

	/** Listener */
	interface ConsultListener {
		/**
		 * Called with the page request captured by PagingObserver. The implementer is expected to
		 * complete the callback for the given pageDirection.
		 */
		fun onPagedConsultsLoaded(
			result: HttpResult<PageModel<ArrayList<ConsultModel>>>,
			params: PageKeyedDataSource.LoadParams<String>,
			callback: PageKeyedDataSource.LoadCallback<String, ConsultModel>,
			pageDirection: String,
		)

		fun onConsultsLoaded(
			result: HttpResult<PageModel<ArrayList<ConsultModel>>>,
			idListener: PageKeyedDataSource.LoadInitialParams<String>?,
			mapListener: PageKeyedDataSource.LoadInitialCallback<String, ConsultModel>?,
		)
	}
}
