/*
 * Holds one template's size, media type, URLs, local file path and commodity price fields, and can
 * be passed between Android components as a Parcelable. writeToParcel writes the fields in
 * constructor order, and Creator reads them back in exactly that order, so any added or reordered
 * field must change both places together.
 */
package com.bradalio.eeyeful.template.model

import android.os.Parcel
import android.os.Parcelable

data class EeyeFulTempInfo(
    val templateId: String,
    val width: Int,
    val height: Int,
    val type: EeyeFulTempInfoType = EeyeFulTempInfoType.Unknow,
    val duration: Int,
    val clarity: String? = null,
    val coverUrl: String,
    val audioUrl: String,
    var filepath: String,
    val tempType: Int = 0,
    val commTitle: String,
    val commVirtualCoin: Float,
    val commOriVirtualCoin: Float,
    val commodityCode: String,
    val commodityLinkKey: String?,
    val commodityFrom: String = ""
) : Parcelable {
    /**
     * Width over height, computed once at construction; for example, 1080 by 1920 gives 0.5625. It
     * is -1 when either side is zero or negative, so callers can tell that the size is unknown.
     */
    val aspectRatio = if (width > 0 && height > 0) {
        ((width.toFloat()) / height)
    } else {
        -1.0f
    }

    val isImage: Boolean
        get() = type == EeyeFulTempInfoType.Photo

    val isVideo: Boolean
        get() = type == EeyeFulTempInfoType.Video

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateId)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // The enum is stored by its name, and createFromParcel rebuilds it with valueOf, which
        // throws if that name is not a constant of EeyeFulTempInfoType.
        parcel.writeString(type.name)
        parcel.writeInt(duration)
        // clarity and commodityLinkKey may be null; writeString accepts null and readString
        // returns it.
        parcel.writeString(clarity)
        parcel.writeString(coverUrl)
        parcel.writeString(audioUrl)
        parcel.writeString(filepath)
        parcel.writeInt(tempType)
        parcel.writeString(commTitle)
        parcel.writeFloat(commVirtualCoin)
        parcel.writeFloat(commOriVirtualCoin)
        parcel.writeString(commodityCode)
        parcel.writeString(commodityLinkKey)
        parcel.writeString(commodityFrom)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EeyeFulTempInfo> {
        override fun createFromParcel(parcel: Parcel): EeyeFulTempInfo {
            // Arguments are positional and match the write order field for field. Every string
            // read except clarity and commodityLinkKey uses !!, so it assumes a non-null value was
            // written.
            return EeyeFulTempInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                EeyeFulTempInfoType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EeyeFulTempInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EeyeFulTempInfo> = Creator()
    }
}
