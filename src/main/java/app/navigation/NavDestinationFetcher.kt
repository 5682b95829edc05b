/*
 * Retrofit service whose single call sends a GET to a full URL given at call time, with
 * caller-supplied headers, and returns the raw response body.
 */
package app.navigation

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

import java.util.HashMap

public interface NavDestinationFetcher {
    @GET
    public fun fetch(
        @Url url: String,
        @HeaderMap headers: HashMap<String, String>
    ): Call<ResponseBody>
}
