package app.sharefriend

import com.selvedex.wacare.Setting.MarketingPlanning.FriendInviteHistoryModel
import com.selvedex.wacare.Setting.MarketingPlanning.MissionModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Acts as the interactor's listener and forwards each loaded list unchanged to the MissionView.
 */
class ShareFriendPresenter (private val viewListener: MissionView, private val interactor: ShareFriendInteractor): ShareFriendInteractor.ShareFriendListener {
  private val disposables = CompositeDisposable()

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
   * Disposables passed in by the callbacks are kept until onDestroy disposes them.
   */
  override fun addDisposable(disposable: Disposable?) {
    disposable?.let { disposables.add(it) }
  }

  /** Ends the requests still running, so no answer reaches the view once its screen is gone. */
  fun onDestroy() {
    disposables.dispose()
  }
}
