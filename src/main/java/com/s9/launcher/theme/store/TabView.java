/*
 * Base FrameLayout for the store tabs whose lifecycle and data hooks all have empty bodies, so a
 * subclass overrides only the hooks it needs and can call super on any of them without side
 * effects.
 */
package com.s9.launcher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {

	public TabView(Context context) {
		super(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void refresh(boolean flag) {

	}

	public void setPackage(String themePackageName) {

	}

	protected void clearData() {
	}

	protected void onLoad() {

	}

	protected void onInit(Bundle savedInstance) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
