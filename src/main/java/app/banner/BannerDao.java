/*
 * Storage contract for Banner rows: bulk insert, wiping the table, and two lookups by type.
 * deleteAll simply delegates to clear.
 */
package app.banner;

import com.selvedex.wacare.SQLite.Family.Banner.data.Banner;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BannerDao {

    void clear();

    @NotNull
    List<Banner> findByType(@NotNull String browser);

    void insertAll(@NotNull ArrayList<Banner> data);


    @NotNull
    List<Banner> findByTypeAndGroup(@NotNull String type, @NotNull String groupId);

    default void deleteAll() {
        clear();
    }
}
