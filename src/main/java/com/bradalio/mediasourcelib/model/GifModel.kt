/*
 * Serializable pair of an optional id and optional images bean.
 */
package com.bradalio.mediasourcelib.model

import java.io.Serializable

data class GifModel(val id: String? = null, val images: ImagesBean? = null) :
    Serializable
