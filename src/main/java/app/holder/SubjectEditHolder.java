/*
 * Caches the views of a subject row that pairs a checkbox with a free-text area, and exposes the
 * subject text, edit field, checkbox and container layout through getters for an adapter to bind.
 */
package app.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class SubjectEditHolder extends RecyclerView.ViewHolder {

    private TextView tvSubject;
    private EditText etTextarea;
    private CheckBox cbSubject;
    private LinearLayout linContent;

    /**
     * The EditText keeps its typed text when RecyclerView reuses this holder for another position,
     * so each bind must set its contents explicitly.
     */
    public SubjectEditHolder(@NonNull View itemView) {
        super(itemView);
        tvSubject = itemView.findViewById(R.id.tv_subject);
        etTextarea = itemView.findViewById(R.id.et_textarea);
        cbSubject = itemView.findViewById(R.id.cb_subject);
        linContent = itemView.findViewById(R.id.lin_content);
    }

    public TextView getTvSubject() {
        return tvSubject;
    }

    public EditText getEtTextarea() {
        return etTextarea;
    }

    public CheckBox getCbSubject() {
        return cbSubject;
    }

    public LinearLayout getLinContent() {
        return linContent;
    }
}
