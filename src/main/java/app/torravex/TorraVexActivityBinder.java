/*
 * Assigns the given WaCareCore instance to the activity's waCareCore field.
 */
package app.torravex;

import com.selvedex.wacare.Expert.TorraVex.TorraVexActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class TorraVexActivityBinder {
  public static void bindCore(TorraVexActivity activity, WaCareCore core) {
    activity.waCareCore = core;
  }
}
