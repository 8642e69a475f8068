/*
 * One response page: optional media items and the token for the next page.
 */
package com.bradalio.mediasourcelib.model

import java.util.ArrayList

data class GooglePhotoResponse(
    val mediaItems: ArrayList<GooglePhotoItem>? = null,
    val nextPageToken: String?
)
