/*
 * Declares local storage access for Expert records: lookups by account, id, key pair or id list,
 * paged DataSource factories for lists, and writes for status, rank, profile and favorites. The
 * default methods are extra names built on these. getFavoriteExpertList is the exception: it
 * filters the full list in memory.
 */
package app.expert4;

import androidx.paging.DataSource;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.List;
import androidx.paging.DataSource;

public interface ExpertDao {

    void clear();

    List<Expert> getAllExperts();

    DataSource.Factory<Integer, Expert> getPagedExperts();


    Expert findByAccount(String account);

    Expert findById(String id);

    Expert findByKeyPair(String account, String clientId);

    List<Expert> findByIds(List<String> organizationIds);

    void insertExperts(Expert... experts);

    void updateStatus(String account, String status, Boolean onlineStatus);

    void updateRank(String account,String clientId, Integer rank);

    void updateProfile(String account, String name, String photoPath, Integer rank);

    void replaceAll(List<Expert> expertList);

    void deleteById(String account);

    DataSource.Factory<Integer, Expert> getPagedExpertsByIds(List<String> organizationIds);


    DataSource.Factory<Integer, Expert> getPagedFavoriteExperts();

    void setFavorite(String account, boolean favorite);

    /** Online status and its sort code, as updateRank writes them. */
    default void updateOnlineStatus(String consultId, String onlineStatus, int sortStatusCode) {
        // consultId goes in as account, onlineStatus as the clientId argument and the sort code as
        // rank, all unchanged.
        updateRank(consultId, onlineStatus, sortStatusCode);
    }

    default List<Expert> getFavoriteExpertList(String categoryId) {
        List<Expert> favorites = new java.util.ArrayList<>();
        // Loads every expert and filters in Java, so the cost grows with the whole table.
        // categoryId must be non-null or equals throws, and experts with a null category id never
        // match.
        for (Expert expert : getAllExperts()) {
            if (expert.isFavorite() && categoryId.equals(expert.getCategoryId())) favorites.add(expert);
        }
        return favorites;
    }

    /**
     * Consult ids are looked up as plain ids.
     */
    default Expert findByConsultId(String consultId) {
        return findById(consultId);
    }

    default List<Expert> queryByIds(List<String> consultIds) {
        return findByIds(consultIds);
    }
}
