package com.bradalio.eeyeful.template.model

/**
 * The media an eeyeful template renders to.
 */
enum class EeyeFulTempInfoType {
    Photo, Video, Unknow
}
