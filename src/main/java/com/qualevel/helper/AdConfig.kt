package com.qualevel.helper

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Which screens show ads and of what size (a height in dp that getAdSizeName turns into a banner
 * or a native layout). The values come from remote config, which falls back on the defaults
 * below. They are taken once per process, when AdConfig is first used, and again when a remote
 * config fetch completes.
 */
class AdConfig {

    var remoteConfig: FirebaseRemoteConfig? = null

    /** Set when the StartActivity fetch starts, so it runs once per process. */
    var fetchStarted = false

    /** Told when fetched values have been applied. */
    interface FetchListener {
        fun onFetched()
    }

    class Fetcher {
        /** Applies the remote config values unless this process already has. */
        fun fetch() {
            if (!loaded) applyConfig(getInstance().config())
        }

        fun load() = fetch()
    }

    private fun config(): FirebaseRemoteConfig {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig!!.setDefaultsAsync(defaults)
        }
        return remoteConfig!!
    }

    companion object {
        /** The app's remote config defaults. */
        @JvmField
        val defaults: Map<String, Any> = mapOf(
            "app_open_ad_enabled" to true,
            "splash_ad_enabled" to true, "splash_ad_size" to 330L, "splash_interstitial_enabled" to true,
            "index_ad_enabled" to true, "index_ad_size" to 180L, "index_interstitial_enabled" to true,
            "all_pdf_list_ad_enabled" to true, "all_pdf_list_ad_size" to 40L, "all_pdf_list_interstitial_enabled" to true,
            "all_text_list_ad_enabled" to true, "all_text_list_ad_size" to 40L, "all_text_list_interstitial_enabled" to true,
            "text_pdf_list_ad_enabled" to true, "text_pdf_list_ad_size" to 40L, "text_pdf_list_interstitial_enabled" to true,
            "favorite_ad_enabled" to true, "favorite_ad_size" to 40L, "favorite_interstitial_enabled" to true,
            "image_to_pdf_ad_enabled" to true, "image_to_pdf_ad_size" to 90L, "image_to_pdf_interstitial_enabled" to true,
            "image_to_pdf_list_ad_enabled" to true, "image_to_pdf_list_ad_size" to 40L, "image_to_pdf_list_interstitial_enabled" to true,
            "notification_ad_enabled" to true, "notification_ad_size" to 250L,
            "converted_pdf_ad_enabled" to true, "converted_pdf_ad_size" to 250L,
            "save_text_ad_enabled" to true, "save_text_ad_size" to 250L, "save_text_interstitial_enabled" to true
        )

        private var instance: AdConfig? = null
        private var loaded = false

        @JvmStatic
        fun getInstance(): AdConfig {
            if (instance == null) instance = AdConfig()
            return instance!!
        }

        @JvmField
        val fetcher = Fetcher()

        @JvmStatic
        var listener: FetchListener? = null

        /** Stops reporting to the current listener. */
        @JvmStatic
        fun stop() {
            listener = null
        }

        var isAppOpenAdEnabled = false
        var splashAdEnabled = false
        var splashAdSize = 0L
        var splashInterstitialEnabled = false
        var isIndexAdEnabled = false
        var indexAdSize = 0L
        var isIndexInterstitialEnabled = false
        var allPdfListAdEnabled = false
        var allPdfListAdSize = 0L
        var allPdfListInterstitialEnabled = false
        var allTextListAdEnabled = false
        var allTextListAdSize = 0L
        var allTextListInterstitialEnabled = false
        var textPdfListAdEnabled = false
        var textPdfListAdSize = 0L
        var textPdfListInterstitialEnabled = false
        var favoriteAdEnabled = false
        var favoriteAdSize = 0L
        var favoriteInterstitialEnabled = false
        var imageToPdfAdEnabled = false
        var imageToPdfAdSize = 0L
        var imageToPdfInterstitialEnabled = false
        var imageToPdfListAdEnabled = false
        var imageToPdfListAdSize = 0L
        var imageToPdfListInterstitialEnabled = false
        var notificationAdEnabled = false
        var notificationAdSize = 0L
        var isConvertedPdfAdEnabled = false
        var convertedPdfAdSize = 0L
        var isSaveTextAdEnabled = false
        var saveTextAdSize = 0L
        var isSaveTextInterstitialEnabled = false

        /** Takes every value from remote config. */
        @JvmStatic
        fun applyConfig(config: FirebaseRemoteConfig) {
            isAppOpenAdEnabled = config.getBoolean("app_open_ad_enabled")
            splashAdEnabled = config.getBoolean("splash_ad_enabled")
            splashAdSize = config.getLong("splash_ad_size")
            splashInterstitialEnabled = config.getBoolean("splash_interstitial_enabled")
            isIndexAdEnabled = config.getBoolean("index_ad_enabled")
            indexAdSize = config.getLong("index_ad_size")
            isIndexInterstitialEnabled = config.getBoolean("index_interstitial_enabled")
            allPdfListAdEnabled = config.getBoolean("all_pdf_list_ad_enabled")
            allPdfListAdSize = config.getLong("all_pdf_list_ad_size")
            allPdfListInterstitialEnabled = config.getBoolean("all_pdf_list_interstitial_enabled")
            allTextListAdEnabled = config.getBoolean("all_text_list_ad_enabled")
            allTextListAdSize = config.getLong("all_text_list_ad_size")
            allTextListInterstitialEnabled = config.getBoolean("all_text_list_interstitial_enabled")
            textPdfListAdEnabled = config.getBoolean("text_pdf_list_ad_enabled")
            textPdfListAdSize = config.getLong("text_pdf_list_ad_size")
            textPdfListInterstitialEnabled = config.getBoolean("text_pdf_list_interstitial_enabled")
            favoriteAdEnabled = config.getBoolean("favorite_ad_enabled")
            favoriteAdSize = config.getLong("favorite_ad_size")
            favoriteInterstitialEnabled = config.getBoolean("favorite_interstitial_enabled")
            imageToPdfAdEnabled = config.getBoolean("image_to_pdf_ad_enabled")
            imageToPdfAdSize = config.getLong("image_to_pdf_ad_size")
            imageToPdfInterstitialEnabled = config.getBoolean("image_to_pdf_interstitial_enabled")
            imageToPdfListAdEnabled = config.getBoolean("image_to_pdf_list_ad_enabled")
            imageToPdfListAdSize = config.getLong("image_to_pdf_list_ad_size")
            imageToPdfListInterstitialEnabled = config.getBoolean("image_to_pdf_list_interstitial_enabled")
            notificationAdEnabled = config.getBoolean("notification_ad_enabled")
            notificationAdSize = config.getLong("notification_ad_size")
            isConvertedPdfAdEnabled = config.getBoolean("converted_pdf_ad_enabled")
            convertedPdfAdSize = config.getLong("converted_pdf_ad_size")
            isSaveTextAdEnabled = config.getBoolean("save_text_ad_enabled")
            saveTextAdSize = config.getLong("save_text_ad_size")
            isSaveTextInterstitialEnabled = config.getBoolean("save_text_interstitial_enabled")
            loaded = true
        }

        init {
            fetcher.fetch()
        }
    }
}
