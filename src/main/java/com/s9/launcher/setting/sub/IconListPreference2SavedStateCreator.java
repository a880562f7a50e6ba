/*
 * Parcelable creator that rebuilds an IconListPreference2.SavedState from a parcel and creates
 * typed arrays of it when saved state is restored.
 */
package com.s9.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListPreference2SavedStateCreator implements Parcelable.Creator {
    IconListPreference2SavedStateCreator(){

    }

    public final Object createFromParcel(Parcel parcel) {
        return new IconListPreference2.SavedState(parcel);
    }

    public final Object[] newArray(int size) {
        return new IconListPreference2.SavedState[size];
    }
}
