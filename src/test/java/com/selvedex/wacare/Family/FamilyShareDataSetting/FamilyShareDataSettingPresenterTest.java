package com.selvedex.wacare.Family.FamilyShareDataSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.selvedex.wacare.Family.Model.FamilyListResponseModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.MainPage.WaCareCore;

import family.view.FamilyShareView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share-data settings: the user's albums are listed with the ones already shared with this family member ticked. */
@RunWith(RobolectricTestRunner.class)
public class FamilyShareDataSettingPresenterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void albumsAlreadySharedAreTickedAndAnEmptyAnswerShowsNoAlbums() {
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        List<List<MyAlbumPayLoad>> shown = new ArrayList<>();
        FamilyShareView view = (FamilyShareView) Proxy.newProxyInstance(FamilyShareView.class.getClassLoader(),
                new Class<?>[]{FamilyShareView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showAlbums")) {
                        shown.add((List<MyAlbumPayLoad>) args[0]);
                    }
                    return null;
                });
        FamilyShareDataSettingPresenter presenter = new FamilyShareDataSettingPresenter(null, core, core, view);

        presenter.onGrantLoaded(new Gson().fromJson("{\"myAlbumList\":{\"data\":[{\"rowKey\":\"a1\",\"isCheck\":true},"
                + "{\"rowKey\":\"a2\"},{\"rowKey\":\"a3\"}]},\"myShareAlbumList\":[{\"rowKey\":\"a2\"},{\"rowKey\":\"a3\"}]}",
                FamilyListResponseModel.class));
        presenter.onGrantLoaded(new FamilyListResponseModel());

        List<MyAlbumPayLoad> albums = shown.get(0);
        assertEquals(3, albums.size());
        assertFalse(albums.get(0).isCheck());
        assertTrue(albums.get(1).isCheck());
        assertTrue(albums.get(2).isCheck());
        assertEquals(0, shown.get(1).size());
    }
}
