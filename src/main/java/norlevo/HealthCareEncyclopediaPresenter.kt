/*
 * Passes the fragment's load request, with its consult id, to the interactor and registers itself
 * as the listener.
 */
package norlevo

class HealthCareEncyclopediaPresenter(
        private var healthCareEncyclopediaView: HealthCareEncyclopediaView,
        private val healthCareEncyclopediaInteractor: HealthCareEncyclopediaInteractor) : HealthCareEncyclopediaInteractor.EncyclopediaListener {

    fun loadEncyclopedia(consultId: String) {
        healthCareEncyclopediaInteractor.fetchEncyclopedia(consultId, this)
    }
}
