/*
 * Feeds a RecyclerView of emotion posts from a list kept close to three pages. prependEmotions
 * adds newer items at the head and trims the tail to pageSize * 3. appendEmotions adds a page at
 * the tail, but when a full page would overflow it drops items from the head, remembers the first
 * dropped row key, skips the page, and returns true so the caller can reload. Binding goes through
 * ViewUtil.bindEmotionView, with this adapter passed as the player-ready, refresh and delete
 * callback. The YouTube player received in onPlayerReady is then used by playVideo.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.ShowEmotionViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

import app.db.friend.FamilyFriendDao;
import app.emotion2.EmotionDeleteCallback;
import app.emotion2.Refreshable;
import app.emotion2.ViewUtil;
import app.youtube.ArticleVideoLoader;
import app.youtube.PlayerReadyCallback;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyEmotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlayerReadyCallback, Refreshable, EmotionDeleteCallback {
    private String tag= "MyEmotionAdapter";
    private Context context;
    private List<EmotionModel> emotions;
    private FamilyFriendDao familyFriendDao;
    private WaCareCore core;
    private TextView emptyView;
    /**
     * Sets the cap of pageSize * 3 items. With 0, prependEmotions trims the list down to nothing.
     */
    private int pageSize = 0;
    private String latestRowKey = "";
    /**
     * Used as a stack: pollRemovedRowKey returns the most recently recorded key first.
     */
    private List<String> removedRowKeys;
    private Lifecycle lifecycle;

    private YouTubePlayer player;

    public MyEmotionAdapter(Context context,
                            List<EmotionModel> emotions,
                            TextView emptyView,
                            int pageSize,
                            Lifecycle lifecycle) {

        this.context = context;
        this.core = (WaCareCore) context.getApplicationContext();
        this.emotions = emotions;
        this.familyFriendDao = FamilyFriendDataBase.getInstance(this.context.getApplicationContext()).getFamilyFriendDao();
        this.emptyView = emptyView;
        this.pageSize = pageSize;
        this.lifecycle = lifecycle;
        this.removedRowKeys = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return emotions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ShowEmotionViewHolder.
        bindEmotion((ShowEmotionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_emotion_item, parent, false);

        return new ShowEmotionViewHolder(itemView, core);
    }

    private void bindEmotion(ShowEmotionViewHolder holder, int position) {
        EmotionModel item = emotions.get(position);
        // A null entry leaves the holder unbound for that position.
        if (CommonHelper.isNotNull(item)) {
            ViewUtil.bindEmotionView(
                    holder, item,
                    context, familyFriendDao, core,
                    this, this, this,
                    position, false, lifecycle, null
            );
        }
    }

    @Override
    public void onRefresh2() {
    }

    public void playVideo(String id, float second) {
        // Does nothing until onPlayerReady has stored a player, or when the id is blank.
        if (CommonHelper.isNotNull(player) && CommonHelper.isNotBlank(id)) {
            new ArticleVideoLoader().loadVideoAtTime(player, id, second);
        }
    }

    @Override
    public void onEmotionDeleted(int index, String rowKey) {
        // Removes by index only; the row key is not used.
        removeEmotion(index);
    }

    @Override
    public void onPlayerReady(@NotNull YouTubePlayer youTubePlayer) {
        NullChecks.requireNonNull(youTubePlayer);
        player = youTubePlayer;
    }


    /**
     * Does not notify the RecyclerView; the caller must. Example with pageSize 10: 25 items plus
     * 10 prepended gives 35, and 5 are cut from the tail to reach 30.
     */
    public void prependEmotions(List<EmotionModel> emotionModels) {
        if (emotionModels != null && emotionModels.size() > 0) {
            this.emotions.addAll(0, emotionModels);

            while (this.getItemCount() > pageSize * 3) {
                this.emotions.remove(emotions.size() - 1);
            }
        }
    }

    public boolean appendEmotions(List<EmotionModel> emotionModels) {
        boolean shouldLoadFromFirebase = false;
        if (emotionModels != null && emotionModels.size() > 0) {
            // Updated even when the page ends up discarded below.
            this.latestRowKey = emotionModels.get(0).getRowKey();

            // 只有整頁資料才可能超過上限, 需丟掉最前面的資料
            if (emotionModels.size() == this.pageSize) {
                boolean firstTouch = true;
                // Example with pageSize 10: holding 25 and appending 10 makes 35, which is over
                // 30. Five head items are removed (one notifyItemRemoved each) until 20 + 10 fits.
                // Only the first removed key is recorded, and the page is then not added.
                while (this.getItemCount() + emotionModels.size() > pageSize * 3) {
                    if (firstTouch) {
                        removedRowKeys.add(this.emotions.get(0).getRowKey());
                        firstTouch =false;
                    }

                    this.emotions.remove(0);
                    this.notifyItemRemoved(0);

                    if (!shouldLoadFromFirebase) shouldLoadFromFirebase = true;
                }
            }

            if (shouldLoadFromFirebase) {
                // 已丟掉前面的資料時, 此次資料不加進去
                return shouldLoadFromFirebase;
            }

            // Added without a notify call, so the caller must refresh the view.
            this.emotions.addAll(emotionModels);
        }

        return shouldLoadFromFirebase;
    }

    public String getLatestRowKey() {
        return latestRowKey;
    }

    /**
     * Returns an empty string when no keys are left.
     */
    public String pollRemovedRowKey() {
        String next = "";

        if (removedRowKeys.size() > 0) {
            next = removedRowKeys.get(removedRowKeys.size() - 1);
            removedRowKeys.remove(removedRowKeys.size() - 1);
        }

        return next;
    }

    /**
     * The list must be non-empty here and in getLastRowKey, or get throws
     * IndexOutOfBoundsException.
     */
    public String getFirstRowKey() {
        return emotions.get(0).getRowKey();
    }

    public String getLastRowKey() {
        return emotions.get(getItemCount() - 1).getRowKey();
    }

    public void removeEmotion(int position) {
        emotions.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed index onward, so each one's position, later passed
        // back as a delete index, matches the shortened list.
        notifyItemRangeChanged(position, emotions.size());

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyView.setVisibility(emotions.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void setEmotions(List<EmotionModel> emotions) {
        this.emotions = null;
        // Copies into a fresh list, so later changes to the caller's list do not reach the
        // adapter. If the new list is empty, latestRowKey keeps its old value.
        this.emotions = new ArrayList<>();
        this.emotions.addAll(emotions);

        if (CommonHelper.isNotEmptyCollection(emotions)) {
            this.latestRowKey = emotions.get(0).getRowKey();
        }

        this.notifyDataSetChanged();
    }
}
