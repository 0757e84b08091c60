/*
 * Runs the deletion once the delete dialog is confirmed. From the detail screen it passes the
 * whole model, otherwise the model's row key, together with the owner's callback and position.
 */
package app.emotion2;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
  final MemoMenuClickListener owner;
  ConfirmDeleteListener(MemoMenuClickListener owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int id) {
    if(owner.fromDetail) {
      EmotionDeleter.deleteEmotion(owner.model, owner.callback, owner.position);
    } else {
      String rowKey = owner.model.getRowKey();
      EmotionDeleter.deleteEmotionByKey(rowKey, owner.callback, owner.position);
    }
  }
}
