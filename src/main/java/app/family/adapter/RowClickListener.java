/*
 * Forwards a row click to FamilyMissionAdapter.handleCheckChanged, passing the row's checkbox,
 * position, flag, container, two texts and dialog captured at construction, plus the clicked view.
 * Every field is final, so each call reports the same values the listener was built with.
 */
package app.family.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowClickListener implements android.view.View.OnClickListener {
    public final FamilyMissionAdapter owner;
    public final CheckBox checkBox;
    /**
     * Fixed when the listener is created. If rows move later, this still names the original
     * position.
     */
    public final int position;
    public final boolean flag;
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final androidx.appcompat.app.AlertDialog dialog;

    public RowClickListener(FamilyMissionAdapter owner,
                     CheckBox checkBox,
                     int position,
                     boolean flag,
                     LinearLayout container,
                     TextView titleText,
                     TextView subtitleText,
                     androidx.appcompat.app.AlertDialog dialog) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.position = position;
        this.flag = flag;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dialog = dialog;
    }

    @Override public final void onClick(View it) {
        // Arguments must stay in the order handleCheckChanged declares; the clicked view goes
        // last.
        owner.handleCheckChanged(checkBox, position, flag, container, titleText, subtitleText, dialog, it);
    }
}
