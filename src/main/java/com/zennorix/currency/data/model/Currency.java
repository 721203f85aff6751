/*
 * Enumerates the fiat currencies, metals and crypto assets the app knows, each with a display
 * name, a supported flag and an optional API code that replaces the constant name. Most constants
 * go through the five-argument constructor, whose mask fixes the final flag and symbol before it
 * delegates to the three-argument one. getCode() is the key that convert(), getFlagResId() and
 * CurrencyLookup.fromCode() all use, so rate maps, drawable names and incoming strings must all
 * agree with it. The static lookup object turns a code string back into a constant and hands out
 * the USD base and EUR target defaults.
 */
package com.zennorix.currency.data.model;

import android.content.Context;
import android.content.res.Resources;

import catalog.CurrencyCatalog;
import reporting.ErrorReporter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

public enum Currency {
    /**
     * Arguments are display name, supported flag, symbol and mask; mask 6 has both bits set, so
     * supported becomes true and symbol null, and this constant's code is "AED".
     */
    AED("UAE Dirham", false, null, 6, null),
    AFN("Afghani", false, null, 6, null),
    ALL("Albanian Lek", false, null, 6, null),
    AMD("Armenian Dram", false, null, 6, null),
    ANG("Netherlands Antillean Guilder", false, null, 6, null),
    AOA("Kwanza", false, null, 6, null),
    ARS("Argentine Peso", false, null, 6, null),
    AUD("Australian Dollar", false, null, 6, null),
    AWG("Aruban Florin", false, null, 6, null),
    AZN("Azerbaijan Manat", false, null, 6, null),
    BAM("Convertible Mark", false, null, 6, null),
    BBD("Barbados Dollar", false, null, 6, null),
    BDT("Taka", false, null, 6, null),
    BGN("Bulgarian Lev", false, null, 6, null),
    BHD("Bahraini Dinar", false, null, 6, null),
    BIF("Burundi Franc", false, null, 6, null),
    BMD("Bermudian Dollar", false, null, 6, null),
    BND("Brunei Dollar", false, null, 6, null),
    BOB("Boliviano", false, null, 6, null),
    BRL("Brazilian Real", false, null, 6, null),
    BSD("Bahamian Dollar", false, null, 6, null),
    BTN("Ngultrum", false, null, 6, null),
    BWP("Pula", false, null, 6, null),
    BYN("Belarusian Ruble", false, null, 6, null),
    /**
     * Mask 4 replaces only the symbol, so the false passed here stands and BYR is unsupported,
     * while BYN above, with mask 6, is supported.
     */
    BYR("Belarusian Ruble", false, null, 4, null),
    BZD("Belize Dollar", false, null, 6, null),
    CAD("Canadian Dollar", false, null, 6, null),
    CDF("Congolese Franc", false, null, 6, null),
    CHF("Swiss Franc", false, null, 6, null),
    CNH("Chinese Yuan (Offshore)", false, null, 6, null),
    CLF("Unidad de Fomento", false, null, 6, null),
    CLP("Chilean Peso", false, null, 6, null),
    CNY("Yuan Renminbi", false, null, 6, null),
    COP("Colombian Peso", false, null, 6, null),
    CRC("Costa Rican Colon", false, null, 6, null),
    CUC("Peso Convertible", false, null, 6, null),
    CVE("Cabo Verde Escudo", false, null, 6, null),
    CZK("Czech Koruna", false, null, 6, null),
    DJF("Djibouti Franc", false, null, 6, null),
    DKK("Danish Krone", false, null, 6, null),
    DOP("Dominican Peso", false, null, 6, null),
    DZD("Algerian Dinar", false, null, 6, null),
    EGP("Egyptian Pound", false, null, 6, null),
    ERN("Nakfa", false, null, 6, null),
    ETB("Ethiopian Birr", false, null, 6, null),
    EUR("Euro", false, null, 6, null),
    FJD("Fiji Dollar", false, null, 6, null),
    FKP("Falkland Islands Pound", false, null, 6, null),
    GBP("Pound Sterling", false, null, 6, null),
    GEL("Lari", false, null, 6, null),
    GGP("Guernsey Pound", false, null, 6, null),
    GHS("Ghana Cedi", false, null, 6, null),
    GIP("Gibraltar Pound", false, null, 6, null),
    GMD("Dalasi", false, null, 6, null),
    GNF("Guinean Franc", false, null, 6, null),
    GTQ("Quetzal", false, null, 6, null),
    GYD("Guyana Dollar", false, null, 6, null),
    HKD("Hong Kong Dollar", false, null, 6, null),
    HNL("Lempira", false, null, 6, null),
    HRK("Kuna", false, null, 6, null),
    HTG("Gourde", false, null, 6, null),
    HUF("Forint", false, null, 6, null),
    IDR("Rupiah", false, null, 6, null),
    ILS("New Israeli Sheqel", false, null, 6, null),
    IMP("Isle of Man Pound", false, null, 6, null),
    INR("Indian Rupee", false, null, 6, null),
    IQD("Iraqi Dinar", false, null, 6, null),
    ISK("Iceland Krona", false, null, 6, null),
    JEP("Jersey Pound", false, null, 6, null),
    JMD("Jamaican Dollar", false, null, 6, null),
    JOD("Jordanian Dinar", false, null, 6, null),
    JPY("Yen", false, null, 6, null),
    KES("Kenyan Shilling", false, null, 6, null),
    KGS("Som", false, null, 6, null),
    KHR("Riel", false, null, 6, null),
    KMF("Comorian Franc ", false, null, 6, null),
    KRW("Won", false, null, 6, null),
    KWD("Kuwaiti Dinar", false, null, 6, null),
    KYD("Cayman Islands Dollar", false, null, 6, null),
    KZT("Tenge", false, null, 6, null),
    LAK("Lao Kip", false, null, 6, null),
    LBP("Lebanese Pound", false, null, 6, null),
    LKR("Sri Lanka Rupee", false, null, 6, null),
    LRD("Liberian Dollar", false, null, 6, null),
    LSL("Loti", false, null, 6, null),
    LYD("Libyan Dinar", false, null, 6, null),
    MAD("Moroccan Dirham", false, null, 6, null),
    MDL("Moldovan Leu", false, null, 6, null),
    MGA("Malagasy Ariary", false, null, 6, null),
    MKD("Denar", false, null, 6, null),
    MMK("Kyat", false, null, 6, null),
    MNT("Tugrik", false, null, 6, null),
    MOP("Pataca", false, null, 6, null),
    MRO("Mauritanian Ouguiya", false, null, 6, null),
    MUR("Mauritius Rupee", false, null, 6, null),
    MVR("Rufiyaa", false, null, 6, null),
    MWK("Malawi Kwacha", false, null, 6, null),
    MXN("Mexican Peso", false, null, 6, null),
    MYR("Malaysian Ringgit", false, null, 6, null),
    MZN("Mozambique Metical", false, null, 6, null),
    NAD("Namibia Dollar", false, null, 6, null),
    NGN("Naira", false, null, 6, null),
    NIO("Cordoba Oro", false, null, 6, null),
    NOK("Norwegian Krone", false, null, 6, null),
    NPR("Nepalese Rupee", false, null, 6, null),
    NZD("New Zealand Dollar", false, null, 6, null),
    OMR("Rial Omani", false, null, 6, null),
    PAB("Balboa", false, null, 6, null),
    PEN("Sol", false, null, 6, null),
    PGK("Kina", false, null, 6, null),
    PHP("Philippine Peso", false, null, 6, null),
    PKR("Pakistan Rupee", false, null, 6, null),
    PLN("Zloty", false, null, 6, null),
    PYG("Guarani", false, null, 6, null),
    QAR("Qatari Rial", false, null, 6, null),
    RON("Romanian Leu", false, null, 6, null),
    RSD("Serbian Dinar", false, null, 6, null),
    RUB("Russian Ruble", false, null, 6, null),
    RWF("Rwanda Franc", false, null, 6, null),
    SAR("Saudi Riyal", false, null, 6, null),
    SBD("Solomon Islands Dollar", false, null, 6, null),
    SCR("Seychelles Rupee", false, null, 6, null),
    SEK("Swedish Krona", false, null, 6, null),
    SGD("Singapore Dollar", false, null, 6, null),
    SHP("Saint Helena Pound", false, null, 6, null),
    SLL("Leone", false, null, 6, null),
    SOS("Somali Shilling", false, null, 6, null),
    SRD("Surinam Dollar", false, null, 6, null),
    SSP("South Sudanese Pound", false, null, 6, null),
    STD("S\u00e3o Tom\u00e9 And Pr\u00edncipe Dobra (Pre-2018)", false, null, 6, null),
    SVC("El Salvador Colon", false, null, 6, null),
    SZL("Lilangeni", false, null, 6, null),
    THB("Baht", false, null, 6, null),
    TJS("Somoni", false, null, 6, null),
    TMT("Turkmenistan New Manat", false, null, 6, null),
    TND("Tunisian Dinar", false, null, 6, null),
    TOP("Pa\u2019anga", false, null, 6, null),
    TRY("Turkish Lira", false, null, 6, null),
    TTD("Trinidad and Tobago Dollar", false, null, 6, null),
    TWD("New Taiwan Dollar", false, null, 6, null),
    TZS("Tanzanian Shilling", false, null, 6, null),
    UAH("Hryvnia", false, null, 6, null),
    UGX("Uganda Shilling", false, null, 6, null),
    USD("US Dollar", false, null, 6, null),
    UYU("Peso Uruguayo", false, null, 6, null),
    UZS("Uzbekistan Sum", false, null, 6, null),
    VES("Bol\u00edvar Soberano", false, null, 6, null),
    VND("Dong", false, null, 6, null),
    VUV("Vatu", false, null, 6, null),
    WST("Tala", false, null, 6, null),
    XAF("CFA Franc BEAC", false, null, 6, null),
    XAG("Silver", false, null, 6, null),
    XAU("Gold", false, null, 6, null),
    XCD("East Caribbean Dollar", false, null, 6, null),
    XDR("SDR (Special Drawing Right)", false, null, 6, null),
    XOF("CFA Franc BCEAO", false, null, 6, null),
    XPD("Palladium", false, null, 6, null),
    XPF("CFP Franc", false, null, 6, null),
    XPT("Platinum", false, null, 6, null),
    YER("Yemeni Rial", false, null, 6, null),
    ZAR("South African Rand", false, null, 6, null),
    ZMW("Zambian Kwacha", false, null, 6, null),
    ZWL("Zimbabwe Dollar", false, null, 6, null),
    /**
     * BTC is the last entry with mask 6 and is therefore supported; every crypto entry after it
     * uses mask 4 or the three-argument constructor and keeps supported false.
     */
    BTC("Bitcoin", false, null, 6, null),
    BCH("Bitcoin Cash", false, null, 4, null),
    ETC("Ethereum Classic", false, null, 4, null),
    ETH("Ethereum", false, null, 4, null),
    ETH2("Ethereum 2.0", false, null, 4, null),
    LTC("Litecoin", false, null, 4, null),
    XLM("Stellar Lumen", false, null, 4, null),
    USDT("Tether", false, null, 4, null),
    USDC("USD Coin", false, null, 4, null),
    DOGE("Dogecoin", false, null, 4, null),
    GBX("GoByte", false, null, 4, null),
    BSV("Bitcoin SV", false, null, 4, null),
    MTL("Metal", false, null, 4, null),
    ZRX("0x", false, null, 4, null),
    BAT("Basic Attention Token", false, null, 4, null),
    MANA("Decentraland", false, null, 4, null),
    KNC("Kyber Network", false, null, 4, null),
    LINK("Chainlink", false, null, 4, null),
    DNT("district0x", false, null, 4, null),
    MKR("Maker", false, null, 4, null),
    CVC("Civic", false, null, 4, null),
    OMG("OMG Network", false, null, 4, null),
    DAI("Dai", false, null, 4, null),
    ZEC("Zcash", false, null, 4, null),
    XRP("Ripple", false, null, 4, null),
    REP("Augur", false, null, 4, null),
    ALGO("Algorand", false, null, 4, null),
    EOS("EOS", false, null, 4, null),
    XTZ("Tezos", false, null, 4, null),
    DASH("Dash", false, null, 4, null),
    ATOM("Cosmos", false, null, 4, null),
    OXT("Orchid Protocol", false, null, 4, null),
    COMP("Compound", false, null, 4, null),
    ENJ("Enjin Coin", false, null, 4, null),
    REPV2("Augur v2", false, null, 4, null),
    BAND("Band Protocol", false, null, 4, null),
    NMR("Numeraire", false, null, 4, null),
    CGLD("Celo", false, null, 4, null),
    UMA("UMA", false, null, 4, null),
    LRC("Loopring", false, null, 4, null),
    YFI("yearn.finance", false, null, 4, null),
    UNI("Uniswap", false, null, 4, null),
    BAL("Balancer", false, null, 4, null),
    REN("Ren", false, null, 4, null),
    WBTC("Wrapped Bitcoin", false, null, 4, null),
    NU("NuCypher", false, null, 4, null),
    FIL("Filecoin", false, null, 4, null),
    AAVE("Aave", false, null, 4, null),
    BNT("Bancor", false, null, 4, null),
    GRT("The Graph", false, null, 4, null),
    SNX("Synthetix", false, null, 4, null),
    STORJ("Storj", false, null, 4, null),
    SUSHI("SushiSwap", false, null, 4, null),
    MATIC("Polygon", false, null, 4, null),
    SKL("SKALE Network", false, null, 4, null),
    ADA("Cardano", false, null, 4, null),
    ANKR("Ankr", false, null, 4, null),
    CRV("Curve DAO Token", false, null, 4, null),
    ICP("Internet Computer", false, null, 4, null),
    NKN("NKN", false, null, 4, null),
    OGN("Origin Protocol", false, null, 4, null),
    /**
     * Calls the three-argument constructor directly, so supported stays false and getCode()
     * returns "1INCH", a code that could not be written as a Java constant name.
     */
    ONE_INCH("1inch", false, "1INCH"),
    FORTH("Ampleforth Governance Token", false, null, 4, null),
    CTSI("Cartesi", false, null, 4, null),
    TRB("Tellor Tributes", false, null, 4, null),
    POLY("Polymath", false, null, 4, null),
    MIR("Mirror Protocol", false, null, 4, null),
    RLC("iExec RLC", false, null, 4, null),
    DOT("Polkadot", false, null, 4, null),
    SOL("Solana", false, null, 4, null),
    MLN("Enzyme", false, null, 4, null),
    GTC("Game", false, null, 4, null),
    AMP("Amp", false, null, 4, null),
    CHZ("Chiliz", false, null, 4, null),
    KEEP("Keep Network", false, null, 4, null),
    LPT("Livepeer", false, null, 4, null),
    QNT("Quant", false, null, 4, null),
    BOND("BarnBridge", false, null, 4, null),
    RLY("Rally", false, null, 4, null),
    CLV("Clover", false, null, 4, null),
    FARM("FARM", false, null, 4, null),
    MASK("MASK", false, null, 4, null),
    FET("Fetch.ai", false, null, 4, null),
    PAX("Paxos Standard", false, null, 4, null),
    ACH("Achain", false, null, 4, null),
    TMM("Turkmenistan Manats", false, null, 4, null),
    RAI("Rai Reflex Index", false, null, 4, null);

    /**
     * Shared entry point for code lookup and the defaults; it is created after all constants, as
     * enum static initialisation runs the constants first.
     */
    public static final Currency.CurrencyLookup lookup = new CurrencyLookup(null);
    final private static Currency DEFAULT_BASE = Currency.USD;
    final private static Currency DEFAULT_TARGET = Currency.EUR;
    final private String displayName;
    /**
     * After the mask is applied this is true for the mask-6 constants and false for the mask-4
     * constants and for ONE_INCH.
     */
    final private boolean supported;
    /**
     * Null for every constant except ONE_INCH, whose API code differs from its constant name.
     */
    final private String symbol;

    Currency(String displayName, boolean supported, String symbol) {
        this.displayName = displayName;
        this.supported = supported;
        this.symbol = symbol;
    }

    /**
     * Fixed to USD; the lookup object's getDefaultBase() returns this same value.
     */
    public static final Currency defaultBase() {
        return DEFAULT_BASE;
    }

    public static final Currency defaultTarget() {
        return DEFAULT_TARGET;
    }

    /**
     * Treats fromRate and this currency's rate as quotes against one common base and converts the
     * amount into this currency: this rate divided by fromRate, times amount. Example: with
     * {"EUR": 0.9} and a USD fromRate of 1.0, EUR.convert(rates, 1.0, 100) gives 0.9 / 1.0 * 100 =
     * 90.
     */
    public final double convert(Map<String, Double> rates, double fromRate, double amount) {
        Intrinsics.checkNotNullParameter(rates, "rates");
        // The key is getCode(), not name(), so ONE_INCH reads the "1INCH" entry.
        Double rate = rates.get(getCode());
        // A map without this code gives a null rate, and unboxing it throws NullPointerException;
        // a fromRate of 0 gives Infinity or NaN through double division.
        return rate.doubleValue() / fromRate * amount;
    }

    // The API code; falls back to the constant's name when no explicit symbol is set.
    public final String getCode() {
        String symbol = this.symbol;
        return symbol == null ? name() : symbol;
    }

    public final boolean isSupported() {
        return supported;
    }

    public final int getFlagResId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        // Locale.ROOT keeps the lower-casing the same under any device locale, for example a
        // Turkish one, so the name is "flag_usd" or "flag_1inch" everywhere.
        String code = getCode().toLowerCase(Locale.ROOT);
        // Android's getIdentifier returns 0 when the app package has no drawable by that name, so
        // callers must treat 0 as meaning there is no flag.
        int identifier = resources.getIdentifier("flag_" + code, "drawable", context.getPackageName());
        return identifier;
    }

    public final String getDisplayName() {
        return displayName;
    }

    // Bit 2 of the mask makes supported default to true, bit 4 makes symbol default to null.
    Currency(String displayName, boolean supported, String symbol, int mask, DefaultConstructorMarker marker) {
        // Example: ("Euro", false, null) with mask 6 becomes ("Euro", true, null); with mask 4 it
        // becomes ("Euro", false, null), and a symbol passed with mask 4 would be dropped.
        this(displayName, (mask & 2) != 0 ? true : supported, (mask & 4) != 0 ? null : symbol);
    }

    final public static class CurrencyLookup {
        /**
         * Linear search over CurrencyCatalog.Entries.all() that returns the first entry whose
         * getCode() equals name exactly, case included: "1INCH" finds ONE_INCH, while "usd" finds
         * nothing, and the string "ONE_INCH" matches no code because that constant reports
         * "1INCH".
         */
        public final Currency fromCode(String name) {
            // A null name throws here, before the try block, so it escapes to the caller instead
            // of becoming a null result.
            Intrinsics.checkNotNullParameter(name, "name");

            try {
                Iterator<Currency> iterator = CurrencyCatalog.Entries.all().iterator();

                Currency candidate;
                do {
                    if (!iterator.hasNext()) {
                        // Reached when no entry matches; the catch below turns it into a report
                        // and a null return.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }

                    candidate = iterator.next();
                } while(!Intrinsics.areEqual(name, candidate.getCode()));

                return candidate;
            } catch (Throwable e) {
                ErrorReporter.instance.report(new Exception("Unhandled symbol: " + name));
                return null;
            }
        }

        /**
         * Instance-level access to the same USD base and EUR target that the static defaultBase()
         * and defaultTarget() return.
         */
        public final Currency getDefaultBase() {
            return Currency.defaultBase();
        }

        public final Currency getDefaultTarget() {
            return Currency.defaultTarget();
        }

        private CurrencyLookup() {
        }

        /**
         * Delegates to the private constructor; the static lookup field calls it with null as the
         * marker.
         */
        public CurrencyLookup(DefaultConstructorMarker marker) {
            this();
        }
    }
}
