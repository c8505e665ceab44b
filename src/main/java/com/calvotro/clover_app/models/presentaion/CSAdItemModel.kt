/*
 * Adds the ad-only fields to a presentation item. ad_key defaults to empty, and link and the
 * preload list stay null unless the config sets them.
 */
package com.calvotro.clover_app.models.presentaion

/**
 * An ad presentation from the server config; it is named by ad_key.
 */
class CSAdItemModel : CSPresentationItemModel() {
    var ad_key: String = ""

    var link: String? = null

    /** Images that must be in the cache (or downloadable) before the ad shows. */
    var pre_download_image_urls: List<String>? = null
}
