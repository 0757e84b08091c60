/*
 * Callbacks for one screen. It can show a text message, lists of TaiDataResultModel<ICTaiModel>
 * paired with their FamilyFriend, health news entries, and a rank together with a point total.
 */
package app.family2;

import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.List;

public interface FamilyFriendView {

    void showMessage(String message);

    void showTaiData(List<TaiDataResultModel<ICTaiModel>> data,
                     FamilyFriend familyFriend);

    void showHealthNews(List<HomeHealthNewsModel.HealthNewsModel> resultDatas);

    void setCounts(int rank, int pointTotal);

}
