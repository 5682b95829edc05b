// Stand-in for the YandexMetrica analytics SDK's config, which is not served here: it holds the
// key that YandexMetrica.activate logs.
package com.yandex.metrica

class YandexMetricaConfig(val apiKey: String) {

    class Builder(private val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
