/*
 * Loads friend-invite history and mission data for a listener, which the presenter implements.
 * Each fetch wraps the listener in its own observer and hands that observer to UserInfoRepository
 * or MissionService. Each observer passes its subscription's Disposable to the listener. It
 * forwards page data only when statusCode is positive. Completion and errors are ignored. A
 * successful mission-detail answer does not reach the listener directly: it calls fetchMissions
 * again with the same type and listener.
 */
package app.sharefriend

import api.UserInfoRepository
import observer.ApiObserver
import com.selvedex.wacare.Setting.MarketingPlanning.FriendInviteHistoryModel
import com.selvedex.wacare.Setting.MarketingPlanning.MissionModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.kunPro.Mission.MissionService
import io.reactivex.disposables.Disposable
import base.BaseView

class ShareFriendInteractor {
  /**
   * addDisposable takes a nullable Disposable, and the presenter skips null rather than adding it.
   */
  interface ShareFriendListener : BaseView {
    fun onFriendInviteHistoryLoaded(listFdInvtHistory: List<FriendInviteHistoryModel>)
    fun onMissionListLoaded(listFriendInvitesMissions: List<MissionModel>)
    fun addDisposable(disposable: Disposable?)
  }

  fun fetchFriendInviteHistory(listener: ShareFriendListener) {
    UserInfoRepository.getInstance().fetchFamilyList(FriendInviteCallback(listener), true)
  }

  fun fetchMissions(type: String, listener: ShareFriendListener) {
    MissionService.instance.fetchMissions(MissionListCallback(listener), type, true)
  }

  // Once the mission request succeeds, the mission list of the same type is reloaded.
  fun fetchMissionDetail(type: String, missionId: String, listener: ShareFriendListener) {
    MissionService.instance.fetchMission(
        MissionDetailCallback(listener, this@ShareFriendInteractor, type), missionId, true)
  }

  class FriendInviteCallback(private val listener: ShareFriendListener):
      ApiObserver<HttpResult<PageModel<List<FriendInviteHistoryModel>>>> {
    override fun onComplete() {
    }

    override fun onError(throwable: Throwable) {
    }

    override fun onNext(httpResult: HttpResult<PageModel<List<FriendInviteHistoryModel>>>) {
      // With a statusCode of zero or below, the listener gets no call, so nothing new is shown.
      if (httpResult.statusCode > 0) {
        listener.onFriendInviteHistoryLoaded(httpResult.payLoad.data)
      }
    }

    override fun onSubscribe(disposable: Disposable) {
      // The presenter collects these in one CompositeDisposable, so its onDestroy cancels every
      // request still running.
      listener.addDisposable(disposable)
    }

  }

  class MissionListCallback(private val listener: ShareFriendListener):
      ApiObserver<HttpResult<PageModel<List<MissionModel>>>> {
    override fun onComplete() {
    }

    override fun onError(throwable: Throwable) {
    }

    override fun onNext(httpResult: HttpResult<PageModel<List<MissionModel>>>) {
      if (httpResult.statusCode > 0) {
        listener.onMissionListLoaded(httpResult.payLoad.data)
      }
    }

    override fun onSubscribe(disposable: Disposable) {
      listener.addDisposable(disposable)
    }

  }

  /**
   * The interactor and type are kept so a successful detail answer can start a new fetchMissions
   * for the same type and listener.
   */
  class MissionDetailCallback(private val listener: ShareFriendListener,
                              private val interactor: ShareFriendInteractor,
                              private val type: String):
      ApiObserver<HttpResult<MissionModel>> {
    override fun onComplete() {
    }

    override fun onError(throwable: Throwable) {
    }

    override fun onNext(httpResult: HttpResult<MissionModel>) {
      // Only the positive statusCode is used here; the MissionModel in the payload is ignored.
      if (httpResult.statusCode > 0) {
        interactor.fetchMissions(type, listener)
      }
    }

    override fun onSubscribe(disposable: Disposable) {
      listener.addDisposable(disposable)
    }

  }
}
