/*
 * Feeds a paged RecyclerView list that mixes category header rows with expert rows.
 * getItemViewType marks an item as a header (type 1) when it carries a category bar title id, and
 * as an expert (type 2) otherwise. onCreateViewHolder and onBindViewHolder switch on that type to
 * inflate and fill the matching holder. DIFF_CALLBACK lets the paging library match rows by
 * consult and category id and redraw a row only when its shown fields change. Expert rows are
 * filled through ExpertViewUtil and open the detail screen when tapped, and the listener is told
 * each time a row view is created.
 */
package app.expert.list2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.expert2.ExpertSearchCallback;
import app.expert2.ExpertSearchMainPresenter;

import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

import androidx.paging.PagedListAdapter;

import com.google.common.base.Preconditions;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Family.FamilyItemViewHolder;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import app.consult.ExpertViewUtil;

import app.display2.DeviceDao;

import viewholder.ExpertViewHolder;

import java.util.HashMap;

import util.Optional;

public class ExpertListAdapter extends PagedListAdapter<Expert, RecyclerView.ViewHolder> {
    /**
     * 專家適配器自訂比較器
     */
    public static final DiffUtil.ItemCallback<Expert> DIFF_CALLBACK = new DiffUtil.ItemCallback<Expert>() {
        @Override
        public boolean areContentsTheSame(Expert oldItem, Expert newItem) {

            // Fields are compared one by one and the first difference returns false; a missing
            // item or field falls back to a default, so a null name and an empty name count as
            // equal.
            boolean isNameEquals =
                    Optional.ofNullable(oldItem).map(Expert::getConsultName).orElse("")
                            .equals(Optional.ofNullable(newItem).map(Expert::getConsultName).orElse(""));
            if (!isNameEquals) return false;

            // A missing price falls back to StaticVariable.ZERO_DOUBLE, so an unset price equals a
            // price of that value.
            boolean isPriceEquals =
                    Optional.ofNullable(oldItem).map(Expert::getConsultPerTimePrice).orElse(StaticVariable.ZERO_DOUBLE)
                            .equals(Optional.ofNullable(newItem).map(Expert::getConsultPerTimePrice).orElse(StaticVariable.ZERO_DOUBLE));
            if (!isPriceEquals) return false;

            // Keyword maps are compared entry by entry, and a missing map is treated as empty.
            boolean isKeyWordEquals =
                    Optional.ofNullable(oldItem).map(Expert::getKeyWordMap).orElse(new HashMap<>())
                            .equals(Optional.ofNullable(newItem).map(Expert::getKeyWordMap).orElse(new HashMap<>()));
            if (!isKeyWordEquals) return false;

            boolean isComsultationEquals =
                    Optional.ofNullable(oldItem).map(Expert::getConsultationTimes).orElse(StaticVariable.ZERO)
                            .equals(Optional.ofNullable(newItem).map(Expert::getConsultationTimes).orElse(StaticVariable.ZERO));
            if (!isComsultationEquals) return false;

            boolean isOnlineStatusEquals =
                    Optional.ofNullable(oldItem).map(Expert::getOnlineStatus).orElse("")
                            .equals(Optional.ofNullable(newItem).map(Expert::getOnlineStatus).orElse(""));
            if (!isOnlineStatusEquals) return false;

            // Sort status code is the last check, so reaching it means every earlier field
            // matched.
            return Optional.ofNullable(oldItem).map(Expert::getSortStatusCode).orElse(0)
                    .equals(Optional.ofNullable(newItem).map(Expert::getSortStatusCode).orElse(0));
        }

        @Override
        public boolean areItemsTheSame(Expert oldItem, Expert newItem) {

            // Identity is the pair of consult id and category id, so the same expert listed under
            // two categories counts as two separate items; both ids must be non-null on the old
            // item, since equals is called on them.
            return oldItem.getConsultId().equals(newItem.getConsultId()) &&
                    oldItem.getCategoryId().equals(newItem.getCategoryId());
        }
    };

    //上下文
    private Context context;
    //APP
    private WaCareCore app;

    private final ExpertCategoryDao expertCategoryDao;

    private final ExpertExpertiseDao expertExpertiseDao;

    private final ExpertSearchMainPresenter presenter;

    private final ExpertSearchCallback expertHelper;

    /**
     * Called from onCreateViewHolder; it is never null after construction.
     */
    private ExpertListCallback listener;

    // For screens that only take search callbacks; nothing hears of row creation.
    public ExpertListAdapter(Context context, ExpertCategoryDao expertCategoryDao, ExpertExpertiseDao expertExpertiseDao, ExpertSearchMainPresenter presenter, ExpertSearchCallback expertHelper) {
        // Passes an anonymous ExpertListCallback with no overrides, so onCreateItemView runs its
        // empty default and the non-null check in the other constructor passes.
        this(context, expertCategoryDao, expertExpertiseDao, presenter, new ExpertListCallback() {
        }, expertHelper);
    }

    public ExpertListAdapter(Context context, ExpertCategoryDao expertCategoryDao, ExpertExpertiseDao expertExpertiseDao, ExpertSearchMainPresenter presenter, ExpertListCallback listener, ExpertSearchCallback expertHelper) {
        // Hands the diff rules to PagedListAdapter, which uses them when a new paged list is
        // submitted.
        super(DIFF_CALLBACK);

        this.context = context;
        this.app = (WaCareCore) context.getApplicationContext();
        // Each dependency is checked here, so a null one throws NullPointerException with the
        // given message at construction instead of later during binding.
        this.expertCategoryDao = Preconditions.checkNotNull(expertCategoryDao, String.format("%1$s cannot be null!",
                "---FamilyMMOExpertAdapter mExpertCategoryDao"));
        this.expertExpertiseDao = Preconditions.checkNotNull(expertExpertiseDao, String.format("%1$s cannot be null!",
                "---FamilyMMOExpertAdapter mExpertExpertiseDao"));
        this.presenter = Preconditions.checkNotNull(presenter, String.format("%1$s cannot be null!",
                "---ExpertListAdapter mPresenter"));
        this.listener = Preconditions.checkNotNull(listener);

        this.expertHelper = Preconditions.checkNotNull(expertHelper);
    }

    /**
     * 綁定分隔線
     *
     * @param holder      ViewHolder
     * @param dataindex   data的位址
     */
    private void bindCategoryHolder(FamilyItemViewHolder holder, int dataindex) {
        // The item's category bar title id is used as a string resource id, so it must name a
        // valid string resource.
        holder.getTitleText().setText(CommonHelper.toSafeString(context.getString(getItem(dataindex).getCateBarTitleId())));
    }

    /**
     * 綁定專家區
     * @param holder      ViewHolder
     * @param position    data的位址
     */
    private void bindExpertHolder(ExpertViewHolder holder, int position) {

        final Expert expert = getItem(position);
        // Placeholder positions in a paged list can be null, and such rows are left unbound.
        if (CommonHelper.isNull(expert))
            return;

        // Binding errors are printed and swallowed, so a failure can leave a row partly filled
        // while the list keeps working.
        try {

            ExpertViewUtil.bindExpertItem(holder, expert, context.getApplicationContext(), app,
                    expertCategoryDao, expertExpertiseDao, false);

            // The click listener is set after both bind calls, so if either of them throws, the
            // row gets no tap handler.
            ExpertViewUtil.bindFavoriteItem(holder, expert, context.getApplicationContext(), app, presenter, expertHelper);
            //點擊專家
            holder.getContainerView().setOnClickListener(view -> openExpertDetail(expert, view));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 開啟專家詳情
     * @param expert 專家資料模型
     * @param view   被點擊的 View
     */
    private void openExpertDetail(Expert expert, View view) {
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        // The whole Expert object goes into the expertInfo extra, for ExpertDetailActivity to read
        // back under that key.
        intent.putExtra("expertInfo", expert);
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {

        // An item with a title id gives 1, and any item without one, including a null placeholder,
        // gives 2, an expert row.
        return  CommonHelper.isNotNull(Optional.ofNullable(getItem(position)).map(Expert::getCateBarTitleId).orElse( null)) ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Null placeholders return here unbound, so a recycled holder keeps whatever content it
        // showed before.
        if (!CommonHelper.isNotNull(getItem(position)))
            return;

        // Switches on the holder's own type, which was fixed when onCreateViewHolder built it from
        // getItemViewType, so each cast matches its holder class.
        switch (holder.getItemViewType()) {
            case 1:
                bindCategoryHolder((FamilyItemViewHolder) holder, position);
                break;
            case 2:
                bindExpertHolder((ExpertViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs before inflation for every new holder, whether header or expert.
        listener.onCreateItemView();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new DeviceDao is made on every call, though only expert holders use it.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        switch (viewType) {
            // Type 1 and any type other than 2 get the header layout.
            default:
                View v1 = inflater.inflate(R.layout.family1_item, parent, false);
                return new FamilyItemViewHolder(v1);
            case 2:
                View v2 = inflater.inflate(R.layout.activity_expert_list_item, parent, false);
                return new ExpertViewHolder(v2, deviceDao);
        }
    }
}
