/*
 * Caches the subject text, checkbox and container layout of one selectable row in a RecyclerView
 * list, and exposes them through plain getters so an adapter can bind the text and the check
 * state.
 */
package app.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class SubjectCheckHolder extends RecyclerView.ViewHolder {

    private TextView tvSubject;
    private CheckBox cbSubject;
    private LinearLayout linContent;

    /**
     * The lookups run once per holder. Because RecyclerView reuses holders, a rebound row keeps
     * its previous check state unless the adapter sets it.
     */
    public SubjectCheckHolder(@NonNull View itemView) {
        super(itemView);
        tvSubject = itemView.findViewById(R.id.tv_subject);
        cbSubject = itemView.findViewById(R.id.cb_subject);
        linContent = itemView.findViewById(R.id.lin_content);
    }

    public TextView getTvSubject() {
        return tvSubject;
    }

    public CheckBox getCbSubject() {
        return cbSubject;
    }

    public LinearLayout getLinContent() {
        return linContent;
    }
}
