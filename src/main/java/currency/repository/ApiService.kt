/*
 * Declares the rates and news HTTP calls for Retrofit. Latest rates and news are parsed into model
 * objects, while fluctuation and timeseries come back as unparsed responses. checkRateLimit lets
 * callers refuse to call again too soon.
 */
package currency.repository

import com.zennorix.currency.data.model.ApiResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface of the rates and news API (base URL set in AppModule.provideWebService).
 * Dates are YYYY-MM-DD; fluctuation and history bodies are read as raw JSON by CurrencyRepository.
 */
interface ApiService {
    @GET("latest")
    suspend fun fetchLatestRates(): ApiResponse.RatesData

    @GET("news")
    suspend fun fetchNews(): List<ApiResponse.NewsItem>

    /**
     * Response<ResponseBody> lets the caller check the HTTP status before reading the body, so a
     * failed status does not throw here.
     */
    @GET("fluctuation")
    suspend fun fetchFluctuations(
        @Query("start_date") start: String,
        @Query("end_date") end: String,
        @Query("base") base: String,
    ): Response<ResponseBody>

    @GET("timeseries")
    suspend fun fetchHistory(
        @Query("start_date") start: String,
        @Query("end_date") end: String,
        @Query("base") base: String,
    ): Response<ResponseBody>

    /** Thrown instead of calling the API when the last successful call is too recent. */
    class ApiException(message: String) : Exception(message)

    companion object {
        /** Throws [ApiException] while less than [minMs] ms have passed since [last]. */
        fun checkRateLimit(last: Long, minMs: Long) {
            // The limit is strict: with last = 1000 and minMs = 60000, calls before 61000 ms throw
            // and a call at exactly 61000 passes.
            if (System.currentTimeMillis() < last + minMs)
                throw ApiException("Rate limit: next call allowed after ${last + minMs}")
        }
    }
}
