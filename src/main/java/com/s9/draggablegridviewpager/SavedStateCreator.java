/*
 * Recreates DraggableGridViewPager.SavedState objects from a Parcel and allocates arrays of them,
 * as Parcelable unmarshalling requires.
 */
package com.s9.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<Object> {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new DraggableGridViewPager.SavedState(parcel);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new DraggableGridViewPager.SavedState[size];
	}
}
