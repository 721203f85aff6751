/*
 * Builds the app's shared objects from the application instance: billing, a Room currency DAO, a
 * preferences helper, a Retrofit API client, and the repository and controller built on top of
 * them. Methods that need collaborators take them as parameters. Callers therefore resolve the web
 * service, DAO and preferences helper first, then the repository, then the rates controller.
 */
package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import billing.Billing;
import billing.BillingUtils;
import app.rates.RatesController;
import currency.repository.ApiService;
import currency.repository.CurrencyRepository;
import dao.CurrencyDao;
import storage.PreferencesHelper;
import com.zennorix.currency.MyApp;
import com.zennorix.currency.data.Db;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class AppModule {

	private final MyApp _application;

	public AppModule(final MyApp application) {
		this._application = application;
	}

	public Billing provideBilling() {
		return new Billing(_application, "premium");
	}

	public BillingUtils provideBillingRepository(final Billing billing) {
		return new BillingUtils(billing);
	}

	public RatesController provideSettingsRepository(
			final CurrencyRepository repository,
			final PreferencesHelper sharedPreferencesHelper
	) {
		return new RatesController(repository, sharedPreferencesHelper);
	}

	// =========================================
	// Room
	// =========================================
	public CurrencyDao provideDatabase() {
		// Every call builds a new database named "db" and returns its DAO; the module keeps no
		// reference to it.
		return Room.databaseBuilder(_application, Db.class, "db")
				.build().getRateDao();
	}

	public CurrencyRepository provideRatesRepository(
			final ApiService webService,
			final CurrencyDao dao,
			final PreferencesHelper sharedPreferencesHelper
	) {
		return new CurrencyRepository(webService, dao, sharedPreferencesHelper);
	}

	public PreferencesHelper provideSharedPreferencesHelper() {
		// The preferences file is named after the package and is private to the app.
		final SharedPreferences sharedPreferences = _application.getSharedPreferences(
				_application.getPackageName(),
				Context.MODE_PRIVATE
		);
		return new PreferencesHelper(sharedPreferences);
	}

	public ApiService provideWebService() {
		final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// BODY level logs the headers and bodies of every request and response sent through this
		// client.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		final OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(loggingInterceptor).build();

		// The base address comes from the currency.api.url system property when it is set, and
		// otherwise from a built-in default.
		return new Retrofit.Builder()
				.baseUrl(System.getProperty("currency.api.url", "https://api.exchangerate.host/"))
				.addConverterFactory(JacksonConverterFactory.create())
				.client(client)
				.build()
				.create(ApiService.class);
	}
}
