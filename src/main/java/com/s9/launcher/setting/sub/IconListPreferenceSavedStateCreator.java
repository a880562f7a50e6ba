/*
 * Parcelable creator that rebuilds an IconListPreference.SavedState from a parcel and creates
 * typed arrays of it when saved state is restored.
 */
package com.s9.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListPreferenceSavedStateCreator implements Parcelable.Creator{
    IconListPreferenceSavedStateCreator(){
    }

    public final Object createFromParcel(Parcel parcel) {
        return new IconListPreference.SavedState(parcel);
    }

    public final Object[] newArray(int size) {
        return new IconListPreference.SavedState[size];
    }
}
