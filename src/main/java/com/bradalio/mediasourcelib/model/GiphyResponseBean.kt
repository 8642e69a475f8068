/*
 * Serializable page of GIF results: a list defaulting to empty, plus optional pagination.
 */
package com.bradalio.mediasourcelib.model

import java.io.Serializable
import java.util.ArrayList

data class GiphyResponseBean(
    val data: ArrayList<GifModel> = arrayListOf(),
    val pagination: GiphyPageInfo? = null
) : Serializable
