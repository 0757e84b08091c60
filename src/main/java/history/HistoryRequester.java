package history;

import com.selvedex.wacare.Family.Model.MedicineFinishHistoryModel;
import com.selvedex.wacare.Family.Model.MedicineSettingModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The medicine client. Each call subscribes on io; observeOnIo picks io or the main thread for
 * the answer (the two-argument setting calls answer on the main thread).
 */
public class HistoryRequester {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final MedicineApi api;

    private HistoryRequester() {
        WaCareCore core = WaCareCore.getInstance();
        api = new RetrofitFactory()
                .buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(MedicineApi.class);
    }

    private static class Holder {
        private static final HistoryRequester INSTANCE = new HistoryRequester();
    }

    public static HistoryRequester getInstance() {
        return Holder.INSTANCE;
    }

    private static <T> void run(Observable<T> request, Observer<? super T> observer, boolean observeOnIo) {
        request.subscribeOn(Schedulers.io())
                .observeOn(observeOnIo ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /** Every medicine setting of the user. */
    public void getMedicineList(Observer<? super HttpResult<List<MedicineSettingModel>>> observer, String userId,
                                boolean observeOnIo) {
        run(api.getMedicineList(userId, null), observer, observeOnIo);
    }

    /** Only the settings still running. */
    public void getAliveMedicine(Observer<? super HttpResult<List<MedicineSettingModel>>> observer, String userId,
                                 boolean observeOnIo) {
        run(api.getMedicineList(userId, true), observer, observeOnIo);
    }

    public void getMedicineHistoryList(Observer<? super HttpResult<List<MedicineSettingModel>>> observer,
                                       String userId, String since, String until, boolean observeOnIo) {
        run(api.getMedicineHistory(userId, since, until), observer, observeOnIo);
    }

    public void getListFinishHistory(Observer<? super HttpResult<List<MedicineFinishHistoryModel>>> observer,
                                     String familyId, String since, String until, boolean observeOnIo) {
        run(api.getFinishHistory(familyId, since, until), observer, observeOnIo);
    }

    public void postMedicineSetting(Observer<? super HttpResult<Object>> observer, MedicineSettingModel setting,
                                    boolean observeOnIo) {
        run(api.postMedicineSetting(setting), observer, observeOnIo);
    }

    public void deleteMedicineSetting(Observer<? super HttpResult<Object>> observer, String medicineId,
                                      boolean observeOnIo) {
        run(api.deleteMedicineSetting(medicineId), observer, observeOnIo);
    }

    public void patchMedicineSetting(Observer<? super HttpResult<Object>> observer, String medicineId,
                                     boolean active) {
        run(api.patchActive(medicineId, active), observer, false);
    }

    public void patchMedicineSettingArchive(Observer<? super HttpResult<Object>> observer, String medicineId,
                                            boolean isArchive) {
        run(api.patchArchive(medicineId, isArchive), observer, false);
    }

    public void postTakeMedicine(Observer<? super HttpResult<Object>> observer, MedicineSettingModel taken,
                                 boolean observeOnIo) {
        run(api.postTakeMedicine(taken), observer, observeOnIo);
    }

    public void patchTakeMedicine(Observer<? super HttpResult<Object>> observer, MedicineSettingModel taken,
                                  boolean observeOnIo) {
        run(api.patchTakeMedicine(taken), observer, observeOnIo);
    }

    public void checkMedicine(Observer<? super HttpResult<Object>> observer, boolean observeOnIo) {
        run(api.checkMedicine(), observer, observeOnIo);
    }

    public void syncMedicine(Observer<? super HttpResult<Object>> observer, String records, boolean observeOnIo) {
        run(api.syncMedicine(RequestBody.create(JSON, records)), observer, observeOnIo);
    }
}
