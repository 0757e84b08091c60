package com.selvedex.wacare.Home.HomeHealthNews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import java.util.ArrayList;
import java.util.List;

import app.family2.FamilyFriendView;

/**
 * The row of family members who sent health news: each shows the sender's picture, name and
 * unread count; a tap selects the sender through the listener's setCounts.
 */
public class HealthNewsFamilyAdapter extends RecyclerView.Adapter<HealthNewsFamilyAdapter.FamilyHolder> {

    private final FamilyFriendView listener;
    private final Context context;
    private final List<HomeHealthNewsModel.HealthNewsModel> items;
    private int selected;

    public HealthNewsFamilyAdapter(FamilyFriendView listener, Context context,
                                   List<HomeHealthNewsModel.HealthNewsModel> items, int selected) {
        this.listener = listener;
        this.context = context;
        this.items = items == null ? new ArrayList<>() : items;
        this.selected = selected;
    }

    /** Marks the row at position as the chosen one and shows count as its unread number. */
    public void updateSelection(int position, int count) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selected = position;
        items.get(position).setNonReadSum(count);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FamilyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FamilyHolder(LayoutInflater.from(context).inflate(R.layout.home_health_news_family_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyHolder holder, int position) {
        HomeHealthNewsModel.HealthNewsModel item = items.get(position);
        FamilyFriend friend = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao().findById(item.getInviterId());
        holder.name.setText(friend == null ? "" : friend.getNickname());
        if (friend != null) {
            WaCareCore.loadImageWithGlide(context, friend.getUserPicUri(), holder.pic, null);
        }
        Integer unread = item.getNonReadSum();
        holder.count.setText(unread == null || unread <= 0 ? "" : String.valueOf(unread));
        holder.itemView.setAlpha(position == selected ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> listener.setCounts(holder.getAdapterPosition(), 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FamilyHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView pic;
        final AppCompatTextView name;
        final AppCompatTextView count;

        FamilyHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.healthNewsFamilyPic);
            name = view.findViewById(R.id.healthNewsFamilyName);
            count = view.findViewById(R.id.healthNewsFamilyCount);
        }
    }
}
