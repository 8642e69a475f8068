package com.bradalio.mediasourcelib.model

import java.io.Serializable

/**
 * giphy API  分页
 */
data class GiphyPageInfo(
    var total_count: Long = 0,
    var count: Int = 0,
    var offset: Long = 0
) : Serializable
