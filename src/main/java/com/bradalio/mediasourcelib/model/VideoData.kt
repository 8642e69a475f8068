/*
 * Holds camera make, model and frame rate, with fps stored as text.
 */
package com.bradalio.mediasourcelib.model

data class VideoData(
    val cameraMake: String? = null,
    val cameraModel: String? = null,
    val fps: String? = null
) {
}
