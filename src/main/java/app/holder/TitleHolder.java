/*
 * Caches the single title text of a heading row in a RecyclerView list; it is looked up once in
 * the constructor and exposed through a getter.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class TitleHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle;

    public TitleHolder(@NonNull View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
    }


    public TextView getTvTitle() {
        return tvTitle;
    }
}
