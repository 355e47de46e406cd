/*
 * Carries share content (icon, description, link and title) between components as a Parcelable,
 * and every field defaults to an empty string.
 */
package com.zenvinia.share.bean

import android.os.Parcel
import android.os.Parcelable

class ShareBean() : Parcelable {

    //分享icon地址
    var icon: String = ""

    //分享描述
    var desc: String = ""

    //分享链接
    var url: String = ""

    //分享标题
    var title: String = ""


    constructor(icon: String, desc: String, url: String, title: String) : this() {
        this.icon = icon
        this.desc = desc
        this.url = url
        this.title = title
    }

    constructor(parcel: Parcel) : this() {
        // Reads the fields in the order writeToParcel writes them: icon, desc, url, title.
        // Changing one order without the other silently swaps values.
        icon = parcel.readString()
        desc = parcel.readString()
        url = parcel.readString()
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(desc)
        parcel.writeString(url)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it when it unparcels a ShareBean.
     * newArray returns null slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ShareBean> {
        override fun createFromParcel(parcel: Parcel): ShareBean {
            return ShareBean(parcel)
        }

        override fun newArray(size: Int): Array<ShareBean?> {
            return arrayOfNulls(size)
        }
    }
}
