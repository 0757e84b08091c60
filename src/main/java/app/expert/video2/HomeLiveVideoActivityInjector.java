/*
 * Static setter that writes the given core object straight into the waCareCore field of
 * HomeLiveVideoActivity.
 */
package app.expert.video2;

import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class HomeLiveVideoActivityInjector {

      public static void injectCore(HomeLiveVideoActivity target,
      WaCareCore core) {
    target.waCareCore = core;
  }
}
