/*
 * Fills a RecyclerView with expert search results, one row per Expert in the list given to the
 * constructor. A row whose Expert has a non-blank consult id shows the avatar, a name line made of
 * the consult name plus the category name looked up through categoryDao, the expertise and the
 * keywords. Tapping that row opens ExpertDetailActivity with the Expert as an extra. A row whose
 * consult id is blank becomes a placeholder instead: a "more experts" prompt when the list holds
 * more than one entry, otherwise a "no experts" message, and tapping it reports to the tracker.
 */
package app.expert.adapter;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.loadAvatar;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setHtmlText;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setImageRes;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setTextAsync;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setTextWithColor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.consult.ExpertUtil;
import app.display2.DeviceDao;
import app.expert.search.ExpertSearchView;
import app.expert6.ExpertCategoryDao;
import app.family3.ErrorUtil;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.viewHolder.FenmeViaExpertHolder;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the same layout and holder, and viewType is ignored. Any entry may be drawn into
 * any recycled holder, so each branch of bindExpert must set every view it touches.
 */
public class FenmeViaExpertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ExpertCategoryDao categoryDao;
    private List<Expert> experts;
    /**
     * Receives taps on placeholder rows through updateFavorite.
     */
    private ExpertSearchView tracker;

    // ===============================================================================
    // public 函式
    // ===============================================================================
    public FenmeViaExpertAdapter(
            Context c,
            ExpertCategoryDao categoryDao,
            List<Expert> es,
            ExpertSearchView t) {
        this.context = c;
        this.categoryDao = categoryDao;
        // A list the helper does not report as non-empty is swapped for a new ArrayList, so size()
        // is always callable. A non-empty list is kept by reference, so the caller's later edits
        // reach this adapter but are only drawn after a notify call.
        this.experts = !isNotEmptyCollection(es)
                ? new ArrayList<>()
                : es;
        this.tracker = t;
    }

    // ===============================================================================
    // Override 函式
    // ===============================================================================
    @Override
    public int getItemCount() {
        // Placeholder entries count as rows, because they are ordinary list items with a blank
        // consult id.
        return experts.size();
    }

    /**
     * Any exception from the cast or the binding, such as a holder of another type, is logged and
     * dropped. That row keeps whatever it showed before instead of stopping the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder RVH, int position) {
        try {
            if (isNull(RVH)) return;
            bindExpert((FenmeViaExpertHolder) RVH, position);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(
                    "===HealthThemeExpertAdapter",
                    "HealthThemeExpertAdapter error: ",
                    e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each holder gets its own DeviceDao, built on the application context rather than on the
        // parent's context.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        View fenmeViaExpertView = inflater.inflate(
                R.layout.health_forum_expert_item,
                parent,
                false);
        FenmeViaExpertHolder viewHolder = new FenmeViaExpertHolder(
                fenmeViaExpertView,
                deviceDao);
        return viewHolder;
    }

    // ===============================================================================
    // private 函式
    // ===============================================================================
    private void bindExpert(FenmeViaExpertHolder VH, int position) {
        // 專家資料
        boolean hasExpert = isNotBlank(experts.get(position).getConsultId());
        // 有搜尋到專家
        if (hasExpert) {
            // 頭像
            loadAvatar(
                    context,
                    experts.get(position).getConsultPic(),
                    VH.getIvForumSearchExpertPhoto(),
                    null);

            // 專家名稱
            setHtmlText(VH.getTvForumSearchExpertName(),
                    context.getString(R.string.expertFenmeViaSearch_TextView_searchName,
                            experts.get(position).getConsultName() + "・",
                            ExpertUtil.getCategoryName(context, categoryDao, experts.get(position))),
                    false);

            // 專家專長
            setTextWithColor(VH.getTvForumSearchExpertSubject(), experts.get(position).getExpertiseName(), R.color.waCare_898989);

            // 關鍵字
            setTextAsync(VH.getTvForumSearchExpertKeyWord(), ExpertUtil.getKeywordText(experts.get(position)));

            // 點選查看該專家詳細資料
            VH.getLlForumSearchExpertItem().setOnClickListener(v -> openExpertDetail(position, v));
        }
        // 沒有搜尋相關專家
        else {
            // Placeholder branch: it overwrites the photo, both text lines, the keyword line and
            // the click listener, so nothing from an expert previously bound to this recycled
            // holder remains.
            setImageRes(VH.getIvForumSearchExpertPhoto(), R.drawable.ic_fenmevia_more_216x156);
            // The choice depends on the size of the whole list, not on this row. A list holding
            // only the placeholder (size 1) shows the empty message, while a list of three entries
            // shows the more-experts prompt.
            if (experts.size() > 1) {
                // 查看更多專家
                setTextWithColor(VH.getTvForumSearchExpertName(),
                        context.getString(R.string.expertFenmeViaSearch_TextView_ExpertMore),
                        R.color.waCare_898989);
                // Cleared to an empty string so a recycled holder does not keep an expert's
                // expertise text.
                setTextWithColor(VH.getTvForumSearchExpertSubject(), "", R.color.waCare_898989);
            } else {
                // 查無專家
                setTextWithColor(VH.getTvForumSearchExpertName(),
                        context.getString(R.string.expertFenmeViaSearch_TextView_Empty),
                        R.color.waCare_898989);
                setTextWithColor(VH.getTvForumSearchExpertSubject(),
                        context.getString(R.string.expertFenmeViaSearch_TextView_EmptyOther),
                        R.color.waCare_898989);
            }
            // Keywords are cleared for the same reason; placeholders never show them.
            setTextAsync(VH.getTvForumSearchExpertKeyWord(), "");
            // Replaces any listener that would have opened an expert's detail page on this
            // recycled holder.
            VH.getLlForumSearchExpertItem().setOnClickListener(v -> trackEmptyClick(v));
        }
    }

    /**
     * Uses the position captured when the row was bound, not the holder's current adapter
     * position. The whole Expert is sent under the key expertInfo, which putExtra accepts only if
     * Expert is Serializable or Parcelable.
     */
    private void openExpertDetail(int position, View v) {
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        intent.putExtra("expertInfo", experts.get(position));
        context.startActivity(intent);
    }

    private void trackEmptyClick(View v) {
        // The flag is true under the same rule that picked the more-experts text in bindExpert, so
        // the tracker can tell a more-experts tap from a no-experts tap.
        tracker.updateFavorite("Expert", experts.size() > 1);
    }

}
