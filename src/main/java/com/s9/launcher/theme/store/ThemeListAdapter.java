/*
 * Binds theme entries to list rows, choosing the row layout by the online flag and shrinking the
 * image area when ThemeTabActivity.smallLayout is set. getView fills the image in steps: a bitmap
 * from the theme package or its cached icon, else the installed app icon; then a local preview
 * file overrides it, or else a preview URL or a bundled drawable for five built-in names is loaded
 * through Picasso. loadPackageBitmap and loadPreviewFile share one cache, and iconLoadedPackages
 * marks which package entries are icons. After release, getCount reports 0.
 */
package com.s9.launcher.theme.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.squareup.picasso.Picasso;
import com.s9.launcher.theme.store.model.ThemeInfo;
import com.s9.launcher.util.BitmapLoader;
import com.s9.launcher.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for theme rows. Each row shows a preview file, a package drawable, an app icon, a
 * preview URL or a bundled preview. Decoded bitmaps are cached for the adapter's lifetime: package
 * drawables and icons by package name, preview files by their path.
 */
public final class ThemeListAdapter
	extends BaseAdapter
{
	/**
	 * Set to null by release.
	 */
	private Context context;
	private List<ThemeInfo> themes;
	/**
	 * Only setOnline changes it, and only to true; it picks the online row layout.
	 */
	private boolean online = false;
	/**
	 * Keyed by package name or by preview file path; each value is a one-slot array whose null
	 * slot means nothing is decoded yet.
	 */
	private HashMap<String, Bitmap[]> bitmapCache;
	/**
	 * Package names whose cache entry is an app icon, not a preview; entries are only added.
	 */
	private ArrayList<String> iconLoadedPackages;
	protected LayoutInflater inflater;
	/**
	 * Read only by getView's small-layout sizing.
	 */
	private Resources resources;
	private PackageManager packageManager;
	/**
	 * Icon rows get one of these at random: Math.random() * 4 truncates to 0 through 3.
	 */
	private final String[] backgroundColors = new String[]{"#74cdff", "#eaf48d", "#fec44b", "#eaa3ff"};

	public ThemeListAdapter(final Context context, final List<ThemeInfo> themes)
	{
		this.context = context;

		// smallLayout must already be true here for resources to be set, since getView's
		// small-layout sizing needs it.
		if (ThemeTabActivity.smallLayout)
			resources = this.context.getResources();

		bitmapCache = new HashMap<String, Bitmap[]>();
		iconLoadedPackages = new ArrayList<String>();
		this.themes = themes;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		packageManager = context.getPackageManager();
	}

	public final void setOnline()
	{
		online = true;
	}
	
	/**
	 * Clears each theme's fields and then the list, which is the same object the constructor was
	 * given.
	 */
	public final void release()
	{
		this.context = null;
		this.inflater = null;
			
		for (final ThemeInfo themeInfo: themes)
		{
			themeInfo.name = null;
			themeInfo.packageName = null;
			themeInfo.previewPath = null;

			themeInfo.applied = false;
			themeInfo.sortIndex = 0;
		}
		
		themes.clear();
		// Rows must not be bound afterwards: getItem and getView read themes without a null check.
		themes = null;
	}
	
	@Override
	public final int getCount()
	{
		return themes != null ? themes.size() : 0;
	}

	@Override
	public final Object getItem(final int position)
	{
		// No bounds check; position must be below getCount().
		return themes.get(position);
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent)
	{
		// Only new rows are inflated and sized; a recycled row keeps its original layout, so
		// setOnline should be called before rows are made.
		if (convertView == null)
		{
			if (online)
			{
				convertView = inflater.inflate(R.layout.theme_list_themeonline_item, parent, false);

				if (ThemeTabActivity.smallLayout)
				{
					final FrameLayout iZone = (FrameLayout) convertView.findViewById(R.id.image_zone);
					final ViewGroup.LayoutParams params = iZone.getLayoutParams();
					params.width = resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
					params.height = resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
					iZone.setLayoutParams(params);
				}
			}
			else
			{
				convertView = inflater.inflate(R.layout.theme_list_item, parent, false);

				if (ThemeTabActivity.smallLayout)
				{
					final FrameLayout iZone = (FrameLayout) convertView.findViewById(R.id.image_zone);
					final ViewGroup.LayoutParams params = iZone.getLayoutParams();
					params.width = resources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
					params.height = resources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
					iZone.setLayoutParams(params);
				}
			}
		}

		final ThemeInfo theme = themes.get(position);

		final TextView themeName = (TextView) convertView.findViewById(R.id.theme_name);
		final ImageView image = (ImageView) convertView.findViewById(R.id.image_view);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.apply_icon);

		try
		{
			// A recycled row may still carry the coloured background and the scale type from an
			// icon row; both row layouts use centerCrop.
			if (image.getBackground() != null)
				image.setBackgroundDrawable(null);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A recycled row may still have a load pending from an earlier bind.
			Picasso.with(context).cancelRequest(image);

			// previewOnly rows skip the package and preview-file steps and go straight to the URL
			// or built-in drawable.
			if (!theme.previewOnly)
			{
				// 1. try to load the package's preview, else its app icon
				final Bitmap appIconBitmap = loadPackageBitmap(theme.packageName);
				if (appIconBitmap != null)
				{
					// A cached icon comes back from loadPackageBitmap too, so icon styling is
					// reapplied on later binds.
					if (iconLoadedPackages.contains(theme.packageName))
					{
						image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						image.setBackgroundColor(Color.parseColor(backgroundColors[(int)(Math.random() * 4)]));
					}
					image.setImageBitmap(appIconBitmap);
				}
				else if (packageManager != null)
				{
					// No package bitmap: fall back to the installed app's icon; a missing package
					// shows the background colour.
					try
					{
						final ApplicationInfo appInfo = packageManager.getPackageInfo(theme.packageName, 0).applicationInfo;
						if (appInfo != null)
						{
							final Drawable appIcon = appInfo.loadIcon(packageManager);
							if (appIcon != null)
							{
								image.setBackgroundColor(Color.parseColor(backgroundColors[(int)(Math.random() * 4)]));
								image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								image.setImageDrawable(appIcon);

								// Put icon into cache
								if (appIcon instanceof BitmapDrawable)
								{
									// Only bitmap icons are cached; other drawable types are
									// fetched from the package manager on every bind.
									final Bitmap iconBitmap = ((BitmapDrawable)appIcon).getBitmap();
									// Replaces the empty slot loadPackageBitmap left, so later
									// binds get the icon without the package manager.
									bitmapCache.put(theme.packageName, new Bitmap[]{iconBitmap});
									iconLoadedPackages.add(theme.packageName);
								}
							}
							else
								image.setImageResource(R.color.default_list_background_color);
						}
					}
					catch (PackageManager.NameNotFoundException e) {e.printStackTrace(); image.setImageResource(R.color.default_list_background_color);}
				}
				else
					image.setImageResource(R.color.default_list_background_color);
			}

			// 2. try to load preview image
			if (FileUtils.exists(theme.previewPath)
				 && !theme.previewOnly)
			{
				try
				{
					// Cached under the file's path, apart from step 1's package slot.
					final Bitmap bitmap = loadPreviewFile(position, theme.previewPath);
					// A file that fails to decode is also removed through FileUtils, and the row
					// shows the background colour.
					if (bitmap == null)
					{
						image.setImageResource(R.color.default_list_background_color);
						FileUtils.delete(theme.previewPath);
					}
					else
						image.setImageDrawable(new BitmapDrawable(bitmap));
				}
				catch (OutOfMemoryError outOfMem)
				{
					// Out of memory affects only this row, which falls back to the colour after a
					// collection is requested.
					System.gc();
					image.setImageResource(R.color.default_list_background_color);
				}
			}
			else
			{
				int resId;

				// no preview image, load from image url.
				if (theme.previewUrl != null)
					Picasso.with(context).load(theme.previewUrl)
						.placeholder(R.color.default_list_background_color)
						.into(image);
				else
				{
					// A null package name throws here and is caught below, showing the colour; an
					// unlisted name leaves whatever the first step set.
					switch (theme.packageName)
					{
					case "native":
						// Built-in previews are drawables in this app, looked up by name at run
						// time; a missing one gives id 0.
						resId = context.getResources().getIdentifier("theme_preview_native", "drawable", context.getPackageName());
						Picasso.with(context).load(resId)
							.placeholder(R.color.default_list_background_color)
							.into(image);
						break;

					case "com.s9.launcher.androidL":
						resId = context.getResources().getIdentifier("theme_preview_android_l", "drawable", context.getPackageName());
						Picasso.with(context).load(resId)
							.placeholder(R.color.default_list_background_color)
							.into(image);
						break;

					case "com.s9.launcher.androidN_1":
						resId = context.getResources().getIdentifier("theme_preview_android_n_1", "drawable", context.getPackageName());
						Picasso.with(context).load(resId)
							.placeholder(R.color.default_list_background_color)
							.into(image);
						break;

					case "com.s9.launcher.android.S":
						resId = context.getResources().getIdentifier("theme_preview_s9", "drawable", context.getPackageName());
						Picasso.with(context).load(resId)
							.placeholder(R.color.default_list_background_color)
							.into(image);
						break;

					case "com.s9.launcher.android.S.unity":
						resId = context.getResources().getIdentifier("theme_preview_s9_unity", "drawable", context.getPackageName());
						Picasso.with(context).load(resId)
							.placeholder(R.color.default_list_background_color)
							.into(image);
						break;
					}
				}
			}
		}
		catch (OutOfMemoryError outOfMem)
		{
			// A failure in any step leaves the row with the background colour; the name and
			// applied icon are still set below.
			System.gc();
			image.setImageResource(R.color.default_list_background_color);
		}
		catch (Exception e)
		{
			image.setImageResource(R.color.default_list_background_color);
		}
		themeName.setText(theme.name);
		// Set on every bind, so a recycled row never keeps the previous theme's package as its
		// tag.
		convertView.setTag(theme.packageName);

		if (theme.applied)
		{
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.theme_apply_icon);
		}
		else
			icon.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Decodes a preview file into the cache slot of its path and returns the cached bitmap when
	 * one exists. A file that fails to decode is deleted.
	 */
	private Bitmap loadPreviewFile(final int position, final String previewPath)
	{
		// Keyed by path, so themes sharing one file share one decoded bitmap.
		Bitmap[] bitmapX = bitmapCache.get(previewPath);
		if (bitmapX == null)
		{
			bitmapX = new Bitmap[1];
			bitmapCache.put(previewPath, bitmapX);
		}
		// The slot stays null when decoding fails, so a later call decodes again.
		if (bitmapX[0] == null)
		{
			bitmapX[0] = BitmapLoader.loadBitmap(previewPath,
				360, 640
			);

			// The slot stays null, so the next call for this file tries to decode again.
			if (bitmapX[0] == null)
				try {new File(previewPath).delete();}
				catch (Exception e) {}
		}
		return bitmapX[0];
	}

	/**
	 * Tried in this order when a package has no theme_preview1 string, or its value names no
	 * drawable; the first id found wins.
	 */
	public final static String[] previewNames = new String[]{
		"theme_preview1",
		"theme_preview",
		"preview",
		"preview1",
		"themepreview"
	};

	private Bitmap loadPackageBitmap(final String packageName)
	{
		Context packageContext = null;

		// A filled slot returns at once; an empty one means an earlier attempt found nothing, so
		// the lookup runs again.
		Bitmap[] bitmapX = bitmapCache.get(packageName);
		if (bitmapX != null && bitmapX[0] != null)
			return bitmapX[0];

		// After release nothing is loaded.
		if (themes == null)
			return null;

		// A package that can't be found falls back to this app's own context, so built-in names
		// such as native are looked up in this app's resources.
		try {packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);}
		catch (final PackageManager.NameNotFoundException ex) {packageContext = context;}
		if (packageContext == null)
			return null;

		// An empty slot is cached before decoding, so a package with no preview keeps a null entry
		// that getView may later fill with an icon.
		bitmapX = new Bitmap[1];
		bitmapCache.put(packageName, bitmapX);

		if (bitmapX[0] == null)
		{
			final Resources res = packageContext.getResources();
			final int resId;

			if (packageName.equals("native"))
				resId = res.getIdentifier("theme_preview_native", "drawable", context.getPackageName());
			else if (packageName.equals("com.s9.launcher.androidL"))
				resId = res.getIdentifier("theme_preview_android_l", "drawable", context.getPackageName());
			else if (packageName.equals("com.s9.launcher.androidN_1"))
				resId = res.getIdentifier("theme_preview_android_n_1", "drawable", context.getPackageName());
			else if (packageName.equals("com.s9.launcher.android.S"))
				resId = res.getIdentifier("theme_preview_s9", "drawable", context.getPackageName());
			else if (packageName.equals("com.s9.launcher.android.S.unity"))
				resId = res.getIdentifier("theme_preview_s9_unity", "drawable", context.getPackageName());
			else
			{
				int resId2 = 0;
				final Resources res2 = packageContext.getResources();
				// A package may name its preview drawable in a string resource; e.g. a value of
				// shot_a looks up drawable shot_a.
				final int strResId = res2.getIdentifier("theme_preview1", "string", packageContext.getPackageName());
				if (strResId > 0)
					resId2 = res2.getIdentifier(res2.getString(strResId), "drawable", packageContext.getPackageName());

				if (resId2 == 0)
				{
					for (int i = 0; i < previewNames.length; i++)
					{
						resId2 = res2.getIdentifier(previewNames[i], "drawable", packageContext.getPackageName());
						if (resId2 > 0)
							break;
					}
				}

				resId = resId2;
			}

			// No drawable found: the cached slot is still empty, so null is returned.
			if (resId == 0)
				return bitmapX[0];

			// Two passes: the first reads only the bounds, from which BitmapLoader picks
			// inSampleSize, and the second decodes the reduced bitmap into the cache slot.
			final BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, opt);
			opt.inSampleSize = BitmapLoader.calculateInSampleSize(opt);
			opt.inJustDecodeBounds = false;
			bitmapX[0] = BitmapFactory.decodeResource(res, resId, opt);
		}

		return bitmapX[0];
	}
}
