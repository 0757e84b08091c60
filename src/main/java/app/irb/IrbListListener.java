/*
 * Callback through which a loader delivers its result as a non-null list of IrbModel entries.
 */
package app.irb;

import com.selvedex.wacare.Family.IrbLight.IrbModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface IrbListListener {

    /**
     * 取得irbList回傳
     */
    void onIrbListLoaded(@NotNull ArrayList<IrbModel> irbList);
}
