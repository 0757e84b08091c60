/*
 * Forwards lifecycle events from an owner to the wrapped banner, calling its onPause, onResume or
 * onDestroy for the matching event and ignoring every other event.
 */
package com.selvedex.wacare.QfxlBanner;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Banner_LifecycleAdapter implements GeneratedAdapter {
  final Banner banner;

  Banner_LifecycleAdapter(Banner banner) {
    this.banner = banner;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Calls flagged onAny are dropped, so each event reaches the banner only through its own
    // specific branch.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      // With a logger present, the call runs only if approveCall agrees; with no logger, the
      // banner method always runs.
      if (!hasLogger || logger.approveCall("onPause", 1)) {
        this.banner.onPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        this.banner.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        this.banner.onDestroy();
      }
      return;
    }
  }
}
