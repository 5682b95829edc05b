/*
 * Application class that builds the Retrofit API client once per process in onCreate and keeps it
 * in a companion lateinit, so reading api before onCreate has run throws.
 */
package appspe.swords.newmods

import android.app.Application
import androidx.core.content.ContextCompat
import app.navigation.NavDestinationFetcher
import retrofit2.Retrofit

class Appnadxak : Application() {

    companion object {
        // The backend API that LoadScreen fetches the config through.
        lateinit var api: NavDestinationFetcher
    }

    override fun onCreate() {
        super.onCreate()
        // The base URL is read from a string resource; Retrofit rejects a base URL whose path does
        // not end in "/".
        api = Retrofit.Builder()
            .baseUrl(getString(R.string.nadxak_nadxak_backend_url))
            // LoadScreen's callbacks show a dialog and navigate, so they run on the main thread.
            .callbackExecutor(ContextCompat.getMainExecutor(this))
            .build()
            .create(NavDestinationFetcher::class.java)
    }
}
