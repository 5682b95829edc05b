// Stand-in for the YandexMetrica analytics SDK, which is not served here: it sends nothing and
// logs what it is given under the tag "YandexMetrica".
package com.yandex.metrica

import android.app.Application
import android.util.Log

object YandexMetrica {
    fun activate(application: Application, config: YandexMetricaConfig) {
        Log.i("YandexMetrica", "activate ${config.apiKey}")
    }

    fun enableActivityAutoTracking(application: Application) {
        Log.i("YandexMetrica", "enableActivityAutoTracking")
    }

    fun reportEvent(eventName: String) {
        Log.i("YandexMetrica", "reportEvent $eventName")
    }
}
