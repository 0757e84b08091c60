package helper;

import com.selvedex.wacare.Expert.model.ExpertFilterModel;
import com.selvedex.wacare.SQLite.Language.data.Language;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.language.dao.LanguageDao;
import io.reactivex.Observable;
import io.reactivex.Observer;
import schedulers.RxSchedulers;

/** Runs the search-condition screens' local lookups off the main thread. */
public final class AutoDisposeHelper {

    private static final AutoDisposeHelper INSTANCE = new AutoDisposeHelper();

    private AutoDisposeHelper() {
    }

    public static AutoDisposeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The stored languages, those in the filter's language list marked selected; with
     * distinctDialects only the first row of each dialect is kept. Delivered on a background thread.
     */
    public void requestLanguages(Observer<List<Language>> observer, LanguageDao languageDao,
                                 ExpertFilterModel filter, Boolean distinctDialects) {
        Observable.fromCallable(() -> loadLanguages(languageDao, filter, Boolean.TRUE.equals(distinctDialects)))
                .subscribeOn(RxSchedulers.background())
                .subscribe(observer);
    }

    private static List<Language> loadLanguages(LanguageDao languageDao, ExpertFilterModel filter, boolean distinctDialects) {
        List<String> selectedCodes = filter == null ? null : filter.getLanguageIdList();
        Set<String> seen = new HashSet<>();
        List<Language> result = new ArrayList<>();
        for (Language language : languageDao.getAll()) {
            if (distinctDialects && !seen.add(String.valueOf(language.getDialectCode()))) {
                continue;
            }
            language.setIsSelected(selectedCodes != null && selectedCodes.contains(language.getDialectCode()));
            result.add(language);
        }
        return result;
    }
}
