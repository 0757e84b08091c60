/*
 * Fills an expert profile screen from an Expert record, shows the expert's service location on an
 * OpenStreetMap map, and lists weekly availability grouped by weekday. bindExpert toggles each
 * section's visibility, sets the texts and stores the coordinates that addMarker later reads.
 * loadMap creates the map through a task posted to the UI thread, and the marker appears only if
 * bindExpert stored coordinates before that task runs. updateAvailability converts UTC slots to
 * the device time zone, splits slots that cross midnight, sorts them and inflates one row per slot
 * under the matching weekday. The context field, set in onAttach, backs map creation, intents and
 * string lookups.
 */
package com.selvedex.wacare.Expert.expertDetail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.consult.ExpertUtil;
import app.expert.adapter.OrangeTagAdapter;
import app.expert2.ExpertSearchMainPresenter;
import app.language.dao.LanguageDao;

import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.ExpertBarChart;
import com.selvedex.wacare.Expert.model.ExpertGenderTagModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Language.repository.LanguageDataBase;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

public class ExpertDetailFragment extends Fragment {

    /**
     * Assigned in bindExpert from the LanguageDataBase singleton and passed to
     * ExpertUtil.loadLanguages to fill the language text.
     */
    protected LanguageDao languageDao;



    /**
     * The last expert given to bindExpert; the address click listener reads it at tap time, not at
     * registration.
     */
    private Expert expert;

    /**
     * Zoom applied in addMarker before centering; it lies inside the 0 to 19 zoom range of the
     * tile source.
     */
    private double zoomLevel = 18.0;

    /**
     * Holds the converted and split slots from the latest updateAvailability call; each call
     * clears and refills it.
     */
    private AvailabilityModel availability = new AvailabilityModel();

    @BindView(R.id.lin_Location_content)
    LinearLayout linLocationContent;

    @BindView(R.id.fl_map_expert)
    FrameLayout flMapExpert;

    @BindView(R.id.pb_map_loading)
    ProgressBar pbMapLoading;

    @BindView(R.id.ll_map_backGround)
    LinearLayout llMapBackGround;

    @BindView(R.id.availabilityFridayLayout)
    LinearLayout availabilityFridayLayout;

    @BindView(R.id.availabilityMondayLayout)
    LinearLayout availabilityMondayLayout;

    @BindView(R.id.availabilitySaturdayLayout)
    LinearLayout availabilitySaturdayLayout;

    @BindView(R.id.availabilitySundayLayout)
    LinearLayout availabilitySundayLayout;

    @BindView(R.id.availabilityThursdayLayout)
    LinearLayout availabilityThursdayLayout;

    @BindView(R.id.availabilityTuesdayLayout)
    LinearLayout availabilityTuesdayLayout;

    @BindView(R.id.availabilityWednesdayLayout)
    LinearLayout availabilityWednesdayLayout;

    @BindView(R.id.availabilityFridayMoreTimeLayout)
    LinearLayout availabilityFridayMoreTimeLayout;

    @BindView(R.id.availabilityMondayMoreTimeLayout)
    LinearLayout availabilityMondayMoreTimeLayout;

    @BindView(R.id.availabilitySaturdayMoreTimeLayout)
    LinearLayout availabilitySaturdayMoreTimeLayout;

    @BindView(R.id.availabilitySundayMoreTimeLayout)
    LinearLayout availabilitySundayMoreTimeLayout;

    @BindView(R.id.availabilityThursdayMoreTimeLayout)
    LinearLayout availabilityThursdayMoreTimeLayout;

    @BindView(R.id.availabilityTuesdayMoreTimeLayout)
    LinearLayout availabilityTuesdayMoreTimeLayout;

    @BindView(R.id.availabilityWednesdayMoreTimeLayout)
    LinearLayout availabilityWednesdayMoreTimeLayout;

    /**
     * Outer availability section; updateAvailability makes it visible once at least one slot is
     * present.
     */
    @BindView(R.id.availabilityLayout)
    LinearLayout availabilityLayout;

    // 地圖物件
    private MapView mapView;
    // 緯度
    private Double latitude;
    // 經度
    private Double longitude;
    /**
     * Null until onAttach runs; initMap, the address intent and bindExpert's getString all
     * dereference it.
     */
    private Context context;


    @BindView(R.id.lin_describe_content)
    LinearLayout linDescribeContent;
    @BindView(R.id.tv_expert_describe)
    AppCompatTextView tvExpertDescribe;

    //Keyword
    @BindView(R.id.lin_keyword_content)
    LinearLayout linKeywordContent;

    //Expertise
    @BindView(R.id.lin_expertise_content)
    LinearLayout linExpertiseContent;
    @BindView(R.id.lin_expertise_Language)
    LinearLayout linExpertiseLanguage;
    @BindView(R.id.tv_expert_major)
    AppCompatTextView tvExpertMajor;
    @BindView(R.id.tv_expert_language)
    AppCompatTextView tvExpertLanguage;

    //Experience
    @BindView(R.id.lin_experience_content)
    LinearLayout linExperienceContent;
    @BindView(R.id.tv_expert_experience)
    AppCompatTextView tvExpertExperience;

    //Other_License
    @BindView(R.id.lin_license_content)
    LinearLayout linLicenseContent;
    @BindView(R.id.lin_license_list)
    LinearLayout linLicenseList;

    //Location
    @BindView(R.id.tv_expertAddress)
    AppCompatTextView tvExpertAddress;

    //Expert KeyWord
    @BindView(R.id.tag_expert_keyword)
    TagFlowLayout tagExpertKeyword;

    private ExpertBarChart barChart;

    @Override
    public void onAttach(Activity activity) {
        // On API 23 and later the Context overload stores the context, so this overload stores it
        // only on older versions.
        super.onAttach(activity);
        /*
        * Deprecated in API 23.
        * */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContext(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expert_detail_fragment, container, false);
        // Fills every @BindView field from the inflated layout; the other methods dereference
        // these views, so they must run after onCreateView.
        ButterKnife.bind(this,view);
        barChart = new ExpertBarChart(getContext());
        return view;
    }

    /**
     * An executor thread from BackgroundExecutor posts initMap to the map container's UI thread.
     */
    private void initMapInBackground(ExpertSearchMainPresenter expertListPresenter) {
        Runnable runnable = () -> flMapExpert.post(() -> initMap(expertListPresenter));

        new BackgroundExecutor().getExecutor().execute(runnable);

    }

    public void loadMap(ExpertSearchMainPresenter expertListPresenter) {
        // The null check reads mapView, which is assigned only when the posted initMap runs.
        if (CommonHelper.isNull(this.mapView)) {
            initMapInBackground(expertListPresenter);
        }
    }

    private void initMap(ExpertSearchMainPresenter expertListPresenter) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Uses the context field, so the fragment must already be attached.
        mapView = new MapView(context);
        mapView.setLayoutParams(params);
        flMapExpert.addView(mapView);

        // The background layout stays above the map in drawing order but is fully transparent.
        llMapBackGround.bringToFront();
        llMapBackGround.setAlpha(0);

        // OSM單一圖源
        mapView.setTileSource(new XYTileSource(
                "Mapnik", 0, 19, 256, ".png",
                new String[]{
                        "https://a.tile.openstreetmap.org/",
                        "https://b.tile.openstreetmap.org/",
                        "https://c.tile.openstreetmap.org/"
                }));

        // The tile source above serves zoom levels 0 to 19 as 256-pixel PNG tiles from three
        // mirror hosts. Zoom buttons are off, pinch zoom is on, tiles may be downloaded over the
        // network and are scaled to screen density.
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);
        mapView.setUseDataConnection(true);
        mapView.setTilesScaledToDpi(true);

        // Runs last because addMarker dereferences mapView, which is set above.
        addMarker(expertListPresenter);
    }

    public void setAddressClickListener() {

        // The listener reads expert when tapped, so it always follows the most recent bindExpert
        // call.
        tvExpertAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (CommonHelper.isNotNull(expert)) {

                    // ofNullable(...).orElse(null) yields the getter's raw value, null included.
                    Double serviceLatitude = Optional.ofNullable(expert.getServiceLatitude()).orElse(null);
                    Double serviceLongitude = Optional.ofNullable(expert.getServiceLongitude()).orElse(null);
                    String serviceAddress = Optional.ofNullable(expert.getServiceAddress()).orElse(null);

                    try {
                        Intent intent = null;

                        // 有收到地址文字資訊
                        if (CommonHelper.isNotBlank(serviceAddress)) {

                            // Address text takes priority over coordinates; Uri.encode escapes
                            // spaces and non-ASCII characters for the q parameter.
                            Uri intentUri = Uri.parse("https://maps.google.co.in/maps?q=" + Uri.encode(serviceAddress));
                            intent = new Intent(Intent.ACTION_VIEW, intentUri);

                            // 沒有地址文字資訊，但有經緯度資訊
                        } else if (CommonHelper.isNotNull(serviceLatitude) && CommonHelper.isNotNull(serviceLongitude)) {

                            // The empty path segment leaves a trailing slash after dir, and
                            // destination is written as latitude,longitude, such as 25.03,121.56.
                            Uri intentUri = new Uri.Builder()
                                    .scheme("https")
                                    .authority("www.google.com")
                                    .appendPath("maps")
                                    .appendPath("dir")
                                    .appendPath("")
                                    .appendQueryParameter("api", "1")
                                    .appendQueryParameter("destination", serviceLatitude + "," + serviceLongitude).build();
                            intent = new Intent(Intent.ACTION_VIEW, intentUri);

                        }

                        // With neither an address nor both coordinates, intent stays null and the
                        // tap does nothing.
                        if (CommonHelper.isNotNull(intent)) {
                            context.startActivity(intent);
                        }

                    } catch (ActivityNotFoundException activityNotFoundException) {
                        // No installed app can open the URL; the exception is swallowed and the
                        // tap has no effect.
                        activityNotFoundException.getMessage();
                    }
                }

            }

        });

    }

    /**
     * Overwrites the days and times of the caller's entries in place, so the passed model holds
     * converted values afterward.
     */
    public void updateAvailability(AvailabilityModel availabilityModel) {
        this.availability.getScheduledData().clear();
        for (AvailabilityTimeModel availabilityTime : availabilityModel.getScheduledData()) {

            // Both formats use English day names. Only df is pinned to UTC; dfTaiwan formats in
            // the device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("EEEE HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat dfTaiwan = new SimpleDateFormat("EEEE HH:mm:ss", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // Day names are normalised, so MONDAY becomes Monday, and the time needs seconds,
                // as in Monday 20:00:00. A ParseException skips only that slot.
                Date startTimeDateFormat = df.parse(StringUtils.capitalize(availabilityTime.getStartDay().toLowerCase()) + " " + availabilityTime.getStartTime());
                Date endTimeDateFormat = df.parse(StringUtils.capitalize(availabilityTime.getEndDay().toLowerCase()) + " " + availabilityTime.getEndTime());

                // Example on a UTC+8 device: Monday 20:00:00 UTC formats as Tuesday 04:00:00,
                // giving start day Tuesday and start time 04:00.
                availabilityTime.setStartDay(dfTaiwan.format(startTimeDateFormat).split(" ")[0]);
                availabilityTime.setStartTime(dfTaiwan.format(startTimeDateFormat).split(" ")[1].substring(0, 5));
                // An end landing on 00:00 is drawn as 23:59 of the start day. For example, Monday
                // 10:00 to 16:00 UTC at UTC+8 becomes Monday 18:00 to Monday 23:59 instead of
                // ending Tuesday 00:00.
                availabilityTime.setEndDay(dfTaiwan.format(endTimeDateFormat).split(" ")[1].substring(0, 5).equals("00:00") ? dfTaiwan.format(startTimeDateFormat).split(" ")[0] : dfTaiwan.format(endTimeDateFormat).split(" ")[0]);
                availabilityTime.setEndTime(dfTaiwan.format(endTimeDateFormat).split(" ")[1].substring(0, 5).equals("00:00") ? "23:59" : dfTaiwan.format(endTimeDateFormat).split(" ")[1].substring(0, 5));

                /*
                 *   如果 endTime = 00:00，就代表沒有 startDay + 1，只使用 startDay 畫到 23:59
                 *
                 *   跨日的時段拆成兩筆：
                 *     * startDay startTime-23:59
                 *     * endDay 00:00-endTime
                 * */

                if (!availabilityTime.getStartDay().equals(availabilityTime.getEndDay())) {

                    // Example: Monday 22:00 to Tuesday 02:00 becomes Monday 22:00-23:59 plus a new
                    // Tuesday 00:00-02:00 entry that copies the activated flag.
                    String backUpEndDay = availabilityTime.getEndDay();
                    String backUpEndTime = availabilityTime.getEndTime();

                    availabilityTime.setEndDay(availabilityTime.getStartDay());
                    availabilityTime.setEndTime("23:59");

                    AvailabilityTimeModel model = new AvailabilityTimeModel();
                    model.setActivated(availabilityTime.getActivated());
                    model.setStartDay(backUpEndDay);
                    model.setStartTime("00:00");
                    model.setEndDay(backUpEndDay);
                    model.setEndTime(backUpEndTime);

                    // The second half is added before the original; the sort below fixes the
                    // order.
                    this.availability.getScheduledData().add(model);
                }

                this.availability.getScheduledData().add(availabilityTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Sorts by day name as text, so days come alphabetically (Friday before Monday), then by
        // HH:mm text, which orders correctly because hours are zero-padded. Only the order within
        // a day shows, since rows go into per-day layouts.
        Collections.sort(this.availability.getScheduledData(), new Comparator<AvailabilityTimeModel>() {
            @Override
            public int compare(AvailabilityTimeModel o1, AvailabilityTimeModel o2) {
                int startDayCompare = o1.getStartDay().compareTo(o2.getStartDay());
                if (startDayCompare != 0) {
                    return startDayCompare;
                }
                return o1.getStartTime().compareTo(o2.getStartTime());
            }
        });

        // Clearing old rows and hiding every day first lets a repeated call rebuild the list from
        // scratch.
        this.availabilityMondayMoreTimeLayout.removeAllViews();
        this.availabilityTuesdayMoreTimeLayout.removeAllViews();
        this.availabilityWednesdayMoreTimeLayout.removeAllViews();
        this.availabilityThursdayMoreTimeLayout.removeAllViews();
        this.availabilityFridayMoreTimeLayout.removeAllViews();
        this.availabilitySaturdayMoreTimeLayout.removeAllViews();
        this.availabilitySundayMoreTimeLayout.removeAllViews();

        this.availabilityMondayLayout.setVisibility(View.GONE);
        this.availabilityTuesdayLayout.setVisibility(View.GONE);
        this.availabilityWednesdayLayout.setVisibility(View.GONE);
        this.availabilityThursdayLayout.setVisibility(View.GONE);
        this.availabilityFridayLayout.setVisibility(View.GONE);
        this.availabilitySaturdayLayout.setVisibility(View.GONE);
        this.availabilitySundayLayout.setVisibility(View.GONE);

        if (this.availability.getScheduledData().size() > 0) {
            this.availabilityLayout.setVisibility(View.VISIBLE);
        }

        for (AvailabilityTimeModel availabilityTime : this.availability.getScheduledData()) {
            // If the fragment detaches mid-loop, the remaining rows are not added.
            if (null == getContext()) {
                return;
            }
            View time_view = LayoutInflater.from(getContext()).inflate(R.layout.availability_week_more_item, null);
            AppCompatTextView availabilityTimeCase = time_view.findViewById(R.id.availabilityTime);
            // Row text is start-end, such as 04:00-23:59.
            availabilityTimeCase.setText(availabilityTime.getStartTime() + "-" + availabilityTime.getEndTime());
            // Day names come from the English formatter; any other value falls to default and gets
            // no row.
            switch (StringUtils.capitalize(availabilityTime.getStartDay().toLowerCase())) {
                case "Monday":
                    this.availabilityMondayMoreTimeLayout.addView(time_view);
                    this.availabilityMondayLayout.setVisibility(View.VISIBLE);
                    break;
                case "Tuesday":
                    this.availabilityTuesdayMoreTimeLayout.addView(time_view);
                    this.availabilityTuesdayLayout.setVisibility(View.VISIBLE);
                    break;
                case "Wednesday":
                    this.availabilityWednesdayMoreTimeLayout.addView(time_view);
                    this.availabilityWednesdayLayout.setVisibility(View.VISIBLE);
                    break;
                case "Thursday":
                    this.availabilityThursdayMoreTimeLayout.addView(time_view);
                    this.availabilityThursdayLayout.setVisibility(View.VISIBLE);
                    break;
                case "Friday":
                    this.availabilityFridayMoreTimeLayout.addView(time_view);
                    this.availabilityFridayLayout.setVisibility(View.VISIBLE);
                    break;
                case "Saturday":
                    this.availabilitySaturdayMoreTimeLayout.addView(time_view);
                    this.availabilitySaturdayLayout.setVisibility(View.VISIBLE);
                    break;
                case "Sunday":
                    this.availabilitySundayMoreTimeLayout.addView(time_view);
                    this.availabilitySundayLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Reads expert directly, so it expects a non-null record, and it must run after onCreateView
     * and onAttach because it uses the bound views and context.
     */
    public void bindExpert(Expert expert) {
        this.expert = expert;
        this.languageDao = LanguageDataBase.getInstance(getContext()).languageDao();
        new ExpertUtil();
        ExpertUtil.isConsultable(expert);

        // region Expert description
        CommonHelper.setVisibleFlag(linDescribeContent, CommonHelper.isNotBlank(expert.getDescription()));
        CommonHelper.setTextAsync(tvExpertDescribe, expert.getDescription());
        // endregion

        // region Expert keyword
        List<ExpertGenderTagModel> expertTagModelList = ExpertUtil.getKeywordTags(expert);
        // The keyword section shows only when there is at least one tag, and the adapter is set
        // only in that case.
        CommonHelper.setVisibleFlag(linKeywordContent, CommonHelper.isNotEmptyCollection(expertTagModelList));

        if(CommonHelper.isNotEmptyCollection(expertTagModelList)){
            OrangeTagAdapter orangeTagAdapter = new OrangeTagAdapter(context,expertTagModelList);
            tagExpertKeyword.setAdapter(orangeTagAdapter);
        }
        // endregion

        // region Expertise
        String validated = Optional.ofNullable(expert).map(Expert::getCertificationExpertiseDescription).orElse("");
        String expertiseName = Optional.ofNullable(expert).map(Expert::getExpertiseName).orElse("");
        String expertiseDescription = "";
        String lineNextLine = "";
        if(CommonHelper.isNotBlank(expert.getExpertiseDescription())){
            expertiseDescription = expert.getExpertiseDescription();
        }
        // The line break goes between name and description only when both are non-blank.
        if(CommonHelper.isNotBlank(expertiseName) && CommonHelper.isNotBlank(expertiseDescription)){
            lineNextLine = "\n";
        }
        CommonHelper.setVisibleFlag(linExpertiseContent, CommonHelper.isNotBlank(expertiseName) || CommonHelper.isNotBlank(expertiseDescription));
        // Example: name Nutrition, description Diet plans and validated Success give Nutrition and
        // Diet plans on two lines; any other validated value shows just Nutrition.
        CommonHelper.setTextAsync(tvExpertMajor, validated.equals("Success") ? expertiseName + lineNextLine + expertiseDescription : expertiseName);
        // endregion

        // region Language
        CommonHelper.setVisibleFlag(tvExpertLanguage, CommonHelper.isNotEmptyCollection(expert.getLangList()));
        // Language names arrive through the text observer; the label is visible only when the
        // language list is non-empty.
        ExpertUtil.loadLanguages(CommonHelper.createTextObserver(getContext(), tvExpertLanguage),languageDao, expert);
        // endregion

        // region Experience
        CommonHelper.setVisibleFlag(linExperienceContent, CommonHelper.isNotBlank(expert.getExperience()));
        CommonHelper.setTextAsync(tvExpertExperience, expert.getExperience());
        // endregion

        // region Expertise
        CommonHelper.setVisibleFlag(linExpertiseContent, CommonHelper.isNotBlank(expertiseName) || CommonHelper.isNotBlank(expertiseDescription));
        CommonHelper.setTextAsync(tvExpertMajor, validated.equals("Success") ? expertiseName + lineNextLine + expertiseDescription : expertiseName);
        // endregion

        // region Language
        CommonHelper.setVisibleFlag(tvExpertLanguage, CommonHelper.isNotEmptyCollection(expert.getLangList()));
        ExpertUtil.loadLanguages(CommonHelper.createTextObserver(getContext(), tvExpertLanguage),languageDao, expert);
        // endregion

        // region Experience
        CommonHelper.setVisibleFlag(linExperienceContent, CommonHelper.isNotBlank(expert.getExperience()));
        CommonHelper.setTextAsync(tvExpertExperience, expert.getExperience());
        // endregion

        // region Other_License
        ExpertUtil.fillLicenseViews(getContext(), expert, linLicenseContent, linLicenseList);
        // endregion

        // region Location
        boolean isLatitudeExists = CommonHelper.isNotNull(expert.getServiceLatitude());
        boolean isLongitudeExists = CommonHelper.isNotNull(expert.getServiceLongitude());
        boolean serviceAddressExists = CommonHelper.isNotBlank(expert.getServiceAddress());
        boolean serviceDistanceExists = CommonHelper.isNotNull(expert.getDistance());
        // Location shows only when latitude, longitude, a non-blank address and a distance are all
        // present.
        CommonHelper.setVisibleFlag(linLocationContent,  isLatitudeExists && isLongitudeExists  && serviceAddressExists && serviceDistanceExists);

        if (isLatitudeExists && isLongitudeExists  && serviceAddressExists && serviceDistanceExists) {
            // The address is inserted into a string resource and rendered as HTML.
            String htmlText = context.getString(R.string.expertDetail_textView_itemAddress, Optional.ofNullable(expert).map(Expert::getServiceAddress).orElse(""));
            CommonHelper.setHtmlText(tvExpertAddress, htmlText, true);

            // Coordinates are stored only in this branch. When it is skipped, latitude and
            // longitude keep any earlier values, and addMarker returns early while they are null.
            latitude = expert.getServiceLatitude();
            longitude = expert.getServiceLongitude();
        }
        // Registered whether or not the location section is visible.
        setAddressClickListener();
        // endregion
    }

    /**
     * Called from initMap after mapView exists; it draws nothing unless bindExpert stored
     * coordinates before the posted initMap ran.
     */
    public void addMarker(ExpertSearchMainPresenter expertListPresenter) {

        if (CommonHelper.isNull(latitude) || CommonHelper.isNull(longitude)) {
            return;
        }

        // The presenter supplies the avatar drawable used as the pin icon.
        Drawable drawable = expertListPresenter.getAvatar();
        Marker marker = new Marker(mapView);
        GeoPoint geoPoint = new GeoPoint(latitude, longitude);
        marker.setPosition(geoPoint);
        marker.setIcon(drawable);
        // Anchor 0.5, 1 places the icon's bottom centre on the coordinate.
        marker.setAnchor(0.5f, 1f);
        // A null info window means tapping the marker opens no bubble.
        marker.setInfoWindow(null);

        // Zoom is set before the animated pan to the same point, and invalidate redraws the map
        // with the new overlay.
        mapView.getController().setZoom(zoomLevel);
        mapView.getController().animateTo(new GeoPoint(latitude, longitude));
        mapView.getOverlays().add(marker);
        mapView.invalidate();
    }

}
