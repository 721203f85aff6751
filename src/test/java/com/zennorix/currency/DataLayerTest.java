/*
 * Exercises the repository and view model over real wiring, where AppModule builds the web
 * service, the Room database and the preferences helper. The tests call CurrencyRepository's
 * suspend functions directly from Java through the io helper. A local rates server runs once per
 * class, and its address is passed to the app through the currency.api.url system property, which
 * must be set before provideWebService is called. View-model calls return Jobs, which join waits
 * for and then idles the main looper so that posted LiveData values land. The cache tests move
 * timestamps in the preferences to force or prevent a refetch.
 */
package com.zennorix.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.sun.net.httpserver.HttpServer;
import com.zennorix.currency.data.TimeRange;
import com.zennorix.currency.data.model.ApiResponse;
import com.zennorix.currency.data.model.Currency;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.exchange.Alert;
import app.exchange.Conversion;
import app.exchange.ExchangeRate;
import app.exchange.Fluctuation;
import app.inject.AppModule;
import app.widget.viewmodel.CurrencyViewModel;
import currency.repository.CurrencyRepository;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import storage.PreferencesHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data path as the app builds it (AppModule: Retrofit against the stand-in rates API, the Room
 * database "db", the preferences file), driven through CurrencyRepository and CurrencyViewModel.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Started on port 0, so the OS picks a free port, and apiUrl is built from the port actually
     * bound.
     */
    static HttpServer server;
    static String apiUrl;

    AppModule module;
    PreferencesHelper prefs;
    CurrencyRepository repo;
    CurrencyViewModel vm;

    @BeforeClass
    public static void startServer() throws Exception {
        server = stubs.server.RatesApiServer.start(0, Paths.get("stubs/server/data"));
        apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        System.setProperty("currency.api.url", apiUrl);
        module = new AppModule((MyApp) RuntimeEnvironment.getApplication());
        prefs = module.provideSharedPreferencesHelper();
        repo = module.provideRatesRepository(module.provideWebService(), module.provideDatabase(), prefs);
        vm = new CurrencyViewModel(repo);
    }

    /** Runs a suspend call (or any block) on the IO dispatcher and waits for it. */
    @SuppressWarnings("unchecked")
    static <T> T io(Function2<CoroutineScope, Continuation<Object>, Object> block) throws Exception {
        // From Java, a suspend function takes the continuation as its last parameter, so each
        // lambda passes c through. The raw Function2 cast fits runBlocking's generic signature,
        // and the result is cast unchecked to whatever the caller expects.
        return (T) BuildersKt.runBlocking(Dispatchers.getIO(), (Function2) block);
    }

    Map<String, Double> latest() throws Exception {
        Pair<String, Map<String, Double>> p = io((s, c) -> repo.getLatestRates(c));
        return p.getSecond();
    }

    int newsCount() throws Exception {
        List<ApiResponse.NewsItem> news = io((s, c) -> repo.getNews(c));
        return news.size();
    }

    List<Alert> alerts() throws Exception {
        // getAlerts takes no continuation, so the block just returns its value, still on the IO
        // dispatcher.
        return io((s, c) -> repo.getAlerts());
    }

    Conversion current() throws Exception {
        return io((s, c) -> repo.getCurrentConversion(c));
    }

    static void join(Job job) throws Exception {
        // Waits for the job off the main thread, then idles the main looper so values the job
        // posted to LiveData are delivered.
        io((s, c) -> job.join(c));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T await(LiveData<T> live) throws Exception {
        // An observer is attached so that a LiveData which only works while observed starts
        // producing. The loop gives it up to 200 rounds of 10 ms and returns null if nothing
        // arrived.
        live.observeForever(v -> { });
        for (int i = 0; i < 200 && live.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return live.getValue();
    }

    @Test
    public void latestRatesAreFetchedCachedAndServedFromTheCacheForTenMinutes() throws Exception {
        Pair<String, Map<String, Double>> fetched = io((s, c) -> repo.getLatestRates(c));
        Map<String, Double> rates = fetched.getSecond();
        assertEquals(1.0, rates.get("USD"), 0);
        assertTrue(rates.get("EUR") > 0.5 && rates.get("EUR") < 1.5);
        assertTrue(fetched.getFirst().startsWith("1 USD = "));
        // A fetch both writes the cache in the preferences and publishes to the shared companion
        // LiveData.
        assertEquals(rates, prefs.getCachedRates());
        assertEquals(rates, CurrencyRepository.Companion.getRatesLiveData().getValue());

        // Within ten minutes the cache answers, not the API.
        Map<String, Double> marked = new HashMap<>(rates);
        // 2.0 lies outside the range the server's EUR was checked against, so reading 2.0 back
        // shows the value came from the cache.
        marked.put("EUR", 2.0);
        prefs.saveRates(marked);
        assertEquals(2.0, latest().get("EUR"), 0);
        // After ten minutes the API is asked again.
        prefs.setLastRatesUpdate(System.currentTimeMillis() - 10 * 60_000L - 1);
        assertEquals(rates.get("EUR"), latest().get("EUR"));
    }

    @Test
    public void historyAndFluctuationsAreParsedForAPairAndAPeriod() throws Exception {
        HashMap<Float, Pair<String, Float>> week = io((s, c) ->
                repo.loadHistoryGraph(true, Currency.USD, Currency.EUR, "2025-01-01", "2025-01-07", c));
        // Seven inclusive days give keys 0f to 6f, each paired with the day's label and its
        // USD→EUR rate.
        assertEquals(7, week.size());
        assertEquals("01-01", week.get(0f).getFirst());
        assertEquals("01-07", week.get(6f).getFirst());
        assertTrue(week.get(0f).getSecond() > 0.5f);
        assertEquals(Currency.EUR, vm.getCurrencyPair().getSecond());

        // The view-model form takes a TimeRange and puts its result in graphLiveData; one month
        // back spans at least 28 days.
        join(vm.loadHistoryGraph(false, TimeRange.ONE_MONTH, Currency.GBP, Currency.JPY));
        assertTrue(vm.getGraphLiveData().getValue().size() >= 28);

        List<Fluctuation> fl = io((s, c) -> repo.getFluctuations("2025-01-01", "2025-06-01", "EUR", c));
        Fluctuation usd = fl.stream().filter(f -> f.getCurrencyName().equals("USD")).findFirst().get();
        // The USD row's change is checked against its own end rate minus start rate.
        assertEquals(usd.getEndRate() - usd.getStartRate(), usd.getChange(), 1e-4);
    }

    @Test
    public void historyAndFluctuationsGiveNullWhenTheApiIsUnreachable() throws Exception {
        System.setProperty("currency.api.url", "http://127.0.0.1:1/");
        // A repository built after the property change gets a web service pointed at a port the
        // test expects no answer from, and both calls then give null instead of throwing.
        CurrencyRepository offline = module.provideRatesRepository(module.provideWebService(), module.provideDatabase(), prefs);
        assertNull(io((s, c) -> offline.getFluctuations("2025-01-01", "2025-02-01", "USD", c)));
        assertNull(io((s, c) -> offline.loadHistoryGraph(false, Currency.USD, Currency.EUR, "2025-01-01", "2025-01-07", c)));
    }

    @Test
    public void newsIsFetchedAndCachedForAnHour() throws Exception {
        List<ApiResponse.NewsItem> news = io((s, c) -> repo.getNews(c));
        assertTrue(news.size() > 1);
        assertEquals(1796117400000L, news.get(0).getDatetime().getTime()); // 2026-12-01T09:30:00Z
        assertEquals(news, prefs.getCachedNews());

        // Shrinking the cache to one item shows whether the next read comes from the cache.
        // Setting the timestamp an hour and 1 ms back forces the full list again.
        prefs.saveNews(news.subList(0, 1));
        assertEquals(1, newsCount());
        prefs.setLastNewsUpdate(System.currentTimeMillis() - 60 * 60_000L - 1);
        assertEquals(news.size(), newsCount());
    }

    @Test
    public void conversionsAreCreatedUpdatedAndRemoved() throws Exception {
        Conversion first = current();
        // The first read creates a conversion and stores its id as current in the preferences;
        // later reads return the same one.
        assertNotEquals(0, first.getId());
        assertEquals(first.getId(), prefs.getCurrentConversionId());
        assertEquals(first, current());

        first.getCurrencyInfos().add(Currency.GBP);
        join(vm.updateConversion(first));
        // The two default currencies plus GBP.
        assertEquals(3, current().getCurrencyInfos().size());

        join(vm.createNewConversion());
        // The new conversion becomes current and starts with the default USD/EUR pair.
        assertEquals(2, await(vm.getConversions()).size());
        Conversion second = current();
        assertEquals(Arrays.asList(Currency.USD, Currency.EUR), second.getCurrencyInfos());

        // Removing the current conversion makes the next read create a fresh default one.
        join(vm.removeConversion(second));
        Conversion third = current();
        // A larger id shows the conversion was newly inserted rather than reused.
        assertTrue(third.getId() > second.getId());
    }

    @Test
    public void firstRunLoadsThePresetPairsOnce() throws Exception {
        boolean[] called = {false};
        // The callback is a Kotlin Function0, so the lambda returns Unit; the extra idle runs it
        // in case it was posted to the main thread.
        join(vm.loadRates(() -> { called[0] = true; return kotlin.Unit.INSTANCE; }));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(called[0]);
        assertFalse(prefs.isFirstTimeLoad());
        List<ExchangeRate> pairs = await(vm.getExchangeRates());
        // On the first load the stored pairs are exactly the presets, and the first-time flag is
        // cleared so this happens once.
        assertEquals(Arrays.asList(ExchangeRate.presets()), pairs);
        assertNotNull(prefs.getCachedRates());
    }

    @Test
    public void alertsAreInsertedUpdatedAndRemoved() throws Exception {
        join(vm.createOrUpdateNewAlert(new Alert(Currency.USD, Currency.EUR, 0.5, true)));
        List<Alert> stored = alerts();
        assertEquals(1, stored.size());
        Alert alert = stored.get(0);
        assertTrue(alert.isStored());

        // The alert read back from storage is changed and saved again. The count stays 1, so a
        // stored alert is updated rather than inserted.
        alert.setTargetRate(2.0);
        join(vm.createOrUpdateNewAlert(alert));
        stored = alerts();
        assertEquals(1, stored.size());
        assertEquals(2.0, stored.get(0).getTargetRate(), 0);

        join(vm.removeAlert(alert));
        assertTrue(alerts().isEmpty());
    }

    @Test
    public void alertEvaluatesInBothDirections() {
        Map<String, Double> rates = new HashMap<>();
        rates.put("USD", 1.0);
        rates.put("EUR", 0.9);
        // With EUR at 0.9, a true flag fires when the rate is above the target (0.8 fires, 0.95
        // does not). A false flag fires when the rate is below it (0.95 fires, 0.8 does not). The
        // second value is the current rate.
        assertEquals(new Pair<>(true, 0.9), new Alert(Currency.USD, Currency.EUR, 0.8, true).evaluate(rates));
        assertEquals(new Pair<>(false, 0.9), new Alert(Currency.USD, Currency.EUR, 0.95, true).evaluate(rates));
        assertEquals(new Pair<>(true, 0.9), new Alert(Currency.USD, Currency.EUR, 0.95, false).evaluate(rates));
        assertEquals(false, new Alert(Currency.USD, Currency.EUR, 0.8, false).evaluate(rates).getFirst());
        // For the reversed pair, EUR to USD is 1 / 0.9 ≈ 1.111.
        assertEquals(1 / 0.9, new Alert(Currency.EUR, Currency.USD, 1.0, true).currentRateIn(rates), 1e-9);
    }
}
