/*
 * Starts a schedule request through ExpertRepository for a consult id. The request uses an
 * observer typed for a paged list result, and the presenter passes itself in as an
 * EncyclopediaListener.
 */
package norlevo

import app.consult2.ExpertRepository
import observer.ApiObserver
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import io.reactivex.disposables.Disposable

class HealthCareEncyclopediaInteractor {

    interface EncyclopediaListener {

    }

    fun fetchEncyclopedia(consultId: String, listener: EncyclopediaListener) {
        val observer = EncyclopediaObserver()
        ExpertRepository.getInstance().getExpertSchedule(observer, consultId, true)
    }

    class EncyclopediaObserver : ApiObserver<HttpResult<PageModel<List<Any>>>> {
        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }

        override fun onNext(result: HttpResult<PageModel<List<Any>>>) {

        }

        override fun onSubscribe(d: Disposable) {

        }
    }

}
