/*
 * Receives results for ExpertSearchInteractor; the search fragment hands this presenter to its
 * list adapter. addFavorite passes an expert and its request model to the interactor, with this
 * object as the callback. The interactor then reports through the ExpertSearchView methods, which
 * cover subscription, errors, expert details, favorites, consulting, availability, transaction
 * state, lists, organizations and images. The presenter holds no state beyond the interactor it is
 * built with.
 */
package app.expert2

import android.graphics.Bitmap
import com.google.common.base.Preconditions
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel
import com.selvedex.wacare.Expert.model.OrganizationModel
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import io.reactivex.disposables.Disposable

class ExpertSearchPresenterImpl(private val mExpertSearchMainInteractor: ExpertSearchInteractor) :
    ExpertSearchView
{

    fun addFavorite(expert: Expert, favoriteReqModel: ExpertFavoriteReqModel)
    {
        // Guava's checkNotNull throws NullPointerException on a null argument before anything
        // reaches the interactor.
        Preconditions.checkNotNull(expert)
        Preconditions.checkNotNull(favoriteReqModel)
        this.mExpertSearchMainInteractor.addFavoriteExpert(expert, favoriteReqModel, this)
    }
    override fun onSubscribe(d: Disposable?)
    {

    }

    override fun onError(e: Throwable?, message: String?)
    {

    }

    override fun showExpert(expert: HttpResult<Expert?>?, view: ExpertSearchCallback)
    {

    }

    override fun showFavoriteExpert(
        expert: Expert?,
        result: HttpResult<Expert?>?
    )
    {

    }

    override fun showConsultingExpert(
        expert: HttpResult<Expert?>?,
        view: ExpertSearchCallback
    )
    {

    }

    override fun showConsultingError(view: ExpertSearchCallback)
    {

    }

    override fun showAvailability(expert: AvailabilityModel?,
                                  view: ExpertSearchCallback)
    {

    }

    override fun showTransactionState(state: String?, view: ExpertSearchCallback)
    {

    }

    override fun showExpertList(expert: HttpResult<PageModel<MutableList<Expert>>?>?,
                                view: ExpertSearchCallback)
    {

    }

    override fun showOrganizationExperts(
        organization: OrganizationModel?,
        category: HttpResult<PageModel<MutableList<Expert>>?>?,
        view: ExpertSearchCallback
    )
    {

    }

    override fun showImage(bitmap: Bitmap, view: ExpertSearchCallback)
    {

    }
}
