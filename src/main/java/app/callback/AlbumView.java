/*
 * Callback that receives a list of album payloads to display.
 */
package app.callback;

import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;

import java.util.List;

public interface AlbumView {

    void showAlbums2(List<MyAlbumPayLoad> albumList);
}
