// Stand-in for the Appodeal ad service's SDK, which is not served here: it shows no ad and logs
// each call under the tag "Appodeal".
package com.appodeal.ads

import android.app.Activity
import android.util.Log

object Appodeal {
    const val BANNER_BOTTOM = 8

    fun initialize(activity: Activity, appKey: String, adTypes: Int, consent: Boolean) {
        Log.i("Appodeal", "initialize $appKey $adTypes $consent")
    }

    fun show(activity: Activity, adTypes: Int): Boolean {
        Log.i("Appodeal", "show $adTypes")
        return false
    }

    fun set728x90Banners(enabled: Boolean) {
        Log.i("Appodeal", "set728x90Banners $enabled")
    }

    fun setSmartBanners(enabled: Boolean) {
        Log.i("Appodeal", "setSmartBanners $enabled")
    }
}
