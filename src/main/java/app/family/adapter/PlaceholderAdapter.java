/*
 * Supplies ten empty rows, each a quarter of the screen tall, using the group item layout with no
 * data bound.
 */
package app.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.PlaceholderHolder> {

    /**
     * 物件
     */
    public static class PlaceholderHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        public PlaceholderHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.group_this_item);
            // Computed once per holder from the static screen height, so a 2000 px screen gives
            // 500 px rows.
            container.getLayoutParams().height = WaCareMainActivity.screenHeight * 1 / 4;
        }
    }



    /**
     * 子項生成數量
     *
     * @return 數量
     */
    @Override
    public int getItemCount() {
        // Fixed at ten whatever the surrounding data.
        return 10;
    }

    @NonNull
    @Override
    public PlaceholderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.group_this_item, parent, false);
        return new PlaceholderHolder(view);
    }

    /**
     * Nothing is bound, so every row shows its layout defaults.
     */
    @Override
    public void onBindViewHolder(@NonNull PlaceholderHolder holder, int position) {

    }



}
