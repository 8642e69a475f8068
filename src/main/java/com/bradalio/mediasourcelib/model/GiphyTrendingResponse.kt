/*
 * Wraps a list of strings that defaults to empty when absent.
 */
package com.bradalio.mediasourcelib.model

import java.util.ArrayList

data class GiphyTrendingResponse(val data: ArrayList<String> = arrayListOf())
