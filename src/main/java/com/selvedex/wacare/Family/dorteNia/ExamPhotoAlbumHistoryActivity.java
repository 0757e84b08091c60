/*
 * Shows one user's exam photos grouped by day in a pull-to-refresh list. onCreate optionally
 * blocks screenshots, binds views, and then reads the owner id from the launching intent. Only
 * when that extra is present does setupAlbumList build the list and title and make the first
 * fetch. fetchExamPhotos asks DorteNiaService for the owner's exams; on a positive status code,
 * buildDayGroups sorts them newest first, splits them into per-day ExamPhotoAlbumModel entries and
 * passes them to the adapter. Pull-to-refresh and a non-empty delete result for request code 105
 * both go through reloadExams.
 */
package com.selvedex.wacare.Family.dorteNia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.adapter.PhotoAlbumHistoryAdapter;

import app.exam.DorteNiaService;

import app.db.friend.FamilyFriendDao;

import app.net.NetworkUtil;

import observer.ApiObserver;

import app.display2.UserInfoDao;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.dorteNia.Model.ExamPhotoAlbumModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SpringView.container.AliFooter;
import com.selvedex.wacare.SpringView.container.AliHeader;
import com.selvedex.wacare.SpringView.widget.SpringView;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExamPhotoAlbumHistoryActivity extends AppCompatActivity {

    /**
     * Shown in place of springView when a fetch returns no exams.
     */
    private TextView emptyView;
    private RecyclerView albumRecyclerView;

    private ImageView backButton;
    private TextView titleNickNameView;
    private SpringView springView;
    private FrameLayout titleLayout;

    /**
     * One entry per calendar day. It is null until setupAlbumList runs, is replaced by
     * reloadExams, and buildDayGroups appends to it.
     */
    private List<ExamPhotoAlbumModel> dayGroups = null;

    private PhotoAlbumHistoryAdapter adapter;
    private Context context;

    /**
     * Id of the user whose album is shown, taken from the intent. It stays empty when the extra is
     * absent, and fetchExamPhotos skips blank ids.
     */
    private String ownerId = "";
    /**
     * True when ownerId equals the signed-in client id. It stays null until readIntentExtras sets
     * it, and setupAlbumList unboxes it, so setupAlbumList must run only after it is set.
     */
    private Boolean isOwnAlbum = null;
    private String sortField = "dataDateTime";
    private final int limit = 999;
    private FamilyFriendDao friendRepository;
    private WaCareCore app;
    private PopupWindow popupWindow = null;

    private void bindViews() {
        emptyView = this.findViewById(R.id.textView_empty);
        albumRecyclerView = this.findViewById(R.id.albumHistoryRecyclerView);
        backButton = this.findViewById(R.id.familyPhotoAlbumHistoryBack);

        titleNickNameView = this.findViewById(R.id.titleNickName);
        springView = this.findViewById(R.id.famiilyPhotoAlbumHistorySpringview);
        titleLayout = this.findViewById(R.id.photoAlbumTitleLayout);
    }

    /**
     * The extra key comes from the app's extra-tag model. Without that extra nothing is set up,
     * and the list and title stay empty.
     */
    private void readIntentExtras() {
        if (this.getIntent().getStringExtra(app.getExtraTagModel().getUserId()) != null) {
            ownerId = this.getIntent().getStringExtra(app.getExtraTagModel().getUserId());
            isOwnAlbum = ownerId.equals(app.getClientModel().getClientID());
            setupAlbumList();
        }
    }

    /**
     * Relies on app, context, friendRepository and the bound views from onCreate, and on ownerId
     * and isOwnAlbum from readIntentExtras.
     */
    private void setupAlbumList() {
        dayGroups = new ArrayList<>();

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Posting with zero delay runs the reload on a later main-loop pass rather than
                // inside the spring view's own callback.
                new Handler().postDelayed(this::reloadFromStart, 0);
            }

            @Override
            public void onLoadmore() {
                // Load-more fetches nothing here. It only closes the footer after 1000 ms.
                new Handler().postDelayed(this::finishRefresh, 1000);
            }

            private void finishRefresh() {
                springView.onFinishFreshAndLoad();
            }

            private void reloadFromStart() {
                reloadExams();
            }
        });

        springView.setHeader(new AliHeader(context, true));
        springView.setFooter(new AliFooter(context, false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        albumRecyclerView.setLayoutManager(layoutManager);

        // The adapter receives both the viewer's client id and the album owner's id.
        adapter = new PhotoAlbumHistoryAdapter(ExamPhotoAlbumHistoryActivity.this, "",
                app.getClientModel().getClientID(), ownerId);

        albumRecyclerView.setAdapter(adapter);
        albumRecyclerView.setNestedScrollingEnabled(false);
        albumRecyclerView.setHasFixedSize(false);

        String userNickName = "";
        // The title name comes from the local user record when the album is the user's own, and
        // otherwise from the stored family-friend entry for ownerId.
        if (isOwnAlbum) {
            userNickName = CommonHelper.toSafeString(
                    new UserInfoDao(context.getApplicationContext()).getUserInfo().getUserNickName());
        } else {
            userNickName = CommonHelper.toSafeString(friendRepository.findById(ownerId).getNickname());
        }
        titleNickNameView.setText(getString(R.string.examPhotoDelete_textView_toolbar, userNickName));

        // First fetch, with StaticVariable.FORTY as the limit and active set to false.
        fetchExamPhotos(ownerId, StaticVariable.FORTY, sortField,false);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * A fresh empty list is needed before fetching because buildDayGroups only appends. Without
     * it, each refresh would add every day group again after the old ones.
     */
    private void reloadExams() {
        dayGroups.clear();
        dayGroups = null;
        dayGroups = new ArrayList<>();

        fetchExamPhotos(ownerId, StaticVariable.FORTY, sortField,false);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Example: exams at day A 10:00, day A 08:00 and day B 09:00 (B earlier) sort to that order.
     * The first two share a day key and fill the first group. The third differs, so the first
     * group is closed and added and a new one starts. After the loop the open group is added,
     * giving two entries.
     */
    private void buildDayGroups(List<Exam> exams) {
        try {
            ExamPhotoAlbumModel dayGroup = new ExamPhotoAlbumModel();

            String lastDateTime = "";
            if (exams != null && exams.size() > 0) {
                // The comparator puts t1 before t0, so the exams end up newest first. lastDateTime
                // is seeded with the first exam's day so that exam joins the first group instead
                // of closing an empty one.
                Collections.sort(exams, new Comparator<Exam>() {
                    @Override
                    public int compare(Exam t0, Exam t1) {
                        return t1.getDataDateTime().compareTo(t0.getDataDateTime());
                    }
                });
                lastDateTime = WaCareCore.formatDateTime(exams.get(0).getDataDateTime(), "day");
            }

            // group the newest-first exams into one entry per day
            List<Exam> photosOfTheDay = new ArrayList<Exam>();
            for (int i = 0; i < exams.size(); i++) {
                if (lastDateTime.equals(WaCareCore.formatDateTime(exams.get(i).getDataDateTime(), "day"))) {
                    photosOfTheDay.add(exams.get(i));
                } else {
                    dayGroup.setExamPhotoModelList(photosOfTheDay);
                    dayGroups.add(dayGroup);

                    dayGroup = new ExamPhotoAlbumModel();
                    photosOfTheDay = new ArrayList<>();
                    photosOfTheDay.add(exams.get(i));
                }
                lastDateTime = WaCareCore.formatDateTime(exams.get(i).getDataDateTime(), "day");

                // The group's time is overwritten for each exam, so each group ends with the time
                // of its last, and therefore oldest, exam of that day.
                dayGroup.setDateTime(exams.get(i).getDataDateTime());

            }

            // The last open group is added only here, after the loop. An empty result instead
            // hides the list and shows the empty view.
            if (exams.size() > 0) {
                dayGroup.setExamPhotoModelList(photosOfTheDay);
                dayGroups.add(dayGroup);
                springView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                springView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            new CommonHelper().logMessage("===ExamPhotoAlbumHistoryActivity", "photoList:" + new Gson().toJson(dayGroups), Log.VERBOSE);
            adapter.setItems(dayGroups);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when ownerId is blank or limit is null. The parameters shadow the same-named
     * fields, so the values passed in are the ones used.
     */
    public void fetchExamPhotos(@NotNull String ownerId, @NotNull Integer limit,
                                String sortField,Boolean active) {
        if (!CommonHelper.isBlank(ownerId) && !CommonHelper.isNull(limit)) {
            new CommonHelper().logMessage("===ExamPhotoAlbumHistoryActivity",
                    "apiGetExamPhotoList ownerId:" + ownerId + ",Limit:" + limit + ",Sort:" + sortField, Log.VERBOSE);

            ApiObserver<HttpResult<PageModel<List<Exam>>>> observer =
                    new ApiObserver<HttpResult<PageModel<List<Exam>>>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The refresh indicator is closed as soon as the request is
                            // subscribed, and again on a successful result or an error.
                            new NetworkUtil().showOfflineToastAndDispose(context, d);
                            springView.onFinishFreshAndLoad();
                        }

                        @Override
                        public void onNext(HttpResult<PageModel<List<Exam>>> result) {
                            new CommonHelper().logMessage("===ExamPhotoAlbumHistoryActivity","apiGetExamPhotoList result:" + new Gson().toJson(result), Log.VERBOSE);

                            // Only a positive status code updates the list; any other result is
                            // ignored. A null data list is treated as empty, so the empty view
                            // appears.
                            if (result.getStatusCode() > 0) {

                                List<Exam> examList = result.getPayLoad().getData();
                                buildDayGroups(examList != null ? examList : new ArrayList<Exam>());

                                springView.onFinishFreshAndLoad();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, and the list keeps whatever it showed
                            // before.
                            new CommonHelper().logMessage("===ExamPhotoAlbumHistoryActivity","onError: " + e, Log.INFO);
                            springView.onFinishFreshAndLoad();
                        }

                        @Override
                        public void onComplete() {

                        }
                    };

            DorteNiaService.getInstance().getExamPhotoList(observer, ownerId, limit,
                    sortField, active);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new CommonHelper().logMessage("===ExamPhotoAlbumHistoryActivity","onActivityResult requestCode :" + requestCode + "\n,data:" + data, Log.VERBOSE);

        // Only RESULT_OK results are handled. For request code 105, a serializable list of deleted
        // photo ids is read from the deleteExtra extra, and the album reloads only when that list
        // is non-empty.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 105:
                    if (data != null) {
                        if (data.getSerializableExtra("deleteExtra") != null) {

                            List<String> photoDeleteIdList = (List<String>) data.getSerializableExtra("deleteExtra");
                            new CommonHelper().logMessage("===ExamPhotoAlbumHistoryActivity","onActivityResult deleteIdList:" + new Gson().toJson(photoDeleteIdList), Log.VERBOSE);

                            if (CommonHelper.isNotEmptyCollection(photoDeleteIdList)) {
                                reloadExams();
                            }
                        }
                    } else {
                        new CommonHelper().logMessage("===ExamPhotoAlbumHistoryActivity","onActivityResult data is null", Log.VERBOSE);
                    }
                    break;
                default:
                    new CommonHelper().logMessage("===ExamPhotoAlbumHistoryActivity","onActivityResult no match", Log.VERBOSE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //禁止螢幕截圖功能
        app = (WaCareCore) getApplicationContext();
        // Screen capture is blocked with FLAG_SECURE only when the stored preference is true. It
        // defaults to false when unset.
        SharedPreferences sp = getSharedPreferences(app.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        boolean isOpenScreenshot = sp.getBoolean(app.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Order matters: the layout must be set before bindViews, and context and friendRepository
        // must be set before readIntentExtras, because setupAlbumList uses them.
        setContentView(R.layout.exam_photo_album_history_activity);
        context = this;
        friendRepository = FamilyFriendDataBase.getInstance(getApplicationContext()).getFamilyFriendDao();

        bindViews();
        setClickListeners();
        readIntentExtras();
    }
}
