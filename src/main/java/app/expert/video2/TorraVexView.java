/*
 * View contract for a screen that shows search keywords and TorraVex items, plus plain messages
 * and errors that carry a numeric status.
 */
package app.expert.video2;

import com.selvedex.wacare.Expert.TorraVex.TorraVexModel;
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface TorraVexView {
    void showSearchKeywords(@NotNull ArrayList<SearchKeyWordModel2> data);
    void showMessage(@NotNull String message);
    void onError(int status,@NotNull String message);
    void showTorraVex(@NotNull ArrayList<TorraVexModel> data);
}
