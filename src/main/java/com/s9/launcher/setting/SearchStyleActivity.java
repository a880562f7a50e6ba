/*
 * Lets the user choose a search bar background style (0 to 5), a color and a logo (0 to 6), with a
 * live preview drawn over a crop of the wallpaper. The three choices live in bgStyle, color and
 * logoIndex. The radio and click handlers change them, then selectLogo and refreshPreview redraw
 * the preview container that matches the style. Styles 0 to 2 use the plain bar, 3 and 4 the G
 * panel with a date, and 5 the no-background layout. onPause saves the three values and broadcasts
 * a refresh action.
 */
package com.s9.launcher.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Utilities;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.Calendar;

public class SearchStyleActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Context context;
	private RelativeLayout previewSearchLayout;
	/**
	 * Two separate drawables let the G panel and the plain bar each keep their own shape, color
	 * and logo state.
	 */
	private LogoShapeDrawable gBarBackground;
	private LogoShapeDrawable barBackground;
	private RadioGroup bgGroup;
	private RadioGroup logoGroup;
	private int bgStyle;
	/**
	 * The ARGB bar color. It also tints the no-background preview and sets the divider's alpha.
	 */
	int color;
	/**
	 * Index into logoIds and micLogoIds. Indices 0, 2 and 4 are the ones shown untinted.
	 */
	private int logoIndex;
	private int[] logoIds;
	private int[] micLogoIds;
	ImageView bgColorPreview;
	private FrameLayout bgColorContent;
	/**
	 * Layout params of the G color panel. selectLogo edits this object in place and applies it
	 * again with setLayoutParams.
	 */
	private FrameLayout.LayoutParams previewParams;
	private View divideLine;
	private ImageView previewBg;

	//gbar preview
	private ImageView searchIcon;
	private ImageView searchVoice;
	private FrameLayout previewSearchG;
	private ImageView previewGLogo;
	private FrameLayout previewGColor;
	private TextView dayText;
	private TextView yearText;

	//no bg preview
	private RelativeLayout previewNoBg;
	private ImageView noBgLogo;
	private ImageView noBgVoice;
	private ImageView noBgBox;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bar_style);
		context = this;
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(getResources().getString(R.string.pref_searchbar_style));
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
		}

		previewSearchLayout = (RelativeLayout) findViewById(R.id.preview_search);
		previewBg = (ImageView) findViewById(R.id.preview_bg);

		// set wallpaper background for preview
		WallpaperManager manager = WallpaperManager.getInstance(this);
		// The metrics give the screen width for the crop and the density for dp conversion.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		Drawable wallpaperDrawable = manager.getDrawable();

		Bitmap wallpaperBitmap = null;
		if (wallpaperDrawable != null) {
			// This cast requires the wallpaper drawable to be a BitmapDrawable.
			Bitmap bmp = ((BitmapDrawable) (wallpaperDrawable)).getBitmap();
			if (bmp != null) {

				// Crops a top-left region that never exceeds the bitmap. The width is the smaller
				// of screen width and bitmap width; the height is the smaller of 120 dp and bitmap
				// height. With a screen 1080 pixels wide at density 3 and a 1440 by 2560
				// wallpaper, the crop is 1080 by 360 pixels.
				int width = dm.widthPixels > bmp.getWidth() ? bmp.getWidth() : dm.widthPixels;
				int height = Utilities.dpToPx(120.0F, dm);
				height = height > bmp.getHeight() ? bmp.getHeight() : height;
				// createBitmap throws on a recycled bitmap, so a recycled wallpaper falls through
				// to the solid color below.
				if (!bmp.isRecycled()) {
					wallpaperBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height);
				}
			}
		}
		if (wallpaperBitmap != null) {
			previewBg.setImageBitmap(wallpaperBitmap);
		} else {
			previewBg.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
		}

		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchVoice = (ImageView) findViewById(R.id.search_voice);
		previewSearchG = (FrameLayout) findViewById(R.id.preview_search_g);
		previewGLogo = (ImageView) findViewById(R.id.preview_g_logo);
		previewGColor = (FrameLayout) findViewById(R.id.preview_g_color);
		dayText = (TextView) findViewById(R.id.preview_day);
		yearText = (TextView) findViewById(R.id.preview_year);

		previewNoBg = (RelativeLayout) findViewById(R.id.preview_no_bg);
		noBgLogo = (ImageView) findViewById(R.id.preview_no_bg_logo);
		noBgVoice = (ImageView) findViewById(R.id.preview_no_bg_voice);
		noBgBox = (ImageView) findViewById(R.id.preview_no_bg_box);
		bgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
		bgGroup.setOnCheckedChangeListener(this);

		bgColorContent = (FrameLayout) findViewById(R.id.search_bg_color_content);
		bgColorContent.setOnClickListener(this);
		bgColorPreview = (ImageView) findViewById(R.id.search_bg_color);

		logoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
		logoGroup.setOnCheckedChangeListener(this);

		previewParams = (FrameLayout.LayoutParams) previewGColor.getLayoutParams();

		divideLine = findViewById(R.id.search_widget_divide_line);
		if (divideLine != null) {
			int alpha = Color.alpha(color);
			divideLine.setAlpha((float) (((double) (alpha)) / 255 * 0.5));
		}

		logoIds = loadResourceIds(R.array.pref_search_logo);
		micLogoIds = loadResourceIds(R.array.pref_mic_logo);
		// The saved choices must be loaded and both drawables built before the check calls below.
		// check notifies the listeners registered above, and onCheckedChanged reads these fields.
		bgStyle = PreferenceUtils.getSearchBarBackground(this);
		color = PreferenceUtils.getSearchBarColor(this);
		logoIndex = PreferenceUtils.getSearchBarLogo(this);

		barBackground = new LogoShapeDrawable(this, bgStyle, color, logoIndex);
		gBarBackground = new LogoShapeDrawable(this, bgStyle, color, logoIndex);

		// Maps the saved logo index to its radio button. An index outside 0 to 6 leaves checkedId
		// at 0.
		int checkedId = 0;
		switch (logoIndex) {
			case 0:
				checkedId = R.id.search_color_g_logo;
				break;
			case 6:
				checkedId = R.id.search_logo;
				break;
			case 1:
				checkedId = R.id.search_g_logo;
				break;
			case 2:
				checkedId = R.id.search_color_google_logo;
				break;
			case 3:
				checkedId = R.id.search_google_logo;
				break;
			case 4:
				checkedId = R.id.search_color_italic_google_logo;
				break;
			case 5:
				checkedId = R.id.search_italic_google_logo;
				break;
		}

		logoGroup.check(checkedId);

		// Maps the background style to its radio button the same way, with any unknown style
		// giving 0.
		switch (bgStyle) {
			case 0:
				checkedId = R.id.search_rectangle_bg;
				break;
			case 1:
				checkedId = R.id.search_round_bg;
				break;
			case 2:
				checkedId = R.id.search_rectangular_box_bg;
				break;
			case 3:
				checkedId = R.id.search_rectangle_g_bg;
				break;
			case 4:
				checkedId = R.id.search_round_g_bg;
				break;
			case 5:
				checkedId = R.id.search_no_bg;
				break;
			default:
				checkedId = 0;
				break;
		}

		bgGroup.check(checkedId);
		bgColorPreview.setImageDrawable(new com.android.colorpicker.ui.ColorSwatchDrawable(getResources(), color));
		selectLogo(logoIndex);
		refreshPreview();
		updateDate();
	}

	/**
	 * Fills the two date lines of the G panel from today's date. Style 3 uses full week and month
	 * names and other styles use short names, each pair passed through a format string resource.
	 */
	private void updateDate() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so month is 1 to 12 and month - 1 indexes the name arrays.
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so dayOfWeek - 1 indexes week arrays that start
		// on Sunday. On Wednesday, March 5, the code uses months[2] and weeks[3].
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

		String dayStr = "";
		String yearStr = "";
		if (bgStyle == 3) {
			String[] weeks = getResources().getStringArray(R.array.weeks);
			String[] months = getResources().getStringArray(R.array.months);
			dayStr = String.format(getResources().getString(R.string.month_and_day), months[month - 1], day);
			yearStr = String.format(getResources().getString(R.string.week_and_year), weeks[dayOfWeek - 1], year);
		} else {
			String[] weeks = getResources().getStringArray(R.array.short_weeks);
			String[] months = getResources().getStringArray(R.array.short_months);
			dayStr = String.format(getResources().getString(R.string.week_and_day), weeks[dayOfWeek - 1], day);
			// The argument order differs between formats: here the year comes first, then the
			// month name.
			yearStr = String.format(getResources().getString(R.string.year_and_month), year, months[(month - 1)]);

		}
		dayText.setText(dayStr);
		yearText.setText(yearStr);
	}

	/**
	 * Reads a typed array resource into plain resource ids, where an entry that is not a resource
	 * gives 0. recycle returns the TypedArray to the system pool and must come after the last
	 * read.
	 */
	private int[] loadResourceIds(final int arrayId) {
		TypedArray typedArray = getResources().obtainTypedArray(arrayId);
		int length = typedArray.length();
		int[] resourceIds = new int[length];
		for (int i = 0; i < length; i++) {
			resourceIds[i] = typedArray.getResourceId(i, 0);
		}
		typedArray.recycle();
		return resourceIds;
	}

	private void updatePreviewLogo() {
		// Indices 0, 2 and 4 return before any drawable is loaded or tinted.
		if (logoIndex == 0 || logoIndex == 2 || logoIndex == 4) {
			return;
		}


		Drawable logoDrawable = null;

		//small logo
		if (logoIndex == 6 && bgStyle != 3 && bgStyle != 4) {
			logoDrawable = ContextCompat.getDrawable(context, R.drawable.search_logo_small);
		} else {
			logoDrawable = ContextCompat.getDrawable(context, logoIds[logoIndex]);
		}

		Drawable micDrawable = ContextCompat.getDrawable(context, micLogoIds[logoIndex]);

		logoDrawable = tintDrawable(logoDrawable, Color.rgb(189, 189, 189));
		micDrawable = tintDrawable(micDrawable, Color.rgb(189, 189, 189));
	}

	private static Drawable tintDrawable(final Drawable d, final int colors) {
		// DrawableCompat.wrap makes tinting work on older platform versions. Callers must use the
		// returned wrapper, not the original drawable.
		Drawable wrappedDrawable = DrawableCompat.wrap(d);
		DrawableCompat.setTint(wrappedDrawable, colors);
		return wrappedDrawable;
	}

	private void selectLogo(final int id) {
		// An id at or beyond logoIds.length is ignored and leaves logoIndex unchanged.
		if (id < logoIds.length) {
			logoIndex = id;
			// In style 3 the panel width depends on the logo: indices 2 to 5 get 100 dp and the
			// others 80 dp. The height is always 50 dp.
			if (bgStyle == 3) {
				if (logoIndex >= 2 && logoIndex <= 5) {
					previewParams.width = Utilities.dpToPx(100.0F, getResources().getDisplayMetrics());
				} else {
					previewParams.width = Utilities.dpToPx(80.0F, getResources().getDisplayMetrics());
				}
				previewParams.height = Utilities.dpToPx(50.0F, getResources().getDisplayMetrics());
				previewGColor.setLayoutParams(previewParams);
				updatePreviewLogo();
				gBarBackground.setLogoIndex(logoIndex);
			} else if (bgStyle == 4) {
				// Style 4 keeps a fixed 80 by 50 dp panel. In this style, indices 2 to 5 go
				// through setScaledLogoIndex.
				previewParams.height = Utilities.dpToPx(50.0F, getResources().getDisplayMetrics());
				previewParams.width = Utilities.dpToPx(80.0F, getResources().getDisplayMetrics());
				previewGColor.setLayoutParams(previewParams);
				updatePreviewLogo();
				if (logoIndex >= 2 && logoIndex <= 5) {
					gBarBackground.setScaledLogoIndex(logoIndex);
				} else {
					gBarBackground.setLogoIndex(logoIndex);
				}
			} else if (bgStyle == 5) {
				updateNoBgPreview(logoIndex);
			} else {
				// Plain bar styles 0 to 2 set the logo and microphone images directly. Logo 6 uses
				// the small search logo instead of its array entry.
				updatePreviewLogo();
				if (logoIndex == 6) {
					searchIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.search_logo_small));
				} else {
					searchIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, logoIds[id]));
				}
				searchVoice.setBackgroundDrawable(ContextCompat.getDrawable(context, micLogoIds[id]));
			}
		}
	}

	/**
	 * Redraws the preview for the current style and color. It does not change which container is
	 * visible; onCheckedChanged does that.
	 */
	final void refreshPreview() {
		if (bgStyle == 3 || bgStyle == 4) {
			gBarBackground.setShapeAndColor(bgStyle, color);
			previewGColor.setBackgroundDrawable(gBarBackground);
			// updateDate runs again because the date format depends on whether the style is 3 or
			// 4.
			updateDate();
		} else if (bgStyle == 5) {
			updateNoBgPreview(logoIndex);
		} else {
			barBackground.setShapeAndColor(bgStyle, color);
			previewSearchLayout.setBackgroundDrawable(barBackground);

			if (divideLine != null) {
				// The divider gets half of the color's alpha. An opaque 255 gives 0.5, and alpha
				// 128 gives about 0.25.
				int alpha = Color.alpha(color);
				divideLine.setAlpha((float) (((double) (alpha)) / 255 * 0.5));
			}
		}
	}

	/**
	 * Draws the no-background preview for one logo index. Indices 0, 2 and 4 keep their own colors
	 * and use the color box. Any other index has its logo, microphone and plain box tinted with
	 * the bar color.
	 */
	private void updateNoBgPreview(final int position) {
		Drawable logo = ContextCompat.getDrawable(context, logoIds[position]);
		Drawable voice = ContextCompat.getDrawable(context, micLogoIds[position]);

		if (position == 0 || position == 2 || position == 4) {
			Drawable box = ContextCompat.getDrawable(context, R.drawable.search_no_bg_color_box);
			noBgLogo.setBackgroundDrawable(logo);
			noBgVoice.setBackgroundDrawable(voice);
			noBgBox.setBackgroundDrawable(box);
		} else {
			Drawable box = ContextCompat.getDrawable(context, R.drawable.search_no_bg_box);
			noBgLogo.setBackgroundDrawable(tintDrawable(logo, color));
			noBgLogo.setBackgroundDrawable(tintDrawable(logo, color));
			noBgVoice.setBackgroundDrawable(tintDrawable(voice, color));
			noBgBox.setBackgroundDrawable(tintDrawable(box, color));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int itemId = item.getItemId();
		// Home finishes the activity, but the event still goes to super, and super's result is
		// returned.
		if (itemId == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Saving on every pause, rather than on a confirm step, keeps the current choices however
		// the user leaves the screen. The broadcast then announces the change.
		PreferenceUtils.setSearchBarBackground(this, bgStyle);
		PreferenceUtils.setSearchBarColor(this, color);
		PreferenceUtils.setSearchBarLogo(this, logoIndex);
		sendBroadcast(new android.content.Intent("com.s9.launcher.broadcast.refresh_search_bar"));
		super.onPause();
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		int groupId = group.getId();
		// viewId starts at the current logo, so an unknown id in the logo group keeps the current
		// logo. The style switch likewise leaves bgStyle as it was for an unknown id.
		int viewId = logoIndex;
		if (groupId == R.id.search_bg_group) {
			switch (checkedId) {
				case R.id.search_rectangle_bg:
					bgStyle = 0;
					break;
				case R.id.search_round_bg:
					bgStyle = 1;
					break;
				case R.id.search_rectangular_box_bg:
					bgStyle = 2;
					break;
				case R.id.search_rectangle_g_bg:
					bgStyle = 3;
					break;
				case R.id.search_round_g_bg:
					bgStyle = 4;
					break;
				case R.id.search_no_bg:
					bgStyle = 5;
					break;
			}

			// For each style, exactly one of the three preview containers stays visible.
			if (bgStyle == 3 || bgStyle == 4) {
				previewNoBg.setVisibility(View.GONE);
				previewSearchLayout.setVisibility(View.GONE);
				previewSearchG.setVisibility(View.VISIBLE);
			} else if (bgStyle == 5) {
				previewSearchLayout.setVisibility(View.GONE);
				previewSearchG.setVisibility(View.GONE);
				previewNoBg.setVisibility(View.VISIBLE);
			} else {
				previewSearchLayout.setVisibility(View.VISIBLE);
				previewSearchG.setVisibility(View.GONE);
				previewNoBg.setVisibility(View.GONE);
			}

			// Both calls run after a style change, because the sizing in selectLogo and the
			// drawing in refreshPreview each depend on bgStyle.
			selectLogo(logoIndex);
			refreshPreview();
		} else if (groupId == R.id.search_logo_group) {
			switch (checkedId) {
				case R.id.search_g_logo:
					viewId = 1;
					break;
				case R.id.search_google_logo:
					viewId = 3;
					break;
				case R.id.search_logo:
					viewId = 6;
					break;
				case R.id.search_color_g_logo:
					viewId = 0;
					break;
				case R.id.search_color_google_logo:
					viewId = 2;
					break;
				case R.id.search_color_italic_google_logo:
					viewId = 4;
					break;
				case R.id.search_italic_google_logo:
					viewId = 5;
					break;
			}

			// A logo change needs only selectLogo; in the no-background style it redraws through
			// updateNoBgPreview.
			logoIndex = viewId;
			selectLogo(viewId);
		}
	}

	@Override
	public void onClick(final View v) {
		int viewId = v.getId();
		// Only the color swatch frame is handled; any other click returns.
		if (viewId != R.id.search_bg_color_content) {
			return;
		}

		// Builds a color picker preference under the search bar color key. It attaches a
		// ColorChangeListener bound to this activity as the last step.
		ColorPickerPreference cpp = new ColorPickerPreference(this);
		cpp.setKey("pref_search_bar_color");
		cpp.b(false);
		cpp.a(true);
		cpp.a(PreferenceUtils.getSearchBarColor(this));
		cpp.a();
		cpp.setOnPreferenceChangeListener(new ColorChangeListener(this));
	}
}
