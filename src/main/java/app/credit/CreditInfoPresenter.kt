/*
 * Connects CreditInfoInteractor to CreditInfoView. The public load and update methods start
 * interactor requests with this presenter as the listener, and each listener callback forwards its
 * result to the view.
 */
package app.credit

import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel
import com.selvedex.wacare.Expert.model.PointClassProfessionModel
import com.selvedex.wacare.MainPage.WaCareCore
import credit.CreditInfoView

class CreditInfoPresenter(
    private var creditInfoView: CreditInfoView,
    private val creditInfoInteractor: CreditInfoInteractor
) : CreditInfoInteractor.CreditInfoListener {

    /**
     * A null model, which submitCreditInfo sends on error, becomes an empty CreditInfoModel, so
     * the view always receives a non-null one.
     */
    override fun onCreditInfoLoaded(model: CreditInfoModel?) {
        if (model == null) {
            creditInfoView.onCreditInfoLoaded(CreditInfoModel())
            return
        }

        creditInfoView.onCreditInfoLoaded(model)
    }

    override fun onUpdated() {
        creditInfoView.finishWithResult()
    }

    override fun onUpdateFailed() {
        creditInfoView.showUpdateFailed()
    }

    override fun onProfessionsLoaded(professions: ArrayList<PointClassProfessionModel>?) {
        creditInfoView.showProfessionList(professions)
    }

    /**
     * infoProfile becomes the interactor's emptyOnError flag, so true shows whatever the first
     * request returns.
     */
    fun loadCreditInfo(waCareCore: WaCareCore, userId: String, videoId: String, infoProfile: Boolean) {
        creditInfoInteractor.loadCreditInfo(waCareCore, userId, videoId, infoProfile, this)
    }

    fun loadProfessions(professionKeys: ArrayList<String>, userId: String) {
        creditInfoInteractor.loadProfessions(professionKeys, userId, this)
    }

    fun updateCreditInfo(waCareCore: WaCareCore, creditInfoItem: CreditInfoModel) {
        creditInfoInteractor.updateCreditInfo(waCareCore, creditInfoItem, this)
    }
}
