/*
 * Holds creation time, size and optional photo or video details, all nullable.
 */
package com.bradalio.mediasourcelib.model

data  class MediaMetaData(
    val createTime:String? = null,
    val width: Int? = null,
    val height:Int? = null,
    val photo: PhotoData? = null,
    val video: VideoData? = null
) {
}
