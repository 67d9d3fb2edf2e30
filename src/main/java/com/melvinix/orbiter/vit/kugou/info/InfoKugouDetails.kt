/*
 * Carries an id, name, image and two bi strings for an album, playlist or artist, so one
 * Parcelable type can pass any of them between Android components. writeToParcel writes the five
 * strings in a fixed order, and Creator reads them back in that same order.
 */
package com.melvinix.orbiter.vit.kugou.info

import android.os.Parcel
import android.os.Parcelable

data class InfoKugouDetails(
    val vitId: String?,
    val vitName: String?,
    val vitImage: String?,
    val biPageName: String?,
    val biElemName: String?
) : Parcelable {
    constructor(info: InfoKugouAlbum) : this(info.albumId, info.albumName, info.albumImg, info.biPageName, info.biElemName)
    /**
     * For playlists the image is taken from albumImg.
     */
    constructor(info: InfoKugouPlaylist) : this(info.playlistId, info.playlistName, info.albumImg, info.biPageName, info.biElemName)
    constructor(info: InfoKugouArtist) : this(info.singerId, info.singerName, info.singerImg, info.biPageName, info.biElemName)

    /**
     * Parcels store values by position, so this write order must match the read order in
     * createFromParcel, or the values end up in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vitId)
        parcel.writeString(vitName)
        parcel.writeString(vitImage)
        parcel.writeString(biPageName)
        parcel.writeString(biElemName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InfoKugouDetails> {
        override fun createFromParcel(parcel: Parcel): InfoKugouDetails {
            return InfoKugouDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The framework fills this null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<InfoKugouDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InfoKugouDetails> = Creator()
    }
}
