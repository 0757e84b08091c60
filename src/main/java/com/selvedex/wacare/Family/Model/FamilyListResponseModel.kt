/*
 * Groups a FamilyFriend profile, friend, invited and uid lists, two paged FamilyFriend lists, and
 * optional share-setting and album data into one object.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel

data class FamilyListResponseModel(

    @Expose
    var myProfile: FamilyFriend = FamilyFriend(),

    @Expose
    var familyFriendList:MutableList<FamilyFriend> = mutableListOf(),

    @Expose
    var familyInvitedList:MutableList<FamilyFriend> = mutableListOf(),

    @Expose
    var familyUidList:MutableList<String> = mutableListOf(),

    @Expose
    var familyNewFriendList: PageModel<MutableList<FamilyFriend>> = PageModel(),

    @Expose
    var familyNewInvitedList: PageModel<MutableList<FamilyFriend>> = PageModel(),

    @Expose
    var shareSettingDataList:MutableList<ShareSettingDataModel>? = null,

    @Expose
    var myAlbumList: MyAlbumDataModel? = null,

    @Expose
    var myShareAlbumList:MutableList<MyAlbumPayLoad>? = null
)
