/*
 * Maps each axis to one shared Property that sets a view's translation along it; X gives the X
 * property, and any other axis gives Y.
 */
package com.s9.launcher;

import android.util.Property;
import android.view.View;

public enum TranslationAxis {
	X, Y;
	
	@SuppressWarnings("rawtypes")
	static Property<View, Float> yProperty = new TranslationYProperty();
	@SuppressWarnings("rawtypes")
	static Property<View, Float> xProperty = new TranslationXProperty();
	
	public static Property<View, Float> getPropertyForAxis(TranslationAxis axis) {
        return (axis == X) ? xProperty : yProperty;
    }
}
