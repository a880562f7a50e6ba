/*
 * Shows a favorites strip of up to nine app slots plus an add button, each slot bound by position
 * to one entry of a ResolveInfo list. The constructor and setApps both end in updateSlots, which
 * clears every slot, then fills icons, tags and clickability for the first min(size, 9) entries
 * and marks the rest as empty. Icons come from the application's AppInfo list when the application
 * context is an AppInfoProvider, otherwise from PackageManager, and finally from a default
 * drawable. dispatchTouchEvent records where a touch went down and up, and onClick uses those
 * points to drop drags. Surviving clicks either broadcast an add request or launch the app for
 * that slot, then post message 4097 to the handler supplied by the caller.
 */
package com.welrovan.sidebar.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtanix.util.EventLogger;
import com.example.search.AppInfoProvider;
import com.example.search.model.AppInfo;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.util.AppQueryUtils;

import java.util.ArrayList;

public final class FavoriteAppsView extends LinearLayout implements View.OnClickListener {
	/**
	 * Touch points in this view's coordinates, written only by dispatchTouchEvent and read by
	 * onClick; the up point is reset to 0 on each down.
	 */
	float downX;
	float downY;
	float upX;
	float upY;
	private Context context;
	private Handler handler;
	/**
	 * Order matters: entry i drives slot i+1, both when drawing and when onClick launches an app.
	 * setApps stores the caller's list object as given.
	 */
	private ArrayList<ResolveInfo> resolveInfos;
	/**
	 * Sent unchanged as the extra of the add-favorites broadcast.
	 */
	private String extraString;
	private View rootView;


	/**
	 * Holds icons taken from the AppInfo list for the current entries; cleared and refilled on
	 * every updateSlots.
	 */
	private ArrayMap<ResolveInfo, Drawable> iconCache;

	/**
	 * The view that onClick treats as the add button; updateSlots sets it to addButton at its end.
	 */
	private LinearLayout pendingAddTarget;
	private LinearLayout slotContainer;
	private LinearLayout slot1;
	private LinearLayout slot2;
	private LinearLayout slot3;
	private LinearLayout slot4;
	private LinearLayout slot5;
	private LinearLayout slot6;
	private LinearLayout slot7;
	private LinearLayout slot8;
	private LinearLayout slot9;
	private LinearLayout addButton;
	private ImageView icon1;
	private ImageView icon2;
	private ImageView icon3;
	private ImageView icon4;
	private ImageView icon5;
	private ImageView icon6;
	private ImageView icon7;
	private ImageView icon8;
	private ImageView icon9;
	private ImageView addIcon;

	public FavoriteAppsView(Context context, ArrayList<ResolveInfo> resolveInfos, String extraString, Handler handler) {
		super(context);
		this.context = context;
		this.resolveInfos = resolveInfos;
		this.extraString = extraString;
		this.iconCache = new ArrayMap<>();
		this.handler = handler;
		// Passing this as root attaches the layout to this view, so rootView is this view and
		// every lookup below searches its own children.
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.f, this);
		this.slotContainer = (LinearLayout) this.rootView.findViewById(R.id.A);
		this.slot1 = (LinearLayout) this.rootView.findViewById(R.id.q);
		this.slot2 = (LinearLayout) this.rootView.findViewById(R.id.s);
		this.slot3 = (LinearLayout) this.rootView.findViewById(R.id.t);
		this.slot4 = (LinearLayout) this.rootView.findViewById(R.id.u);
		this.slot5 = (LinearLayout) this.rootView.findViewById(R.id.v);
		this.slot6 = (LinearLayout) this.rootView.findViewById(R.id.w);
		this.slot7 = (LinearLayout) this.rootView.findViewById(R.id.x);
		this.slot8 = (LinearLayout) this.rootView.findViewById(R.id.y);
		this.slot9 = (LinearLayout) this.rootView.findViewById(R.id.z);
		this.addButton = (LinearLayout) this.rootView.findViewById(R.id.r);
		this.icon1 = (ImageView) this.rootView.findViewById(R.id.g);
		this.icon2 = (ImageView) this.rootView.findViewById(R.id.i);
		this.icon3 = (ImageView) this.rootView.findViewById(R.id.j);
		this.icon4 = (ImageView) this.rootView.findViewById(R.id.k);
		this.icon5 = (ImageView) this.rootView.findViewById(R.id.l);
		this.icon6 = (ImageView) this.rootView.findViewById(R.id.m);
		this.icon7 = (ImageView) this.rootView.findViewById(R.id.n);
		this.icon8 = (ImageView) this.rootView.findViewById(R.id.o);
		this.icon9 = (ImageView) this.rootView.findViewById(R.id.p);
		this.addIcon = (ImageView) this.rootView.findViewById(R.id.h);
		// All ten views share this listener, and onClick tells them apart by reference.
		this.addButton.setOnClickListener(this);
		this.slot9.setOnClickListener(this);
		this.slot8.setOnClickListener(this);
		this.slot7.setOnClickListener(this);
		this.slot6.setOnClickListener(this);
		this.slot5.setOnClickListener(this);
		this.slot4.setOnClickListener(this);
		this.slot3.setOnClickListener(this);
		this.slot2.setOnClickListener(this);
		this.slot1.setOnClickListener(this);
		// Must run after every lookup above, because updateSlots dereferences each slot and icon
		// field.
		this.updateSlots();
	}

	/**
	 * Returns the icon cached for this entry, or else loads it from PackageManager; a failed load
	 * is swallowed and gives null, and a null entry also gives null, which makes the caller use
	 * the default drawable. A loaded icon is not added to the cache, so each call without a cached
	 * entry loads again.
	 */
	private Drawable getIcon(ResolveInfo resolveInfo) {
		Drawable icon = null;
		if (resolveInfo != null) {
			icon = this.iconCache.get(resolveInfo);
			if (icon == null) {
				PackageManager packageManager = this.context.getPackageManager();

				try {
					icon = resolveInfo.loadIcon(packageManager);
				} catch (Exception e) {
					;
				}
			}
		}

		return icon;
	}

	/**
	 * Refresh icon cache and render all slots.
	 */
	private void updateSlots() {
		// Resets every icon and makes every view unclickable first, so a shorter list than the
		// last one leaves no stale icon or clickable slot behind.
		setIconDrawable(this.addIcon, null);
		setIconDrawable(this.icon9, null);
		setIconDrawable(this.icon8, null);
		setIconDrawable(this.icon7, null);
		setIconDrawable(this.icon6, null);
		setIconDrawable(this.icon5, null);
		setIconDrawable(this.icon4, null);
		setIconDrawable(this.icon3, null);
		setIconDrawable(this.icon2, null);
		setIconDrawable(this.icon1, null);
		this.addButton.setClickable(false);
		this.slot9.setClickable(false);
		this.slot8.setClickable(false);
		this.slot7.setClickable(false);
		this.slot6.setClickable(false);
		this.slot5.setClickable(false);
		this.slot4.setClickable(false);
		this.slot3.setClickable(false);
		this.slot2.setClickable(false);
		this.slot1.setClickable(false);
		// Drops icons of the previous list before the match pass below refills it.
		this.iconCache.clear();
		Context appContext = this.context.getApplicationContext();
		ArrayList<AppInfo> appInfos = null;
		// When the application is not an AppInfoProvider, appInfos stays null and every icon is
		// loaded by getIcon through PackageManager.
		if (appContext instanceof AppInfoProvider) {
			appInfos = ((AppInfoProvider) appContext).getAppInfos();
		}

		// Take icons of matching components from the application's app list
		if (appInfos != null) {
			// Builds a ComponentName from each entry's package and activity class; entries that
			// are null or lack either name are skipped and keep no cache entry.
			for (int index = this.resolveInfos.size() - 1; index >= 0; --index) {
				ResolveInfo i = this.resolveInfos.get(index);
				if (i != null) {
					ComponentName label = null;
					if (i.activityInfo != null) {
						String className = i.activityInfo.name;
						String componentName = i.activityInfo.packageName;
						if (className != null && componentName != null) {
							label = new ComponentName(componentName, className);
						}
					}

					if (label != null) {
						int j;
						// Scans the app list from its end and stops at the first intent whose
						// component equals the entry's, so the last match in list order wins. A
						// matching AppInfo with a null icon stores null, and getIcon then falls
						// back to PackageManager.
						for (j = appInfos.size() - 1; j >= 0; --j) {
							AppInfo drawable = appInfos.get(j);
							if (drawable.intent != null && drawable.intent.getComponent() != null && drawable.intent.getComponent().equals(label)) {
								Drawable appIcon = drawable.icon;
								this.iconCache.put(i, appIcon);
								break;
							}
						}
					}
				}
			}
		}

		// Entries past index 8 are never shown or launched; for example, 12 entries fill slots 1
		// to 9 from indices 0 to 8.
		int count = this.resolveInfos.size();
		if (count > 9) {
			count = 9;
		}

		this.slotContainer.setVisibility(View.VISIBLE);
		// Fallback drawable for slots whose icon is null, throws, or is a recycled bitmap.
		Drawable def = this.getResources().getDrawable(R.drawable.b);
		Drawable icon;
		// Cases fall through on purpose: case n fills slot n and every lower slot. For example,
		// count 3 draws slot3 from index 2, slot2 from index 1 and slot1 from index 0. Count 0
		// matches no case and draws nothing.
		switch (count) {
			case 9:
				this.slot9.setClickable(true);
				// A null entry here gets the default icon and no tag, yet its slot stays
				// clickable.
				icon = this.getIcon(this.resolveInfos.get(8));
				setIconWithFallback(this.icon9, icon, def);
				tagWithPackage(this.icon9, this.resolveInfos.get(8));
			case 8:
				this.slot8.setClickable(true);
				icon = this.getIcon(this.resolveInfos.get(7));
				setIconWithFallback(this.icon8, icon, def);
				tagWithPackage(this.icon8, this.resolveInfos.get(7));
			case 7:
				this.slot7.setClickable(true);
				icon = this.getIcon(this.resolveInfos.get(6));
				setIconWithFallback(this.icon7, icon, def);
				tagWithPackage(this.icon7, this.resolveInfos.get(6));
			case 6:
				this.slot6.setClickable(true);
				icon = this.getIcon(this.resolveInfos.get(5));
				setIconWithFallback(this.icon6, icon, def);
				tagWithPackage(this.icon6, this.resolveInfos.get(5));
			case 5:
				this.slot5.setClickable(true);
				icon = this.getIcon(this.resolveInfos.get(4));
				setIconWithFallback(this.icon5, icon, def);
				tagWithPackage(this.icon5, this.resolveInfos.get(4));
			case 4:
				this.slot4.setClickable(true);
				icon = this.getIcon(this.resolveInfos.get(3));
				setIconWithFallback(this.icon4, icon, def);
				tagWithPackage(this.icon4, this.resolveInfos.get(3));
			case 3:
				this.slot3.setClickable(true);
				icon = this.getIcon(this.resolveInfos.get(2));
				setIconWithFallback(this.icon3, icon, def);
				tagWithPackage(this.icon3, this.resolveInfos.get(2));
			case 2:
				this.slot2.setClickable(true);
				icon = this.getIcon(this.resolveInfos.get(1));
				setIconWithFallback(this.icon2, icon, def);
				tagWithPackage(this.icon2, this.resolveInfos.get(1));
			case 1:
				this.slot1.setClickable(true);
				icon = this.getIcon(this.resolveInfos.get(0));
				setIconWithFallback(this.icon1, icon, def);
				tagWithPackage(this.icon1, this.resolveInfos.get(0));
				break;
		}

		// Mark the remaining slots as empty
		switch (count) {
			case 0:
				this.slot1.setClickable(false);
				this.icon1.setBackgroundResource(R.drawable.c);
				this.slot2.setClickable(false);
				this.icon2.setBackgroundResource(R.drawable.c);
				this.slot3.setClickable(false);
				this.icon3.setBackgroundResource(R.drawable.c);
				this.slot4.setClickable(false);
				this.icon4.setBackgroundResource(R.drawable.c);
				this.slot5.setClickable(false);
				this.icon5.setBackgroundResource(R.drawable.c);
				this.slot6.setClickable(false);
				this.icon6.setBackgroundResource(R.drawable.c);
				this.slot7.setClickable(false);
				this.icon7.setBackgroundResource(R.drawable.c);
				this.slot8.setClickable(false);
				this.icon8.setBackgroundResource(R.drawable.c);
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
				break;
			case 1:
				this.slot2.setClickable(false);
				this.icon2.setBackgroundResource(R.drawable.c);
				this.slot3.setClickable(false);
				this.icon3.setBackgroundResource(R.drawable.c);
				this.slot4.setClickable(false);
				this.icon4.setBackgroundResource(R.drawable.c);
				this.slot5.setClickable(false);
				this.icon5.setBackgroundResource(R.drawable.c);
				this.slot6.setClickable(false);
				this.icon6.setBackgroundResource(R.drawable.c);
				this.slot7.setClickable(false);
				this.icon7.setBackgroundResource(R.drawable.c);
				this.slot8.setClickable(false);
				this.icon8.setBackgroundResource(R.drawable.c);
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
				break;
			case 2:
				this.slot3.setClickable(false);
				this.icon3.setBackgroundResource(R.drawable.c);
				this.slot4.setClickable(false);
				this.icon4.setBackgroundResource(R.drawable.c);
				this.slot5.setClickable(false);
				this.icon5.setBackgroundResource(R.drawable.c);
				this.slot6.setClickable(false);
				this.icon6.setBackgroundResource(R.drawable.c);
				this.slot7.setClickable(false);
				this.icon7.setBackgroundResource(R.drawable.c);
				this.slot8.setClickable(false);
				this.icon8.setBackgroundResource(R.drawable.c);
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
				break;
			case 3:
				this.slot4.setClickable(false);
				this.icon4.setBackgroundResource(R.drawable.c);
				this.slot5.setClickable(false);
				this.icon5.setBackgroundResource(R.drawable.c);
				this.slot6.setClickable(false);
				this.icon6.setBackgroundResource(R.drawable.c);
				this.slot7.setClickable(false);
				this.icon7.setBackgroundResource(R.drawable.c);
				this.slot8.setClickable(false);
				this.icon8.setBackgroundResource(R.drawable.c);
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
				break;
			case 4:
				this.slot5.setClickable(false);
				this.icon5.setBackgroundResource(R.drawable.c);
				this.slot6.setClickable(false);
				this.icon6.setBackgroundResource(R.drawable.c);
				this.slot7.setClickable(false);
				this.icon7.setBackgroundResource(R.drawable.c);
				this.slot8.setClickable(false);
				this.icon8.setBackgroundResource(R.drawable.c);
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
				break;
			case 5:
				this.slot6.setClickable(false);
				this.icon6.setBackgroundResource(R.drawable.c);
				this.slot7.setClickable(false);
				this.icon7.setBackgroundResource(R.drawable.c);
				this.slot8.setClickable(false);
				this.icon8.setBackgroundResource(R.drawable.c);
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
				break;
			case 6:
				this.slot7.setClickable(false);
				this.icon7.setBackgroundResource(R.drawable.c);
				this.slot8.setClickable(false);
				this.icon8.setBackgroundResource(R.drawable.c);
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
				break;
			case 7:
				this.slot8.setClickable(false);
				this.icon8.setBackgroundResource(R.drawable.c);
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
				break;
			case 8:
				this.slot9.setClickable(false);
				this.icon9.setBackgroundResource(R.drawable.c);
			case 9:
				// nothing to do, all slots filled
				break;
		}

		// The add button is enabled and drawn whatever the count, even with all nine slots full,
		// and pendingAddTarget is pointed at it so that onClick recognizes it.
		this.pendingAddTarget = null;
		this.addButton.setClickable(true);
		this.addIcon.setBackgroundResource(R.drawable.a);
		this.pendingAddTarget = this.addButton;
	}

	/**
	 * On API 26 and up, sets the view's tag to the entry's package name when that name is
	 * non-empty. Otherwise the tag is left as it was, so it can keep a value from an earlier
	 * render.
	 */
	private static void tagWithPackage(View view, ResolveInfo resolveInfo) {
		if (Build.VERSION.SDK_INT >= 26) {
			if (resolveInfo != null && resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null && !resolveInfo.activityInfo.packageName.isEmpty()) {
				view.setTag(resolveInfo.activityInfo.packageName);
			}
		}
	}

	/**
	 * Uses setBackground from API 16 and setBackgroundDrawable below that; a null view is ignored
	 * and a null drawable clears the background.
	 */
	private static void setIconDrawable(ImageView view, Drawable drawable) {
		if (view != null) {
			if (Build.VERSION.SDK_INT >= 16) {
				view.setBackground(drawable);
			} else {
				view.setBackgroundDrawable(drawable);
			}
		}
	}

	/**
	 * Shows icon unless it is null or a BitmapDrawable whose bitmap is recycled; any exception on
	 * the way, such as a BitmapDrawable with no bitmap, also falls back to def. A null view does
	 * nothing.
	 */
	private static void setIconWithFallback(ImageView view, Drawable icon, Drawable def) {
		if (view != null) {
			try {
				if (icon != null) {
					if (icon instanceof BitmapDrawable) {
						if (!((BitmapDrawable) icon).getBitmap().isRecycled()) {
							setIconDrawable(view, icon);
						} else {
							setIconDrawable(view, def);
						}
					} else {
						setIconDrawable(view, icon);
					}
				} else {
					setIconDrawable(view, def);
				}
			} catch (Exception e) {
				setIconDrawable(view, def);
			}
		}
	}

	/**
	 * Posts an empty message with what = 4097 to the handler; does nothing when the handler is
	 * null.
	 */
	private void sendUpdateMessage() {
		if (this.handler != null) {
			this.handler.obtainMessage(4097).sendToTarget();
		}

	}

	/**
	 * Replaces the list and extra, then redraws everything at once. The new list is kept by
	 * reference, so later changes to it affect which app onClick launches until the next call.
	 */
	public final void setApps(ArrayList<ResolveInfo> resolveInfos, String extraString) {
		this.resolveInfos = resolveInfos;
		this.extraString = extraString;
		this.updateSlots();
	}

	/**
	 * Records the down point (action 0) and the up point (action 1) before handing the event to
	 * super. Since the up point is stored before super runs, it is in place when a child's click
	 * is handled. Raw getAction values for other pointers match neither case, so only the first
	 * pointer is tracked.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
			case 0:
				this.downX = x;
				this.downY = y;
				this.upX = 0.0F;
				this.upY = 0.0F;
				break;
			case 1:
				this.upX = x;
				this.upY = y;
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Accepts a click only when the finger moved at most 5 pixels on each axis. Example: down
	 * (100,40), up (103,44) gives 3 and 4 and is accepted, while up (108,40) gives 8 and is
	 * ignored. Otherwise it broadcasts an add request or launches the app for the clicked slot.
	 */
	@Override
	public final void onClick(View view) {
		// Ignore clicks that ended a drag
		if (!(Math.abs(this.downX - this.upX) > 5.0F) && !(Math.abs(this.upY - this.downY) > 5.0F)) {
			if (view == this.pendingAddTarget) {
				// The action name is built from this app's own package name and carries
				// extraString; the handler message and the event log follow the broadcast.
				Intent intent = new Intent(this.getContext().getPackageName() + ".ACTION_TOUCHER_ADD_FAVORITE_APPS");
				intent.putExtra("extra_toucher_add_favorite_apps_strings", this.extraString);
				this.context.sendBroadcast(intent);
				this.sendUpdateMessage();
				EventLogger.logEvent(this.context, "Sidebar", "addApp_Fav");
			} else {

				// Slot k launches entry k-1 by package and activity class. Any failure, such as a
				// missing index or a null entry, is swallowed and skips the handler message, but
				// the event is still logged. Only one branch can match, because the slot views are
				// distinct.
				if (view == this.slot1) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(0).activityInfo.packageName, this.resolveInfos.get(0).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite1 + Fav");
				}

				if (view == this.slot2) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(1).activityInfo.packageName, this.resolveInfos.get(1).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite2 + Fav");
				}

				if (view == this.slot3) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(2).activityInfo.packageName, this.resolveInfos.get(2).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite3 + Fav");
				}

				if (view == this.slot4) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(3).activityInfo.packageName, this.resolveInfos.get(3).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite4 + Fav");
				}

				if (view == this.slot5) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(4).activityInfo.packageName, this.resolveInfos.get(4).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite5 + Fav");
				}

				if (view == this.slot6) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(5).activityInfo.packageName, this.resolveInfos.get(5).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite6 + Fav");
				}

				if (view == this.slot7) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(6).activityInfo.packageName, this.resolveInfos.get(6).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite7 + Fav");
				}

				if (view == this.slot8) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(7).activityInfo.packageName, this.resolveInfos.get(7).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite8 + Fav");
				}

				if (view == this.slot9) {
					try {
						AppQueryUtils.launchApp(this.context, this.resolveInfos.get(8).activityInfo.packageName, this.resolveInfos.get(8).activityInfo.name);
						this.sendUpdateMessage();
					} catch (Exception e) {
						;
					}

					EventLogger.logEvent(this.context, "Sidebar", "Favorite9 + Fav");
				}
			}

		}
	}
}
