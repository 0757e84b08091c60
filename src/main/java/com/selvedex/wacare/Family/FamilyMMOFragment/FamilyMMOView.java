package com.selvedex.wacare.Family.FamilyMMOFragment;

import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import app.base.BaseCallback;
import base.BaseView;

/** WacareFamily MMO Fragment 相關畫面
 * 包含 畫面邏輯運算 與 顯示更新UI */
public interface FamilyMMOView extends BaseCallback, BaseView {

    /** 更新列表資料 */
    void showFriendList(HttpResult<FamilyFriend> friends,
                        ArrayList<String> refreshIdList);

    /** 刷新列表 */
    void refreshList();

    /** 開啟朋友個人資料頁面 */
    void openUserProfile(@NotNull String familyId);

    /** 提示顯示 */
    void showMessage6(@NotNull String message);

    /** 顯示_讚清單 */
    void showLikes(@NotNull FamilyLikesModel likesList);

    /** 移除Friend */
    void removeFriend(String familyId);

    /** 顯示空狀態 UI */
    void showEmptyState();

    /** 隱藏載入 */
    void hideLoading();
}
