package app.injection2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareCoreInjection;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import inject.Preconditions;
import injection.AppInjector;

/**
 * The application component, written out by hand in the shape Dagger generates: every injector
 * interface of the app is bound by its target class, and each injector hands the target the
 * values the module methods provide, through the target's field setters. Unscoped, like the
 * modules: each injection asks the modules again.
 */
public final class AppComponentImpl implements AppComponent {
  private final Application application;

  private final AppModule appModule = new AppModule();

  private final DatabaseModule databaseModule = new DatabaseModule();

  private final GsonModule gsonModule = new GsonModule();

  private final FirebaseModule firebaseModule = new FirebaseModule();

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories;

  private AppComponentImpl(Application application) {
    this.application = application;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
    map.put(com.selvedex.wacare.Family.Airpollution.class, () -> new AirpollutionSubcomponentImpl());
    map.put(com.selvedex.wacare.Home.AllClass.AllClassActivity.class, () -> new AllClassActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity.class, () -> new BodyWeightActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.SettingCoupon.BuyCouponActivity.class, () -> new BuyCouponActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Family.Cancer.CancerActivity.class, () -> new CancerActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Family.CancerNews.CancerCaseActivity.class, () -> new CancerCaseActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Family.CancerNews.CancerNewsActivity.class, () -> new CancerNewsActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity.class, () -> new CaregiverActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.CaseManagementCodeEntrance.CaseManagementCodeEntranceActivity.class, () -> new CaseManagementCodeEntranceActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity.class, () -> new ChatRoomCopyActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.ComingSoonClass.ComingSoonClassActivity.class, () -> new ComingSoonClassActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.chatroom.expertSingle.ConsultAppointmentActivity.class, () -> new ConsultAppointmentActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertFenmeVia.ConsultForumHistory.class, () -> new ConsultForumHistoryInjectorImpl());
    map.put(com.selvedex.wacare.Setting.CouponFamilyListActivity.class, () -> new CouponFamilyListActivityInjectorImpl());
    map.put(com.selvedex.wacare.Setting.CouponGiftSelectActivity.class, () -> new CouponGiftSelectActivityInjectorImpl());
    map.put(com.selvedex.wacare.Setting.creditCard.CreditCardBindingActivity.class, () -> new CreditCardBindingActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Family.dorteNia.DorteNiaFamilyWebActivity.class, () -> new DorteNiaFamilyWebActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity.class, () -> new DorteNiaMyWebActivityInjectorImpl());
    map.put(com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity.class, () -> new EInvoiceAddActivityInjectorImpl());
    map.put(com.selvedex.wacare.Setting.ElectronicInvoice.ElectronicInvoiceActivity.class, () -> new ElectronicInvoiceActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity.class, () -> new ExpertChatRoomActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivity.class, () -> new ExpertConnectValidateActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity.class, () -> new ExpertDetailActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity.class, () -> new ExpertDetailVideoPackageActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ExpertDetailVideoPaymentActivity.class, () -> new ExpertDetailVideoPaymentActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPaymentWebFinish.ExpertDetailVideoPaymentWebFinishActivity.class, () -> new ExpertDetailVideoPaymentWebFinishActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertFenmeVia.ThemeResultFragment.class, () -> new ExpertFenmeViaInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertMain.ExpertMainFragment.class, () -> new ExpertMainFragmentSubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultActivity.class, () -> new ExpertQuickSearchResultActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersActivity.class, () -> new ExpertSearchConditionOthersActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectActivity.class, () -> new ExpertSearchConditionSubjectActivitySubcomponentImpl());
    map.put(app.expert2.ExpertSearchFragment.class, () -> new ExpertSearchFragmentSubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchResultActivity.class, () -> new ExpertSearchResultActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSetting.class, () -> new ExpertShareDataSettingSubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingActivity.class, () -> new ExpertVideoBillingActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawActivity.class, () -> new ExpertVideoChatLawActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatQuestionHistoryActivity.class, () -> new ExpertVideoChatQuestionHistoryActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebActivity.class, () -> new ExpertVideoCheckoutWebActivityInjectorImpl());
    map.put(fenmevia.FenmeViaFragment.class, () -> new ExternalActivityInjectorImpl());
    map.put(fenmevia.FenmeViaRecommendFragment.class, () -> new ExtraTargetInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyMainFragment.class, () -> new FamilyActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyAddNewFriend.class, () -> new FamilyAddNewFriendInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyBloodSugar.FamilyBloodSugarActivity.class, () -> new FamilyBloodSugarActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain.class, () -> new FamilyChartAndShareMainInjectorImpl());
    map.put(com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity.class, () -> new FamilyChatRoomActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Family.MyEmotion.FamilyEmotion.class, () -> new FamilyEmotionInjectorImpl());
    map.put(com.selvedex.wacare.Family.Location.FamilyFriendLocation.class, () -> new FamilyFriendLocationInjectorImpl());
    map.put(com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity.class, () -> new FamilyGroupChatRoomActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity.class, () -> new FamilyInformationHealthActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit.class, () -> new FamilyInputInfoPersonalInformationEditInjectorImpl());
    map.put(com.selvedex.wacare.Family.Location.FamilyLocation.class, () -> new FamilyLocationInjectorImpl());
    map.put(com.selvedex.wacare.Family.expert.FamilyMMOExpertFragment.class, () -> new FamilyMMOExpertFragmentInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyMMOFamilySearch.class, () -> new FamilyMMOFamilySearchInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOListFragment.class, () -> new FamilyMMOFragmentTargetInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilySettingActivity.class, () -> new FamilySettingActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting.class, () -> new FamilyShareDataSettingInjectorImpl());
    map.put(com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity.class, () -> new FenmeViaPostActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostList.class, () -> new FenmeViaPostListSubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity.class, () -> new FenmeViaQuestionActivitySubcomponentImpl());
    map.put(app.expert.search2.FenmeViaRecommendFragment.class, () -> new FenmeViaRecommendFragmentSubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaRecommendPostActivity.class, () -> new FenmeViaRecommendPostActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaFragment.class, () -> new FenmeViaTargetSubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity.class, () -> new FenmeViaThemeActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetail.class, () -> new FenmeViaThemeDetailInjectorImpl());
    map.put(expert.library.ExpertLibraryFragment.class, () -> new FragmentTargetInjectorImpl());
    map.put(chatroom.ui.ChatRoomTabFragment.class, () -> new GenericTargetInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertDetail.GiftSuccess.GiftSuccessActivity.class, () -> new GiftSuccessActivityInjectorImpl());
    map.put(com.selvedex.wacare.Setting.GiftTransactionHistory.GiftTransactionHistoryActivity.class, () -> new GiftTransactionHistoryActivityInjectorImpl());
    map.put(norlevo.HealthCareEncyclopediaFragment.class, () -> new HealthCareEncyclopediaFragmentSubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults.class, () -> new HealthPlatformThemeResultsInjectorImpl());
    map.put(com.selvedex.wacare.Family.HeartRate.HeartRateActivity.class, () -> new HeartRateActivityInjectorImpl());
    map.put(com.selvedex.wacare.Home.HomeFragment.Home.class, () -> new HomeFragmentInjectorImpl());
    map.put(com.selvedex.wacare.Home.HomeFragment.HomeV2Fragment.class, () -> new HomeFragmentTargetSubcomponentImpl());
    map.put(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity2.class, () -> new HomeLiveVideoActivity2InjectorImpl());
    map.put(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3.class, () -> new HomeLiveVideoActivity3InjectorImpl());
    map.put(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity.class, () -> new HomeLiveVideoActivityInjectorImpl());
    map.put(com.selvedex.wacare.Home.HomeNotification.HomeNotification.class, () -> new HomeNotificationInjectorImpl());
    map.put(com.selvedex.wacare.Home.HomeRecommand.HomeRecommendActivity.class, () -> new HomeRecommendActivityInjectorImpl());
    map.put(com.selvedex.wacare.Home.HomeResult.HomeResultActivity.class, () -> new HomeResultActivityInjectorImpl());
    map.put(app.expert.search2.HomeSearchConsultFragment.class, () -> new HomeSearchConsultFragmentSubcomponentImpl());
    map.put(app.expert.search2.HomeSearchLiveFragment2.class, () -> new HomeSearchLiveFragment2SubcomponentImpl());
    map.put(app.expert.search2.HomeSearchLiveFragment.class, () -> new HomeSearchLiveFragmentSubcomponentImpl());
    map.put(com.selvedex.wacare.Home.HomeShareChatRoom.HomeShareChatRoomMain.class, () -> new HomeShareChatRoomMainSubcomponentImpl());
    map.put(app.expert.video2.HomeLiveVideoFragment.class, () -> new HostActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.IrbLight.Irb.IrbActivity.class, () -> new IrbActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity.class, () -> new IrbHistoryActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.IrbLight.IrbSignature.IrbSignatureActivity.class, () -> new IrbSignatureActivityInjectorImpl());
    map.put(com.selvedex.wacare.Login.LoginRegisterInfo.class, () -> new LoginRegisterInfoInjectorImpl());
    map.put(com.selvedex.wacare.Login.LoginWelcome.class, () -> new LoginWelcomeInjectorImpl());
    map.put(com.selvedex.wacare.Family.ManHealth.ManHealth.class, () -> new ManHealthInjectorImpl());
    map.put(com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity.class, () -> new MedicalRecordActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.MissionClass.MissionActivity.class, () -> new MissionActivityInjectorImpl());
    map.put(com.selvedex.wacare.Home.MoreVideoLiveV3.MoreVideoLiveV3Activity.class, () -> new MoreVideoLiveV3ActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.MyEmotion.MyEmotion.class, () -> new MyEmotionInjectorImpl());
    map.put(com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost.class, () -> new MyEmotionPostInjectorImpl());
    map.put(com.selvedex.wacare.Family.MyHealthFragment.class, () -> new MyHealthFragmentInjectorImpl());
    map.put(com.selvedex.wacare.Expert.FenmeViaRecommend.NewForumPostActivity.class, () -> new NewForumPostActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.PVTActivity.PVTActivity.class, () -> new PVTActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.PaceActivity.PaceActivity.class, () -> new PaceActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity.class, () -> new PelvoLixChoseActivitySubcomponentImpl());
    map.put(app.lifecycle.ConsultHistoryFragment.class, () -> new ReportFragmentInjectorImpl());
    map.put(app.expert.search2.SearchAllFragment.class, () -> new SearchAllFragmentSubcomponentImpl());
    map.put(chatroom.ui.ChatRoomsMainFragment.class, () -> new SecondExternalActivityInjectorImpl());
    map.put(com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity.class, () -> new SettingCouponMainActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.SettingCreditCard.SettingCreditCardMain.class, () -> new SettingCreditCardMainSubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.SettingMainActivity.class, () -> new SettingMainActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.SettingMain.class, () -> new SettingMainSubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory.SettingTransactionConsultHistoryFragment.class, () -> new SettingTransactionConsultHistoryFragmentInjectorImpl());
    map.put(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.SettingTransactionConsultVideoHistoryFragment.class, () -> new SettingTransactionConsultVideoHistoryFragmentInjectorImpl());
    map.put(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailActivity.class, () -> new SettingTransactionHistoryDetailActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryMainActivity.class, () -> new SettingTransactionHistoryMainActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistoryDetailActivity.class, () -> new SettingTransactionVideoHistoryDetailActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Setting.MarketingPlanning.ShareFriendActivity.class, () -> new ShareFriendActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.fenmeViaPost.ShareLiveVideoActivity.class, () -> new ShareLiveVideoActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.SolreRoEdit.class, () -> new SolreRoEditInjectorImpl());
    map.put(com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertActivity.class, () -> new SolreRoExpertActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.SolreRoFriend.class, () -> new SolreRoFriendInjectorImpl());
    map.put(com.selvedex.wacare.Family.SolreRoSearch.SolreRoList.class, () -> new SolreRoListInjectorImpl());
    map.put(com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommend.class, () -> new TUNGArticleRecommendInjectorImpl());
    map.put(app.comingsoon.ComingSoonClassFragment.class, () -> new ThirdExternalActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.TorraVex.TorraVexActivity.class, () -> new TorraVexActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.TorraVexSearch.TorraVexSearchActivity.class, () -> new TorraVexSearchActivitySubcomponentImpl());
    map.put(com.selvedex.wacare.Expert.UserScore.UserScoreActivity.class, () -> new UserScoreActivityInjectorImpl());
    map.put(com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2.class, () -> new VimeoPlayerActivity2SubcomponentImpl());
    map.put(com.selvedex.wacare.MainPage.WaCareInitActivity.class, () -> new WaCareInitActivityInjectorImpl());
    map.put(com.selvedex.wacare.MainPage.WaCareMainActivity.class, () -> new WaCareMainActivityInjectorImpl());
    map.put(com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivity.class, () -> new WaHereExpertListActivityInjectorImpl());
    map.put(com.selvedex.wacare.WaHere.WaHereHome.WaHereHomeActivity.class, () -> new WaHereHomeActivityInjectorImpl());
    map.put(com.selvedex.wacare.Message.WaHereMessageActivity.class, () -> new WaHereMessageActivityInjectorImpl());
    map.put(com.selvedex.wacare.Family.weatherList.WeatherListActivity.class, () -> new WeatherListActivityInjectorImpl());
    injectorFactories = Collections.unmodifiableMap(map);
  }

  private WaCareCore waCareCore() {
    return appModule.provideWaCareCore(application);
  }

  private Context context() {
    return appModule.provideApplicationContext(application);
  }

  private ExpertDataBase expertDataBase() {
    return databaseModule.provideExpertDataBase(context());
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels() {
    Map<Class<? extends ViewModel>, Provider<ViewModel>> map = new LinkedHashMap<>();
    map.put(app.forum2.ForumTopicViewModel.class,
        () -> app.forum2.ForumTopicViewModelFactory.newInstance(app.forum.ForumTopicRepository::new));
    map.put(app.home.notice2.HomeNoticeViewModel.class,
        () -> app.home.notice2.HomeNoticeViewModel_Factory.newInstance(
            () -> app.home.notice.HomeNoticeLoaderFactory.createInstance(this::waCareCore,
                () -> databaseModule.provideHomeNoticeDao(databaseModule.provideHomeNoticeDataBase(context())))));
    map.put(com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOViewModel.class,
        () -> com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOViewModelFactory.createViewModel(
            () -> app.family.friend.FriendListRepositoryFactory.create(
                () -> databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())),
                this::waCareCore).get()));
    map.put(expert.connect.ThirdPartyBoundViewModel.class, expert.connect.ThirdPartyBoundViewModelFactory::create);
    map.put(app.expert2.ExpertViewModel.class, app.expert2.ExpertFactory::newState);
    map.put(com.selvedex.wacare.ChatRooms.Model.ChatRoomViewModel.class,
        () -> com.selvedex.wacare.ChatRooms.Model.ChatRoomViewModelFactory.provide(app.chat.repository.ChatRoomRepositoryFactory.create(
            () -> databaseModule.provideChatDao(databaseModule.provideChatDataBase(context())),
            () -> databaseModule.provideChatRoomDao(databaseModule.provideChatDataBase(context())),
            () -> databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())),
            () -> databaseModule.provideExpertDao(expertDataBase()),
            () -> databaseModule.provideFamilyGroupDao(databaseModule.provideFamilyGroupDataBase(context())),
            firebaseModule::databaseReference)));
    map.put(chatroom.viewmodel.ChatRoomViewModel.class,
        () -> chatroom.viewmodel.ChatRoomViewModelFactory.provideInstance(app.chat.repository.MessageRepositoryFactory.create(this::waCareCore,
            () -> databaseModule.provideChatRoomDao(databaseModule.provideChatDataBase(context())),
            () -> databaseModule.provideChatDao(databaseModule.provideChatDataBase(context())),
            () -> databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())),
            () -> databaseModule.provideExpertDao(expertDataBase()),
            firebaseModule::databaseReference)));
    map.put(coupon.CouponViewModel.class,
        () -> coupon.CouponViewModelProvider.newInstance(() -> coupon2.CouponRepositoryFactory.newInstance(this::waCareCore,
            () -> databaseModule.provideExpertCategoryDao(expertDataBase()))));
    map.put(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoViewModel.class,
        () -> com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoViewModel_Factory.newInstance(
            com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoRepositoryFactory::createRepository));
    map.put(expert.library.ExpertVideoViewModel.class,
        () -> expert.library.ExpertVideoViewModelFactory.newInstance(expert.library.ExpertVideoListSourceFactory::create));
    map.put(app.expert.video2.ConsultViewModel.class, () -> app.expert.video2.PresenterFactory.newInstance(app.expert.video2.ConfigFactory::create));
    map.put(app.expert.video2.ExpertVideoViewModel.class, app.expert.video2.ExpertVideoViewModel::new);
    map.put(com.selvedex.wacare.Expert.model.ExpertViewModel.class,
        () -> com.selvedex.wacare.Expert.model.ExpertViewModelFactory.newInstance(() -> app.expert5.ExpertRepositoryFactory.newInstance(this::waCareCore,
            () -> databaseModule.provideExpertDao(expertDataBase()), firebaseModule::databaseReference)));
    map.put(app.article2.ArticleListViewModel.class,
        () -> app.article2.ArticleListViewModelFactory.newInstance(app.article2.ArticleListRepositoryFactory::newInstance));
    return map;
  }

  private ViewModelFactory viewModelFactory() {
    return ViewModelFactoryProvider.provideViewModelFactory(this::viewModels);
  }

  private <T> DispatchingAndroidInjector<T> dispatchingInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        injectorFactories, Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /** The injector of every target bound above, used for activities. */
  public DispatchingAndroidInjector<Activity> activityInjector() {
    return dispatchingInjector();
  }

  /** The same bindings, used for fragments. */
  public DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return dispatchingInjector();
  }

  @Override
  public void inject(WaCareCore waCareCore) {
    WaCareCoreInjection.setActivityInjector(waCareCore, activityInjector());
    AppInjector.setFragmentInjector(fragmentInjector());
  }

  public static final class Builder implements AppComponent.Builder {
    private Application application;

    private Builder() {
    }

    @Override
    public Builder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application, "application");
      return this;
    }

    public Builder application(Application application) {
      return setApplication(application);
    }

    @Override
    public AppComponent build() {
      Preconditions.checkNotNull(application, Application.class.getCanonicalName() + " must be set");
      return new AppComponentImpl(application);
    }
  }

  private final class AirpollutionSubcomponentImpl extends app.injection2.AirpollutionSubcomponent.Builder implements app.injection2.AirpollutionSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Family.Airpollution instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.AirpollutionSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.Airpollution instance) {
      com.selvedex.wacare.Family.AirpollutionCoreBinder.bindCore(instance, waCareCore());
    }
  }
  private final class AllClassActivitySubcomponentImpl extends app.injection2.AllClassActivitySubcomponent.Builder implements app.injection2.AllClassActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Home.AllClass.AllClassActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.AllClassActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.AllClass.AllClassActivity instance) {
      app.home.AllClassActivityBinder.setCore(instance, waCareCore());
    }
  }
  private final class BodyWeightActivitySubcomponentImpl extends app.injection2.BodyWeightActivitySubcomponent.Builder implements app.injection2.BodyWeightActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.BodyWeightActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity instance) {
      instance.setWaCareCore(waCareCore());
    }
  }
  private final class BuyCouponActivitySubcomponentImpl extends app.injection2.BuyCouponActivitySubcomponent.Builder implements app.injection2.BuyCouponActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingCoupon.BuyCouponActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.BuyCouponActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingCoupon.BuyCouponActivity instance) {
      app.coupon.BuyCouponActivityInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class CancerActivitySubcomponentImpl extends app.injection2.CancerActivitySubcomponent.Builder implements app.injection2.CancerActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Family.Cancer.CancerActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.CancerActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.Cancer.CancerActivity instance) {
      com.selvedex.wacare.Family.Cancer.CancerActivityInjector.setSharedHelper(instance, databaseModule.provideTalbeBexDao(databaseModule.provideTalbeBexDataBase(context())));
      com.selvedex.wacare.Family.Cancer.CancerActivityInjector.setDataHelper(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.Cancer.CancerActivityInjector.setDeviceHelper(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.Cancer.CancerActivityInjector.setWebJsBridge(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.Cancer.CancerActivityInjector.setAppCore(instance, waCareCore());
    }
  }
  private final class CancerCaseActivitySubcomponentImpl extends app.injection2.CancerCaseActivitySubcomponent.Builder implements app.injection2.CancerCaseActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Family.CancerNews.CancerCaseActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.CancerCaseActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.CancerNews.CancerCaseActivity instance) {
      com.selvedex.wacare.Family.CancerNews.CancerCaseActivityInjector.setWaCareCore(instance, waCareCore());
      com.selvedex.wacare.Family.CancerNews.CancerCaseActivityInjector.setScreenHelper(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.CancerNews.CancerCaseActivityInjector.setDataHelper(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.CancerNews.CancerCaseActivityInjector.setFamilyRepository(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.CancerNews.CancerCaseActivityInjector.setCancerRepository(instance, databaseModule.provideTalbeBexDao(databaseModule.provideTalbeBexDataBase(context())));
    }
  }
  private final class CancerNewsActivitySubcomponentImpl extends app.injection2.CancerNewsActivitySubcomponent.Builder implements app.injection2.CancerNewsActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Family.CancerNews.CancerNewsActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.CancerNewsActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.CancerNews.CancerNewsActivity instance) {
      com.selvedex.wacare.Family.CancerNews.CancerNewsActivityInjector.setWaCareCore(instance, waCareCore());
      com.selvedex.wacare.Family.CancerNews.CancerNewsActivityInjector.setScreenHelper(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.CancerNews.CancerNewsActivityInjector.setDataHelper(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.CancerNews.CancerNewsActivityInjector.setFamilyRepository(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.CancerNews.CancerNewsActivityInjector.setCancerRepository(instance, databaseModule.provideTalbeBexDao(databaseModule.provideTalbeBexDataBase(context())));
    }
  }
  private final class CaregiverActivitySubcomponentImpl extends app.injection2.CaregiverActivitySubcomponent.Builder implements app.injection2.CaregiverActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.CaregiverActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.CaregiverActivity.CaregiverActivity instance) {
      app.injection.CaregiverActivityInjector.injectFriendDao(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      app.injection.CaregiverActivityInjector.injectProfileRepository(instance, databaseModule.provideDeviceModel(context()));
      app.injection.CaregiverActivityInjector.injectUserInfoStore(instance, databaseModule.provideUserInfoModel(context()));
      app.injection.CaregiverActivityInjector.injectCore(instance, waCareCore());
    }
  }
  private final class CaseManagementCodeEntranceActivityInjectorImpl extends app.injection2.CaseManagementCodeEntranceActivityInjector.Builder implements app.injection2.CaseManagementCodeEntranceActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.CaseManagementCodeEntrance.CaseManagementCodeEntranceActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.CaseManagementCodeEntranceActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.CaseManagementCodeEntrance.CaseManagementCodeEntranceActivity instance) {
      app.ui2.CaseManagementCoreAttacher.attachCore(instance, waCareCore());
    }
  }
  private final class ChatRoomCopyActivityInjectorImpl extends app.injection2.ChatRoomCopyActivityInjector.Builder implements app.injection2.ChatRoomCopyActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ChatRoomCopyActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity instance) {
      com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivityInjector.injectExpertDao(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivityInjector.injectFamilyFriendDao(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivityInjector.injectGroupProfileStore(instance, databaseModule.provideFamilyGroupDao(databaseModule.provideFamilyGroupDataBase(context())));
      com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivityInjector.injectUserInfoDao(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivityInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class ComingSoonClassActivityInjectorImpl extends app.injection2.ComingSoonClassActivityInjector.Builder implements app.injection2.ComingSoonClassActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.ComingSoonClass.ComingSoonClassActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ComingSoonClassActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.ComingSoonClass.ComingSoonClassActivity instance) {
      app.comingsoon.ComingSoonClassBinder.setCore(instance, waCareCore());
    }
  }
  private final class ConsultAppointmentActivityInjectorImpl extends app.injection2.ConsultAppointmentActivityInjector.Builder implements app.injection2.ConsultAppointmentActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.chatroom.expertSingle.ConsultAppointmentActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ConsultAppointmentActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.chatroom.expertSingle.ConsultAppointmentActivity instance) {

    }
  }
  private final class ConsultForumHistoryInjectorImpl extends app.injection2.ConsultForumHistoryInjector.Builder implements app.injection2.ConsultForumHistoryInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertFenmeVia.ConsultForumHistory instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ConsultForumHistoryInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertFenmeVia.ConsultForumHistory instance) {
      com.selvedex.wacare.Expert.expertFenmeVia.ConsultForumHistoryInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Expert.expertFenmeVia.ConsultForumHistoryInjector.injectCore(instance, waCareCore());
    }
  }
  private final class CouponFamilyListActivityInjectorImpl extends app.injection2.CouponFamilyListActivityInjector.Builder implements app.injection2.CouponFamilyListActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.CouponFamilyListActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.CouponFamilyListActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.CouponFamilyListActivity instance) {
      com.selvedex.wacare.Setting.CouponFamilyListInjector.injectPresenter(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Setting.CouponFamilyListInjector.injectCallback(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Setting.CouponFamilyListInjector.injectCore(instance, waCareCore());
    }
  }
  private final class CouponGiftSelectActivityInjectorImpl extends app.injection2.CouponGiftSelectActivityInjector.Builder implements app.injection2.CouponGiftSelectActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.CouponGiftSelectActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.CouponGiftSelectActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.CouponGiftSelectActivity instance) {
      com.selvedex.wacare.Setting.CouponGiftSelectInjector.injectFactory(instance, viewModelFactory());
      com.selvedex.wacare.Setting.CouponGiftSelectInjector.injectGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Setting.CouponGiftSelectInjector.injectContext(instance, context());
      com.selvedex.wacare.Setting.CouponGiftSelectInjector.injectDevice(instance, databaseModule.provideDeviceDAOModel(databaseModule.provideDeviceModel(context())));
      com.selvedex.wacare.Setting.CouponGiftSelectInjector.injectUserInfo(instance, databaseModule.provideUserInfoSQLiteModel(databaseModule.provideUserInfoModel(context())));
      com.selvedex.wacare.Setting.CouponGiftSelectInjector.injectCore(instance, waCareCore());
    }
  }
  private final class CreditCardBindingActivitySubcomponentImpl extends app.injection2.CreditCardBindingActivitySubcomponent.Builder implements app.injection2.CreditCardBindingActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.creditCard.CreditCardBindingActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.CreditCardBindingActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.creditCard.CreditCardBindingActivity instance) {
      com.selvedex.wacare.Setting.creditCard.CreditCardBindingInjector.injectGson(instance, gsonModule.createGson());
    }
  }
  private final class DorteNiaFamilyWebActivityInjectorImpl extends app.injection2.DorteNiaFamilyWebActivityInjector.Builder implements app.injection2.DorteNiaFamilyWebActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.dorteNia.DorteNiaFamilyWebActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.DorteNiaFamilyWebActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.dorteNia.DorteNiaFamilyWebActivity instance) {

    }
  }
  private final class DorteNiaMyWebActivityInjectorImpl extends app.injection2.DorteNiaMyWebActivityInjector.Builder implements app.injection2.DorteNiaMyWebActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.DorteNiaMyWebActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity instance) {
      com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebSetters.setWebClient(instance, databaseModule.provideExamDao(databaseModule.provideExamDataBase(context())));
      com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebSetters.setWebCallback(instance, databaseModule.provideUserInfoModel(context()));
    }
  }
  private final class EInvoiceAddActivityInjectorImpl extends app.injection2.EInvoiceAddActivityInjector.Builder implements app.injection2.EInvoiceAddActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.EInvoiceAddActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity instance) {
      instance.setWaCareCore(waCareCore());
    }
  }
  private final class ElectronicInvoiceActivityInjectorImpl extends app.injection2.ElectronicInvoiceActivityInjector.Builder implements app.injection2.ElectronicInvoiceActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.ElectronicInvoice.ElectronicInvoiceActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ElectronicInvoiceActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.ElectronicInvoice.ElectronicInvoiceActivity instance) {
      app.wiring.ElectronicInvoiceInjector.inject(instance, waCareCore());
    }
  }
  private final class ExpertChatRoomActivityInjectorImpl extends app.injection2.ExpertChatRoomActivityInjector.Builder implements app.injection2.ExpertChatRoomActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertChatRoomActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity instance) {
      com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivityInjector.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivityInjector.setStorageReference(instance, firebaseModule.storageReference());
      com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivityInjector.setChatRoomEmojiHelper(instance, databaseModule.provideUserInfoModel(context()));
    }
  }
  private final class ExpertConnectValidateActivityInjectorImpl extends app.injection2.ExpertConnectValidateActivityInjector.Builder implements app.injection2.ExpertConnectValidateActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertConnectValidateActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivity instance) {
      com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivityInjector.setDeviceDAOModel(instance, databaseModule.provideDeviceDAOModel(databaseModule.provideDeviceModel(context())));
      com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivityInjector.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivityInjector.setGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivityInjector.setContext(instance, context());
      com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivityInjector.setUserInfoModel(instance, databaseModule.provideUserInfoSQLiteModel(databaseModule.provideUserInfoModel(context())));
      com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivityInjector.setWaCareCore(instance, waCareCore());
      com.selvedex.wacare.Expert.expertConnectValidate.ExpertConnectValidateActivityInjector.setSharedPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
    }
  }
  private final class ExpertDetailActivityInjectorImpl extends app.injection2.ExpertDetailActivityInjector.Builder implements app.injection2.ExpertDetailActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertDetailActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity instance) {
      com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivityInjector.injectCategoryDao(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivityInjector.injectExpertDao(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivityInjector.injectExpertiseDao(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivityInjector.injectConsultDao(instance, databaseModule.provideLanguageDao(databaseModule.provideLanguageDataBase(context())));
      com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivityInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class ExpertDetailVideoPackageActivityInjectorImpl extends app.injection2.ExpertDetailVideoPackageActivityInjector.Builder implements app.injection2.ExpertDetailVideoPackageActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertDetailVideoPackageActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity instance) {
      app.expert.ExpertDetailVideoPackageInjector.injectPresenter(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      app.expert.ExpertDetailVideoPackageInjector.injectRepository(instance, databaseModule.provideExpertDao(expertDataBase()));
      app.expert.ExpertDetailVideoPackageInjector.injectPreference(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      app.expert.ExpertDetailVideoPackageInjector.injectCore(instance, waCareCore());
    }
  }
  private final class ExpertDetailVideoPaymentActivityInjectorImpl extends app.injection2.ExpertDetailVideoPaymentActivityInjector.Builder implements app.injection2.ExpertDetailVideoPaymentActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ExpertDetailVideoPaymentActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertDetailVideoPaymentActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ExpertDetailVideoPaymentActivity instance) {
      com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.ActivityPreferenceBinder.bindPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
    }
  }
  private final class ExpertDetailVideoPaymentWebFinishActivityInjectorImpl extends app.injection2.ExpertDetailVideoPaymentWebFinishActivityInjector.Builder implements app.injection2.ExpertDetailVideoPaymentWebFinishActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPaymentWebFinish.ExpertDetailVideoPaymentWebFinishActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertDetailVideoPaymentWebFinishActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPaymentWebFinish.ExpertDetailVideoPaymentWebFinishActivity instance) {

    }
  }
  private final class ExpertFenmeViaInjectorImpl extends app.injection2.ExpertFenmeViaInjector.Builder implements app.injection2.ExpertFenmeViaInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertFenmeVia.ThemeResultFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertFenmeViaInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertFenmeVia.ThemeResultFragment instance) {
      com.selvedex.wacare.Expert.expertFenmeVia.ForumThemePresenterInjector.injectEventSink(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Expert.expertFenmeVia.ForumThemePresenterInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Expert.expertFenmeVia.ForumThemePresenterInjector.injectRepository(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Expert.expertFenmeVia.ForumThemePresenterInjector.injectCore(instance, waCareCore());
    }
  }
  private final class ExpertMainFragmentSubcomponentImpl extends app.injection2.ExpertMainFragmentSubcomponent.Builder implements app.injection2.ExpertMainFragmentSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertMain.ExpertMainFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertMainFragmentSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertMain.ExpertMainFragment instance) {
      com.selvedex.wacare.Expert.expertMain.ExpertMainFieldBinder.setPresenter(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertMain.ExpertMainFieldBinder.setDataModel(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Expert.expertMain.ExpertMainFieldBinder.setAdapter(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertMain.ExpertMainFieldBinder.setRouter(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertMain.ExpertMainFieldBinder.setViewModel(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Expert.expertMain.ExpertMainFieldBinder.setCore(instance, waCareCore());
    }
  }
  private final class ExpertQuickSearchResultActivitySubcomponentImpl extends app.injection2.ExpertQuickSearchResultActivitySubcomponent.Builder implements app.injection2.ExpertQuickSearchResultActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertQuickSearchResultActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultActivity instance) {
      com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultInjector.injectExpertCategoryDao(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultInjector.injectExpertDao(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultInjector.injectExpertExpertiseDao(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertQuickSearchResultInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class ExpertSearchConditionOthersActivitySubcomponentImpl extends app.injection2.ExpertSearchConditionOthersActivitySubcomponent.Builder implements app.injection2.ExpertSearchConditionOthersActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertSearchConditionOthersActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersActivity instance) {
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersInjector.injectDeviceDao(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersInjector.injectGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersInjector.injectLanguageDao(instance, databaseModule.provideLanguageDao(databaseModule.provideLanguageDataBase(context())));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class ExpertSearchConditionSubjectActivitySubcomponentImpl extends app.injection2.ExpertSearchConditionSubjectActivitySubcomponent.Builder implements app.injection2.ExpertSearchConditionSubjectActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertSearchConditionSubjectActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectActivity instance) {
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectInjector.injectDeviceDao(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectInjector.injectGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectInjector.injectContext(instance, context());
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectInjector.injectExpertExpertiseDao(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class ExpertSearchFragmentSubcomponentImpl extends app.injection2.ExpertSearchFragmentSubcomponent.Builder implements app.injection2.ExpertSearchFragmentSubcomponent {
    @Override public void seedInstance(app.expert2.ExpertSearchFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertSearchFragmentSubcomponent build() { return this; }

    @Override public void inject(app.expert2.ExpertSearchFragment instance) {
      app.expert2.ExpertViewModelBinder.setFactory(instance, viewModelFactory());
      app.expert2.ExpertViewModelBinder.setRepository(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      app.expert2.ExpertViewModelBinder.setCore(instance, waCareCore());
    }
  }
  private final class ExpertSearchResultActivitySubcomponentImpl extends app.injection2.ExpertSearchResultActivitySubcomponent.Builder implements app.injection2.ExpertSearchResultActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchResultActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertSearchResultActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchResultActivity instance) {
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchResultInjector.injectExpertCategoryDao(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchResultInjector.injectExpertDao(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchResultInjector.injectExpertExpertiseDao(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchResultInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class ExpertShareDataSettingSubcomponentImpl extends app.injection2.ExpertShareDataSettingSubcomponent.Builder implements app.injection2.ExpertShareDataSettingSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSetting instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertShareDataSettingSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSetting instance) {
      com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSettingInjector.setSharedPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSettingInjector.setPresenter(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSettingInjector.setAppCore(instance, waCareCore());
    }
  }
  private final class ExpertVideoBillingActivityInjectorImpl extends app.injection2.ExpertVideoBillingActivityInjector.Builder implements app.injection2.ExpertVideoBillingActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertVideoBillingActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingActivity instance) {
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingInjector.setGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingInjector.setContext(instance, context());
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingInjector.setDeviceDAO(instance, databaseModule.provideDeviceDAOModel(databaseModule.provideDeviceModel(context())));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingInjector.setUserInfo(instance, databaseModule.provideUserInfoSQLiteModel(databaseModule.provideUserInfoModel(context())));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoBillingInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class ExpertVideoChatLawActivityInjectorImpl extends app.injection2.ExpertVideoChatLawActivityInjector.Builder implements app.injection2.ExpertVideoChatLawActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertVideoChatLawActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawActivity instance) {
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setPrimaryHelper(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setContext(instance, context());
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setSecondaryHelper(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setDeviceDAO(instance, databaseModule.provideDeviceDAOModel(databaseModule.provideDeviceModel(context())));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setConsultRepository(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setTertiaryHelper(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setSharedPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setUserInfo(instance, databaseModule.provideUserInfoSQLiteModel(databaseModule.provideUserInfoModel(context())));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setWaCareCore(instance, waCareCore());
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatLawInjector.setPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
    }
  }
  private final class ExpertVideoChatQuestionHistoryActivityInjectorImpl extends app.injection2.ExpertVideoChatQuestionHistoryActivityInjector.Builder implements app.injection2.ExpertVideoChatQuestionHistoryActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatQuestionHistoryActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertVideoChatQuestionHistoryActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatQuestionHistoryActivity instance) {
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatQuestionHistoryInjector.setDeviceDAO(instance, databaseModule.provideDeviceDAOModel(databaseModule.provideDeviceModel(context())));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatQuestionHistoryInjector.setConsultRepository(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoChatQuestionHistoryInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class ExpertVideoCheckoutWebActivityInjectorImpl extends app.injection2.ExpertVideoCheckoutWebActivityInjector.Builder implements app.injection2.ExpertVideoCheckoutWebActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExpertVideoCheckoutWebActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebActivity instance) {
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebInjector.setGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebInjector.setHelperM(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebInjector.setConsultRepository(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebInjector.setHelperN(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebInjector.setHelperG(instance, databaseModule.provideTransactionDao(databaseModule.provideTransactionDataBase(context())));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebInjector.setUserInfo(instance, databaseModule.provideUserInfoSQLiteModel(databaseModule.provideUserInfoModel(context())));
      com.selvedex.wacare.Expert.expertVideoChat.ExpertVideoCheckoutWebInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class ExternalActivityInjectorImpl extends app.injection2.ExternalActivityInjector.Builder implements app.injection2.ExternalActivityInjector {
    @Override public void seedInstance(fenmevia.FenmeViaFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExternalActivityInjector build() { return this; }

    @Override public void inject(fenmevia.FenmeViaFragment instance) {
      instance.setFactory(viewModelFactory());
    }
  }
  private final class ExtraTargetInjectorImpl extends app.injection2.ExtraTargetInjector.Builder implements app.injection2.ExtraTargetInjector {
    @Override public void seedInstance(fenmevia.FenmeViaRecommendFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ExtraTargetInjector build() { return this; }

    @Override public void inject(fenmevia.FenmeViaRecommendFragment instance) {
      instance.setFactory(viewModelFactory());
    }
  }
  private final class FamilyActivityInjectorImpl extends app.injection2.FamilyActivityInjector.Builder implements app.injection2.FamilyActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyMainFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyMainFragment instance) {

    }
  }
  private final class FamilyAddNewFriendInjectorImpl extends app.injection2.FamilyAddNewFriendInjector.Builder implements app.injection2.FamilyAddNewFriendInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyAddNewFriend instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyAddNewFriendInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyAddNewFriend instance) {

    }
  }
  private final class FamilyBloodSugarActivityInjectorImpl extends app.injection2.FamilyBloodSugarActivityInjector.Builder implements app.injection2.FamilyBloodSugarActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyBloodSugar.FamilyBloodSugarActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyBloodSugarActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyBloodSugar.FamilyBloodSugarActivity instance) {
      instance.setWaCareCore(waCareCore());
      instance.setUserInfoDAO(databaseModule.provideUserInfoModel(context()));
      instance.setMDeviceDAO(databaseModule.provideDeviceModel(context()));
      instance.setAppSettings(databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
    }
  }
  private final class FamilyChartAndShareMainInjectorImpl extends app.injection2.FamilyChartAndShareMainInjector.Builder implements app.injection2.FamilyChartAndShareMainInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyChartAndShareMainInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain instance) {
      com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMainInjector.injectApiModel(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMainInjector.injectAdapter(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMainInjector.injectPresenter(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMainInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class FamilyChatRoomActivitySubcomponentImpl extends app.injection2.FamilyChatRoomActivitySubcomponent.Builder implements app.injection2.FamilyChatRoomActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyChatRoomActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity instance) {
      com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivityInjector.injectStorageReference(instance, firebaseModule.storageReference());
      com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivityInjector.injectUserInfoLocal(instance, databaseModule.provideUserInfoModel(context()));
    }
  }
  private final class FamilyEmotionInjectorImpl extends app.injection2.FamilyEmotionInjector.Builder implements app.injection2.FamilyEmotionInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.MyEmotion.FamilyEmotion instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyEmotionInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.MyEmotion.FamilyEmotion instance) {
      com.selvedex.wacare.Family.MyEmotion.FamilyEmotionInjector.setScreenHelper(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.MyEmotion.FamilyEmotionInjector.setSettings(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.MyEmotion.FamilyEmotionInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class FamilyFriendLocationInjectorImpl extends app.injection2.FamilyFriendLocationInjector.Builder implements app.injection2.FamilyFriendLocationInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.Location.FamilyFriendLocation instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyFriendLocationInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.Location.FamilyFriendLocation instance) {
      com.selvedex.wacare.Family.Location.FamilyFriendLocationSetters.setPresenter(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Family.Location.FamilyFriendLocationSetters.setDataSource(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Family.Location.FamilyFriendLocationSetters.setCallback(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Family.Location.FamilyFriendLocationSetters.setMapController(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.Location.FamilyFriendLocationSetters.setCore(instance, waCareCore());
    }
  }
  private final class FamilyGroupChatRoomActivityInjectorImpl extends app.injection2.FamilyGroupChatRoomActivityInjector.Builder implements app.injection2.FamilyGroupChatRoomActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyGroupChatRoomActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity instance) {
      com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivityInjector.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivityInjector.setStorageReference(instance, firebaseModule.storageReference());
    }
  }
  private final class FamilyInformationHealthActivityInjectorImpl extends app.injection2.FamilyInformationHealthActivityInjector.Builder implements app.injection2.FamilyInformationHealthActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyInformationHealthActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity instance) {
      com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthInjector.injectApiModel(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthInjector.injectAdapter(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class FamilyInputInfoPersonalInformationEditInjectorImpl extends app.injection2.FamilyInputInfoPersonalInformationEditInjector.Builder implements app.injection2.FamilyInputInfoPersonalInformationEditInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyInputInfoPersonalInformationEditInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyInputInfoPersonalInformationEdit instance) {
      com.selvedex.wacare.Family.FamilyInputInfoSetters.injectDeviceInfoManager(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.FamilyInputInfoSetters.injectFamilyFriendDao(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.FamilyInputInfoSetters.injectExpertDao(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Family.FamilyInputInfoSetters.injectDataManager(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Family.FamilyInputInfoSetters.injectCoreReference(instance, waCareCore());
    }
  }
  private final class FamilyLocationInjectorImpl extends app.injection2.FamilyLocationInjector.Builder implements app.injection2.FamilyLocationInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.Location.FamilyLocation instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyLocationInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.Location.FamilyLocation instance) {
      com.selvedex.wacare.Family.Location.FamilyLocationSetters.setPresenter(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Family.Location.FamilyLocationSetters.setDataSource(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Family.Location.FamilyLocationSetters.setCallback(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Family.Location.FamilyLocationSetters.setMapController(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.Location.FamilyLocationSetters.setCore(instance, waCareCore());
    }
  }
  private final class FamilyMMOExpertFragmentInjectorImpl extends app.injection2.FamilyMMOExpertFragmentInjector.Builder implements app.injection2.FamilyMMOExpertFragmentInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.expert.FamilyMMOExpertFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyMMOExpertFragmentInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.expert.FamilyMMOExpertFragment instance) {
      com.selvedex.wacare.Family.expert.FamilyMMOExpertFragmentInjector.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Family.expert.FamilyMMOExpertFragmentInjector.setGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Family.expert.FamilyMMOExpertFragmentInjector.setContext(instance, context());
      com.selvedex.wacare.Family.expert.FamilyMMOExpertFragmentInjector.setFilterHelper(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Family.expert.FamilyMMOExpertFragmentInjector.setExpertCache(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Family.expert.FamilyMMOExpertFragmentInjector.setFavoriteStore(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.Family.expert.FamilyMMOExpertFragmentInjector.setApp(instance, waCareCore());
    }
  }
  private final class FamilyMMOFamilySearchInjectorImpl extends app.injection2.FamilyMMOFamilySearchInjector.Builder implements app.injection2.FamilyMMOFamilySearchInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyMMOFamilySearch instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyMMOFamilySearchInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyMMOFamilySearch instance) {
      com.selvedex.wacare.Family.NetworkModule.injectFactory(instance, viewModelFactory());
      com.selvedex.wacare.Family.NetworkModule.injectFamilyFriendDao(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.NetworkModule.injectCore(instance, waCareCore());
    }
  }
  private final class FamilyMMOFragmentTargetInjectorImpl extends app.injection2.FamilyMMOFragmentTargetInjector.Builder implements app.injection2.FamilyMMOFragmentTargetInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOListFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyMMOFragmentTargetInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOListFragment instance) {
      com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOFragmentInjector.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOFragmentInjector.setFamilyFriendStore(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOFragmentInjector.setFamilyDataManager(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOFragmentInjector.setPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOFragmentInjector.setCore(instance, waCareCore());
    }
  }
  private final class FamilySettingActivityInjectorImpl extends app.injection2.FamilySettingActivityInjector.Builder implements app.injection2.FamilySettingActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilySettingActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilySettingActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilySettingActivity instance) {
      com.selvedex.wacare.Family.FamilySettingActivityFieldSetter.setFamilyFriendDao(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.FamilySettingActivityFieldSetter.setLightDataManager(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Family.FamilySettingActivityFieldSetter.setWaCareCore(instance, waCareCore());
    }
  }
  private final class FamilyShareDataSettingInjectorImpl extends app.injection2.FamilyShareDataSettingInjector.Builder implements app.injection2.FamilyShareDataSettingInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FamilyShareDataSettingInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting instance) {
      com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSettingInjector.injectSharedPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSettingInjector.injectDataManager(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSettingInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class FenmeViaPostActivitySubcomponentImpl extends app.injection2.FenmeViaPostActivitySubcomponent.Builder implements app.injection2.FenmeViaPostActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FenmeViaPostActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivity instance) {
      com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivityFieldSetter.setActivityContext(instance, context());
      com.selvedex.wacare.Expert.fenmeViaPost.FenmeViaPostActivityFieldSetter.setActivityData(instance, databaseModule.provideUserInfoModel(context()));
    }
  }
  private final class FenmeViaPostListSubcomponentImpl extends app.injection2.FenmeViaPostListSubcomponent.Builder implements app.injection2.FenmeViaPostListSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostList instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FenmeViaPostListSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostList instance) {
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostListInjector.injectDataSource(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostListInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostListInjector.injectApi(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostListInjector.injectCore(instance, waCareCore());
    }
  }
  private final class FenmeViaQuestionActivitySubcomponentImpl extends app.injection2.FenmeViaQuestionActivitySubcomponent.Builder implements app.injection2.FenmeViaQuestionActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FenmeViaQuestionActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity instance) {
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivityInjector.injectContext(instance, context());
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivityInjector.injectRepository(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivityInjector.injectDataSource(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivityInjector.injectPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivityInjector.injectApi(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivityInjector.injectCore(instance, waCareCore());
    }
  }
  private final class FenmeViaRecommendFragmentSubcomponentImpl extends app.injection2.FenmeViaRecommendFragmentSubcomponent.Builder implements app.injection2.FenmeViaRecommendFragmentSubcomponent {
    @Override public void seedInstance(app.expert.search2.FenmeViaRecommendFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FenmeViaRecommendFragmentSubcomponent build() { return this; }

    @Override public void inject(app.expert.search2.FenmeViaRecommendFragment instance) {
      app.expert.search2.ViewModelFactoryBinder.setFactory(instance, viewModelFactory());
    }
  }
  private final class FenmeViaRecommendPostActivityInjectorImpl extends app.injection2.FenmeViaRecommendPostActivityInjector.Builder implements app.injection2.FenmeViaRecommendPostActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaRecommendPostActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FenmeViaRecommendPostActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaRecommendPostActivity instance) {
      app.inject.FenmeViaPostInjector.setViewModelFactory(instance, viewModelFactory());
      app.inject.FenmeViaPostInjector.setContext(instance, context());
      app.inject.FenmeViaPostInjector.setPresenter(instance, databaseModule.provideDeviceModel(context()));
      app.inject.FenmeViaPostInjector.setDataSource(instance, databaseModule.provideUserInfoModel(context()));
      app.inject.FenmeViaPostInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class FenmeViaTargetSubcomponentImpl extends app.injection2.FenmeViaTargetSubcomponent.Builder implements app.injection2.FenmeViaTargetSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FenmeViaTargetSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaFragment instance) {

    }
  }
  private final class FenmeViaThemeActivityInjectorImpl extends app.injection2.FenmeViaThemeActivityInjector.Builder implements app.injection2.FenmeViaThemeActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FenmeViaThemeActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity instance) {
      com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeInjector.injectGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeInjector.injectContext(instance, context());
      com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeInjector.injectPresenter(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeInjector.injectAppCore(instance, waCareCore());
    }
  }
  private final class FenmeViaThemeDetailInjectorImpl extends app.injection2.FenmeViaThemeDetailInjector.Builder implements app.injection2.FenmeViaThemeDetailInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetail instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FenmeViaThemeDetailInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetail instance) {
      com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetailInjector.setGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetailInjector.setContext(instance, context());
      com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetailInjector.setUserInfoManager(instance, databaseModule.provideUserInfoModel(context()));
    }
  }
  private final class FragmentTargetInjectorImpl extends app.injection2.FragmentTargetInjector.Builder implements app.injection2.FragmentTargetInjector {
    @Override public void seedInstance(expert.library.ExpertLibraryFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.FragmentTargetInjector build() { return this; }

    @Override public void inject(expert.library.ExpertLibraryFragment instance) {
      expert.library.ViewModelBinder.setObserver(instance, viewModelFactory());
    }
  }
  private final class GenericTargetInjectorImpl extends app.injection2.GenericTargetInjector.Builder implements app.injection2.GenericTargetInjector {
    @Override public void seedInstance(chatroom.ui.ChatRoomTabFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.GenericTargetInjector build() { return this; }

    @Override public void inject(chatroom.ui.ChatRoomTabFragment instance) {

    }
  }
  private final class GiftSuccessActivityInjectorImpl extends app.injection2.GiftSuccessActivityInjector.Builder implements app.injection2.GiftSuccessActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertDetail.GiftSuccess.GiftSuccessActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.GiftSuccessActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertDetail.GiftSuccess.GiftSuccessActivity instance) {
      app.gift.GiftSuccessBinder.bindCore(instance, waCareCore());
    }
  }
  private final class GiftTransactionHistoryActivityInjectorImpl extends app.injection2.GiftTransactionHistoryActivityInjector.Builder implements app.injection2.GiftTransactionHistoryActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.GiftTransactionHistory.GiftTransactionHistoryActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.GiftTransactionHistoryActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.GiftTransactionHistory.GiftTransactionHistoryActivity instance) {
      instance.setWaCareCore(waCareCore());
      instance.setViewModelFactory(viewModelFactory());
    }
  }
  private final class HealthCareEncyclopediaFragmentSubcomponentImpl extends app.injection2.HealthCareEncyclopediaFragmentSubcomponent.Builder implements app.injection2.HealthCareEncyclopediaFragmentSubcomponent {
    @Override public void seedInstance(norlevo.HealthCareEncyclopediaFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HealthCareEncyclopediaFragmentSubcomponent build() { return this; }

    @Override public void inject(norlevo.HealthCareEncyclopediaFragment instance) {

    }
  }
  private final class HealthPlatformThemeResultsInjectorImpl extends app.injection2.HealthPlatformThemeResultsInjector.Builder implements app.injection2.HealthPlatformThemeResultsInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HealthPlatformThemeResultsInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults instance) {
      com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResultsSetters.setScreenHelper(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResultsSetters.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResultsSetters.setUserInfoProvider(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResultsSetters.setWaCareCore(instance, waCareCore());
    }
  }
  private final class HeartRateActivityInjectorImpl extends app.injection2.HeartRateActivityInjector.Builder implements app.injection2.HeartRateActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.HeartRate.HeartRateActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HeartRateActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.HeartRate.HeartRateActivity instance) {
      app.heartrate.binding.HeartRateBinder.injectPresenter(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      app.heartrate.binding.HeartRateBinder.injectRepository(instance, databaseModule.provideDeviceModel(context()));
      app.heartrate.binding.HeartRateBinder.injectService(instance, databaseModule.provideUserInfoModel(context()));
      app.heartrate.binding.HeartRateBinder.injectCore(instance, waCareCore());
    }
  }
  private final class HomeFragmentInjectorImpl extends app.injection2.HomeFragmentInjector.Builder implements app.injection2.HomeFragmentInjector {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeFragment.Home instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeFragmentInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeFragment.Home instance) {

    }
  }
  private final class HomeFragmentTargetSubcomponentImpl extends app.injection2.HomeFragmentTargetSubcomponent.Builder implements app.injection2.HomeFragmentTargetSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeFragment.HomeV2Fragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeFragmentTargetSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeFragment.HomeV2Fragment instance) {
      com.selvedex.wacare.Home.HomeFragment.HomeDataInjector.setApiService(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Home.HomeFragment.HomeDataInjector.setPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      instance.setViewModelFactory(viewModelFactory());
    }
  }
  private final class HomeLiveVideoActivity2InjectorImpl extends app.injection2.HomeLiveVideoActivity2Injector.Builder implements app.injection2.HomeLiveVideoActivity2Injector {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity2 instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeLiveVideoActivity2Injector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity2 instance) {
      app.expert.video2.HomeLiveVideoActivity2Injector.injectListener(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      app.expert.video2.HomeLiveVideoActivity2Injector.injectCore(instance, waCareCore());
    }
  }
  private final class HomeLiveVideoActivity3InjectorImpl extends app.injection2.HomeLiveVideoActivity3Injector.Builder implements app.injection2.HomeLiveVideoActivity3Injector {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3 instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeLiveVideoActivity3Injector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity3 instance) {
      app.expert.video2.HomeLiveVideoActivity3Injector.injectCore(instance, waCareCore());
    }
  }
  private final class HomeLiveVideoActivityInjectorImpl extends app.injection2.HomeLiveVideoActivityInjector.Builder implements app.injection2.HomeLiveVideoActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeLiveVideoActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeLiveVideo.HomeLiveVideoActivity instance) {
      app.expert.video2.HomeLiveVideoActivityInjector.injectCore(instance, waCareCore());
    }
  }
  private final class HomeNotificationInjectorImpl extends app.injection2.HomeNotificationInjector.Builder implements app.injection2.HomeNotificationInjector {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeNotification.HomeNotification instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeNotificationInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeNotification.HomeNotification instance) {
      com.selvedex.wacare.Home.HomeNotification.HomeNotificationInjector.injectNotificationDao(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Home.HomeNotification.HomeNotificationInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Home.HomeNotification.HomeNotificationInjector.injectCacheDao(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Home.HomeNotification.HomeNotificationInjector.injectHomeNoticeDao(instance, databaseModule.provideHomeNoticeDao(databaseModule.provideHomeNoticeDataBase(context())));
      com.selvedex.wacare.Home.HomeNotification.HomeNotificationInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class HomeRecommendActivityInjectorImpl extends app.injection2.HomeRecommendActivityInjector.Builder implements app.injection2.HomeRecommendActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeRecommand.HomeRecommendActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeRecommendActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeRecommand.HomeRecommendActivity instance) {
      com.selvedex.wacare.Home.HomeRecommand.HomeRecommendInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class HomeResultActivityInjectorImpl extends app.injection2.HomeResultActivityInjector.Builder implements app.injection2.HomeResultActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeResult.HomeResultActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeResultActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeResult.HomeResultActivity instance) {
      com.selvedex.wacare.Home.HomeResult.HomeResultActivityInjector.setCore(instance, waCareCore());
    }
  }
  private final class HomeSearchConsultFragmentSubcomponentImpl extends app.injection2.HomeSearchConsultFragmentSubcomponent.Builder implements app.injection2.HomeSearchConsultFragmentSubcomponent {
    @Override public void seedInstance(app.expert.search2.HomeSearchConsultFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeSearchConsultFragmentSubcomponent build() { return this; }

    @Override public void inject(app.expert.search2.HomeSearchConsultFragment instance) {
      app.expert.search2.ViewModelBinder.setFactory(instance, viewModelFactory());
      app.expert.search2.ViewModelBinder.setListener(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      app.expert.search2.ViewModelBinder.setCallback(instance, databaseModule.provideExpertDao(expertDataBase()));
      app.expert.search2.ViewModelBinder.setObserver(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
    }
  }
  private final class HomeSearchLiveFragment2SubcomponentImpl extends app.injection2.HomeSearchLiveFragment2Subcomponent.Builder implements app.injection2.HomeSearchLiveFragment2Subcomponent {
    @Override public void seedInstance(app.expert.search2.HomeSearchLiveFragment2 instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeSearchLiveFragment2Subcomponent build() { return this; }

    @Override public void inject(app.expert.search2.HomeSearchLiveFragment2 instance) {
      app.expert.search2.ViewModelInjector.setFactory(instance, viewModelFactory());
      app.expert.search2.ViewModelInjector.setListener(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
    }
  }
  private final class HomeSearchLiveFragmentSubcomponentImpl extends app.injection2.HomeSearchLiveFragmentSubcomponent.Builder implements app.injection2.HomeSearchLiveFragmentSubcomponent {
    @Override public void seedInstance(app.expert.search2.HomeSearchLiveFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeSearchLiveFragmentSubcomponent build() { return this; }

    @Override public void inject(app.expert.search2.HomeSearchLiveFragment instance) {
      app.expert.search2.ViewModelSetters.setFactory(instance, viewModelFactory());
      app.expert.search2.ViewModelSetters.setListener(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
    }
  }
  private final class HomeShareChatRoomMainSubcomponentImpl extends app.injection2.HomeShareChatRoomMainSubcomponent.Builder implements app.injection2.HomeShareChatRoomMainSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeShareChatRoom.HomeShareChatRoomMain instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeShareChatRoomMainSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeShareChatRoom.HomeShareChatRoomMain instance) {
      com.selvedex.wacare.Home.HomeShareChatRoom.ChatRoomCoreSetter.setCore(instance, waCareCore());
    }
  }
  private final class HomeV3SubcomponentImpl extends app.injection2.HomeV3Subcomponent.Builder implements app.injection2.HomeV3Subcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Home.HomeFragment.HomeV2Fragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HomeV3Subcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.HomeFragment.HomeV2Fragment instance) {
      instance.setMCategoryDao(databaseModule.provideExpertCategoryDao(expertDataBase()));
      instance.setViewModelFactory(viewModelFactory());
      instance.setWaCareSP(appModule.provideAllSharePreferences(context(), waCareCore()));
    }
  }
  private final class HostActivityInjectorImpl extends app.injection2.HostActivityInjector.Builder implements app.injection2.HostActivityInjector {
    @Override public void seedInstance(app.expert.video2.HomeLiveVideoFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.HostActivityInjector build() { return this; }

    @Override public void inject(app.expert.video2.HomeLiveVideoFragment instance) {
      app.expert.video2.ListenerInjector.injectListener(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
    }
  }
  private final class IrbActivityInjectorImpl extends app.injection2.IrbActivityInjector.Builder implements app.injection2.IrbActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.IrbLight.Irb.IrbActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.IrbActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.IrbLight.Irb.IrbActivity instance) {
      app.irb.IrbActivityInjector.injectPresenter(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      app.irb.IrbActivityInjector.injectLanguageRepository(instance, databaseModule.provideDeviceModel(context()));
      app.irb.IrbActivityInjector.injectUserStore(instance, databaseModule.provideUserInfoModel(context()));
      app.irb.IrbActivityInjector.injectCore(instance, waCareCore());
    }
  }
  private final class IrbHistoryActivityInjectorImpl extends app.injection2.IrbHistoryActivityInjector.Builder implements app.injection2.IrbHistoryActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.IrbHistoryActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity instance) {
      instance.setWaCareCore(waCareCore());
    }
  }
  private final class IrbSignatureActivityInjectorImpl extends app.injection2.IrbSignatureActivityInjector.Builder implements app.injection2.IrbSignatureActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.IrbLight.IrbSignature.IrbSignatureActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.IrbSignatureActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.IrbLight.IrbSignature.IrbSignatureActivity instance) {
      family.irb.IrbSignatureBinder.bindWaCareCore(instance, waCareCore());
    }
  }
  private final class LoginRegisterInfoConnectInjectorImpl extends app.injection2.LoginRegisterInfoConnectInjector.Builder implements app.injection2.LoginRegisterInfoConnectInjector {
    @Override public void seedInstance(com.selvedex.wacare.Login.LoginWelcome instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.LoginRegisterInfoConnectInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Login.LoginWelcome instance) {

    }
  }
  private final class LoginRegisterInfoInjectorImpl extends app.injection2.LoginRegisterInfoInjector.Builder implements app.injection2.LoginRegisterInfoInjector {
    @Override public void seedInstance(com.selvedex.wacare.Login.LoginRegisterInfo instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.LoginRegisterInfoInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Login.LoginRegisterInfo instance) {

    }
  }
  private final class LoginWelcomeInjectorImpl extends app.injection2.LoginWelcomeInjector.Builder implements app.injection2.LoginWelcomeInjector {
    @Override public void seedInstance(com.selvedex.wacare.Login.LoginWelcome instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.LoginWelcomeInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Login.LoginWelcome instance) {
      com.selvedex.wacare.Login.LoginWelcomePrefs.setPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
    }
  }
  private final class ManHealthInjectorImpl extends app.injection2.ManHealthInjector.Builder implements app.injection2.ManHealthInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.ManHealth.ManHealth instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ManHealthInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.ManHealth.ManHealth instance) {
      app.family.ManHealthBinder.setCore(instance, waCareCore());
    }
  }
  private final class MedicalRecordActivityInjectorImpl extends app.injection2.MedicalRecordActivityInjector.Builder implements app.injection2.MedicalRecordActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.MedicalRecordActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity instance) {
      com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivityInjector.setNavigationHelper(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivityInjector.setDataComponent(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivityInjector.setServiceProvider(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivityInjector.setAppCore(instance, waCareCore());
    }
  }
  private final class MissionActivityInjectorImpl extends app.injection2.MissionActivityInjector.Builder implements app.injection2.MissionActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.MissionClass.MissionActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.MissionActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.MissionClass.MissionActivity instance) {
      com.selvedex.wacare.Family.MissionClass.MissionActivityInjector.setLocationModel(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.MissionClass.MissionActivityInjector.setFamilyRepository(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.MissionClass.MissionActivityInjector.setTaskModel(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.MissionClass.MissionActivityInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class MoreVideoLiveV3ActivityInjectorImpl extends app.injection2.MoreVideoLiveV3ActivityInjector.Builder implements app.injection2.MoreVideoLiveV3ActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Home.MoreVideoLiveV3.MoreVideoLiveV3Activity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.MoreVideoLiveV3ActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Home.MoreVideoLiveV3.MoreVideoLiveV3Activity instance) {
      app.brivofen.MoreVideoLiveV3ActivityInjector.setViewModelFactory(instance, viewModelFactory());
      app.brivofen.MoreVideoLiveV3ActivityInjector.setEventTracker(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      app.brivofen.MoreVideoLiveV3ActivityInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class MyEmotionInjectorImpl extends app.injection2.MyEmotionInjector.Builder implements app.injection2.MyEmotionInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.MyEmotion.MyEmotion instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.MyEmotionInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.MyEmotion.MyEmotion instance) {
      com.selvedex.wacare.Family.MyEmotion.MyEmotionInjector.setPresenter(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.MyEmotion.MyEmotionInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class MyEmotionPostInjectorImpl extends app.injection2.MyEmotionPostInjector.Builder implements app.injection2.MyEmotionPostInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.MyEmotionPostInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost instance) {
      com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPostFieldWriter.injectFamilyFriendRepo(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPostFieldWriter.injectConsultFormatter(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPostFieldWriter.injectExpertRepo(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPostFieldWriter.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class MyHealthFragmentInjectorImpl extends app.injection2.MyHealthFragmentInjector.Builder implements app.injection2.MyHealthFragmentInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.MyHealthFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.MyHealthFragmentInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.MyHealthFragment instance) {
      com.selvedex.wacare.Family.MyHealthFragmentInjector.injectHealthPresenter(instance, databaseModule.provideDeviceInfoModel(context()));
    }
  }
  private final class NewForumPostActivityInjectorImpl extends app.injection2.NewForumPostActivityInjector.Builder implements app.injection2.NewForumPostActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.FenmeViaRecommend.NewForumPostActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.NewForumPostActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.FenmeViaRecommend.NewForumPostActivity instance) {

    }
  }
  private final class PVTActivityInjectorImpl extends app.injection2.PVTActivityInjector.Builder implements app.injection2.PVTActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.PVTActivity.PVTActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.PVTActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.PVTActivity.PVTActivity instance) {
      app.pvt.PVTActivityInjector.injectDataStore(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      app.pvt.PVTActivityInjector.injectDeviceDAO(instance, databaseModule.provideDeviceModel(context()));
      app.pvt.PVTActivityInjector.injectUserInfoDAO(instance, databaseModule.provideUserInfoModel(context()));
      app.pvt.PVTActivityInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class PaceActivitySubcomponentImpl extends app.injection2.PaceActivitySubcomponent.Builder implements app.injection2.PaceActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Family.PaceActivity.PaceActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.PaceActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.PaceActivity.PaceActivity instance) {
      com.selvedex.wacare.Family.PaceActivity.PaceActivityFieldSetters.setAppState(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.PaceActivity.PaceActivityFieldSetters.setScreenUtil(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.PaceActivity.PaceActivityFieldSetters.setPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      com.selvedex.wacare.Family.PaceActivity.PaceActivityFieldSetters.setSessionStore(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.PaceActivity.PaceActivityFieldSetters.setCore(instance, waCareCore());
      com.selvedex.wacare.Family.PaceActivity.PaceActivityFieldSetters.setDeviceManager(instance, databaseModule.provideWeatherSearchDao(databaseModule.provideWeatherSearchDataBase(context())));
      com.selvedex.wacare.Family.PaceActivity.PaceActivityFieldSetters.setDataManager(instance, databaseModule.provideWeatherSiteDao(databaseModule.provideWeatherSiteDataBase(context())));
    }
  }
  private final class PelvoLixChoseActivitySubcomponentImpl extends app.injection2.PelvoLixChoseActivitySubcomponent.Builder implements app.injection2.PelvoLixChoseActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.PelvoLixChoseActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity instance) {
      com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivityInjector.injectWaCareCore(instance, waCareCore());
      com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivityInjector.injectDao(instance, databaseModule.provideUserInfoModel(context()));
    }
  }
  private final class ReportFragmentInjectorImpl extends app.injection2.ReportFragmentInjector.Builder implements app.injection2.ReportFragmentInjector {
    @Override public void seedInstance(app.lifecycle.ConsultHistoryFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ReportFragmentInjector build() { return this; }

    @Override public void inject(app.lifecycle.ConsultHistoryFragment instance) {
      app.lifecycle.LifecycleBinder.bind(instance, viewModelFactory());
    }
  }
  private final class SearchAllFragmentSubcomponentImpl extends app.injection2.SearchAllFragmentSubcomponent.Builder implements app.injection2.SearchAllFragmentSubcomponent {
    @Override public void seedInstance(app.expert.search2.SearchAllFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SearchAllFragmentSubcomponent build() { return this; }

    @Override public void inject(app.expert.search2.SearchAllFragment instance) {
      app.expert.search2.ViewModelSetterBinder.setFactory(instance, viewModelFactory());
      app.expert.search2.ViewModelSetterBinder.setListener(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
    }
  }
  private final class SecondExternalActivityInjectorImpl extends app.injection2.SecondExternalActivityInjector.Builder implements app.injection2.SecondExternalActivityInjector {
    @Override public void seedInstance(chatroom.ui.ChatRoomsMainFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SecondExternalActivityInjector build() { return this; }

    @Override public void inject(chatroom.ui.ChatRoomsMainFragment instance) {
      instance.setWaCareCore(waCareCore());
      instance.setFactory(viewModelFactory());
      instance.setChatRoomDao(databaseModule.provideChatDao(databaseModule.provideChatDataBase(context())));
      instance.setMessageDao(databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      instance.setMFamilyGroupDao(databaseModule.provideFamilyGroupDao(databaseModule.provideFamilyGroupDataBase(context())));
    }
  }
  private final class SettingCouponMainActivitySubcomponentImpl extends app.injection2.SettingCouponMainActivitySubcomponent.Builder implements app.injection2.SettingCouponMainActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingCouponMainActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity instance) {
      com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivityInjector.injectSharedPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivityInjector.injectViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivityInjector.injectGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivityInjector.injectContext(instance, context());
      com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivityInjector.injectDeviceModel(instance, databaseModule.provideDeviceDAOModel(databaseModule.provideDeviceModel(context())));
      com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivityInjector.injectUserInfoModel(instance, databaseModule.provideUserInfoSQLiteModel(databaseModule.provideUserInfoModel(context())));
      com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivityInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class SettingCreditCardMainSubcomponentImpl extends app.injection2.SettingCreditCardMainSubcomponent.Builder implements app.injection2.SettingCreditCardMainSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingCreditCard.SettingCreditCardMain instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingCreditCardMainSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingCreditCard.SettingCreditCardMain instance) {
      com.selvedex.wacare.Setting.SettingCreditCard.ContextInjector.setMainContext(instance, context());
    }
  }
  private final class SettingMainActivitySubcomponentImpl extends app.injection2.SettingMainActivitySubcomponent.Builder implements app.injection2.SettingMainActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingMainActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingMainActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingMainActivity instance) {

    }
  }
  private final class SettingMainSubcomponentImpl extends app.injection2.SettingMainSubcomponent.Builder implements app.injection2.SettingMainSubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingMain instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingMainSubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingMain instance) {
      com.selvedex.wacare.Setting.SettingMainInjector.injectPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
    }
  }
  private final class SettingTransactionConsultHistoryFragmentInjectorImpl extends app.injection2.SettingTransactionConsultHistoryFragmentInjector.Builder implements app.injection2.SettingTransactionConsultHistoryFragmentInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory.SettingTransactionConsultHistoryFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingTransactionConsultHistoryFragmentInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory.SettingTransactionConsultHistoryFragment instance) {
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory.FragmentFieldSetters.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory.FragmentFieldSetters.setConfig(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory.FragmentFieldSetters.setUserInfo(instance, databaseModule.provideUserInfoSQLiteModel(databaseModule.provideUserInfoModel(context())));
    }
  }
  private final class SettingTransactionConsultVideoHistoryFragmentInjectorImpl extends app.injection2.SettingTransactionConsultVideoHistoryFragmentInjector.Builder implements app.injection2.SettingTransactionConsultVideoHistoryFragmentInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.SettingTransactionConsultVideoHistoryFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingTransactionConsultVideoHistoryFragmentInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.SettingTransactionConsultVideoHistoryFragment instance) {
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionVideoFragmentBinder.setViewModelFactory(instance, viewModelFactory());
    }
  }
  private final class SettingTransactionHistoryDetailActivitySubcomponentImpl extends app.injection2.SettingTransactionHistoryDetailActivitySubcomponent.Builder implements app.injection2.SettingTransactionHistoryDetailActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingTransactionHistoryDetailActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailActivity instance) {
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailInjector.injectWaCareCore(instance, waCareCore());
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailInjector.injectContext(instance, context());
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailInjector.injectGson(instance, gsonModule.createGson());
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailInjector.injectCategoryLookup(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailInjector.injectDeviceDao(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailInjector.injectUserInfo(instance, databaseModule.provideUserInfoSQLiteModel(databaseModule.provideUserInfoModel(context())));
    }
  }
  private final class SettingTransactionHistoryMainActivitySubcomponentImpl extends app.injection2.SettingTransactionHistoryMainActivitySubcomponent.Builder implements app.injection2.SettingTransactionHistoryMainActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryMainActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingTransactionHistoryMainActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryMainActivity instance) {

    }
  }
  private final class SettingTransactionVideoHistoryDetailActivitySubcomponentImpl extends app.injection2.SettingTransactionVideoHistoryDetailActivitySubcomponent.Builder implements app.injection2.SettingTransactionVideoHistoryDetailActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistoryDetailActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SettingTransactionVideoHistoryDetailActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistoryDetailActivity instance) {
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistoryDetailInjector.injectCategoryLookup(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistoryDetailInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class ShareFriendActivityInjectorImpl extends app.injection2.ShareFriendActivityInjector.Builder implements app.injection2.ShareFriendActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Setting.MarketingPlanning.ShareFriendActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ShareFriendActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Setting.MarketingPlanning.ShareFriendActivity instance) {
      instance.setWaCareCore(waCareCore());
    }
  }
  private final class ShareLiveVideoActivityInjectorImpl extends app.injection2.ShareLiveVideoActivityInjector.Builder implements app.injection2.ShareLiveVideoActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.fenmeViaPost.ShareLiveVideoActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ShareLiveVideoActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.fenmeViaPost.ShareLiveVideoActivity instance) {
      app.expert3.ShareVideoActivityBinder.injectCore(instance, waCareCore());
    }
  }
  private final class SolreRoEditInjectorImpl extends app.injection2.SolreRoEditInjector.Builder implements app.injection2.SolreRoEditInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.SolreRoEdit instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SolreRoEditInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.SolreRoEdit instance) {
      com.selvedex.wacare.Family.SolreRoEditInjector.injectFamilyFriendRepo(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.SolreRoEditInjector.injectExpertRepo(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.Family.SolreRoEditInjector.injectShareSettingPresenter(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Family.SolreRoEditInjector.injectWaCareCore(instance, waCareCore());
    }
  }
  private final class SolreRoExpertActivityInjectorImpl extends app.injection2.SolreRoExpertActivityInjector.Builder implements app.injection2.SolreRoExpertActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SolreRoExpertActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertActivity instance) {
      com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertInjector.setWaCareCore(instance, waCareCore());
      com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertInjector.setExpertPresenter(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertInjector.setExpertView(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.SolreRoExpert.SolreRoExpertInjector.setExpertStore(instance, databaseModule.provideExpertDao(expertDataBase()));
    }
  }
  private final class SolreRoFriendInjectorImpl extends app.injection2.SolreRoFriendInjector.Builder implements app.injection2.SolreRoFriendInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.SolreRoFriend instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SolreRoFriendInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.SolreRoFriend instance) {
      com.selvedex.wacare.Family.SolreRoFriendFieldSetter.setFriendStore(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.SolreRoFriendFieldSetter.setLightDataStore(instance, databaseModule.provideDeviceInfoModel(context()));
      com.selvedex.wacare.Family.SolreRoFriendFieldSetter.setShareStore(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.SolreRoFriendFieldSetter.setWaCareCore(instance, waCareCore());
    }
  }
  private final class SolreRoListInjectorImpl extends app.injection2.SolreRoListInjector.Builder implements app.injection2.SolreRoListInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.SolreRoSearch.SolreRoList instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.SolreRoListInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.SolreRoSearch.SolreRoList instance) {
      com.selvedex.wacare.Family.SolreRoSearch.SolreRoListInjector.setScreenUtil(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.SolreRoSearch.SolreRoListInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class TUNGArticleRecommendInjectorImpl extends app.injection2.TUNGArticleRecommendInjector.Builder implements app.injection2.TUNGArticleRecommendInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommend instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.TUNGArticleRecommendInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommend instance) {
      com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommendFields.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.Family.TUNGArticleRecommend.TUNGArticleRecommendFields.setWaCareCore(instance, waCareCore());
    }
  }
  private final class ThirdExternalActivityInjectorImpl extends app.injection2.ThirdExternalActivityInjector.Builder implements app.injection2.ThirdExternalActivityInjector {
    @Override public void seedInstance(app.comingsoon.ComingSoonClassFragment instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.ThirdExternalActivityInjector build() { return this; }

    @Override public void inject(app.comingsoon.ComingSoonClassFragment instance) {
      app.comingsoon.ViewFieldSetters.setPresenter(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      app.comingsoon.ViewFieldSetters.setViewModelStore(instance, viewModelFactory());
      app.comingsoon.ViewFieldSetters.setCore(instance, waCareCore());
    }
  }
  private final class TorraVexActivitySubcomponentImpl extends app.injection2.TorraVexActivitySubcomponent.Builder implements app.injection2.TorraVexActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.TorraVex.TorraVexActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.TorraVexActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.TorraVex.TorraVexActivity instance) {
      app.torravex.TorraVexActivityBinder.bindCore(instance, waCareCore());
    }
  }
  private final class TorraVexSearchActivitySubcomponentImpl extends app.injection2.TorraVexSearchActivitySubcomponent.Builder implements app.injection2.TorraVexSearchActivitySubcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.TorraVexSearch.TorraVexSearchActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.TorraVexSearchActivitySubcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.TorraVexSearch.TorraVexSearchActivity instance) {
      instance.setFactory(viewModelFactory());
      instance.setWaCareCore(waCareCore());
    }
  }
  private final class UserScoreActivityInjectorImpl extends app.injection2.UserScoreActivityInjector.Builder implements app.injection2.UserScoreActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Expert.UserScore.UserScoreActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.UserScoreActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.UserScore.UserScoreActivity instance) {

    }
  }
  private final class VimeoPlayerActivity2SubcomponentImpl extends app.injection2.VimeoPlayerActivity2Subcomponent.Builder implements app.injection2.VimeoPlayerActivity2Subcomponent {
    @Override public void seedInstance(com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2 instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.VimeoPlayerActivity2Subcomponent build() { return this; }

    @Override public void inject(com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2 instance) {
      app.expert.VimeoPlayerInjector.injectViewModelFactory(instance, viewModelFactory());
      app.expert.VimeoPlayerInjector.injectPresenter(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      app.expert.VimeoPlayerInjector.injectRepository(instance, databaseModule.provideExpertDao(expertDataBase()));
      app.expert.VimeoPlayerInjector.injectPreference(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      app.expert.VimeoPlayerInjector.injectCore(instance, waCareCore());
    }
  }
  private final class WaCareInitActivityInjectorImpl extends app.injection2.WaCareInitActivityInjector.Builder implements app.injection2.WaCareInitActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.MainPage.WaCareInitActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.WaCareInitActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.MainPage.WaCareInitActivity instance) {
      com.selvedex.wacare.MainPage.WaCareInitActivityFields.setPreferences(instance, appModule.provideDeepLinkPreferences(context()));
      com.selvedex.wacare.MainPage.WaCareInitActivityFields.setDatabaseReference(instance, firebaseModule.databaseReference());
      com.selvedex.wacare.MainPage.WaCareInitActivityFields.setAuthRepository(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.MainPage.WaCareInitActivityFields.setDeviceRepository(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.MainPage.WaCareInitActivityFields.setConfigStore(instance, databaseModule.provideLanguageDao(databaseModule.provideLanguageDataBase(context())));
      com.selvedex.wacare.MainPage.WaCareInitActivityFields.setSecurePreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
      com.selvedex.wacare.MainPage.WaCareInitActivityFields.setCallback(instance, databaseModule.provideUserInfoModel(context()));
    }
  }
  private final class WaCareMainActivityInjectorImpl extends app.injection2.WaCareMainActivityInjector.Builder implements app.injection2.WaCareMainActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.MainPage.WaCareMainActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.WaCareMainActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.MainPage.WaCareMainActivity instance) {
      com.selvedex.wacare.MainPage.WaCareMainActivityFields.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.MainPage.WaCareMainActivityFields.setFragmentInjector(instance, fragmentInjector());
      com.selvedex.wacare.MainPage.WaCareMainActivityFields.setDeviceDao(instance, databaseModule.provideDeviceDAOModel(databaseModule.provideDeviceModel(context())));
      com.selvedex.wacare.MainPage.WaCareMainActivityFields.setServiceRepository(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.MainPage.WaCareMainActivityFields.setCore(instance, waCareCore());
    }
  }
  private final class WaHereExpertListActivityInjectorImpl extends app.injection2.WaHereExpertListActivityInjector.Builder implements app.injection2.WaHereExpertListActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.WaHereExpertListActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivity instance) {
      com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivityInjector.setViewModelFactory(instance, viewModelFactory());
      com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivityInjector.setExpertCategoryRepository(instance, databaseModule.provideExpertCategoryDao(expertDataBase()));
      com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivityInjector.setExpertDataSource(instance, databaseModule.provideExpertDao(expertDataBase()));
      com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivityInjector.setExpertRepository(instance, databaseModule.provideExpertDetailDao(expertDataBase()));
      com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivityInjector.setWaCareCore(instance, waCareCore());
    }
  }
  private final class WaHereHomeActivityInjectorImpl extends app.injection2.WaHereHomeActivityInjector.Builder implements app.injection2.WaHereHomeActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.WaHere.WaHereHome.WaHereHomeActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.WaHereHomeActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.WaHere.WaHereHome.WaHereHomeActivity instance) {
      com.selvedex.wacare.WaHere.WaHereHome.WaHereHomeActivityInjector.injectPreferences(instance, appModule.provideAllSharePreferences(context(), waCareCore()));
    }
  }
  private final class WaHereMessageActivityInjectorImpl extends app.injection2.WaHereMessageActivityInjector.Builder implements app.injection2.WaHereMessageActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Message.WaHereMessageActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.WaHereMessageActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Message.WaHereMessageActivity instance) {

    }
  }
  private final class WeatherListActivityInjectorImpl extends app.injection2.WeatherListActivityInjector.Builder implements app.injection2.WeatherListActivityInjector {
    @Override public void seedInstance(com.selvedex.wacare.Family.weatherList.WeatherListActivity instance) { Preconditions.checkNotNull(instance, "instance"); }

    @Override public app.injection2.WeatherListActivityInjector build() { return this; }

    @Override public void inject(com.selvedex.wacare.Family.weatherList.WeatherListActivity instance) {
      com.selvedex.wacare.Family.weatherList.WeatherListInjector.setNavigator(instance, databaseModule.provideFamilyFriendDao(databaseModule.provideFamilyFriendDataBase(context())));
      com.selvedex.wacare.Family.weatherList.WeatherListInjector.setFamilyRepository(instance, databaseModule.provideDeviceModel(context()));
      com.selvedex.wacare.Family.weatherList.WeatherListInjector.setDataStore(instance, databaseModule.provideUserInfoModel(context()));
      com.selvedex.wacare.Family.weatherList.WeatherListInjector.setAppCore(instance, waCareCore());
      com.selvedex.wacare.Family.weatherList.WeatherListInjector.setSearchUi(instance, databaseModule.provideWeatherSearchDao(databaseModule.provideWeatherSearchDataBase(context())));
      com.selvedex.wacare.Family.weatherList.WeatherListInjector.setSiteSearchHelper(instance, databaseModule.provideWeatherSiteDao(databaseModule.provideWeatherSiteDataBase(context())));
    }
  }
}
