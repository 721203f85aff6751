package app.inject;

import com.zennorix.currency.controller.receivers.RatesRetrievalAlarmReceiver;
import com.zennorix.currency.ui.RateWidgetProvider;
import com.zennorix.currency.ui.activity.AboutUsActivity;
import com.zennorix.currency.ui.activity.ConversionsActivity;
import com.zennorix.currency.ui.activity.CurrencyVsActivity;
import com.zennorix.currency.ui.activity.HomeActivity;
import com.zennorix.currency.ui.activity.RateWidgetConfigActivity;
import com.zennorix.currency.ui.activity.SplashScreenActivity;
import com.zennorix.currency.ui.fragment.AlertsFragment;
import com.zennorix.currency.ui.fragment.FluctuationFragment;
import com.zennorix.currency.ui.fragment.HistoryFragment;
import com.zennorix.currency.ui.fragment.MainFragment;
import com.zennorix.currency.ui.fragment.NewsFragment;
import com.zennorix.currency.ui.fragment.OnGoingNotificationFragment;
import com.zennorix.currency.ui.fragment.PhotoConversionFragment;
import com.zennorix.currency.ui.fragment.SettingsFragment;
import com.zennorix.currency.ui.fragment.UpgradeFragment;

import java.util.Collections;
import java.util.Map;

import activities.ConversionsActivityMembers;
import activities.HomeActivityMembers;
import activities.RateWidgetConfigActivityMembers;
import activities.SplashScreenActivityMembers;
import billing.Billing;
import fragments.AlertsFragmentMembers;
import fragments.FluctuationFragmentMembers;
import fragments.HistoryFragmentMembers;
import fragments.MainFragmentMembers;
import fragments.NewsFragmentMembers;
import fragments.OnGoingNotificationFragmentMembers;
import fragments.PhotoConversionFragmentMembers;
import fragments.SettingsFragmentMembers;
import fragments.UpgradeFragmentMembers;
import purchase.BillingUtils;
import app.rates.RatesController;
import receivers.RatesRetrievalAlarmReceiverMembers;
import currency.repository.ApiService;
import currency.repository.CurrencyRepository;
import storage.CurrencyDao;
import storage.PreferencesHelper;
import app.widget.viewmodel.CurrencyViewModel;
import app.widget.viewmodel.WidgetConfigViewModel;

/**
 * Builds the injector map for the application, activities, fragments, alarm receiver and widget
 * provider, and owns the app-level providers they all draw on.
 */
public final class CurrencyComponent implements ApplicationInjector {
  /**
   * One field per key in createProviderMap; each get() returns a new subcomponent factory, so
   * nothing carries over from one injection to the next.
   */
  private cb.a_2<HomeActivityInjector.Builder> homeActivitySubcomponentFactory;

  private cb.a_2<SplashScreenActivityInjector.Builder>
      splashScreenActivitySubcomponentFactory;

  private cb.a_2<AboutUsActivityInjector.Builder> aboutUsActivitySubcomponentFactory;

  private cb.a_2<CurrencyVsActivityInjector.Builder>
      currencyVsActivitySubcomponentFactory;

  private cb.a_2<ConversionsActivityInjector.Builder>
      conversionsActivitySubcomponentFactory;

  private cb.a_2<RateWidgetConfigActivityInjector.Builder>
      rateWidgetConfigActivitySubcomponentFactory;

  private cb.a_2<MainFragmentInjector.Factory> mainFragmentSubcomponentFactory;

  private cb.a_2<UpgradeFragmentInjector.Factory>
      upgradeFragmentSubcomponentFactory;

  private cb.a_2<HistoryFragmentInjector.Factory>
      historyFragmentSubcomponentFactory;

  private cb.a_2<NewsFragmentInjector.Factory> newsFragmentSubcomponentFactory;

  private cb.a_2<OnGoingNotificationFragmentInjector.Factory>
      onGoingNotificationFragmentSubcomponentFactory;

  private cb.a_2<AlertsFragmentInjector.Factory>
      alertsFragmentSubcomponentFactory;

  private cb.a_2<SettingsFragmentInjector.Factory>
      settingsFragmentSubcomponentFactory;

  private cb.a_2<FluctuationFragmentInjector.Factory>
      fluctuationFragmentSubcomponentFactory;

  private cb.a_2<PhotoConversionFragmentInjector.Factory>
      photoConversionFragmentSubcomponentFactory;

  private cb.a_2<RatesRetrievalAlarmReceiverInjector.Builder>
      ratesRetrievalAlarmReceiverSubcomponentFactory;

  private cb.a_2<RateWidgetProviderInjector.Factory>
      rateWidgetProviderSubcomponentFactory;

  /**
   * Holds the ApiService from WebServiceProviderFactory; only consumed when ratesLocalSource is
   * built.
   */
  private cb.a_2<ApiService> settingsStore;

  /**
   * Holds the CurrencyDao from DatabaseProviderFactory; only consumed when ratesLocalSource is
   * built.
   */
  private cb.a_2<CurrencyDao> remoteService;

  /**
   * Holds the PreferencesHelper; used by ratesLocalSource, alarmScheduler and every
   * injectPreferences call.
   */
  private cb.a_2<PreferencesHelper> ratesRepository;

  /**
   * Holds the CurrencyRepository; every CurrencyViewModel and WidgetConfigViewModel here is built
   * over its get().
   */
  private cb.a_2<CurrencyRepository> ratesLocalSource;

  /**
   * Holds the RatesController; injected into HomeActivity, RateWidgetConfigActivity, the settings
   * and notification fragments and the alarm receiver.
   */
  private cb.a_2<RatesController> alarmScheduler;

  /**
   * Holds the Billing from BillingProviderFactory; only consumed when preferences is built.
   */
  private cb.a_2<Billing> resources;

  /**
   * Holds the BillingUtils; this is what every injectBilling call receives.
   */
  private cb.a_2<BillingUtils> preferences;

  /**
   * Private so the only way in is newBuilder(), which hands over the module.
   */
  private CurrencyComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  public static CurrencyComponentBuilder newBuilder() {
    return new CurrencyComponentBuilder();
  }

  /**
   * Rebuilt on every call, so each injected object receives a map with all 17 entries; the second
   * argument is always an empty map.
   */
  private za.f_2<Object> androidInjector() {
    return za.g_2.a(createProviderMap(),
        Collections.emptyMap());
  }

  /**
   * Assignment order matters: a provider built from other fields reads them at this point, so a
   * field assigned later would be passed in as null.
   */
  private void initialize(final AppModule appModuleParam) {
    // These get() bodies read no provider fields; the inner classes they create read them only at
    // inject time, after initialize has finished.
    this.homeActivitySubcomponentFactory = new cb.a_2<HomeActivityInjector.Builder>() {
      @Override
      public HomeActivityInjector.Builder get() {
        return new HomeActivitySubcomponentFactory();
      }
    };
    this.splashScreenActivitySubcomponentFactory = new cb.a_2<SplashScreenActivityInjector.Builder>() {
      @Override
      public SplashScreenActivityInjector.Builder get() {
        return new SplashScreenActivitySubcomponentFactory();
      }
    };
    this.aboutUsActivitySubcomponentFactory = new cb.a_2<AboutUsActivityInjector.Builder>() {
      @Override
      public AboutUsActivityInjector.Builder get() {
        return new AboutUsActivitySubcomponentFactory();
      }
    };
    this.currencyVsActivitySubcomponentFactory = new cb.a_2<CurrencyVsActivityInjector.Builder>() {
      @Override
      public CurrencyVsActivityInjector.Builder get() {
        return new CurrencyVsActivitySubcomponentFactory();
      }
    };
    this.conversionsActivitySubcomponentFactory = new cb.a_2<ConversionsActivityInjector.Builder>() {
      @Override
      public ConversionsActivityInjector.Builder get() {
        return new ConversionsActivitySubcomponentFactory();
      }
    };
    this.rateWidgetConfigActivitySubcomponentFactory = new cb.a_2<RateWidgetConfigActivityInjector.Builder>() {
      @Override
      public RateWidgetConfigActivityInjector.Builder get() {
        return new RateWidgetConfigActivitySubcomponentFactory();
      }
    };
    this.mainFragmentSubcomponentFactory = new cb.a_2<MainFragmentInjector.Factory>() {
      @Override
      public MainFragmentInjector.Factory get() {
        return new MainFragmentSubcomponentFactory();
      }
    };
    this.upgradeFragmentSubcomponentFactory = new cb.a_2<UpgradeFragmentInjector.Factory>() {
      @Override
      public UpgradeFragmentInjector.Factory get() {
        return new UpgradeFragmentSubcomponentFactory();
      }
    };
    this.historyFragmentSubcomponentFactory = new cb.a_2<HistoryFragmentInjector.Factory>() {
      @Override
      public HistoryFragmentInjector.Factory get() {
        return new HistoryFragmentSubcomponentFactory();
      }
    };
    this.newsFragmentSubcomponentFactory = new cb.a_2<NewsFragmentInjector.Factory>() {
      @Override
      public NewsFragmentInjector.Factory get() {
        return new NewsFragmentSubcomponentFactory();
      }
    };
    this.onGoingNotificationFragmentSubcomponentFactory = new cb.a_2<OnGoingNotificationFragmentInjector.Factory>() {
      @Override
      public OnGoingNotificationFragmentInjector.Factory get() {
        return new OnGoingNotificationFragmentSubcomponentFactory();
      }
    };
    this.alertsFragmentSubcomponentFactory = new cb.a_2<AlertsFragmentInjector.Factory>() {
      @Override
      public AlertsFragmentInjector.Factory get() {
        return new AlertsFragmentSubcomponentFactory();
      }
    };
    this.settingsFragmentSubcomponentFactory = new cb.a_2<SettingsFragmentInjector.Factory>() {
      @Override
      public SettingsFragmentInjector.Factory get() {
        return new SettingsFragmentSubcomponentFactory();
      }
    };
    this.fluctuationFragmentSubcomponentFactory = new cb.a_2<FluctuationFragmentInjector.Factory>() {
      @Override
      public FluctuationFragmentInjector.Factory get() {
        return new FluctuationFragmentSubcomponentFactory();
      }
    };
    this.photoConversionFragmentSubcomponentFactory = new cb.a_2<PhotoConversionFragmentInjector.Factory>() {
      @Override
      public PhotoConversionFragmentInjector.Factory get() {
        return new PhotoConversionFragmentSubcomponentFactory();
      }
    };
    this.ratesRetrievalAlarmReceiverSubcomponentFactory = new cb.a_2<RatesRetrievalAlarmReceiverInjector.Builder>() {
      @Override
      public RatesRetrievalAlarmReceiverInjector.Builder get() {
        return new RatesRetrievalAlarmReceiverSubcomponentFactory();
      }
    };
    this.rateWidgetProviderSubcomponentFactory = new cb.a_2<RateWidgetProviderInjector.Factory>() {
      @Override
      public RateWidgetProviderInjector.Factory get() {
        return new RateWidgetProviderSubcomponentFactory();
      }
    };
    this.settingsStore = bb.b_2.a(WebServiceProviderFactory.create(appModuleParam));
    this.remoteService = bb.b_2.a(DatabaseProviderFactory.create(appModuleParam));
    this.ratesRepository = bb.b_2.a(SharedPreferencesHelperProviderFactory.create(appModuleParam));
    // Needs settingsStore, remoteService and ratesRepository assigned above it.
    this.ratesLocalSource = bb.b_2.a(RatesRepositoryProviderFactory.create(appModuleParam, settingsStore, remoteService, ratesRepository));
    // Needs ratesLocalSource and ratesRepository, so it has to stay after both.
    this.alarmScheduler = bb.b_2.a(SettingsRepositoryProviderFactory.create(appModuleParam, ratesLocalSource, ratesRepository));
    this.resources = bb.b_2.a(BillingProviderFactory.create(appModuleParam));
    // Needs resources assigned first.
    this.preferences = bb.b_2.a(BillingRepositoryProviderFactory.create(appModuleParam, resources));
  }

  @Override
  public void inject(za.c_2 instance) {
    // Entry point for the application object; the returned instance from the helper is not needed
    // here.
    injectApplication(instance);
  }

  /**
   * The application gets a freshly built map covering every registered class.
   */
  private za.c_2 injectApplication(za.c_2 instance) {
    za.d_2.a(instance, androidInjector());
    return instance;
  }

  /**
   * Adding an injectable type takes a field, an assignment in initialize and a key here; one
   * without the others is left out of the map.
   */
  private Map<Class<?>, cb.a_2<za.b_2.a_2<?>>> createProviderMap() {
    // The 17 equals the entries below: 6 activities, 9 fragments, the receiver and the widget
    // provider. Raw casts are needed because Java generics are invariant, so a cb.a_2 of a
    // specific factory type is not assignable to the map's value type.
    return bb.c_2.<Class<?>, cb.a_2<za.b_2.a_2<?>>>b(17)
        .c(HomeActivity.class,
            (cb.a_2) homeActivitySubcomponentFactory)
        .c(SplashScreenActivity.class,
            (cb.a_2) splashScreenActivitySubcomponentFactory)
        .c(AboutUsActivity.class,
            (cb.a_2) aboutUsActivitySubcomponentFactory)
        .c(CurrencyVsActivity.class,
            (cb.a_2) currencyVsActivitySubcomponentFactory)
        .c(ConversionsActivity.class,
            (cb.a_2) conversionsActivitySubcomponentFactory)
        .c(RateWidgetConfigActivity.class,
            (cb.a_2) rateWidgetConfigActivitySubcomponentFactory)
        .c(MainFragment.class,
            (cb.a_2) mainFragmentSubcomponentFactory)
        .c(UpgradeFragment.class,
            (cb.a_2) upgradeFragmentSubcomponentFactory)
        .c(HistoryFragment.class,
            (cb.a_2) historyFragmentSubcomponentFactory)
        .c(NewsFragment.class,
            (cb.a_2) newsFragmentSubcomponentFactory)
        .c(OnGoingNotificationFragment.class,
            (cb.a_2) onGoingNotificationFragmentSubcomponentFactory)
        .c(AlertsFragment.class,
            (cb.a_2) alertsFragmentSubcomponentFactory)
        .c(SettingsFragment.class,
            (cb.a_2) settingsFragmentSubcomponentFactory)
        .c(FluctuationFragment.class,
            (cb.a_2) fluctuationFragmentSubcomponentFactory)
        .c(PhotoConversionFragment.class,
            (cb.a_2) photoConversionFragmentSubcomponentFactory)
        .c(RatesRetrievalAlarmReceiver.class,
            (cb.a_2) ratesRetrievalAlarmReceiverSubcomponentFactory)
        .c(RateWidgetProvider.class,
            (cb.a_2) rateWidgetProviderSubcomponentFactory)
        .a();
  }

  /**
   * build() hands the stored module straight to initialize, which creates every app-level provider
   * from it.
   */
  public static final class CurrencyComponentBuilder {
    private AppModule appModule;

    private CurrencyComponentBuilder() {
    }

    /**
     * Returns this for chaining; a second call replaces the earlier module.
     */
    public CurrencyComponentBuilder appModule(AppModule appModule) {
      this.appModule = bb.d_2.b(appModule);
      return this;
    }

    public ApplicationInjector build() {
      bb.d_2.a(appModule, AppModule.class);
      return new CurrencyComponent(appModule);
    }
  }

  /**
   * Every factory/impl pair below has this shape: create takes the target, and the impl's
   * constructor drops it, so inject works only on the instance it is given.
   */
  private final class HomeActivitySubcomponentFactory implements HomeActivityInjector.Builder {
    @Override
    public HomeActivityInjector create(HomeActivity activity) {
      bb.d_2.b(activity);
      return new HomeActivitySubcomponentImpl(activity);
    }
  }

  private final class HomeActivitySubcomponentImpl implements HomeActivityInjector {
    private HomeActivitySubcomponentImpl(HomeActivity activity) {
    }

    @Override
    public void inject(HomeActivity activity) {
      injectActivity(activity);
    }

    /**
     * Hands over the component-wide map first, then the RatesController from alarmScheduler.
     */
    private HomeActivity injectActivity(HomeActivity instance) {
      ab.c_2.a(instance, androidInjector());
      HomeActivityMembers.injectRatesController(instance, alarmScheduler.get());
      return instance;
    }
  }

  private final class SplashScreenActivitySubcomponentFactory implements SplashScreenActivityInjector.Builder {
    @Override
    public SplashScreenActivityInjector create(SplashScreenActivity activity) {
      bb.d_2.b(activity);
      return new SplashScreenActivitySubcomponentImpl(activity);
    }
  }

  private final class SplashScreenActivitySubcomponentImpl implements SplashScreenActivityInjector {
    private SplashScreenActivitySubcomponentImpl(SplashScreenActivity activity) {
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectActivity(activity);
    }

    /**
     * Gets billing and a view model of its own, built fresh for this injection.
     */
    private SplashScreenActivity injectActivity(SplashScreenActivity instance) {
      ab.c_2.a(instance, androidInjector());
      SplashScreenActivityMembers.injectBilling(instance, preferences.get());
      SplashScreenActivityMembers.injectViewModel(instance, createRateHelper());
      return instance;
    }

    /**
     * A new instance per call, so no two injected objects share a view model.
     */
    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class AboutUsActivitySubcomponentFactory implements AboutUsActivityInjector.Builder {
    @Override
    public AboutUsActivityInjector create(AboutUsActivity activity) {
      bb.d_2.b(activity);
      return new AboutUsActivitySubcomponentImpl(activity);
    }
  }

  private final class AboutUsActivitySubcomponentImpl implements AboutUsActivityInjector {
    private AboutUsActivitySubcomponentImpl(AboutUsActivity activity) {
    }

    @Override
    public void inject(AboutUsActivity activity) {
      injectActivity(activity);
    }

    /**
     * Only the injector map; this activity takes no other members.
     */
    private AboutUsActivity injectActivity(AboutUsActivity instance) {
      ab.c_2.a(instance, androidInjector());
      return instance;
    }
  }

  private final class CurrencyVsActivitySubcomponentFactory implements CurrencyVsActivityInjector.Builder {
    @Override
    public CurrencyVsActivityInjector create(CurrencyVsActivity activity) {
      bb.d_2.b(activity);
      return new CurrencyVsActivitySubcomponentImpl(activity);
    }
  }

  private final class CurrencyVsActivitySubcomponentImpl implements CurrencyVsActivityInjector {
    private CurrencyVsActivitySubcomponentImpl(CurrencyVsActivity activity) {
    }

    @Override
    public void inject(CurrencyVsActivity activity) {
      injectActivity(activity);
    }

    /**
     * Only the injector map; this activity takes no other members.
     */
    private CurrencyVsActivity injectActivity(CurrencyVsActivity instance) {
      ab.c_2.a(instance, androidInjector());
      return instance;
    }
  }

  private final class ConversionsActivitySubcomponentFactory implements ConversionsActivityInjector.Builder {
    @Override
    public ConversionsActivityInjector create(ConversionsActivity activity) {
      bb.d_2.b(activity);
      return new ConversionsActivitySubcomponentImpl(activity);
    }
  }

  private final class ConversionsActivitySubcomponentImpl implements ConversionsActivityInjector {
    private ConversionsActivitySubcomponentImpl(ConversionsActivity activity) {
    }

    @Override
    public void inject(ConversionsActivity activity) {
      injectActivity(activity);
    }

    /**
     * Same members as the splash screen, set in the opposite order.
     */
    private ConversionsActivity injectActivity(ConversionsActivity instance) {
      ab.c_2.a(instance, androidInjector());
      ConversionsActivityMembers.injectViewModel(instance, createRateHelper());
      ConversionsActivityMembers.injectBilling(instance, preferences.get());
      return instance;
    }

    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class RateWidgetConfigActivitySubcomponentFactory implements RateWidgetConfigActivityInjector.Builder {
    @Override
    public RateWidgetConfigActivityInjector create(RateWidgetConfigActivity activity) {
      bb.d_2.b(activity);
      return new RateWidgetConfigActivitySubcomponentImpl(activity);
    }
  }

  private final class RateWidgetConfigActivitySubcomponentImpl implements RateWidgetConfigActivityInjector {
    private RateWidgetConfigActivitySubcomponentImpl(RateWidgetConfigActivity activity) {
    }

    @Override
    public void inject(RateWidgetConfigActivity activity) {
      injectActivity(activity);
    }

    /**
     * The only activity given a WidgetConfigViewModel rather than a CurrencyViewModel; it also
     * gets the RatesController.
     */
    private RateWidgetConfigActivity injectActivity(RateWidgetConfigActivity instance) {
      ab.c_2.a(instance, androidInjector());
      RateWidgetConfigActivityMembers.injectBilling(instance, preferences.get());
      RateWidgetConfigActivityMembers.injectViewModel(instance, createRateRepository());
      RateWidgetConfigActivityMembers.injectRatesController(instance, alarmScheduler.get());
      return instance;
    }

    /**
     * Returns a new WidgetConfigViewModel over the CurrencyRepository on each call.
     */
    private WidgetConfigViewModel createRateRepository() {
      return new WidgetConfigViewModel(ratesLocalSource.get());
    }
  }

  private final class MainFragmentSubcomponentFactory implements MainFragmentInjector.Factory {
    @Override
    public MainFragmentInjector create(MainFragment fragment) {
      bb.d_2.b(fragment);
      return new MainFragmentSubcomponentImpl(fragment);
    }
  }

  private final class MainFragmentSubcomponentImpl implements MainFragmentInjector {
    private MainFragmentSubcomponentImpl(MainFragment fragment) {
    }

    @Override
    public void inject(MainFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Fragments get the same map as activities, handed over through ab.e_2.a instead of ab.c_2.a.
     */
    private MainFragment injectFragment(MainFragment instance) {
      ab.e_2.a(instance, androidInjector());
      MainFragmentMembers.injectViewModel(instance, createRateHelper());
      MainFragmentMembers.injectBilling(instance, preferences.get());
      MainFragmentMembers.injectPreferences(instance, ratesRepository.get());
      return instance;
    }

    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class UpgradeFragmentSubcomponentFactory implements UpgradeFragmentInjector.Factory {
    @Override
    public UpgradeFragmentInjector create(UpgradeFragment fragment) {
      bb.d_2.b(fragment);
      return new UpgradeFragmentSubcomponentImpl(fragment);
    }
  }

  private final class UpgradeFragmentSubcomponentImpl implements UpgradeFragmentInjector {
    private UpgradeFragmentSubcomponentImpl(UpgradeFragment fragment) {
    }

    @Override
    public void inject(UpgradeFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Billing only; no view model or preferences.
     */
    private UpgradeFragment injectFragment(UpgradeFragment instance) {
      ab.e_2.a(instance, androidInjector());
      UpgradeFragmentMembers.injectBilling(instance, preferences.get());
      return instance;
    }
  }

  private final class HistoryFragmentSubcomponentFactory implements HistoryFragmentInjector.Factory {
    @Override
    public HistoryFragmentInjector create(HistoryFragment fragment) {
      bb.d_2.b(fragment);
      return new HistoryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class HistoryFragmentSubcomponentImpl implements HistoryFragmentInjector {
    private HistoryFragmentSubcomponentImpl(HistoryFragment fragment) {
    }

    @Override
    public void inject(HistoryFragment fragment) {
      injectFragment(fragment);
    }

    private HistoryFragment injectFragment(HistoryFragment instance) {
      ab.e_2.a(instance, androidInjector());
      HistoryFragmentMembers.injectViewModel(instance, createRateHelper());
      HistoryFragmentMembers.injectBilling(instance, preferences.get());
      return instance;
    }

    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class NewsFragmentSubcomponentFactory implements NewsFragmentInjector.Factory {
    @Override
    public NewsFragmentInjector create(NewsFragment fragment) {
      bb.d_2.b(fragment);
      return new NewsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class NewsFragmentSubcomponentImpl implements NewsFragmentInjector {
    private NewsFragmentSubcomponentImpl(NewsFragment fragment) {
    }

    @Override
    public void inject(NewsFragment fragment) {
      injectFragment(fragment);
    }

    private NewsFragment injectFragment(NewsFragment instance) {
      ab.e_2.a(instance, androidInjector());
      NewsFragmentMembers.injectViewModel(instance, createRateHelper());
      NewsFragmentMembers.injectBilling(instance, preferences.get());
      return instance;
    }

    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class OnGoingNotificationFragmentSubcomponentFactory implements OnGoingNotificationFragmentInjector.Factory {
    @Override
    public OnGoingNotificationFragmentInjector create(OnGoingNotificationFragment fragment) {
      bb.d_2.b(fragment);
      return new OnGoingNotificationFragmentSubcomponentImpl(fragment);
    }
  }

  private final class OnGoingNotificationFragmentSubcomponentImpl implements OnGoingNotificationFragmentInjector {
    private OnGoingNotificationFragmentSubcomponentImpl(OnGoingNotificationFragment fragment) {
    }

    @Override
    public void inject(OnGoingNotificationFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * No view model here; only billing, preferences and the RatesController.
     */
    private OnGoingNotificationFragment injectFragment(OnGoingNotificationFragment instance) {
      ab.e_2.a(instance, androidInjector());
      OnGoingNotificationFragmentMembers.injectBilling(instance, preferences.get());
      OnGoingNotificationFragmentMembers.injectPreferences(instance, ratesRepository.get());
      OnGoingNotificationFragmentMembers.injectRatesController(instance, alarmScheduler.get());
      return instance;
    }
  }

  private final class AlertsFragmentSubcomponentFactory implements AlertsFragmentInjector.Factory {
    @Override
    public AlertsFragmentInjector create(AlertsFragment fragment) {
      bb.d_2.b(fragment);
      return new AlertsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class AlertsFragmentSubcomponentImpl implements AlertsFragmentInjector {
    private AlertsFragmentSubcomponentImpl(AlertsFragment fragment) {
    }

    @Override
    public void inject(AlertsFragment fragment) {
      injectFragment(fragment);
    }

    private AlertsFragment injectFragment(AlertsFragment instance) {
      ab.e_2.a(instance, androidInjector());
      AlertsFragmentMembers.injectViewModel(instance, createRateHelper());
      AlertsFragmentMembers.injectBilling(instance, preferences.get());
      AlertsFragmentMembers.injectPreferences(instance, ratesRepository.get());
      return instance;
    }

    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class SettingsFragmentSubcomponentFactory implements SettingsFragmentInjector.Factory {
    @Override
    public SettingsFragmentInjector create(SettingsFragment fragment) {
      bb.d_2.b(fragment);
      return new SettingsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SettingsFragmentSubcomponentImpl implements SettingsFragmentInjector {
    private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * The widest set of any fragment: view model, billing, RatesController and preferences.
     */
    private SettingsFragment injectFragment(SettingsFragment instance) {
      ab.e_2.a(instance, androidInjector());
      SettingsFragmentMembers.injectViewModel(instance, createRateHelper());
      SettingsFragmentMembers.injectBilling(instance, preferences.get());
      SettingsFragmentMembers.injectRatesController(instance, alarmScheduler.get());
      SettingsFragmentMembers.injectPreferences(instance, ratesRepository.get());
      return instance;
    }

    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class FluctuationFragmentSubcomponentFactory implements FluctuationFragmentInjector.Factory {
    @Override
    public FluctuationFragmentInjector create(FluctuationFragment fragment) {
      bb.d_2.b(fragment);
      return new FluctuationFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FluctuationFragmentSubcomponentImpl implements FluctuationFragmentInjector {
    private FluctuationFragmentSubcomponentImpl(FluctuationFragment fragment) {
    }

    @Override
    public void inject(FluctuationFragment fragment) {
      injectFragment(fragment);
    }

    private FluctuationFragment injectFragment(FluctuationFragment instance) {
      ab.e_2.a(instance, androidInjector());
      FluctuationFragmentMembers.injectViewModel(instance, createRateHelper());
      FluctuationFragmentMembers.injectBilling(instance, preferences.get());
      return instance;
    }

    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class PhotoConversionFragmentSubcomponentFactory implements PhotoConversionFragmentInjector.Factory {
    @Override
    public PhotoConversionFragmentInjector create(PhotoConversionFragment fragment) {
      bb.d_2.b(fragment);
      return new PhotoConversionFragmentSubcomponentImpl(fragment);
    }
  }

  private final class PhotoConversionFragmentSubcomponentImpl implements PhotoConversionFragmentInjector {
    private PhotoConversionFragmentSubcomponentImpl(PhotoConversionFragment fragment) {
    }

    @Override
    public void inject(PhotoConversionFragment fragment) {
      injectFragment(fragment);
    }

    private PhotoConversionFragment injectFragment(PhotoConversionFragment instance) {
      ab.e_2.a(instance, androidInjector());
      PhotoConversionFragmentMembers.injectViewModel(instance, createRateHelper());
      PhotoConversionFragmentMembers.injectBilling(instance, preferences.get());
      PhotoConversionFragmentMembers.injectPreferences(instance, ratesRepository.get());
      return instance;
    }

    private CurrencyViewModel createRateHelper() {
      return new CurrencyViewModel(ratesLocalSource.get());
    }
  }

  private final class RatesRetrievalAlarmReceiverSubcomponentFactory implements RatesRetrievalAlarmReceiverInjector.Builder {
    @Override
    public RatesRetrievalAlarmReceiverInjector create(RatesRetrievalAlarmReceiver receiver) {
      bb.d_2.b(receiver);
      return new RatesRetrievalAlarmReceiverSubcomponentImpl(receiver);
    }
  }

  private final class RatesRetrievalAlarmReceiverSubcomponentImpl implements RatesRetrievalAlarmReceiverInjector {
    private RatesRetrievalAlarmReceiverSubcomponentImpl(RatesRetrievalAlarmReceiver receiver) {
    }

    @Override
    public void inject(RatesRetrievalAlarmReceiver receiver) {
      injectReceiver(receiver);
    }

    /**
     * Unlike activities and fragments, the receiver gets no injector map, only the
     * RatesController.
     */
    private RatesRetrievalAlarmReceiver injectReceiver(RatesRetrievalAlarmReceiver instance) {
      RatesRetrievalAlarmReceiverMembers.injectController(instance, alarmScheduler.get());
      return instance;
    }
  }

  private final class RateWidgetProviderSubcomponentFactory implements RateWidgetProviderInjector.Factory {
    @Override
    public RateWidgetProviderInjector create(RateWidgetProvider provider) {
      bb.d_2.b(provider);
      return new RateWidgetProviderSubcomponentImpl(provider);
    }
  }

  private final class RateWidgetProviderSubcomponentImpl implements RateWidgetProviderInjector {
    private RateWidgetProviderSubcomponentImpl(RateWidgetProvider provider) {
    }

    /**
     * Sets no members on the provider.
     */
    @Override
    public void inject(RateWidgetProvider provider) {
    }
  }
}
