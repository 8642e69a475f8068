/*
 * Holds a photo's camera settings, all kept as nullable strings, numeric values included.
 */
package com.bradalio.mediasourcelib.model

data class PhotoData(
    val apertureFNumber: String? = null,
    val cameraMake: String? = null,
    val cameraModel: String? = null,
    val exposureTime: String? = null,
    val focalLength: String? = null,
    val isoEquivalent: String? = null
) {
}
