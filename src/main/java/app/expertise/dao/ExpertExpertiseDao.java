/*
 * Declares expertise storage: bulk insert, clearing every row, and lookup by category id.
 */
package app.expertise.dao;

import com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise;

import java.util.List;

public interface ExpertExpertiseDao {
    void insertAll(List<ExpertExpertise> expertGenerals);

    void deleteAll();

    List<ExpertExpertise> findByCategory(String value);

}
