package app.sharefriend

import com.selvedex.wacare.Setting.MarketingPlanning.FriendInviteHistoryModel
import com.selvedex.wacare.Setting.MarketingPlanning.MissionModel

/**
 * The invite-friends screen as ShareFriendPresenter sees it: the friends invited so far and the
 * invite missions.
 */
interface MissionView {
    fun showFriendInviteHistory(friendInviteHistory: List<FriendInviteHistoryModel>)

    fun showMissionList(missionList: List<MissionModel>)
}
