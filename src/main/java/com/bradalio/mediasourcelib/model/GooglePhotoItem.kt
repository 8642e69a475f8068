/*
 * Describes one photo item, mostly nullable fields, and builds a sized URL from its baseUrl.
 */
package com.bradalio.mediasourcelib.model

data class GooglePhotoItem(
    val id: String? = null,
    val description: String? = null,
    val productUrl: String? = null,
    val baseUrl: String? = null,
    val mimeType: String = "",
    val filename: String? = null,
    val mediaMetadata: MediaMetaData? = null
){

    /**
     * @param width  大于0
     * @param height 大于0
     */
     fun getUrl(width: Int, height: Int): String {
        if (width <= 0 || height <= 0)
            throw Exception("param not invalid")

        // Appends width, height and "-c" to baseUrl, e.g. 200 by 100 gives
        // "<baseUrl>=w200-h100-c".
        return "$baseUrl=w$width-h$height-c"
    }
}
