/*
 * A bottom-anchored popup that shows details for one map facility. bindExpert switches between two
 * child views. For consultants it asks the consult API for a list, with this popup acting as the
 * page loader, and loadExpertPage then adds a card for the first returned expert. For other types
 * it fills an icon or picture, a title, a name, an underlined address that opens a directions link
 * and, for AEDs, the opening hours. Callers bind the data first and then call showSafely, which
 * runs show on the UI thread of the context's activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.consult.ConsultApi;
import app.consult.ExpertPageLoader;
import app.display2.DeviceDao;
import app.emotion2.ViewUtil;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;

import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import facility.FacilityModel;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stream.ListStream;
import util.Optional;

public class ExpertLocationPopup extends PopupWindow implements ExpertPageLoader {

    // views
    private View anchorView;
    private ViewSwitcher changeImageSwitcher, viewChangeSwitcher;
    private LinearLayout expertView;
    private View rootView;
    private TextView nameTextView, typeTextView, addressTextView, descriptionTextView;
    private ImageView iconImage, picImage, cancelButton;

    /**
     * Child indexes into viewChangeSwitcher: 1 is the consultant view and 0 is the facility detail
     * view.
     */
    private int consultantChildIndex = 1;
    private int detailChildIndex = 0;

    private WaCareCore app;
    private ExpertCategoryDao expertCategoryDao;
    private ExpertDao expertDao;

    private Context context;

    /**
     * Private because show needs anchorView, which only the public constructor sets.
     */
    private ExpertLocationPopup(Context context) {
        super(context);
        this.context = context;
        this.app = (WaCareCore) context.getApplicationContext();
        this.expertDao = ExpertDataBase.getInstance(context).expertDao();
        this.expertCategoryDao = ExpertDataBase.getInstance(context).expertCategoryDao();
        // Inflated without a parent because the popup window itself hosts the content.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.popup_layout, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Not focusable and not closed by outside touches, so the cancel button wired below is the
        // close path set up here.
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(null);
        this.typeTextView = rootView.findViewById(R.id.type_textview);
        this.nameTextView = rootView.findViewById(R.id.name_textview);
        this.addressTextView = rootView.findViewById(R.id.address_textview);
        this.changeImageSwitcher = rootView.findViewById(R.id.vs_changeImage);
        this.cancelButton = rootView.findViewById(com.facebook.R.id.cancel_button);
        this.iconImage = rootView.findViewById(R.id.icon_image);
        this.picImage = rootView.findViewById(R.id.pic_image);
        this.descriptionTextView = rootView.findViewById(R.id.description_textview);
        this.viewChangeSwitcher = rootView.findViewById(R.id.vs_viewChange);
        this.expertView = rootView.findViewById(R.id.ll_expertView);

        DeviceDao deviceDao = new DeviceDao(context);
        int deviceHeight = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();

        // Scales the icon height with screen height using integer math, for example 1600 × 60 /
        // 800 = 120 px.
        iconImage.getLayoutParams().height = deviceHeight * 60 / 800;
        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    public ExpertLocationPopup(Context context, View anchorView) {
        this(context);
        this.anchorView = anchorView;
    }


    /**
     * Shown at the bottom of the anchor's window with no offset.
     */
    private void show() {
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }


    private String formatTime(String timeStr) {
        String formatTimeStr = "";
        try {
            SimpleDateFormat originFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Date date = originFormat.parse(timeStr);
            originFormat.applyPattern("HH:mm");
            formatTimeStr = originFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatTimeStr;
    }

    @Override
    public void loadExpertPage(HttpResult<PageModel<List<Expert>>> results) {
        // A card is added only when the payload exists and its data list is non-empty. The card
        // uses the first expert, with a blank Expert as the fallback if none is found.
        if (CommonHelper.isNotNull(results.getPayLoad())) {
            if(CommonHelper.isNotEmptyCollection(results.getPayLoad().getData()))
                ViewUtil.addExpertMapCard(expertView, context, app, expertCategoryDao, ListStream.streamArrayList(results.getPayLoad().getData()).findFirst().orElse(new Expert()), this);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onError(Throwable error, String via) {
        // Errors are only logged, tagged with the request label, and the popup content stays as it
        // was.
        new CommonHelper().logMessage("onApiResponseError", via + " onError: " + error, 4);
    }

    /**
     * Unknown types fall back to the launcher icon. A null type throws NullPointerException, as
     * any switch on a String does.
     */
    public int getIconResource(String type) {
        switch (type) {
            case "AEDs":
                return R.drawable.ic_aed_title;
            case "PoliceStations":
                return R.drawable.ic_police_title;
            case "Hospitals":
                return R.drawable.ic_hospital_title;
            default:
                return R.mipmap.ic_launcher;
        }
    }

    /**
     * "Self" has a label but no icon of its own; unknown types get an empty string.
     */
    public String getLabel(String type) {
        switch (type) {
            case "AEDs":
                return context.getString(R.string.familyFriendLocation_TextView_AED);
            case "PoliceStations":
                return context.getString(R.string.familyFriendLocation_TextView_policeStations);
            case "Hospitals":
                return context.getString(R.string.familyFriendLocation_TextView_hospital);
            case "Self":
                return context.getString(R.string.familyFriendLocation_TextView_self);
            default:
                return "";
        }

    }

    /**
     * Returns this so that callers can chain showSafely. A null facility leaves every view
     * unchanged.
     */
    public ExpertLocationPopup bindExpert(FacilityModel facility, Drawable picDrawable) {
        if (CommonHelper.isNotNull(facility)) {

            if (facility.getType().equals("Consultants")) {

                viewChangeSwitcher.setDisplayedChild(consultantChildIndex);

                // The request is sent only when both IDs are non-blank, although only the consult
                // ID is passed on. The result arrives later in loadExpertPage or onError.
                if (CommonHelper.isNotBlank(facility.getConsultId()) && CommonHelper.isNotBlank(facility.getCategoryId()))
                    ConsultApi.requestConsultList(
                            this, RequestFilterModel
                                    .builder()
                                    .withUserId(app.getClientModel().getClientID())
                                    .withConsultId(facility.getConsultId())
                                    .withKeywords(null)
                                    .withSort(null)
                                    .build());
            } else {

                viewChangeSwitcher.setDisplayedChild(detailChildIndex);

                // "Self" shows the supplied picture (child 1); every other type shows its type
                // icon (child 0).
                if (facility.getType().equals("Self")) {
                    // 使用本人圖像
                    changeImageSwitcher.setDisplayedChild(1);
                    picImage.setImageDrawable(picDrawable);
                } else {
                    changeImageSwitcher.setDisplayedChild(0);
                    iconImage.setImageResource(getIconResource(facility.getType()));
                }

                // For "Self" the title is the facility's own title; other types use their
                // localized type label.
                String title = (facility.getType().equals("Self"))
                        ? Optional.ofNullable(facility).map(FacilityModel::getTitle).orElse("")
                        : getLabel(facility.getType());
                typeTextView.setText(title);
                nameTextView.setText(Optional.ofNullable(facility).map(FacilityModel::getName).orElse(""));
                // Underlined through HTML and colored blue so the address reads as a tappable
                // link.
                addressTextView.setText(Html.fromHtml("<u>" + Optional.ofNullable(facility).map(FacilityModel::getAddress).orElse("") + "</u>"));
                addressTextView.setTextColor(Color.BLUE);
                addressTextView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Builds an https directions request whose destination is
                                // "lat,lng" taken from the bound facility.
                                Uri.Builder builder = new Uri.Builder().scheme("https")
                                        .authority("www.google.com")
                                        .appendPath("maps")
                                        .appendPath("dir")
                                        .appendPath("")
                                        .appendQueryParameter("api", "1")
                                        .appendQueryParameter("destination", facility.getLat() + "," + facility.getLng());

                                // ACTION_VIEW lets the system choose an app to open the
                                // directions.
                                Intent intent = new Intent("android.intent.action.VIEW", builder.build());
                                context.startActivity(intent);
                            }
                        });

                if (facility.getType().equals("AEDs")) {
                    String aedDescription = Optional.ofNullable(facility).map(FacilityModel::getAedLocationDescription).orElse("");
                    // Each missing time becomes an empty string before the app converts it from
                    // UTC to local time using the HH:mm:ss pattern.
                    String startMonFri = app.convertUtcToLocal(Optional.ofNullable(facility).map(FacilityModel::getMondayToFridayStartTime).orElse(""), "HH:mm:ss");
                    String endMonFri = app.convertUtcToLocal(Optional.ofNullable(facility).map(FacilityModel::getMondayToFridayEndTime).orElse(""), "HH:mm:ss");
                    String startSat = app.convertUtcToLocal(Optional.ofNullable(facility).map(FacilityModel::getSaturdayStartTime).orElse(""), "HH:mm:ss");
                    String endSat = app.convertUtcToLocal(Optional.ofNullable(facility).map(FacilityModel::getSaturdayEndTime).orElse(""), "HH:mm:ss");
                    String startSun = app.convertUtcToLocal(Optional.ofNullable(facility).map(FacilityModel::getSundayStartTime).orElse(""), "HH:mm:ss");
                    String endSun = app.convertUtcToLocal(Optional.ofNullable(facility).map(FacilityModel::getSundayEndTime).orElse(""), "HH:mm:ss");

                    StringBuilder builder = new StringBuilder();
                    builder.append(context.getString(R.string.familyFriendLocation_TextView_AEDLoaction, aedDescription));

                    // The opening-time heading is added only if at least one day range has both a
                    // start and an end.
                    if ((app.isNotEmpty(startMonFri) && app.isNotEmpty(endMonFri))
                            || (app.isNotEmpty(startSat) && app.isNotEmpty(endSat))
                            || (app.isNotEmpty(startSun) && app.isNotEmpty(endSun)))
                        builder.append(context.getString(R.string.familyFriendLocation_TextView_openTime));

                    // Each day range appears only when both of its ends are non-empty, trimmed to
                    // HH:mm, so "09:00:00" and "17:30:00" become "09:00" and "17:30".
                    if (app.isNotEmpty(startMonFri) && app.isNotEmpty(endMonFri))
                        builder.append(context.getString(R.string.familyFriendLocation_TextView_weekDay, formatTime(startMonFri), formatTime(endMonFri)));

                    if (app.isNotEmpty(startSat) && app.isNotEmpty(endSat))
                        builder.append(context.getString(R.string.familyFriendLocation_TextView_saturday, formatTime(startSat), formatTime(endSat)));

                    if (app.isNotEmpty(startSun) && app.isNotEmpty(endSun))
                        builder.append(context.getString(R.string.familyFriendLocation_TextView_sunday, formatTime(startSun), formatTime(endSun)));

                    // Types other than AED clear the description so that text from an earlier bind
                    // does not remain.
                    descriptionTextView.setText(builder.toString());
                } else
                    descriptionTextView.setText("");
            }
        }
        return this;
    }

    /**
     * Returns silently when there is no context. Otherwise the context is cast to Activity, so any
     * other Context type throws ClassCastException.
     */
    public void showSafely() {
        if (CommonHelper.isNull(context))
            return;

        ExpertLocationPopup self = this;
        ((Activity) context).runOnUiThread(self::show);
    }
}
