/*
 * Static setter that writes the given core object straight into the waCareCore field of
 * HomeLiveVideoActivity3.
 */
package app.expert.video2;

import com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3;
import com.selvedex.wacare.MainPage.WaCareCore;

public final class HomeLiveVideoActivity3Injector {

      public static void injectCore(HomeLiveVideoActivity3 target,
      WaCareCore core) {
    target.waCareCore = core;
  }
}
