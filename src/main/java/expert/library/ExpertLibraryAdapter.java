/*
 * Shows an expert's paged video list in a RecyclerView, with one extra header row in front of the
 * paged items that holds a horizontal strip of playlist tags. Adapter positions are offset by one
 * from the paged list: position 0 is the header, and getVideoAt maps position n to paged item n-1.
 * getItemViewType picks a header, a top layout for a sticky first video, or a regular layout.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder sends each position to
 * bindHeader or bindVideoItem. Tapping a video stamps it with this adapter's consultId and
 * categoryId, then opens a package screen or a player screen with the item passed as Gson JSON.
 */
package expert.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family3.ErrorUtil;
import app.filepath.DurationFormatter;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ExpertLibraryAdapter extends PagedListAdapter<ChannelExpertVideoModel, RecyclerView.ViewHolder> {

    /**
     * consultId and categoryId are written onto a video's model only when that video is tapped,
     * just before it is serialized for the next screen.
     */
    private String consultId;
    private String categoryId;
    /**
     * Supplies the category name and consult name shown on every video row, so these are the same
     * for all rows.
     */
    private Expert expert;
    /**
     * Tag values for the header strip; a list of exactly one collapses the strip.
     */
    private ArrayList<String> playlistIds;
    private SelectionListener listener;
    private WaCareCore waCareCore;
    private Context context;
    private ArrayList<String> tagIds;
    /**
     * Scroll offset applied to the tag strip each time the header binds.
     */
    private int scrollPosition;

    public ExpertLibraryAdapter(@NotNull Context context,
                                WaCareCore waCareCore,
                                String consultId,
                                String categoryId,
                                Expert expert,
                                ArrayList<String> playlistIds,
                                SelectionListener listener,
                                ArrayList<String> tagIds,
                                int scrollPosition) {
        super(DIFF_CALLBACK);
        this.waCareCore = waCareCore;
        this.consultId = consultId;
        this.categoryId = categoryId;
        this.context = NullChecks.requireNonNullWithMessage(context, String.format("%1$s cannot be null!", "===FenmeViaWeeklyThemMainAdapter context"));
        this.expert = expert;
        this.playlistIds = playlistIds;
        this.listener = listener;
        this.tagIds = tagIds;
        this.scrollPosition = scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        // Only stores the value. It takes effect the next time the header is bound, or when a
        // delayed scroll that is still waiting runs.
        this.scrollPosition = scrollPosition;
    }

    // One extra row for the tag header at position 0
    @Override
    public int getItemCount() {
        // An empty or still-loading list gives 1, so the header row always exists; a loaded page
        // of 20 videos gives 21 rows.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header. Type 1 is used only when the video at position 1 (paged item 0) is
        // sticky, and every other row is type 2, so a sticky video further down still gets the
        // regular layout.
        if (position == 0) {
            return 0;
        } else {
            if(position==1 && getVideoAt(position).isSticky()){
                return 1;
            }else{
                return 2;
            }
        }
    }

    private ChannelExpertVideoModel getVideoAt(int position) {

        // Undoes the header offset, so adapter position 3 reads paged item 2. Going through
        // getItem also lets PagedListAdapter start loading nearby pages.
        return getItem(position - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (CommonHelper.isNull(holder)) {
            return;
        }

        // Exceptions thrown while binding are logged, not rethrown, so one failing row does not
        // stop the list from binding.
        try {
            if (position == 0) {
                // The cast matches because only position 0 gets view type 0, and
                // onCreateViewHolder builds type 0 as a TagViewHolder.
                TagViewHolder tagHolder = (TagViewHolder) holder;
                bindHeader(tagHolder);

            } else {
                // Positions above 0 get type 1 or 2, and both types are built as
                // ExpertLibraryItemHolder.
                ExpertLibraryItemHolder videoHolder = (ExpertLibraryItemHolder) holder;
                bindVideoItem(videoHolder, position);

            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaWeeklyThemMainAdapter", "FenmeViaWeeklyThemMainAdapter", e);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.expert_library_item, parent, false);
        RecyclerView.ViewHolder vh = null;

        // Types 1 and 2 share one holder class and differ only in layout. The top layout is
        // therefore read through the same view ids that ExpertLibraryItemHolder looks up.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.library_header, parent, false);
                vh = new TagViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.expert_library_top_item, parent, false);
                vh = new ExpertLibraryItemHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.expert_library_item, parent, false);
                vh = new ExpertLibraryItemHolder(view);
                break;
            default:

                break;

        }
        return vh;

    }

    private void scrollToStart(TagViewHolder holder) {
        // Reads scrollPosition when it runs, not when the scroll was scheduled.
        holder.getTagRecyclerView().scrollToPosition(scrollPosition);
    }

    private void bindHeader(TagViewHolder holder) {
        // With exactly one playlist id, the strip's layout height is set to 1 so the header takes
        // almost no room. Any other count, including zero, makes the strip visible and gives it a
        // new horizontal adapter on every bind.
        if (playlistIds.size() == 1) {
            holder.getTagRecyclerView().getLayoutParams().height = 1;
        } else {
            holder.getTagRecyclerView().setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            // The tag adapter shares this adapter's listener and tagIds, so tag selections are
            // reported through the same SelectionListener.
            final ExpertSearchTagAdapter tagAdapter = new ExpertSearchTagAdapter(playlistIds, context, listener, tagIds);
            holder.getTagRecyclerView().setLayoutManager(layoutManager);
            holder.getTagRecyclerView().setHasFixedSize(true);
            holder.getTagRecyclerView().setAdapter(tagAdapter);

            // The scroll waits 200 ms on the strip's message queue, after the new adapter and
            // layout manager have been set; a setScrollPosition call made in between is picked up.
            holder.getTagRecyclerView().postDelayed(() -> {

                scrollToStart(holder);
            }, 200);
        }
    }

    private void bindVideoItem(ExpertLibraryItemHolder holder, int position) {
        ChannelExpertVideoModel item = getVideoAt(position);
        if (CommonHelper.isNotNull(item)) {


            // A blank thumbnail URL falls back to a bundled cover drawable; otherwise the image is
            // loaded with Glide.
            if (CommonHelper.isBlank(item.getThumbnailUrl())) {
                holder.getThumbnailUrlImg().setImageResource(R.drawable.live_temp_cover);
            } else {
                WaCareCore.loadImageWithGlide(context, item.getThumbnailUrl(), holder.getThumbnailUrlImg(), null);

            }

            // A paid video shows the purchased label in grey; otherwise the price or the free
            // label is shown in orange.
            if (item.isUserPaid()) {
                holder.getPricingTx().setText(R.string.expertDetailVideo_textView_purchased);
                holder.getPricingTx().setTextColor(context.getResources().getColor(R.color.waCare_898989));
            } else {

                // Only the integer part is compared with zero. A pricing of 0.5 therefore shows
                // the free label, while 1.5 is formatted with the item's currency.
                holder.getPricingTx().setText(item.getPricing().intValue() != 0 ? MoneyFormatter.format(item.getPricing().doubleValue(), item.getCurrency()) : context.getString(R.string.expertDetailVideo_textView_priceFree));
                holder.getPricingTx().setTextColor(context.getResources().getColor(R.color.waCareOrange));
            }

            holder.getVideoNameTx().setText(item.getVideoName());

            // An empty listener still makes the title layout clickable, so taps on it are consumed
            // and do not reach the row's listener below.
            holder.getExpertCategoryTitleLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent;
                    // Videos from the Package and LivePackage sources open the package screen, and
                    // every other source opens the player. Both paths set consultId and categoryId
                    // on the bound model, then write it as JSON under channelVideoItem with
                    // isFromDetail set to true.
                    if (item.getVideoSource().equals("Package") || item.getVideoSource().equals("LivePackage")) {
                        intent = new Intent(v.getContext(), ExpertDetailVideoPackageActivity.class);
                        item.setConsultId(consultId);
                        item.setCategoryId(categoryId);
                        intent.putExtra("isFromDetail", true);
                        intent.putExtra("channelVideoItem", new Gson().toJson(item));
                    } else {
                        intent = new Intent(v.getContext(), VimeoPlayerActivity2.class);
                        item.setConsultId(consultId);
                        item.setCategoryId(categoryId);
                        intent.putExtra("isFromDetail", true);
                        intent.putExtra("channelVideoItem", new Gson().toJson(item));

                    }


                    v.getContext().startActivity(intent);
                }
            });

            // Uses the same integer-part test as the price. A paid or zero-priced video shows the
            // play icon, and any other shows a lock.
            if (item.isUserPaid() || item.getPricing().intValue() == 0) {
                holder.getIsBuyIcon().setImageResource(R.drawable.ic_play_36dp);
            } else {
                holder.getIsBuyIcon().setImageResource(R.drawable.ic_lock);
            }

            holder.getIsBlockedLayout().setVisibility(item.isBlocked() ? View.VISIBLE : View.GONE);

            // Negative durations and Link or YoutubeLink sources hide the time, and packages show
            // a fixed label instead of a time. Other sources pass the duration times 1000 to
            // DurationFormatter, so 125 becomes 125000.
            if (item.getVideoDuration() < 0 || item.getVideoSource().equals("Link") || item.getVideoSource().equals("YoutubeLink")) {
                holder.getVideoTime().setText("");
                holder.getVideoTime().setVisibility(View.GONE);
            } else if (item.getVideoSource().equals("Package") || item.getVideoSource().equals("LivePackage")) {

                holder.getVideoTime().setText("合輯");
                holder.getVideoTime().setVisibility(View.VISIBLE);
            } else {

                holder.getVideoTime().setText(DurationFormatter.format(item.getVideoDuration() * 1000));
                holder.getVideoTime().setVisibility(View.VISIBLE);
            }

            // The sticky top row gets a title text but keeps the title layout hidden. That text
            // falls back to a fixed label when the playlist name is null.
            if (position == 1 && item.isSticky()) {

                holder.getExpertCategoryTitle().setText(item.getPlaylistName() == null ? "置頂" : item.getPlaylistName());
                holder.getExpertCategoryTitleLayout().setVisibility(View.GONE);

            } else {
                // Other rows fall back to the uncategorized string when the playlist name is null.
                holder.getExpertCategoryTitle().setText(item.getPlaylistName() == null ? context.getString(R.string.expertDetailVideo_textView_uncategorized) : item.getPlaylistName());
                // Show the playlist title only on the first item of each playlist group
                if (position > 1 && item.getPlaylistId().equals(getVideoAt(position - 1).getPlaylistId()) && !getVideoAt(position - 1).isSticky()) {
                    // Example: if rows 2 and 3 share a playlist id and row 2 is not sticky, row 3
                    // hides its title; if row 2 were sticky, row 3 would show it.
                    holder.getExpertCategoryTitleLayout().setVisibility(View.GONE);
                } else {
                    holder.getExpertCategoryTitleLayout().setVisibility(View.VISIBLE);
                }

            }


            // Both names come from the adapter's Expert, not from the video, and the category name
            // gets a trailing space.
            holder.getCategoryNameTx().setText(expert.getCategoryName() + " ");

            holder.getConsultNameTx().setText(expert.getConsultName());


        }

        WaCareCore.setVideoTags(holder.getTagLangGroup(), item, true, false);
        if (item.getVideoSource().equals("LiveStreaming")) {
            // LiveStreaming rows show the payment deadline converted from the
            // yyyy-MM-dd'T'HH:mm:ss pattern to yyyy/MM/dd HH:mm. It is followed by the duration
            // divided by 60 with integer division, so 5400 gives 90 and 89 gives 1.
            String videoDate = WaCareCore.convertDateFormat(item.getPaymentDeadline(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm");
            holder.getLiveTimeTx().setText(videoDate + " 約" + (item.getVideoDuration() / 60) + "分鐘");
            holder.getLiveTimeTx().setVisibility(View.VISIBLE);
        } else {
            // Hidden for every other source, so a recycled holder does not keep a previous live
            // row's text.
            holder.getLiveTimeTx().setVisibility(View.GONE);
        }

    }


    /**
     * Rows are matched by getKey, and contents are compared with the model's equals. A model with
     * only identity equality would count as changed on every new list.
     */
    private static final DiffUtil.ItemCallback<ChannelExpertVideoModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<ChannelExpertVideoModel>() {
        @Override
        public boolean areItemsTheSame(ChannelExpertVideoModel oldItem, ChannelExpertVideoModel newItem) {
            boolean flag = oldItem.getKey().equals(newItem.getKey()) ? true : false;
            return flag;

        }

        // Silences the lint warning about calling equals inside areContentsTheSame.
        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(ChannelExpertVideoModel oldItem, ChannelExpertVideoModel newItem) {
            return oldItem.equals(newItem);

        }
    };
}
