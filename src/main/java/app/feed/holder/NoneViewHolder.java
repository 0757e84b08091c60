package app.feed.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 沒有動態時顯示的空白項目。
 */
public class NoneViewHolder extends RecyclerView.ViewHolder {
    public NoneViewHolder(View view) {
        super(view);
    }
}
