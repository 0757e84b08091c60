/*
 * Shows a paged list of coupons, picks one of three row bindings for each coupon, and turns row
 * clicks into calls on the CouponInteractor. getItemViewType sorts a coupon into an unavailable
 * row, a Refund row or a default row. onBindViewHolder sends each kind to its configure method,
 * which hands a map of click listeners to CouponViewUtil. In select mode each row's checkbox
 * writes into selectedCoupons, which callers read back through getSelectedCoupons. A detail click
 * either toggles the row in place through updateItemDetail or asks the interactor to fetch consult
 * info for that position.
 */
package app.adapter;

import app.coupon.CouponInteractor;
import app.coupon.CouponView;
import app.coupon.CouponViewUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.Model.CouponCheckReqModel;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.ViewHolder.SettingCouponItemHolder;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.display2.DeviceDao;
import app.family3.ErrorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import stream.ListStream;
import java.util.stream.Collectors;
import androidx.paging.PagedListAdapter;

public class CouponAdapter extends PagedListAdapter<CouponModel, RecyclerView.ViewHolder> {

    /**
     * Rows are the same coupon when their coupon codes match, and unchanged when equals holds. A
     * coupon whose code changes is treated by DiffUtil as one item removed and another added, not
     * as one item redrawn.
     */
    private static final DiffUtil.ItemCallback<CouponModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<CouponModel>() {
        @Override
        public boolean areContentsTheSame(CouponModel old, CouponModel newM) {
            return old.equals(newM);
        }

        @Override
        public boolean areItemsTheSame(CouponModel old, CouponModel newM) {
            return old.getCouponCode().equals(newM.getCouponCode());
        }
    };

    //Variable
    private Context context;
    /**
     * Cast from the application context in the constructor, so the application must be a
     * WaCareCore. It supplies the locale code for consult lookups.
     */
    private WaCareCore core;
    private DeviceDAOModel deviceModel;
    /**
     * The expert the coupons are checked against. onSelectCoupon takes its consult and category
     * ids from it and does nothing while it is null.
     */
    private Expert expert;
    /**
     * Gates onSelectCoupon: when this is false, select clicks do nothing.
     */
    private Boolean isSelectable;
    /**
     * Turns on the checkbox for every row type. It is also passed to each holder and to each view
     * binding.
     */
    private Boolean isSelectMode;
    /**
     * Sent as the product type of the availability check, and passed to the holder and to the
     * selectable bindings.
     */
    private String pageSource;
    /**
     * Sent as the video id of the availability check.
     */
    private String pageType;
    private UserInfoSQLiteModel userInfo;
    /**
     * Keyed by each checked coupon's user coupon id, so a selection stays with its coupon when the
     * list changes.
     */
    private Map<String, CouponModel> selectedCoupons = new HashMap<>();

    /**
     * Handed to every interactor call in this class, and told whether to show its loading view as
     * the selection changes.
     */
    private CouponView couponView;
    private CouponInteractor actionHandler;


    /**
     * The context must be an Activity for the select and expert-detail clicks, which cast it to
     * one. Its application must be a WaCareCore.
     */
    public CouponAdapter(
            @NotNull Context context, @NotNull DeviceDAOModel deviceModel, @NotNull UserInfoSQLiteModel userInfo,
            @NotNull Expert expert, @NotNull Boolean isSelectable,@NotNull CouponInteractor actionHandler,
            @NotNull CouponView couponView, @NotNull Boolean isSelectMode, @NotNull String pageSource, @NotNull String pageType) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.deviceModel = deviceModel;
        this.core = (WaCareCore) context.getApplicationContext();
        this.userInfo = userInfo;
        this.expert = expert;
        this.isSelectable = isSelectable;
        this.actionHandler = actionHandler;
        this.couponView = couponView;
        this.isSelectMode = isSelectMode;
        this.pageSource = pageSource;
        this.pageType = pageType;
    }


/*==================================================
 * FUNCTION: Bind / Config / Init View
 *==================================================
 */

    private void bindCheckBox(CheckBox cbCouponCheck, int position) {
        // Restores a recycled checkbox to this coupon's selection: it is checked only when
        // selectedCoupons holds the coupon's user coupon id. Any exception is logged, and binding
        // goes on without it.
        try {
            NullChecks.requireNonNull(cbCouponCheck);
            if (isSelectMode) {
                cbCouponCheck.setOnCheckedChangeListener(null);
                // The new listener is attached before setChecked below. setChecked fires it only
                // when the state changes, and onSelectionChanged then puts or removes this row's
                // coupon, matching the map and refreshing the loading view.
                cbCouponCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The listener keeps the position it was bound with and reads the coupon at
                    // that position when it fires.
                    onSelectionChanged(position, buttonView, isChecked);
                });
                if (selectedCoupons != null && selectedCoupons.containsKey(getItem(position).getUserCouponId())) {
                    cbCouponCheck.setChecked(true);
                } else {
                    cbCouponCheck.setChecked(false);
                }
            }

        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponAdapter", "checkboxClick", e);
        }
    }

    private void configureExpertHolder(SettingCouponItemHolder viewHolder, int position) {
        // Used for time-available Refund coupons (view type 2). It binds the full selectable
        // layout with select, detail and expert-detail clicks, then the checkbox in select mode.
        try {
            CouponModel couponModel = getItem(position);
            Map<String, View.OnClickListener> clickEventMap = buildClickMap(couponModel, position);

            CouponViewUtil.bindSelectableCouponView(context, viewHolder, clickEventMap, couponModel, isSelectMode, pageSource);

            if (isSelectMode) {
                bindCheckBox(viewHolder.getCbCouponCheck(), position);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponAdapter", "configureExpertCouponHolder error:", e);
        }
    }

    private void configureExpiredHolder(SettingCouponItemHolder viewHolder, int position) {
        // Used for coupons that are not time-available (view type 5). Its only click is remove,
        // which asks the interactor to delete this user coupon.
        try {
            CouponModel couponModel = getItem(position);
            Map<String, View.OnClickListener> clickEventMap = new HashMap<>();
            clickEventMap.put("CLICK_EVENT_REMOVE_COUPON", v -> onRemoveCoupon(couponModel, v));
            CouponViewUtil.bindRemovableCouponView(context, viewHolder, clickEventMap, couponModel, isSelectMode);

            if (isSelectMode) {
                bindCheckBox(viewHolder.getCbCouponCheck(), position);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponAdapter", "configureExpiredCouponHolder error:", e);
        }
    }

    private void configureRegisterHolder(SettingCouponItemHolder viewHolder, int position) {
        // Used for every other coupon. It binds the simpler selectable layout with the same three
        // clicks as the Refund row.
        try {
            CouponModel couponModel = getItem(position);
            Map<String, View.OnClickListener> clickEventMap = buildClickMap(couponModel, position);
            CouponViewUtil.bindSimpleSelectableCouponView(context, viewHolder, clickEventMap, couponModel, isSelectMode, pageSource);

            if (isSelectMode) {
                bindCheckBox(viewHolder.getCbCouponCheck(), position);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponAdapter", "configureRegisterCouponHolder error:", e);
        }
    }


/*==================================================
 * FUNCTION: Action / Action Handlers
 *==================================================
 */

    @NonNull
    private Map<String, View.OnClickListener> buildClickMap(
            @NotNull CouponModel couponModel, @NotNull Integer position) {
        // Each listener closes over this coupon and position, so a recycled holder gets a fresh
        // map on every bind. The keys name the click events passed to CouponViewUtil.
        Map<String, View.OnClickListener> clickEventMap = new HashMap<>();
        clickEventMap.put("CLICK_EVENT_SELECT_COUPON", v -> onSelectCoupon(couponModel, v));
        clickEventMap.put("CLICK_EVENT_SHOW_COUPON_DETAIL", v -> onShowDetail(couponModel, position, v));
        clickEventMap.put("CLICK_EVENT_INTENT_EXPERT_DETAIL", v -> onIntentExpertDetail(couponModel, v));
        return clickEventMap;
    }

    /**
     * Keyed by user coupon id, so checking the same coupon twice overwrites its entry and does not
     * add a second one. The loading view is shown whenever the map is not empty.
     */
    private void onSelectionChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedCoupons.put(getItem(position).getUserCouponId(), getItem(position));
        } else {
            selectedCoupons.remove(getItem(position).getUserCouponId());
        }
        couponView.setLoadingVisible(CommonHelper.isNotEmptyMap(selectedCoupons));
    }

    private void onRemoveCoupon(CouponModel couponModel, View v) {
        // Sends the stored user's uid and this coupon's user coupon id, together with the view.
        actionHandler.deleteUserCoupon(couponView,userInfo.getUid(), couponModel.getUserCouponId());
    }

    private void onSelectCoupon(CouponModel couponModel, View v) {
        // Runs only when the adapter is selectable and an expert is known; otherwise the click is
        // ignored. The request checks this one coupon on its own (checkCombination false) against
        // the expert's consult and category ids.
        if (isSelectable && !CommonHelper.isNull(expert)) {
            CouponCheckReqModel checkReqModel = CouponCheckReqModel.builder()
                    .userId(userInfo.getUid())
                    .consultId(CommonHelper.toSafeString(expert.getConsultId()))
                    .categoryId(CommonHelper.toSafeString(expert.getCategoryId()))
                    .checkCombination(false)
                    .userCouponId(new ArrayList<>(Arrays.asList(CommonHelper.toSafeString(couponModel.getUserCouponId()))))
                    .productType(pageSource)
                    .videoId(pageType)
                    .build();

            new CommonHelper().logMessage(
                    "===SettingCouponAdapter",
                    "getAvailableCouponCommonClickEventMap checkReqModel:" + new Gson().toJson(checkReqModel), Log.VERBOSE);
            // The context is cast to Activity here, so the adapter must be built with an Activity.
            actionHandler.checkCouponAvailable(couponView, (Activity) context, couponModel, checkReqModel);
        }
    }

    private void onShowDetail(CouponModel couponModel, Integer position, View v) {
        try {
            NullChecks.requireNonNull(couponModel);
            // && binds tighter than ||. The row toggles in place when the consult name, category
            // name and picture are all present, or when either id is blank and so cannot be looked
            // up. For example, a coupon with both ids but no consult name goes to the fetch
            // branch.
            if (CommonHelper.isNotBlank(couponModel.getConsultName()) &&
                    CommonHelper.isNotBlank(couponModel.getCategoryName()) &&
                    CommonHelper.isNotBlank(couponModel.getConsultPicUrl()) ||
                    CommonHelper.isBlank(couponModel.getConsultId()) ||
                    CommonHelper.isBlank(couponModel.getCategoryId())) {
                // Passing a null expert makes updateItemDetail keep the coupon's own names and
                // picture. The net effect is the flipped expand flag and a redraw of this
                // position.
                couponModel.setIsExpand(!couponModel.getIsExpand());
                updateItemDetail(couponModel, null, position);
            } else {
                // Joins with commas the category ids that ListStream yields for this coupon,
                // forming the category list of the request.
                String categoryIds = ListStream.ofNullable(couponModel)
                        .map(CouponModel::getCategoryId)
                        .collect(Collectors.joining(","));

                new StringBuilder().append("loadInitial categoryIds: ").append(categoryIds);
                // The uid and the consult id go through NullChecks. If that throws, the catch
                // below logs it and no request is sent. At most StaticVariable.TEN results are
                // asked for.
                RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                        .withUserId(NullChecks.requireNonNull(userInfo.getUid()))
                        .withConsultId(NullChecks.requireNonNull(couponModel.getConsultId()))
                        .withLanguageCode(core.getLocaleCode())
                        .withCategoryIdList(categoryIds)
                        .withLimit(StaticVariable.TEN).build();

                actionHandler.getConsultInfo(couponView,requestFilterModel, position);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponAdapter", "CLICK_EVENT_SHOW_COUPON_DETAIL error", e);
        }
    }

    private void onIntentExpertDetail(CouponModel couponModel, View v) {
        // Opens the expert detail screen under the extra "expertInfo". It passes a fresh Expert
        // that holds only the coupon's consult and category ids, and casts the context to Activity
        // for both the intent and the start.
        try {
            NullChecks.requireNonNull(couponModel);
            Intent intent = new Intent((Activity) context, ExpertDetailActivity.class);
            Expert expert = new Expert();
            expert.setConsultIdNotNull(couponModel.getConsultId());
            expert.setCategoryIdNotNull(couponModel.getCategoryId());
            intent.putExtra("expertInfo", expert);
            ((Activity) context).startActivity(intent);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponAdapter", "CLICK_EVENT_INTENT_EXPERT_DETAIL error:", e);
        }
    }

/*==================================================
 * FUNCTION: Data / Sync / State / Lifecycle Methods
 *==================================================
 */

    public Map<String, CouponModel> getSelectedCoupons() {
        // Returns the live map, not a copy, so changes made by the caller show up in later binds.
        return selectedCoupons;
    }

    public CouponModel getCouponAt(Integer position) {
        // A null position yields a new empty CouponModel. Any other position returns getItem,
        // which a paged list may leave null for a row that has not loaded yet.
        CouponModel emptyModel = new CouponModel();
        if (CommonHelper.isNull(position)) return emptyModel;
        return getItem(position);
    }

    public void updateItemDetail(@NotNull CouponModel couponModel, @NotNull Expert expert, @NotNull int position) {
        // Copies the coupon's fields into the item held at this position, then redraws that row.
        // When expert is non-null, its consult name, picture and category name replace the
        // coupon's own; every other field always comes from couponModel. Exceptions, such as a
        // position outside the list, are logged.
        try {
            CouponModel item = getItem(position);
            boolean isExpertNull = CommonHelper.isNull(expert);
            item.setAvailableEndClientTime(couponModel.getAvailableEndClientTime());
            item.setAvailableEndUTCTime(couponModel.getAvailableEndUTCTime());
            item.setAvailableStartClientTime(couponModel.getAvailableStartClientTime());
            item.setAvailableStartUTCTime(couponModel.getAvailableStartUTCTime());
            item.setConsultName(isExpertNull ? couponModel.getConsultName() : expert.getConsultName());
            item.setConsultPicUrl(isExpertNull ? couponModel.getConsultPicUrl() : expert.getConsultPic());
            item.setCategoryName(isExpertNull ? couponModel.getCategoryName() : expert.getCategoryName());
            item.setCategoryId(couponModel.getCategoryId());
            item.setCodeOwner(couponModel.getCodeOwner());
            item.setCollectEndClientTime(couponModel.getCollectEndClientTime());
            item.setCollectEndUTCTime(couponModel.getCollectEndUTCTime());
            item.setCollectStartClientTime(couponModel.getCollectStartClientTime());
            item.setCollectStartUTCTime(couponModel.getCollectStartUTCTime());
            item.setConsultId(couponModel.getConsultId());
            item.setCouponCode(couponModel.getCouponCode());
            item.setCouponDescription(couponModel.getCouponDescription());
            item.setCouponName(couponModel.getCouponName());
            item.setCouponType(couponModel.getCouponType());
            item.setDiscountAmountDouble(couponModel.getDiscountAmountDouble());
            item.setDiscountAmountStr(couponModel.getDiscountAmountStr());
            item.setDiscountInfo(couponModel.getDiscountInfo());
            item.setIsExpand(couponModel.getIsExpand());
            item.setIsTimeAvailable(couponModel.getIsTimeAvailable());
            item.setUserCouponId(couponModel.getUserCouponId());
            item.setViewHolderType(couponModel.getViewHolderType());
            // The item is changed in place, so this call is what makes the row redraw.
            notifyItemChanged(position);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===SettingCouponAdapter", "updateItemDetailView error:", e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 5 for a coupon that is not time-available, 2 for a time-available Refund coupon,
        // and 1 for everything else, including a null coupon or one without a type. For example,
        // an ActivityEvent coupon passes the time check, maps to 2 in the first switch, and the
        // second switch turns that into 1.
        CouponModel couponModel = getItem(position);
        if (CommonHelper.isNotNull(couponModel) && CommonHelper.isNotBlank(couponModel.getCouponType())) {
            String couponType = couponModel.getCouponType();
            int viewHolderType = 1;
            // The time check comes before the type, so an unavailable Refund coupon is still type
            // 5.
            if (!couponModel.getIsTimeAvailable()) {
                return 5;
            }
            switch (couponType) {
                case "Refund":
                    viewHolderType = 5;
                    break;
                case "ActivityEvent":
                    viewHolderType = 2;
                    break;
                case "OnRegistered":
                    viewHolderType = 4;
                    break;
                case "ExpertShare":
                    viewHolderType = 3;
                    break;
                default:
                    viewHolderType = 1;
                    break;
            }
            // Only the Refund mapping carries through to the returned type; every other internal
            // number becomes 1.
            switch (viewHolderType) {
                case 5:
                    return 2;
                default:
                    return 1;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips placeholder rows that the paged list has not loaded yet.
        if (CommonHelper.isNull(getItem(position))) {
            return;
        }

        int viewType = getItemViewType(position);
        // Every view type uses SettingCouponItemHolder, because onCreateViewHolder builds only
        // that holder.
        SettingCouponItemHolder viewHolder = (SettingCouponItemHolder) holder;
        switch (viewType) {
            case 5:
                configureExpiredHolder(viewHolder, position);
                break;
            case 2:
                configureExpertHolder(viewHolder, position);
                break;
            default:
                configureRegisterHolder(viewHolder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Each new holder gets its own DeviceDao on the application context.
        DeviceDao deviceDao = new DeviceDao(this.context.getApplicationContext());
        // One layout serves all three view types; the configure methods decide what it shows.
        View rootView = layoutInflater.inflate(R.layout.setting_coupon_item, parent, false);
        return new SettingCouponItemHolder(rootView, deviceDao, isSelectMode, pageSource);
    }
}
