package com.xw.power.intelligence.ui.tax

import android.os.Parcel
import android.os.Parcelable

/** A special deduction: its name, its monthly amount in yuan and whether the user chose it. */
data class SpecialItem(val name: String, val amount: Int, var chosen: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(amount)
        dest.writeInt(if (chosen) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SpecialItem> {
        override fun createFromParcel(source: Parcel) =
            SpecialItem(source.readString() ?: "", source.readInt(), source.readInt() == 1)

        override fun newArray(size: Int): Array<SpecialItem?> = arrayOfNulls(size)
    }
}
