/*
 * Closes the memo popup and asks for confirmation before an emotion entry is deleted. onClick
 * dismisses the popup and builds a dialog whose negative button only cancels and whose positive
 * button is a ConfirmDeleteListener holding this object. The fields below are therefore read
 * later, when the user confirms, not when the menu is tapped. Button colors are applied in an
 * OnShowListener, because AlertDialog.getButton returns the buttons only after the dialog has been
 * created and shown.
 */
package app.emotion2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.R;

class MemoMenuClickListener implements View.OnClickListener {
  final PopupWindow popup;
  final Context context;
  /**
   * Boxed, and ConfirmDeleteListener unboxes it, so it must be non-null by the time the user
   * confirms.
   */
  final Boolean fromDetail;
  final EmotionModel model;
  final EmotionDeleteCallback callback;
  final int position;
  MemoMenuClickListener(PopupWindow popup, Context context, Boolean fromDetail, EmotionModel model, EmotionDeleteCallback callback, int position) {
    this.popup = popup;
    this.context = context;
    this.fromDetail = fromDetail;
    this.model = model;
    this.callback = callback;
    this.position = position;
  }
  @Override
  public void onClick(View v) {
    popup.dismiss();
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);//創建對話框
    // With setCancelable(false), back presses and outside touches do not close the dialog, so one
    // of the two buttons has to be pressed.
    dialogBuilder.setMessage(context.getResources().getString(R.string.myEmotionMain_Alert_TextContent))
        .setCancelable(false)
        //添加取消按鈕，並添加點擊後的監聽器
        .setNegativeButton(context.getResources().getString(R.string.familyMemoDetail_Alert_cancel),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
              }
            })
        //添加刪除按鈕，並添加點擊後的監聽器
        .setPositiveButton(context.getResources().getString(R.string.familyMemoDetail_Alert_delete), new ConfirmDeleteListener(this));
    //創建對話框
    final AlertDialog alertDialog = dialogBuilder.create();
    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface arg0) {
        //對話框顯示時設定按鈕的文字顏色
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat
            .getColor(context.getResources(), R.color.waCareOrange, null));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat
                .getColor(context.getResources(), R.color.waCareRed, null));
      }
    });
    // The title is set on the built dialog rather than on the builder, and is wrapped in an HTML
    // font tag so it shows in a fixed hex color.
    alertDialog.setTitle(Html.fromHtml("<font color='#F08327'>" + v.getContext().getResources()
        .getString(R.string.familyMemoDetail_Alert_remind) + "</font>"));
    alertDialog.show();//顯示對話框
  }
}
