package viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

/**
 * One question row: its text and the check box that marks it chosen.
 */
public class QuestionViewHolder extends RecyclerView.ViewHolder {
    public final TextView questionText;
    public final CheckBox checkBox;

    public QuestionViewHolder(@NonNull View itemView) {
        super(itemView);
        questionText = itemView.findViewById(R.id.tvQuestionText);
        checkBox = itemView.findViewById(R.id.cbQuestionCheck);
    }

    public TextView questionText() {
        return questionText;
    }

    public CheckBox checkButton() {
        return checkBox;
    }
}
