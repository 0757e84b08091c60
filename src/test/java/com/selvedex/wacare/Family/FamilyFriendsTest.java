package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The family tab's friends page and what it opens, each run from the tab as a signed-in user runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyFriendsTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    @BeforeClass
    public static void startServer() throws Exception {
        ShadowLog.stream = System.out;
    }

    /** The family tab's friends page, with two friends on the server. */
    private static WaCareMainActivity friendsPage() throws Exception {
        SharedOrigin.store("/KunApi/Personal/%7BUserId%7D/Family", "{\"data\":[{\"familyId\":\"f-ann\",\"nickname\":\"Ann\",\"familyStatus\":\"FRIEND\"},"
                + "{\"familyId\":\"f-bob\",\"nickname\":\"Bob\",\"familyStatus\":\"FRIEND\"}],\"paging\":{}}");
        SharedOrigin.store("/KunApi/Tai/V2/FamilyPhysiologicalLevel", "{}");
        SharedOrigin.store("/KunApi/Personal/Family/Likes", "[]");
        WaCareMainActivity main = FamilyTabTest.mainScreen();
        SharedOrigin.store("/KunApi/Tai/PhysiologicaLevelLang", "{\"BloodPressure\":{\"3\":[{\"physiologicaLevelValue\":\"High\",\"colorCode\":\"#E60012\"}]}}");
        ((ViewPager2) main.findViewById(R.id.mainViewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ((ViewPager) main.findViewById(R.id.family_ViewPager)).setCurrentItem(1, false);
        settle();
        return main;
    }

    /** Lets the database's background reads and the main looper finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** The friends page lists the server's friends. */
    @Test
    public void friendsList() throws Exception {
        WaCareMainActivity main = friendsPage();
        StartApp.save(main, new File("target/family-friends.png"));
        RecyclerView friends = main.findViewById(R.id.familyRecyclerView);
        assertEquals(2, friends.getAdapter().getItemCount());
        java.util.ArrayList<android.view.View> names = new java.util.ArrayList<>();
        friends.findViewsWithText(names, "Ann", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());
    }

    /** The friends page's search finds a friend by part of the name, and nobody for a name no friend has. */
    @Test
    public void searchFriends() throws Exception {
        WaCareMainActivity main = friendsPage();
        main.findViewById(R.id.searchFamily).performClick();
        android.app.Activity search = org.robolectric.Robolectric.buildActivity(FamilyMMOFamilySearch.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        android.widget.EditText name = search.findViewById(R.id.et_search_name);
        name.setText("ob");
        settle();
        RecyclerView found = search.findViewById(R.id.rv_family);
        StartApp.save(search, new File("target/family-friends-search.png"));
        assertEquals(1, found.getAdapter().getItemCount());
        name.setText("Zed");
        settle();
        assertEquals(0, found.getAdapter().getItemCount());
    }

    /** A friend's row opens the friend's health, whose header opens the friend's profile. */
    @Test
    public void friendsHealthAndProfile() throws Exception {
        SharedOrigin.store("/KunApi/User/f-ann/PhysiologyData", "{\"userNickName\":\"Ann\",\"gender\":\"female\",\"height\":160}");
        WaCareMainActivity main = friendsPage();
        RecyclerView friends = main.findViewById(R.id.familyRecyclerView);
        friends.getChildAt(0).findViewById(R.id.family_4_item).performClick();
        android.content.Intent open = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        android.app.Activity health = org.robolectric.Robolectric.buildActivity(
                com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity.class, open).setup().get();
        settle();
        StartApp.save(health, new File("target/family-friend-health.png"));
        assertEquals("Ann", ((android.widget.TextView) health.findViewById(R.id.tv_name)).getText().toString());
        health.findViewById(R.id.my_info_layout).performClick();
        android.content.Intent profileIntent = org.robolectric.Shadows.shadowOf(health).getNextStartedActivity();
        android.app.Activity profile = org.robolectric.Robolectric.buildActivity(com.selvedex.wacare.Family.FamilyInformationActivity.class, profileIntent).setup().get();
        settle();
        StartApp.save(profile, new File("target/family-friend-profile.png"));
        assertEquals("Ann", ((android.widget.TextView) profile.findViewById(R.id.userinfo_nickname_TextView)).getText().toString());
        assertEquals(profile.getResources().getStringArray(R.array.registerPhoneInfo_options_detailSex)[1],
                ((android.widget.TextView) profile.findViewById(R.id.tv_gender)).getText().toString());
    }

    /** A friend's settings, opened from the friend's health page: a blank name is refused, a new one is kept and shown; the deleted friend leaves the friends page. */
    @Test
    public void friendSettingsRenameAndDelete() throws Exception {
        SharedOrigin.store("/KunApi/User/f-ann/PhysiologyData", "{\"userNickName\":\"Ann\",\"gender\":\"female\",\"height\":160}");
        WaCareMainActivity main = friendsPage();
        ((RecyclerView) main.findViewById(R.id.familyRecyclerView)).getChildAt(0).findViewById(R.id.family_4_item).performClick();
        android.app.Activity health = org.robolectric.Robolectric.buildActivity(com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity.class,
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        health.findViewById(R.id.llFamilyInfoHealthSetting).performClick();
        android.content.Intent settingOpen = org.robolectric.Shadows.shadowOf(health).getNextStartedActivity();
        android.app.Activity setting = org.robolectric.Robolectric.buildActivity(FamilySettingActivity.class, settingOpen).setup().get();
        settle();
        setting.findViewById(R.id.ll_familySettingInfo).performClick();
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText name = rename.findViewById(R.id.et_settingDialogName);
        name.setText(" ");
        settle();
        org.junit.Assert.assertFalse(rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).isEnabled());
        name.setText("Annie");
        settle();
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        StartApp.save(setting, new File("target/family-friend-setting.png"));
        assertEquals("Annie", ((android.widget.TextView) setting.findViewById(R.id.tv_familySettingName)).getText().toString());
        org.junit.Assert.assertTrue(FamilyTabTest.stored("/KunApi/Personal/Family/Nickname").contains("\"nickname\":\"Annie\""));
        setting.findViewById(R.id.tv_familySettingDelete).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        org.junit.Assert.assertTrue(setting.isFinishing());
        // the health page hands the result on to the main screen, which refreshes its friends
        org.robolectric.Shadows.shadowOf(health).receiveResult(settingOpen, org.robolectric.Shadows.shadowOf(setting).getResultCode(), org.robolectric.Shadows.shadowOf(setting).getResultIntent());
        java.lang.reflect.Method onNewIntent = android.app.Activity.class.getDeclaredMethod("onNewIntent", android.content.Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(main, org.robolectric.Shadows.shadowOf(health).getNextStartedActivity());
        settle();
        RecyclerView friends = main.findViewById(R.id.familyRecyclerView);
        assertEquals(1, friends.getAdapter().getItemCount());
        java.util.ArrayList<android.view.View> left = new java.util.ArrayList<>();
        friends.findViewsWithText(left, "Bob", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, left.size());
        org.junit.Assert.assertNull(com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase.getInstance(main).getFamilyFriendDao().findById("f-ann"));
        org.junit.Assert.assertFalse(FamilyTabTest.stored("/KunApi/Personal/%7BUserId%7D/Family").contains("f-ann"));
    }

    /** The health lights from the family tab's light setting: a light shared with one chosen friend is saved as granted to that friend only. */
    @Test
    public void lightSharedWithAChosenFriend() throws Exception {
        SharedOrigin.store("/KunApi/Personal/StatusLight/Summary", "[{\"BloodPressure\":{\"head\":\"Blood pressure\",\"content\":\"Morning and evening\",\"isEnable\":true,\"isForceDisplay\":false,\"isDefaultOpen\":true,\"defaultOrder\":0}}]");
        WaCareMainActivity main = friendsPage();
        ((ViewPager) main.findViewById(R.id.family_ViewPager)).setCurrentItem(0, false);
        settle();
        main.findViewById(R.id.settingLight).performClick();
        android.app.Activity lights = StartApp.open(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        settle();
        StartApp.save(lights, new File("target/family-lights.png"));
        RecyclerView on = lights.findViewById(R.id.rv_SolreRoList);
        on.getChildAt(0).findViewById(R.id.ll_itemList).performClick();
        android.app.Activity edit = StartApp.open(org.robolectric.Shadows.shadowOf(lights).getNextStartedActivity());
        edit.findViewById(R.id.rb_solreRoEditPecific).performClick();
        edit.findViewById(R.id.ll_solreRoFamilyTitle).performClick();
        android.content.Intent pickOpen = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity();
        android.app.Activity pick = StartApp.open(pickOpen);
        RecyclerView friends = pick.findViewById(R.id.rv_solreRoFriend);
        java.util.ArrayList<android.view.View> ann = new java.util.ArrayList<>();
        friends.findViewsWithText(ann, "Ann", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) ann.get(0).getParent()).performClick();
        pick.findViewById(R.id.tv_solreRoFriendComfirm).performClick();
        settle();
        org.robolectric.Shadows.shadowOf(edit).receiveResult(pickOpen, org.robolectric.Shadows.shadowOf(pick).getResultCode(), org.robolectric.Shadows.shadowOf(pick).getResultIntent());
        settle();
        StartApp.save(edit, new File("target/family-light-edit.png"));
        assertEquals("Ann", ((android.widget.TextView) edit.findViewById(R.id.tv_solreRoEditFamilyName)).getText().toString());
        edit.findViewById(R.id.tv_solreRoEditSave).performClick();
        settle();
        String granted = FamilyTabTest.stored("/KunApi/Permission/UserData");
        org.junit.Assert.assertTrue(granted, granted.contains("\"granteeId\":\"f-ann\",\"isConsult\":false,\"grantType\":\"BloodPressure\"")
                && granted.contains("\"isGrant\":true") && !granted.contains("\"granteeId\":\"f-bob\""));
    }

    /** The light's friend picker returns only the friends left ticked: one ticked and ticked off again is not chosen. */
    @Test
    public void friendPickerLeavesOutAnUntickedFriend() throws Exception {
        WaCareMainActivity main = friendsPage();
        android.app.Activity pick = StartApp.open(new android.content.Intent(main, SolreRoFriend.class));
        RecyclerView friends = pick.findViewById(R.id.rv_solreRoFriend);
        java.util.ArrayList<android.view.View> row = new java.util.ArrayList<>();
        for (int i = 0; i < 50 && row.isEmpty(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            friends.findViewsWithText(row, "Bob", android.view.View.FIND_VIEWS_WITH_TEXT);
        }
        for (String name : new String[] {"Ann", "Bob", "Bob"}) {
            row.clear();
            friends.findViewsWithText(row, name, android.view.View.FIND_VIEWS_WITH_TEXT);
            ((android.view.View) row.get(0).getParent()).performClick();
        }
        pick.findViewById(R.id.tv_solreRoFriendComfirm).performClick();
        String chosen = org.robolectric.Shadows.shadowOf(pick).getResultIntent().getStringExtra("friendList");
        org.junit.Assert.assertTrue(chosen, chosen.contains("\"familyId\":\"f-ann\"") && !chosen.contains("f-bob"));
    }

    /** The add-friend screen's second page shows the user's own QR code, which reads as the code kept in the user's profile on the server. */
    @Test
    public void myQrCode() throws Exception {
        WaCareMainActivity main = friendsPage();
        main.findViewById(R.id.addFriend).performClick();
        android.app.Activity add = org.robolectric.Robolectric.buildActivity(FamilyAddFriendMain.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ((ViewPager) add.findViewById(R.id.FamilyAddFriendMain_ViewPager)).setCurrentItem(1, false);
        settle();
        StartApp.save(add, new File("target/family-my-qr-code.png"));
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) add.findViewById(R.id.qrCodeView)).getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        String read = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        String id = ((com.selvedex.wacare.MainPage.WaCareCore) main.getApplication()).getClientModel().getClientID();
        String code = "wacare" + com.selvedex.wacare.MainPage.WaCareCore.sha3Hash(id);
        assertEquals(code.toLowerCase(), read);
        String profile = FamilyTabTest.stored("/KunApi/User/Info/Basic?userId=" + id);
        org.junit.Assert.assertTrue(profile, profile.contains("\"qrCode\":\"" + code + "\""));
    }

    /** A friend's health page opens the friend's map, whose filter lists the kinds of places to show and whose back closes it. */
    @Test
    public void friendsMap() throws Exception {
        SharedOrigin.store("/KunApi/User/f-ann/PhysiologyData", "{\"userNickName\":\"Ann\",\"gender\":\"female\",\"height\":160}");
        WaCareMainActivity main = friendsPage();
        ((RecyclerView) main.findViewById(R.id.familyRecyclerView)).getChildAt(0).findViewById(R.id.family_4_item).performClick();
        android.app.Activity health = StartApp.open(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        settle();
        RecyclerView icons = health.findViewById(R.id.header_RecyclerView);
        icons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addfriendadapterlayout).performClick();
        android.app.Activity map = StartApp.open(org.robolectric.Shadows.shadowOf(health).getNextStartedActivity());
        settle();
        StartApp.save(map, new File("target/family-friend-map.png"));
        assertEquals(map.getString(R.string.familyMMOGroupMap_textView_addTitlelocation, "Ann"), ((android.widget.TextView) map.findViewById(R.id.addFamilyTitle)).getText().toString());
        map.findViewById(R.id.familyLocationMapMenu).performClick();
        settle();
        android.view.View filter = org.robolectric.Shadows.shadowOf(map.getApplication()).getLatestPopupWindow().getContentView();
        for (int kind : new int[] {R.string.familyFriendLocation_TextView_policeStations, R.string.familyFriendLocation_TextView_AED,
                R.string.expertFenmeViaSearch_TextView_ExpertTitle, R.string.familyFriendLocation_TextView_hospital}) {
            java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
            filter.findViewsWithText(rows, map.getString(kind), android.view.View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, rows.size());
        }
        map.findViewById(R.id.familyLocationMapBack).performClick();
        org.junit.Assert.assertTrue(map.isFinishing());
    }

    /** The friends page's add button opens the scanner; another user's code in the camera's view opens the sharing setup for that user. */
    @Test
    public void addFriendByQrCode() throws Exception {
        String dan = phoneAccount("0912345678");
        String danCode = "wacare" + com.selvedex.wacare.MainPage.WaCareCore.sha3Hash(dan);
        SharedOrigin.store("/KunApi/User/Info/" + dan, "{\"userNickName\":\"Dan\",\"qrCode\":\"" + danCode + "\"}");
        WaCareMainActivity main = friendsPage();
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        main.findViewById(R.id.addFriend).performClick();
        androidx.appcompat.app.AppCompatActivity add = (androidx.appcompat.app.AppCompatActivity) org.robolectric.Robolectric
                .buildActivity(FamilyAddFriendMain.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StartApp.save(add, new File("target/family-add-friend.png"));
        FamilyAddFriendScanFragment scan = null;
        for (androidx.fragment.app.Fragment page : add.getSupportFragmentManager().getFragments())
            if (page instanceof FamilyAddFriendScanFragment) scan = (FamilyAddFriendScanFragment) page;
        // The camera's frames reach the detector's processor, as here a frame with the friend's code.
        java.lang.reflect.Field detectorField = FamilyAddFriendScanFragment.class.getDeclaredField("barcodeDetector");
        detectorField.setAccessible(true);
        Object detector = detectorField.get(scan);
        com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode> processor = null;
        for (java.lang.reflect.Field f : com.google.android.gms.vision.Detector.class.getDeclaredFields())
            if (com.google.android.gms.vision.Detector.Processor.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                processor = (com.google.android.gms.vision.Detector.Processor<com.google.android.gms.vision.barcode.Barcode>) f.get(detector);
            }
        com.google.android.gms.vision.barcode.Barcode code = new com.google.android.gms.vision.barcode.Barcode();
        code.displayValue = danCode.toLowerCase();
        android.util.SparseArray<com.google.android.gms.vision.barcode.Barcode> codes = new android.util.SparseArray<>();
        codes.put(0, code);
        processor.receiveDetections(new com.google.android.gms.vision.Detector.Detections<>(codes, new com.google.android.gms.vision.Frame.Metadata(), true));
        settle();
        android.content.Intent share = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting.class.getName(), share.getComponent().getClassName());
        assertEquals("Dan", ((com.selvedex.wacare.Family.Model.UserInfoModel) share.getSerializableExtra("familyInfo")).getUserNickName());
        assertEquals(dan, ((com.selvedex.wacare.Family.Model.UserInfoModel) share.getSerializableExtra("familyInfo")).getFamilyId());
    }

    /** The overview's location icon opens the map, which saves the user's first fix as a GPS record; its share screen saves "private" as granted to no friend. */
    @Test
    public void locationRecordAndPrivateSharing() throws Exception {
        SharedOrigin.store("/KunApi/Permission/UserData/Grantee/GPS_HISTORY", "[\"f-ann\",\"f-bob\"]");
        WaCareMainActivity main = friendsPage();
        com.selvedex.wacare.MainPage.WaCareCore core = (com.selvedex.wacare.MainPage.WaCareCore) main.getApplication();
        FamilyTabTest.locationOn(main);
        // the overview, as the user's own status ball opens it
        android.app.Activity overview = org.robolectric.Robolectric.buildActivity(com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain.class,
                new android.content.Intent(main, com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain.class)
                        .putExtra(core.getExtraTagModel().getTaiHealthDataTag(), "{}")).setup().get();
        settle();
        RecyclerView icons = overview.findViewById(R.id.header_RecyclerView);
        icons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addfriendadapterlayout).performClick();
        android.app.Activity map = org.robolectric.Robolectric.buildActivity(com.selvedex.wacare.Family.Location.FamilyLocation.class,
                org.robolectric.Shadows.shadowOf(overview).getNextStartedActivity()).setup().get();
        // the user allows what the map asks for
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(map).getLastRequestedPermission();
        org.robolectric.Shadows.shadowOf(core).grantPermissions(asked.requestedPermissions);
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        FamilyTabTest.fix(map, 25.0478, 121.5319);
        settle();
        StartApp.save(map, new File("target/family-location.png"));
        String gps = FamilyTabTest.stored("/KunApi/Personal/GPS/" + core.getClientModel().getClientID());
        org.junit.Assert.assertTrue(gps, gps.contains("\"latitude\":25.0478"));
        map.findViewById(R.id.tv_sendShare).performClick();
        android.app.Activity share = org.robolectric.Robolectric.buildActivity(LocationPermmision.class,
                org.robolectric.Shadows.shadowOf(map).getNextStartedActivity()).setup().get();
        settle();
        share.findViewById(R.id.rb_EditPrivate).performClick();
        share.findViewById(R.id.tv_EditSave).performClick();
        settle();
        String saved = FamilyTabTest.stored("/KunApi/Permission/UserData");
        org.junit.Assert.assertTrue(saved, saved.contains("\"granteeId\":\"f-ann\"") && saved.contains("\"granteeId\":\"f-bob\""));
        org.junit.Assert.assertFalse(saved, saved.contains("\"isGrant\":true"));
    }

    /** The phone's address book: two people, one of them on the app. */
    public static class AddressBook extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor people = new android.database.MatrixCursor(new String[] {"_id", "display_name", "data1"});
            people.addRow(new Object[] {1, "Dan", "0912 345 678"});
            people.addRow(new Object[] {2, "Eve", "0922 000 111"});
            return people;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    /** Someone signs in with a phone number on the phone's sign-in screen, which opens an account for it; answers the account's id. */
    private String phoneAccount(String number) throws Exception {
        android.content.Intent open = new android.content.Intent(StartApp.firstStart(), com.selvedex.wacare.Login.LoginPhoneActivity.class)
                .putExtra("LoginPhoneModel", "{\"phone\":\"" + number + "\",\"countryCode\":\"TW\"}");
        android.app.Activity login = org.robolectric.Robolectric.buildActivity(com.selvedex.wacare.Login.LoginPhoneActivity.class, open).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.loginPassWord)).setText("s3cret-Pass");
        login.findViewById(R.id.tvPhoneLogin).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String id = ((com.selvedex.wacare.MainPage.WaCareCore) login.getApplication()).getClientModel().getClientID();
        while (org.robolectric.Shadows.shadowOf(login).getNextStartedActivity() != null) {
            // the start that the sign-in opened is not followed here
        }
        API.signOut();
        return id;
    }

    /** The scanner's "other ways" menu opens the address book; of its two numbers the one with an account is offered to add, and adding shares with that account. */
    @Test
    public void addFriendFromContacts() throws Exception {
        String dan = phoneAccount("0912345678");
        SharedOrigin.store("/KunApi/Personal/StatusLight/Summary", "[{\"BloodPressure\":{\"head\":\"BloodPressure\",\"isDefaultOpen\":true,\"defaultOrder\":0}}]");
        org.robolectric.Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        WaCareMainActivity main = friendsPage();
        org.robolectric.Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_CONTACTS);
        main.findViewById(R.id.addFriend).performClick();
        androidx.appcompat.app.AppCompatActivity add = (androidx.appcompat.app.AppCompatActivity) org.robolectric.Robolectric
                .buildActivity(FamilyAddFriendMain.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        add.findViewById(R.id.tv_otherwayadd).performClick();
        settle();
        AddFriendDialogFragment menu = (AddFriendDialogFragment) add.getSupportFragmentManager().findFragmentByTag("FamilyAddFriendScanFragment");
        RecyclerView ways = menu.getDialog().findViewById(R.id.popUpDialoag_RecyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> menuRows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) ways.getAdapter();
        RecyclerView.ViewHolder row = menuRows.onCreateViewHolder(ways, menuRows.getItemViewType(1));
        menuRows.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.addfriendadapterlayout).performClick();
        android.app.Activity contacts = org.robolectric.Robolectric.buildActivity(FamilyAddfriendPhoneFriend.class,
                org.robolectric.Shadows.shadowOf(add).getNextStartedActivity()).setup().get();
        settle();
        StartApp.save(contacts, new File("target/family-add-friend-contacts.png"));
        java.util.ArrayList<android.view.View> buttons = new java.util.ArrayList<>();
        contacts.getWindow().getDecorView().findViewsWithText(buttons, contacts.getString(R.string.familyAddfriendPhoneFriend_textView_addFriend), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        android.content.Intent share = org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity();
        assertEquals(dan, ((com.selvedex.wacare.Family.Model.UserInfoModel) share.getSerializableExtra("familyInfo")).getFamilyId());
        android.app.Activity setup = org.robolectric.Robolectric.buildActivity(com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting.class, share).setup().get();
        settle();
        setup.findViewById(R.id.tv_expertShareAgree).performClick();
        settle();
        String granted = FamilyTabTest.stored("/KunApi/Permission/UserData");
        org.junit.Assert.assertTrue(granted, granted.contains("\"granteeId\":\"" + dan + "\""));
    }
}
