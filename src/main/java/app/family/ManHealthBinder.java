package app.family;

import com.selvedex.wacare.Family.ManHealth.ManHealth;
import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Static setter for a field of {@link ManHealth}.
 */
public final class ManHealthBinder {
  public static void setCore(ManHealth target, WaCareCore val) {
    // Direct field write, so waCareCore must remain accessible from this package.
    target.waCareCore = val;
  }
}
