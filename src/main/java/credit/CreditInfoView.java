package credit;

import com.selvedex.wacare.Expert.expertDetail.CreditInfo.CreditInfoModel;
import com.selvedex.wacare.Expert.model.PointClassProfessionModel;

import java.util.ArrayList;

/**
 * The course credit and student info screens as CreditInfoPresenter drives them: the loaded info,
 * the end or failure of a save, and the profession choices.
 */
public interface CreditInfoView {
    void onCreditInfoLoaded(CreditInfoModel model);

    void finishWithResult();

    void showUpdateFailed();

    void showProfessionList(ArrayList<PointClassProfessionModel> professionList);
}
