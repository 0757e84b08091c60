/*
 * Declares the Room data access for the talbeBex table: a replacing bulk insert, a full delete,
 * the highest Version, and reads of all rows or of rows whose TalbeBexId is or is not in a given
 * list, three of them sorted by TalbeBexId.
 */
package app.talbebex.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;

import java.util.List;

@Dao
public interface TalbeBexDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TalbeBexModel> talbeBexModels);

    /**
     * Yields null on an empty table, since MAX over no rows is NULL.
     */
    @Query("SELECT MAX(Version) FROM talbeBex")
    Integer getMaxVersion();

    @Query("SELECT * FROM talbeBex WHERE TalbeBexId NOT IN (:talbeBexIds) ORDER BY TalbeBexId")
    List<TalbeBexModel> getNotInTalbeBexIds(List<String> talbeBexIds);

    @Query("DELETE FROM talbeBex")
    void deleteAll();

    @Query("SELECT * FROM talbeBex ORDER BY TalbeBexId")
    List<TalbeBexModel> getAllOrderedByTalbeBexId();

    @Query("SELECT * FROM talbeBex WHERE TalbeBexId IN (:talbeBexIds) ORDER BY TalbeBexId")
    List<TalbeBexModel> getByTalbeBexIds(List<String> talbeBexIds);

    @Query("SELECT * FROM talbeBex")
    List<TalbeBexModel> getAll();
}
