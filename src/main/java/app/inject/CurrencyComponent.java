/*
 * Wires the app's object graph from one AppModule. CurrencyComponentBuilder takes the module and
 * the constructor runs initialize, which fills every provider field. inject then gives the
 * application a dispatching injector, keyed by class, over the per-screen factories. When an
 * activity, fragment, alarm receiver or widget provider is injected, its factory makes a small
 * injector that sets the object's fields from the shared providers. ApiService, CurrencyDao,
 * PreferencesHelper, CurrencyRepository, RatesController, Billing and BillingUtils are each
 * created once per component on first use, while every CurrencyViewModel and WidgetConfigViewModel
 * is built new for each injection.
 */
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

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Collections;
import javax.inject.Provider;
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
import billing.BillingUtils;
import app.rates.RatesController;
import receivers.RatesRetrievalAlarmReceiverMembers;
import currency.repository.ApiService;
import currency.repository.CurrencyRepository;
import dao.CurrencyDao;
import storage.PreferencesHelper;
import app.widget.viewmodel.CurrencyViewModel;
import app.widget.viewmodel.WidgetConfigViewModel;

/**
 * Instances come only through newBuilder().appModule(...).build(), because the constructor is
 * private.
 */
public final class CurrencyComponent implements ApplicationInjector {
  /**
   * Its get returns a brand-new HomeActivitySubcomponentFactory on each call, so nothing is cached
   * here, unlike the service providers further down.
   */
  private Provider<HomeActivityInjector.Builder> homeActivitySubcomponentFactory;

  private Provider<SplashScreenActivityInjector.Builder>
      splashScreenActivitySubcomponentFactory;

  private Provider<AboutUsActivityInjector.Builder> aboutUsActivitySubcomponentFactory;

  private Provider<CurrencyVsActivityInjector.Builder>
      currencyVsActivitySubcomponentFactory;

  private Provider<ConversionsActivityInjector.Builder>
      conversionsActivitySubcomponentFactory;

  private Provider<RateWidgetConfigActivityInjector.Builder>
      rateWidgetConfigActivitySubcomponentFactory;

  /**
   * The fragment entries are typed with a Factory interface and the activity entries above with a
   * Builder interface, yet createProviderMap puts both kinds into one map.
   */
  private Provider<MainFragmentInjector.Factory> mainFragmentSubcomponentFactory;

  private Provider<UpgradeFragmentInjector.Factory>
      upgradeFragmentSubcomponentFactory;

  private Provider<HistoryFragmentInjector.Factory>
      historyFragmentSubcomponentFactory;

  private Provider<NewsFragmentInjector.Factory> newsFragmentSubcomponentFactory;

  private Provider<OnGoingNotificationFragmentInjector.Factory>
      onGoingNotificationFragmentSubcomponentFactory;

  private Provider<AlertsFragmentInjector.Factory>
      alertsFragmentSubcomponentFactory;

  private Provider<SettingsFragmentInjector.Factory>
      settingsFragmentSubcomponentFactory;

  private Provider<FluctuationFragmentInjector.Factory>
      fluctuationFragmentSubcomponentFactory;

  private Provider<PhotoConversionFragmentInjector.Factory>
      photoConversionFragmentSubcomponentFactory;

  /**
   * The receiver uses a Builder type, like the activities rather than the fragments.
   */
  private Provider<RatesRetrievalAlarmReceiverInjector.Builder>
      ratesRetrievalAlarmReceiverSubcomponentFactory;

  private Provider<RateWidgetProviderInjector.Factory>
      rateWidgetProviderSubcomponentFactory;

  /**
   * Holds the ApiService from WebServiceProviderFactory; only consumed when currencyRepository is
   * built.
   */
  private Provider<ApiService> apiService;

  /**
   * Holds the CurrencyDao from DatabaseProviderFactory; only consumed when currencyRepository is
   * built.
   */
  private Provider<CurrencyDao> currencyDao;

  /**
   * Holds the PreferencesHelper; used by currencyRepository, ratesController and every
   * injectPreferences call.
   */
  private Provider<PreferencesHelper> preferencesHelper;

  /**
   * Cached repository; every CurrencyViewModel and WidgetConfigViewModel that the screen injectors
   * build is handed this one instance.
   */
  private Provider<CurrencyRepository> currencyRepository;

  /**
   * Cached controller shared by HomeActivity, RateWidgetConfigActivity,
   * OnGoingNotificationFragment, SettingsFragment, the alarm receiver and the widget provider; no
   * other injector reads it.
   */
  private Provider<RatesController> ratesController;

  /**
   * Holds the Billing from BillingProviderFactory; only consumed when billingUtils is built.
   */
  private Provider<Billing> billing;

  /**
   * Cached BillingUtils given to twelve injectors (three activities and nine fragments), so all of
   * them hold the same object.
   */
  private Provider<BillingUtils> billingUtils;

  /**
   * Only build reaches this constructor, and build has already rejected a missing module; every
   * field stays null until initialize returns.
   */
  private CurrencyComponent(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  /**
   * Each call returns an independent builder, so building twice gives two components, each with
   * its own cached services.
   */
  public static CurrencyComponentBuilder newBuilder() {
    return new CurrencyComponentBuilder();
  }

  /**
   * Builds a new dispatcher on every call from a freshly built class-keyed map and an empty second
   * map; each injected object therefore gets its own dispatcher, but they all read the same
   * provider fields.
   */
  private DispatchingAndroidInjector<Object> androidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(createProviderMap(),
        Collections.emptyMap());
  }

  /**
   * Must finish before any inject call, because the subcomponent classes read these fields only
   * when they inject, not when they are created.
   */
  private void initialize(final AppModule appModuleParam) {
    // The anonymous providers build inner-class factories, which need this enclosing component to
    // reach the shared service fields.
    this.homeActivitySubcomponentFactory = new Provider<HomeActivityInjector.Builder>() {
      @Override
      public HomeActivityInjector.Builder get() {
        return new HomeActivitySubcomponentFactory();
      }
    };
    this.splashScreenActivitySubcomponentFactory = new Provider<SplashScreenActivityInjector.Builder>() {
      @Override
      public SplashScreenActivityInjector.Builder get() {
        return new SplashScreenActivitySubcomponentFactory();
      }
    };
    this.aboutUsActivitySubcomponentFactory = new Provider<AboutUsActivityInjector.Builder>() {
      @Override
      public AboutUsActivityInjector.Builder get() {
        return new AboutUsActivitySubcomponentFactory();
      }
    };
    this.currencyVsActivitySubcomponentFactory = new Provider<CurrencyVsActivityInjector.Builder>() {
      @Override
      public CurrencyVsActivityInjector.Builder get() {
        return new CurrencyVsActivitySubcomponentFactory();
      }
    };
    this.conversionsActivitySubcomponentFactory = new Provider<ConversionsActivityInjector.Builder>() {
      @Override
      public ConversionsActivityInjector.Builder get() {
        return new ConversionsActivitySubcomponentFactory();
      }
    };
    this.rateWidgetConfigActivitySubcomponentFactory = new Provider<RateWidgetConfigActivityInjector.Builder>() {
      @Override
      public RateWidgetConfigActivityInjector.Builder get() {
        return new RateWidgetConfigActivitySubcomponentFactory();
      }
    };
    this.mainFragmentSubcomponentFactory = new Provider<MainFragmentInjector.Factory>() {
      @Override
      public MainFragmentInjector.Factory get() {
        return new MainFragmentSubcomponentFactory();
      }
    };
    this.upgradeFragmentSubcomponentFactory = new Provider<UpgradeFragmentInjector.Factory>() {
      @Override
      public UpgradeFragmentInjector.Factory get() {
        return new UpgradeFragmentSubcomponentFactory();
      }
    };
    this.historyFragmentSubcomponentFactory = new Provider<HistoryFragmentInjector.Factory>() {
      @Override
      public HistoryFragmentInjector.Factory get() {
        return new HistoryFragmentSubcomponentFactory();
      }
    };
    this.newsFragmentSubcomponentFactory = new Provider<NewsFragmentInjector.Factory>() {
      @Override
      public NewsFragmentInjector.Factory get() {
        return new NewsFragmentSubcomponentFactory();
      }
    };
    this.onGoingNotificationFragmentSubcomponentFactory = new Provider<OnGoingNotificationFragmentInjector.Factory>() {
      @Override
      public OnGoingNotificationFragmentInjector.Factory get() {
        return new OnGoingNotificationFragmentSubcomponentFactory();
      }
    };
    this.alertsFragmentSubcomponentFactory = new Provider<AlertsFragmentInjector.Factory>() {
      @Override
      public AlertsFragmentInjector.Factory get() {
        return new AlertsFragmentSubcomponentFactory();
      }
    };
    this.settingsFragmentSubcomponentFactory = new Provider<SettingsFragmentInjector.Factory>() {
      @Override
      public SettingsFragmentInjector.Factory get() {
        return new SettingsFragmentSubcomponentFactory();
      }
    };
    this.fluctuationFragmentSubcomponentFactory = new Provider<FluctuationFragmentInjector.Factory>() {
      @Override
      public FluctuationFragmentInjector.Factory get() {
        return new FluctuationFragmentSubcomponentFactory();
      }
    };
    this.photoConversionFragmentSubcomponentFactory = new Provider<PhotoConversionFragmentInjector.Factory>() {
      @Override
      public PhotoConversionFragmentInjector.Factory get() {
        return new PhotoConversionFragmentSubcomponentFactory();
      }
    };
    this.ratesRetrievalAlarmReceiverSubcomponentFactory = new Provider<RatesRetrievalAlarmReceiverInjector.Builder>() {
      @Override
      public RatesRetrievalAlarmReceiverInjector.Builder get() {
        return new RatesRetrievalAlarmReceiverSubcomponentFactory();
      }
    };
    this.rateWidgetProviderSubcomponentFactory = new Provider<RateWidgetProviderInjector.Factory>() {
      @Override
      public RateWidgetProviderInjector.Factory get() {
        return new RateWidgetProviderSubcomponentFactory();
      }
    };
    // DoubleCheck.provider defers the module call until the first get and then returns that same
    // object on every later get, even when the first calls come from several threads, so each of
    // these fields is a per-component singleton.
    this.apiService = DoubleCheck.provider(WebServiceProviderFactory.create(appModuleParam));
    this.currencyDao = DoubleCheck.provider(DatabaseProviderFactory.create(appModuleParam));
    this.preferencesHelper = DoubleCheck.provider(SharedPreferencesHelperProviderFactory.create(appModuleParam));
    // Needs apiService, currencyDao and preferencesHelper assigned above it.
    this.currencyRepository = DoubleCheck.provider(RatesRepositoryProviderFactory.create(appModuleParam, apiService, currencyDao, preferencesHelper));
    // Needs currencyRepository and preferencesHelper, so it has to stay after both.
    this.ratesController = DoubleCheck.provider(SettingsRepositoryProviderFactory.create(appModuleParam, currencyRepository, preferencesHelper));
    // Billing is built from the module alone and does not depend on the rates chain above; only
    // billingUtils below depends on it.
    this.billing = DoubleCheck.provider(BillingProviderFactory.create(appModuleParam));
    // Needs billing assigned first.
    this.billingUtils = DoubleCheck.provider(BillingRepositoryProviderFactory.create(appModuleParam, billing));
  }

  /**
   * The application's entry point; it stores a fresh dispatching injector in the application, so
   * that injector can later hand out per-class injectors.
   */
  @Override
  public void inject(DaggerApplication instance) {
    injectApplication(instance);
  }

  /**
   * Returns the instance it received, but inject ignores that return value.
   */
  private DaggerApplication injectApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector());
    return instance;
  }

  /**
   * Values are the provider fields, not factories, so a factory is created only when a matching
   * object is injected. For example, injecting a NewsFragment looks up NewsFragment.class, calls
   * newsFragmentSubcomponentFactory.get(), and passes the fragment to create.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> createProviderMap() {
    // The 17 equals the entries below: 6 activities, 9 fragments, the receiver and the widget
    // provider. Raw casts are needed because Java generics are invariant, so a Provider of a
    // specific factory type is not assignable to the map's value type.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(17)
        .put(HomeActivity.class,
            (Provider) homeActivitySubcomponentFactory)
        .put(SplashScreenActivity.class,
            (Provider) splashScreenActivitySubcomponentFactory)
        .put(AboutUsActivity.class,
            (Provider) aboutUsActivitySubcomponentFactory)
        .put(CurrencyVsActivity.class,
            (Provider) currencyVsActivitySubcomponentFactory)
        .put(ConversionsActivity.class,
            (Provider) conversionsActivitySubcomponentFactory)
        .put(RateWidgetConfigActivity.class,
            (Provider) rateWidgetConfigActivitySubcomponentFactory)
        .put(MainFragment.class,
            (Provider) mainFragmentSubcomponentFactory)
        .put(UpgradeFragment.class,
            (Provider) upgradeFragmentSubcomponentFactory)
        .put(HistoryFragment.class,
            (Provider) historyFragmentSubcomponentFactory)
        .put(NewsFragment.class,
            (Provider) newsFragmentSubcomponentFactory)
        .put(OnGoingNotificationFragment.class,
            (Provider) onGoingNotificationFragmentSubcomponentFactory)
        .put(AlertsFragment.class,
            (Provider) alertsFragmentSubcomponentFactory)
        .put(SettingsFragment.class,
            (Provider) settingsFragmentSubcomponentFactory)
        .put(FluctuationFragment.class,
            (Provider) fluctuationFragmentSubcomponentFactory)
        .put(PhotoConversionFragment.class,
            (Provider) photoConversionFragmentSubcomponentFactory)
        .put(RatesRetrievalAlarmReceiver.class,
            (Provider) ratesRetrievalAlarmReceiverSubcomponentFactory)
        .put(RateWidgetProvider.class,
            (Provider) rateWidgetProviderSubcomponentFactory)
        .build();
  }

  /**
   * Collects the single required AppModule; it has no setter for any other module or instance.
   */
  public static final class CurrencyComponentBuilder {
    private AppModule appModule;

    private CurrencyComponentBuilder() {
    }

    /**
     * A null module fails at once with a NullPointerException, and a second call replaces the
     * stored module.
     */
    public CurrencyComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException if appModule was never called; otherwise each call builds a new
     * component over the same module object.
     */
    public ApplicationInjector build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new CurrencyComponent(appModule);
    }
  }

  /**
   * Rejects a null activity, then wraps it in a new impl.
   */
  private final class HomeActivitySubcomponentFactory implements HomeActivityInjector.Builder {
    @Override
    public HomeActivityInjector create(HomeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(activity);
    }
  }

  private final class HomeActivitySubcomponentImpl implements HomeActivityInjector {
    /**
     * The activity argument is dropped, so the impl keeps no reference to it; everything it
     * injects comes from the enclosing component's fields.
     */
    private HomeActivitySubcomponentImpl(HomeActivity activity) {
    }

    @Override
    public void inject(HomeActivity activity) {
      injectActivity(activity);
    }

    /**
     * Hands over the component-wide map first, then the RatesController.
     */
    private HomeActivity injectActivity(HomeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
      // The first get anywhere in the component creates and caches the controller, and later
      // screens reuse it.
      HomeActivityMembers.injectRatesController(instance, ratesController.get());
      return instance;
    }
  }

  /**
   * Follows the same pattern as the Home factory: null check, then a new impl that ignores its
   * argument.
   */
  private final class SplashScreenActivitySubcomponentFactory implements SplashScreenActivityInjector.Builder {
    @Override
    public SplashScreenActivityInjector create(SplashScreenActivity activity) {
      Preconditions.checkNotNull(activity);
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

    private SplashScreenActivity injectActivity(SplashScreenActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
      // Billing is set before the view model; billingUtils is shared across screens, while the
      // view model is made only for this activity.
      SplashScreenActivityMembers.injectBilling(instance, billingUtils.get());
      SplashScreenActivityMembers.injectViewModel(instance, createCurrencyViewModel());
      return instance;
    }

    /**
     * Makes a new CurrencyViewModel on each call over the shared repository, so two
     * SplashScreenActivity injections get two view models backed by one CurrencyRepository.
     */
    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class AboutUsActivitySubcomponentFactory implements AboutUsActivityInjector.Builder {
    @Override
    public AboutUsActivityInjector create(AboutUsActivity activity) {
      Preconditions.checkNotNull(activity);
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
     * Sets only the dispatching injector, because this activity takes no app services.
     */
    private AboutUsActivity injectActivity(AboutUsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
      return instance;
    }
  }

  private final class CurrencyVsActivitySubcomponentFactory implements CurrencyVsActivityInjector.Builder {
    @Override
    public CurrencyVsActivityInjector create(CurrencyVsActivity activity) {
      Preconditions.checkNotNull(activity);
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
     * Like AboutUsActivity, this activity receives nothing beyond the dispatching injector.
     */
    private CurrencyVsActivity injectActivity(CurrencyVsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
      return instance;
    }
  }

  private final class ConversionsActivitySubcomponentFactory implements ConversionsActivityInjector.Builder {
    @Override
    public ConversionsActivityInjector create(ConversionsActivity activity) {
      Preconditions.checkNotNull(activity);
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
     * Sets the view model before billing, the reverse of SplashScreenActivity; the setters do not
     * depend on each other, so this order only decides which service is created first on a cold
     * start.
     */
    private ConversionsActivity injectActivity(ConversionsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
      ConversionsActivityMembers.injectViewModel(instance, createCurrencyViewModel());
      ConversionsActivityMembers.injectBilling(instance, billingUtils.get());
      return instance;
    }

    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class RateWidgetConfigActivitySubcomponentFactory implements RateWidgetConfigActivityInjector.Builder {
    @Override
    public RateWidgetConfigActivityInjector create(RateWidgetConfigActivity activity) {
      Preconditions.checkNotNull(activity);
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
     * Takes three services: the shared billing, a new WidgetConfigViewModel, and the shared
     * RatesController.
     */
    private RateWidgetConfigActivity injectActivity(RateWidgetConfigActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
      RateWidgetConfigActivityMembers.injectBilling(instance, billingUtils.get());
      RateWidgetConfigActivityMembers.injectViewModel(instance, createWidgetConfigViewModel());
      RateWidgetConfigActivityMembers.injectRatesController(instance, ratesController.get());
      return instance;
    }

    /**
     * This is the only place that builds a WidgetConfigViewModel; it is new on each call and sits
     * over the same shared repository.
     */
    private WidgetConfigViewModel createWidgetConfigViewModel() {
      return new WidgetConfigViewModel(currencyRepository.get());
    }
  }

  /**
   * Rejects a null fragment, then wraps it in a new impl that ignores it.
   */
  private final class MainFragmentSubcomponentFactory implements MainFragmentInjector.Factory {
    @Override
    public MainFragmentInjector create(MainFragment fragment) {
      Preconditions.checkNotNull(fragment);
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
     * Fragments get the same map as activities, handed over through DaggerFragment_MembersInjector instead of DaggerAppCompatActivity_MembersInjector.
     */
    private MainFragment injectFragment(MainFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      // MainFragment gets a view model, billing and preferences; it is one of five fragments given
      // PreferencesHelper, the others being OnGoingNotification, Alerts, Settings and
      // PhotoConversion.
      MainFragmentMembers.injectViewModel(instance, createCurrencyViewModel());
      MainFragmentMembers.injectBilling(instance, billingUtils.get());
      MainFragmentMembers.injectPreferences(instance, preferencesHelper.get());
      return instance;
    }

    /**
     * Nine impls each hold their own copy of this helper, all built the same way, so a change to
     * the CurrencyViewModel constructor has to be made in each copy.
     */
    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class UpgradeFragmentSubcomponentFactory implements UpgradeFragmentInjector.Factory {
    @Override
    public UpgradeFragmentInjector create(UpgradeFragment fragment) {
      Preconditions.checkNotNull(fragment);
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
     * Takes only the shared billingUtils, with no view model, preferences or controller.
     */
    private UpgradeFragment injectFragment(UpgradeFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      UpgradeFragmentMembers.injectBilling(instance, billingUtils.get());
      return instance;
    }
  }

  private final class HistoryFragmentSubcomponentFactory implements HistoryFragmentInjector.Factory {
    @Override
    public HistoryFragmentInjector create(HistoryFragment fragment) {
      Preconditions.checkNotNull(fragment);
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

    /**
     * Gets a fresh view model and the shared billing, the same pair that NewsFragment and
     * FluctuationFragment receive.
     */
    private HistoryFragment injectFragment(HistoryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      HistoryFragmentMembers.injectViewModel(instance, createCurrencyViewModel());
      HistoryFragmentMembers.injectBilling(instance, billingUtils.get());
      return instance;
    }

    /**
     * Each HistoryFragment injection gets its own view model, but the repository behind it is the
     * component-wide instance.
     */
    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class NewsFragmentSubcomponentFactory implements NewsFragmentInjector.Factory {
    @Override
    public NewsFragmentInjector create(NewsFragment fragment) {
      Preconditions.checkNotNull(fragment);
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

    /**
     * Same pair as HistoryFragment: a new view model, then the shared billing.
     */
    private NewsFragment injectFragment(NewsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      NewsFragmentMembers.injectViewModel(instance, createCurrencyViewModel());
      NewsFragmentMembers.injectBilling(instance, billingUtils.get());
      return instance;
    }

    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class OnGoingNotificationFragmentSubcomponentFactory implements OnGoingNotificationFragmentInjector.Factory {
    @Override
    public OnGoingNotificationFragmentInjector create(OnGoingNotificationFragment fragment) {
      Preconditions.checkNotNull(fragment);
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
     * Has no view model; billing, preferences and the RatesController it receives are all shared
     * instances.
     */
    private OnGoingNotificationFragment injectFragment(OnGoingNotificationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      OnGoingNotificationFragmentMembers.injectBilling(instance, billingUtils.get());
      OnGoingNotificationFragmentMembers.injectPreferences(instance, preferencesHelper.get());
      OnGoingNotificationFragmentMembers.injectRatesController(instance, ratesController.get());
      return instance;
    }
  }

  private final class AlertsFragmentSubcomponentFactory implements AlertsFragmentInjector.Factory {
    @Override
    public AlertsFragmentInjector create(AlertsFragment fragment) {
      Preconditions.checkNotNull(fragment);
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

    /**
     * Gets a fresh view model plus the shared billing and preferences, but not the
     * RatesController.
     */
    private AlertsFragment injectFragment(AlertsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      AlertsFragmentMembers.injectViewModel(instance, createCurrencyViewModel());
      AlertsFragmentMembers.injectBilling(instance, billingUtils.get());
      AlertsFragmentMembers.injectPreferences(instance, preferencesHelper.get());
      return instance;
    }

    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class SettingsFragmentSubcomponentFactory implements SettingsFragmentInjector.Factory {
    @Override
    public SettingsFragmentInjector create(SettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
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
     * Takes the most services of any fragment here: a new view model plus the shared billing,
     * RatesController and preferences.
     */
    private SettingsFragment injectFragment(SettingsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      SettingsFragmentMembers.injectViewModel(instance, createCurrencyViewModel());
      SettingsFragmentMembers.injectBilling(instance, billingUtils.get());
      SettingsFragmentMembers.injectRatesController(instance, ratesController.get());
      SettingsFragmentMembers.injectPreferences(instance, preferencesHelper.get());
      return instance;
    }

    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class FluctuationFragmentSubcomponentFactory implements FluctuationFragmentInjector.Factory {
    @Override
    public FluctuationFragmentInjector create(FluctuationFragment fragment) {
      Preconditions.checkNotNull(fragment);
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

    /**
     * Needs a view model and billing only; the view model is rebuilt each time this fragment is
     * injected.
     */
    private FluctuationFragment injectFragment(FluctuationFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      FluctuationFragmentMembers.injectViewModel(instance, createCurrencyViewModel());
      FluctuationFragmentMembers.injectBilling(instance, billingUtils.get());
      return instance;
    }

    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class PhotoConversionFragmentSubcomponentFactory implements PhotoConversionFragmentInjector.Factory {
    @Override
    public PhotoConversionFragmentInjector create(PhotoConversionFragment fragment) {
      Preconditions.checkNotNull(fragment);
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

    /**
     * Gets a new view model with the shared billing and preferences, the same set AlertsFragment
     * receives.
     */
    private PhotoConversionFragment injectFragment(PhotoConversionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
      PhotoConversionFragmentMembers.injectViewModel(instance, createCurrencyViewModel());
      PhotoConversionFragmentMembers.injectBilling(instance, billingUtils.get());
      PhotoConversionFragmentMembers.injectPreferences(instance, preferencesHelper.get());
      return instance;
    }

    private CurrencyViewModel createCurrencyViewModel() {
      return new CurrencyViewModel(currencyRepository.get());
    }
  }

  private final class RatesRetrievalAlarmReceiverSubcomponentFactory implements RatesRetrievalAlarmReceiverInjector.Builder {
    @Override
    public RatesRetrievalAlarmReceiverInjector create(RatesRetrievalAlarmReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new RatesRetrievalAlarmReceiverSubcomponentImpl(receiver);
    }
  }

  /**
   * The receiver argument is dropped in the same way as in the screen impls.
   */
  private final class RatesRetrievalAlarmReceiverSubcomponentImpl implements RatesRetrievalAlarmReceiverInjector {
    private RatesRetrievalAlarmReceiverSubcomponentImpl(RatesRetrievalAlarmReceiver receiver) {
    }

    @Override
    public void inject(RatesRetrievalAlarmReceiver receiver) {
      injectReceiver(receiver);
    }

    /**
     * Unlike the activities and fragments, the receiver is not given a dispatching injector; it
     * only gets the shared RatesController.
     */
    private RatesRetrievalAlarmReceiver injectReceiver(RatesRetrievalAlarmReceiver instance) {
      RatesRetrievalAlarmReceiverMembers.injectController(instance, ratesController.get());
      return instance;
    }
  }

  /**
   * Rejects a null provider before wrapping it.
   */
  private final class RateWidgetProviderSubcomponentFactory implements RateWidgetProviderInjector.Factory {
    @Override
    public RateWidgetProviderInjector create(RateWidgetProvider provider) {
      Preconditions.checkNotNull(provider);
      return new RateWidgetProviderSubcomponentImpl(provider);
    }
  }

  private final class RateWidgetProviderSubcomponentImpl implements RateWidgetProviderInjector {
    private RateWidgetProviderSubcomponentImpl(RateWidgetProvider provider) {
    }

    /**
     * Sets the RatesController that redraws the widgets on a system update request.
     */
    @Override
    public void inject(RateWidgetProvider provider) {
      // Writes the field directly rather than through a members-injector helper, so the field must
      // stay reachable from this package; renaming it or narrowing its access breaks this line.
      provider.controller = ratesController.get();
    }
  }
}
