/*
 * Data-access contract for stored Language records, implemented over a Room database by
 * LanguageDaoImpl in this package.
 */
package app.language.dao;

import com.selvedex.wacare.SQLite.Language.data.Language;

import java.util.List;

public interface LanguageDao {

    List<Language> getAll();

    Language findByCodes(String languageCode, String dialectCode);

    // 插入
    void insertAll(List<Language> languageList);

    // 刪除
    void deleteAll();
}
