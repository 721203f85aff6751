/*
 * Immutable value types that Jackson fills from the rate and news replies: a code-to-rate map, an
 * envelope that wraps that map under "data", and a single news item. Jackson builds each object
 * through its constructor, taking each parameter from the JSON property named in its
 * @JsonProperty. Every constructor rejects null arguments before storing them, so getters, equals,
 * hashCode and toString never need their own null checks. A rates reply is read as RatesData; its
 * getRates() gives a Rates, and that object's getRates() gives the map Currency.convert consumes.
 */
package com.zennorix.currency.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import util.DateDeserializer;
import util.DateSerializer;

import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Placed on the shared base so that extra fields in a reply are skipped instead of failing the
 * parse of any nested reply type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class ApiResponse {

    final public static class Rates extends ApiResponse {
        /**
         * Keys are currency codes as the API spells them; Currency.convert looks entries up by
         * Currency.getCode(), so a key must be, for example, "1INCH" rather than the constant name
         * ONE_INCH.
         */
        final private Map<String, Double> rates;

        public Rates(@JsonProperty("rates") Map<String, Double> rates) {
            super();
            // A JSON reply whose "rates" is missing or null reaches here as null and throws, so a
            // built Rates never holds a null map; the error message names the parameter "result".
            Intrinsics.checkNotNullParameter(rates, "result");
            this.rates = rates;
        }

        public final Map<String, Double> getRates() {
            return this.rates;
        }

        /**
         * Builds a new instance from the argument alone and reads nothing from this one, so the
         * caller must pass the full map.
         */
        public final Rates copy(@JsonProperty("rates") Map<String, Double> rates) {
            Intrinsics.checkNotNullParameter(rates, "result");
            return new Rates(rates);
        }

        @Override
        public boolean equals(Object other) {
            // The same instance is equal at once; otherwise only another Rates whose map matches
            // by Map.equals is equal, since Intrinsics.areEqual delegates to equals.
            if (this != other) {
                if (other instanceof Rates) {
                    Rates that = (Rates)other;
                    if (Intrinsics.areEqual(this.rates, that.rates)) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Needs no null check because the constructor refused null, and it agrees with equals
            // because both depend only on the map.
            return this.rates.hashCode();
        }

        @Override
        public String toString() {
            return "Rates(result=" + this.rates + ')';
        }
    }

    /**
     * Envelope for replies shaped like {"data": {"rates": {...}}}, where the inner object is
     * parsed as a Rates.
     */
    final public static class RatesData extends ApiResponse {
        final private Rates rates;

        public RatesData(@JsonProperty("data") Rates rates) {
            super();
            // A reply without a "data" object fails here instead of producing an envelope with a
            // null payload.
            Intrinsics.checkNotNullParameter(rates, "rates");
            this.rates = rates;
        }

        public final Rates getRates() {
            return this.rates;
        }

        public final RatesData copy(@JsonProperty("data") Rates rates) {
            Intrinsics.checkNotNullParameter(rates, "rates");
            return new RatesData(rates);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof RatesData) {
                    RatesData that = (RatesData)other;
                    if (Intrinsics.areEqual(this.rates, that.rates)) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return this.rates.hashCode();
        }

        @Override
        public String toString() {
            return "RatesData(rates=" + this.rates + ')';
        }
    }

    final public static class NewsItem extends ApiResponse {
        final private Date datetime;
        final private String headline;
        final private String imageUrl;
        final private String summary;
        final private String link;

        /**
         * JSON "image" and "url" fill imageUrl and link, and DateDeserializer turns "datetime"
         * into a Date; all five values must be present and non-null or the checks below throw.
         */
        public NewsItem(@JsonProperty("datetime")
                        @JsonDeserialize(using = DateDeserializer.class)
                        @JsonSerialize(using = DateSerializer.class)
                        Date datetime, @JsonProperty("headline") String headline,
                        @JsonProperty("image") String imageUrl, @JsonProperty("summary")
                        String summary, @JsonProperty("url") String link) {
            super();
            Intrinsics.checkNotNullParameter(datetime, "datetime");
            Intrinsics.checkNotNullParameter(headline, "headline");
            Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
            Intrinsics.checkNotNullParameter(summary, "summary");
            Intrinsics.checkNotNullParameter(link, "link");
            this.datetime = datetime;
            this.headline = headline;
            this.imageUrl = imageUrl;
            this.summary = summary;
            this.link = link;
        }

        public final Date getDatetime() {
            return this.datetime;
        }

        public final String getHeadline() {
            return this.headline;
        }

        /**
         * Keeps the written name "image" so an item serialized again uses the same property name
         * it was parsed from; the "url" getter below does the same for link.
         */
        @JsonProperty("image")
        public final String getImageUrl() {
            return this.imageUrl;
        }

        @JsonProperty("url")
        public final String getLink() {
            return this.link;
        }

        public final String getSummary() {
            return this.summary;
        }

        public final NewsItem copy(@JsonProperty("datetime")
                                   @JsonDeserialize(using = DateDeserializer.class)
                                   @JsonSerialize(using = DateSerializer.class)
                                   Date datetime, @JsonProperty("headline") String headline,
                                   @JsonProperty("image") String imageUrl,
                                   @JsonProperty("summary") String summary,
                                   @JsonProperty("url") String link) {
            Intrinsics.checkNotNullParameter(datetime, "datetime");
            Intrinsics.checkNotNullParameter(headline, "headline");
            Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
            Intrinsics.checkNotNullParameter(summary, "summary");
            Intrinsics.checkNotNullParameter(link, "link");
            return new NewsItem(datetime, headline, imageUrl, summary, link);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof NewsItem) {
                    NewsItem that = (NewsItem)other;
                    // All five fields must match, so two items with the same headline but
                    // different timestamps are not equal.
                    if (Intrinsics.areEqual(this.datetime, that.datetime)
                            && Intrinsics.areEqual(this.headline, that.headline)
                            && Intrinsics.areEqual(this.imageUrl, that.imageUrl)
                            && Intrinsics.areEqual(this.summary, that.summary)
                            && Intrinsics.areEqual(this.link, that.link)) {
                        return true;
                    }

                    return false;
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Folds the same five fields that equals compares, in that order, with multiplier 31,
            // so equal items hash alike; with field hashes 1, 2, 3, 4, 5 the result is
            // (((1*31+2)*31+3)*31+4)*31+5 = 986115.
            return ((((this.datetime.hashCode() * 31 + this.headline.hashCode()) * 31
                    + this.imageUrl.hashCode()) * 31 + this.summary.hashCode()) * 31
                    + this.link.hashCode());
        }

        @Override
        public String toString() {
            return "NewsItem(datetime=" + this.datetime + ", headline=" + this.headline
                    + ", imageUrl=" + this.imageUrl + ", summary=" + this.summary
                    + ", link=" + this.link + ')';
        }
    }
}
