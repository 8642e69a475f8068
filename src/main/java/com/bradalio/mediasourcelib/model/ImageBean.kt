/*
 * Holds one image's size and links; width and height default to zero, and Serializable allows Java
 * serialization.
 */
package com.bradalio.mediasourcelib.model

import java.io.Serializable

data class ImageBean(
    val height: Int = 0,
    val width: Int = 0,
    val url: String? = null,
    val webp: String? = null
) : Serializable {}
