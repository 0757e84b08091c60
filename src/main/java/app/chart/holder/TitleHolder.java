/*
 * Holds a title text and a content layout looked up by id once per row; unlike the other holders
 * here it sets no size and defines no equality, hashCode or toString.
 */
package app.chart.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

public class TitleHolder extends RecyclerView.ViewHolder {
    private LinearLayout linContent;
    private TextView tvTitle;

    public TitleHolder(View view) {
        super(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        linContent = (LinearLayout) view.findViewById(R.id.lin_content);
    }

    public LinearLayout getLinContent() {
        return this.linContent;
    }

    public TextView getTvTitle() {
        return this.tvTitle;
    }
}
