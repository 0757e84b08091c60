package app.sharefriend

import com.selvedex.wacare.Setting.MarketingPlanning.FriendInviteHistoryModel
import com.selvedex.wacare.Setting.MarketingPlanning.MissionModel
import io.reactivex.disposables.Disposable

/**
 * Acts as the interactor's listener and forwards each loaded list unchanged to the MissionView.
 */
class ShareFriendPresenter (private val viewListener: MissionView, private val interactor: ShareFriendInteractor): ShareFriendInteractor.ShareFriendListener {

  fun requestFriendInviteHistory() {
    interactor.fetchFriendInviteHistory(this@ShareFriendPresenter)
  }

  fun requestMissions(type: String) {
    interactor.fetchMissions(type, this@ShareFriendPresenter)
  }

  fun requestMissionDetail(type: String, missionId: String) {
    interactor.fetchMissionDetail(type, missionId, this@ShareFriendPresenter)
  }

  override fun onFriendInviteHistoryLoaded(listFdInvtHistory: List<FriendInviteHistoryModel>) {
    viewListener.showFriendInviteHistory(listFdInvtHistory)
  }

  override fun onMissionListLoaded(listFriendInvitesMissions: List<MissionModel>) {
    viewListener.showMissionList(listFriendInvitesMissions)
  }

  /**
   * Disposables passed in by the callbacks are not kept, so nothing here disposes those
   * subscriptions.
   */
  override fun addDisposable(disposable: Disposable?) {
  }
}
