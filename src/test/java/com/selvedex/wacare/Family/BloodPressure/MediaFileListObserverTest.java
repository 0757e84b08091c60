package com.selvedex.wacare.Family.BloodPressure;

import static org.junit.Assert.assertNull;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;

import com.selvedex.wacare.FilePicker.model.MediaFile;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaFileListObserverTest {

    /** The picker's first list is empty when the device has no pictures yet: nothing is taken and nothing crashes. */
    @Test
    public void anEmptyFirstMediaListIsSkipped() {
        FamilyBloodPressureMyWeb web = Robolectric.buildActivity(FamilyBloodPressureMyWeb.class).get();
        PagedList<MediaFile> none = new PagedList.Builder<>(new PositionalDataSource<MediaFile>() {
            @Override
            public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MediaFile> callback) {
                callback.onResult(Collections.emptyList(), 0, 0);
            }

            @Override
            public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<MediaFile> callback) {
                callback.onResult(Collections.emptyList());
            }
        }, 3).setNotifyExecutor(Runnable::run).setFetchExecutor(Runnable::run).build();

        new MediaFileListObserver(web).onChanged(none);

        assertNull(web.pendingMediaFile);
    }
}
