/*
 * Plain data classes that Gson fills from the stored JSON; the screens read ads.enabled to gate
 * ads and mods to build the catalogue.
 */
package app.model

/**
 * The backend's config, kept in ModStore.data and stored as JSON under "DATA".
 */
data class AppData(
    val ads: Ads,
    val mods: List<ModInfo>,
)

data class Ads(
    val enabled: Boolean,
)

/**
 * One mod of the catalogue; images[0] is its preview and the last '/' segment of fileUri names the
 * downloaded file.
 */
data class ModInfo(
    val title: String,
    val description: String,
    val images: List<String>,
    val fileUri: String,
)
