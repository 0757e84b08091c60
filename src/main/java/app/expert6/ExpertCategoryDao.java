/*
 * Declares storage operations for expert categories: bulk insert and full delete, plus lookups by
 * category id, sort value or parent id. The implementation backs them with the expertCategory
 * table.
 */
package app.expert6;

import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;

import java.util.List;

public interface ExpertCategoryDao {

    void insertAll(List<ExpertCategory> expertCategories);

    List<String> getCategoryIdsByExtends(String categoryId);

    List<ExpertCategory> getCategoryIdsAndNames();

    String getCategoryIdBySort(int sort);

    ExpertCategory getCategory(String categoryId);

    String getFirstCategoryIdByExtends(String categoryId);

    List<ExpertCategory> getAll();

    void deleteAll();
}
