/*
 * A Property that moves a View horizontally by setting translationX from a Float, created with no
 * type and no name.
 */
package com.s9.launcher;

import android.util.Property;
import android.view.View;

@SuppressWarnings("rawtypes")
final class TranslationXProperty extends Property {
	TranslationXProperty() {
 super(null, null);
}
	
	public final void set(Object object, Object value) {
	    ((View) object).setTranslationX((Float) value);
	}

	@Override
	public Object get(Object object) {
		return null;
	}
}
