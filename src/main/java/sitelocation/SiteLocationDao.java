/*
 * Defines access to site location rows: bulk insert, substring search and removing everything.
 * findBySiteName only delegates to searchSites.
 */
package sitelocation;

import com.selvedex.wacare.MainPage.Model.SiteLocationModel;

import java.util.List;

/**
 * sitelocation SQLite DB android room
 */
     public interface SiteLocationDao {

      void insertAll(List<SiteLocationModel> siteLocationListModels);

      List<SiteLocationModel> searchSites(String siteName);

      void clear();

      default List<SiteLocationModel> findBySiteName(String siteName) {
          return searchSites(siteName);
      }
}
