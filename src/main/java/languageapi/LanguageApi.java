package languageapi;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Language.data.Language;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import app.language.dao.LanguageDao;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/** Loads the language table and stores it in the local database. */
public class LanguageApi {
    private static LanguageApi instance;
    private final LanguageService service;

    interface LanguageService {
        @GET("Language/List")
        @Headers("Content-Type: application/x-www-form-urlencoded")
        Observable<HttpResult<PageModel<List<Language>>>> getLanguages(@Query("Key") String key);
    }

    private LanguageApi() {
        WaCareCore core = WaCareCore.getInstance();
        service = new RetrofitFactory().buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew(), true)
                .create(LanguageService.class);
    }

    public static synchronized LanguageApi getInstance() {
        if (instance == null) {
            instance = new LanguageApi();
        }
        return instance;
    }

    /** A successful, non-empty list replaces the stored languages. */
    public void fetchLanguages(Observer observer, String key, LanguageDao languageDao, boolean isUIThread) {
        service.getLanguages(key)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(result -> {
                    if (result != null && result.getStatus() > 0 && result.getPayLoad() != null
                            && result.getPayLoad().getData() != null && !result.getPayLoad().getData().isEmpty()) {
                        languageDao.deleteAll();
                        languageDao.insertAll(result.getPayLoad().getData());
                    }
                    return result;
                })
                .observeOn(isUIThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
