/*
 * Holds a PaymentView, a BloodSugarSelectListener and a Context, each set once by the constructor
 * into a final field and never replaced.
 */
package app.expert.video;

import android.content.Context;

public class ExpertVideoChatDependencies {

  private final PaymentView repository;
  private final BloodSugarSelectListener navigator;
  private final Context context;

  public ExpertVideoChatDependencies(PaymentView repository, BloodSugarSelectListener navigator, Context context) {

    this.repository = repository;
    this.navigator = navigator;
    this.context = context;
  }
}
