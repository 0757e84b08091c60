/*
 * Holds the footer row of a list and sets its content layout to one eighth of the screen height
 * when the holder is built. WaCareCore is taken from the Facebook SDK's application context while
 * the fields are initialised, so that SDK must be set up before any holder is created.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class ChartFooterViewHolder extends RecyclerView.ViewHolder {
  private LinearLayout lawContentLayout;
  private WaCareCore waCareCore = (WaCareCore) FacebookSdk.getApplicationContext();

  public ChartFooterViewHolder(View itemView ) {
    super(itemView);
    lawContentLayout = itemView.findViewById(R.id.lv_lawContent);
    // Example: with a screen height of 1920 the footer becomes 240 pixels tall.
    lawContentLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() / 8;
  }

  @Override
  public String toString() {
    return "FamilyChartAndShareFooterHolder(lv_lawContent=" + getLawContentLayout() + ", waCareCore=" + getWaCareCore() + ")";
  }
}
