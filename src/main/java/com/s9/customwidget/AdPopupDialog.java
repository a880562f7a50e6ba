/*
 * Shows a dialog holding one randomly picked offer card inside one of three layouts, chosen by
 * proPopup and chargingPopup. The static show methods set fields on a fresh instance and then call
 * show(), which runs onCreate. onCreate inflates the layout, adjusts the window, registers a
 * receiver for the system close-dialogs broadcast and fills the card through showFacebookAd.
 * onDismiss undoes this: it resets lastShownTime, logs the stay time, destroys a non-interstitial
 * adController, unregisters the receiver and clears Launcher.adDialogShowing.
 */
package com.s9.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanix.model.MobiOfferService;
import com.galtanix.model.Offer;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.lib.ch.ChargingVersionService;
import com.s9.adcore.AdInfo;
import com.s9.adcore.BaseAd;
import com.s9.analytics.EventLogger;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.Utilities;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

public final class AdPopupDialog extends Dialog implements DialogInterface.OnDismissListener {
	public static boolean showing = false;
	/**
	 * Millisecond stamp set by preloadAd, showBoost and showSidebar; it starts at -1 and goes back
	 * to -1 on every dismiss.
	 */
	public static long lastShownTime = -1L;

	private static int sharedCounter = 0;

	/**
	 * These flags choose the layout and the default source in onCreate; proPopup is tested first,
	 * so it wins when both are set.
	 */
	protected boolean proPopup;
	protected boolean chargingPopup;
	protected float circleAngle = 270;
	/**
	 * Copied into the clean_circle_message view when the chosen layout has one.
	 */
	protected String message = "";
	/**
	 * Placement sent with the ad statistic; when it is empty, onCreate fills it from the layout
	 * type.
	 */
	String source;
	private String extraTag;
	private ViewGroup rootLayout;
	private ViewGroup container;
	private RelativeLayout clearCircleContainer;
	private ClearAdCircle clearCircle;
	private View closeButton;
	private DismissReceiver closeDialogsReceiver = null;
	/**
	 * Set in onCreate; onDismiss subtracts it to get the stay time.
	 */
	long startTime;
	/**
	 * True only when showFacebookAd added an offer card.
	 */
	private boolean adLoaded;
	private BaseAd adController;

	/**
	 * Fields must be set before show(), because onCreate reads them.
	 */
	public AdPopupDialog(Context context) {
		super(context, R.style.HoloLightAlertDialog);
	}

	/**
	 * Runs the task on the shared thread pool rather than AsyncTask's default serial executor.
	 */
	public static void preloadAd(final Activity activity) {
		lastShownTime = System.currentTimeMillis();
		(new CleanupTask(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
			public void onAttachedToWindow() {
				
			}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		Resources res = getContext().getResources();
		if (ChargingVersionService.isPopupClickBlankNotClose(getContext())) {//点击空白处不关闭弹框
			this.setCanceledOnTouchOutside(false);
		}
		// Every layout must hold root_layout and container; the circle, message and close views
		// may be missing and are null-checked below.
		int layoutRes;
		if (this.proPopup) {
			layoutRes = R.layout.pro_popup_ad;
			this.setContentView(layoutRes);
		} else if (this.chargingPopup) {
			layoutRes = R.layout.charging_popup_ad;
			this.setContentView(layoutRes);
		} else {
			layoutRes = R.layout.clear_loading_ad;
			this.setContentView(layoutRes);
		}

		this.rootLayout = (ViewGroup) findViewById(R.id.root_layout);

		this.container = (ViewGroup) rootLayout.findViewById(R.id.container);
		this.clearCircleContainer = (RelativeLayout) findViewById(R.id.clear_circle_container);
		// This local shadows the message field; this.message supplies the text.
		TextView message = (TextView) findViewById(R.id.clean_circle_message);
		this.clearCircle = (ClearAdCircle) findViewById(R.id.clear_circle_icon);
		if(clearCircle != null) {
			clearCircle.setTextColor(res.getColor(R.color.text_gary_color));
		}
		if (message != null) {
			message.setText(this.message);
		}

		this.startTime = System.currentTimeMillis();
		this.closeButton = findViewById(R.id.close);
		if (closeButton != null) {
		this.closeButton.setOnClickListener(new DialogCloseListener(this));
		}

		// A caller's source is kept; otherwise the default is setting for pro, unlock_screen for
		// charging and boost for the clean layout.
		if (TextUtils.isEmpty(this.source)) {
			if (this.proPopup) {
				this.source = "setting";
			} else if (this.chargingPopup) {
				this.source = "unlock_screen";
			} else {
				this.source = "boost";
			}
		}

		if (getWindow() != null) {
			View decor = getWindow().getDecorView();
			if (decor != null) {
				decor.setBackgroundDrawable(null);
				// Halves the decor's side padding, e.g. 32px left becomes 16px, after removing the
				// window background.
				decor.setPadding(decor.getPaddingLeft() / 2, decor.getPaddingTop(), decor.getPaddingRight() / 2, decor.getPaddingBottom());
				// The cast needs root_layout's layout params to extend MarginLayoutParams, or it
				// throws ClassCastException.
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
				if (params != null) {
					params.leftMargin = 0;
					params.rightMargin = 0;
					rootLayout.setLayoutParams(params);
				}
			}
			// The pro layout moves to the top only when isPopupShowUpper returns true, but its top
			// margin is cleared in either case.
			if (this.proPopup) {
				if (ChargingVersionService.isPopupShowUpper(context)) {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					if (lp != null) {
						lp.gravity = Gravity.TOP;
						getWindow().setAttributes(lp);
					}
				}
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
				if (params != null) {
					params.topMargin = 0;
					rootLayout.setLayoutParams(params);
				}
			}
		}

		// Registration failures are swallowed; onDismiss unregisters the receiver with the same
		// guard.
		this.closeDialogsReceiver = new DismissReceiver(this, (byte) 0);
		IntentFilter intent = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		try {
			context.registerReceiver(this.closeDialogsReceiver, intent);
		} catch (Exception ignore) {
		}
		// Because the dialog is its own dismiss listener, onDismiss runs however the dialog
		// closes.
		this.setOnDismissListener(this);
		// Must come after container and clearCircleContainer are looked up, since the card is
		// added into them.
		this.adLoaded = showFacebookAd();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		lastShownTime = -1L;
		// Integer division truncates, e.g. 4999 ms gives 0 and 5000 ms gives 5.
		int stayTime = (int) ((System.currentTimeMillis() - this.startTime) / 1000L);
		EventLogger.logEvent(this.getContext(), "boost_fbad_stay_time_para", String.valueOf(stayTime));
		// Interstitial controllers are left alone; a controller of any other type is destroyed
		// here.
		if (adController != null && !"interstitial".equals(adController.getType())) {
			adController.destroyAd();
		}

		Context context = this.getContext();
		if (this.closeDialogsReceiver != null) {
			try {
				context.unregisterReceiver(this.closeDialogsReceiver);
			} catch (Exception ignore) {
			}
		}

		Launcher.adDialogShowing = false;
	}

	public static void showBoost(Activity activity, String s, float angle) {
		lastShownTime = System.currentTimeMillis();
		AdPopupDialog dialog = new AdPopupDialog(activity);
		dialog.source = "boost";
		dialog.proPopup = false;
		dialog.circleAngle = angle;
		dialog.message = s;
		dialog.show();
		Log.e("LONG", "logg: 5");
	}

	/**
	 * Only an Activity context shows the pro layout; any other context does nothing, and
	 * lastShownTime is not stamped in either case.
	 */
	public static void showPopup(Context context, String evt) {
		if ((context instanceof Activity)) {
			AdPopupDialog dialog = new AdPopupDialog(context);
			dialog.source = evt;
			dialog.proPopup = true;
			dialog.show();
		}
	}

	public static void showPopupWithTag(Context context, String evt, String param) {
		if ((context instanceof Activity)) {
			AdPopupDialog dialog = new AdPopupDialog(context);
			dialog.source = evt;
			dialog.extraTag = param;
			dialog.proPopup = true;
			dialog.show();
		}
	}

	/**
	 * Same as showBoost except for the sidebar source.
	 */
	public static void showSidebar(Activity activity, String s, float angle) {
		lastShownTime = System.currentTimeMillis();
		AdPopupDialog dialog = new AdPopupDialog(activity);
		dialog.source = "sidebar";
		dialog.proPopup = false;
		dialog.circleAngle = angle;
		dialog.message = s;
		dialog.show();
	}

	/**
	 * Returns true only when an offer with an image URL was rendered. The steps are: check
	 * isChargingAllowKKAd, fetch offers, drop listed packages, shuffle, then render the first
	 * offer.
	 */
	private boolean showFacebookAd() {
		Context context = getContext();

		if (!ChargingVersionService.isChargingAllowKKAd(context)) {
			return false;
		}

		ArrayList<Offer> ads = null;
		try {
			ads = MobiOfferService.getOffers(context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (ads != null && LauncherApplication.appTag != null) {
				String pkgs = LauncherApplication.appTag;
				// Walking backwards keeps removals from shifting the items still to visit;
				// contains is a substring test against the whole appTag string.
				for (int i = ads.size() - 1; i >= 0; i--) {
					Offer item = ads.get(i);
					if (pkgs.contains(item.packageName)) {
						ads.remove(item);
					}
				}
			}
		} catch (Exception e) {
		}
		// Only the first offer after the shuffle is tried; if it has no image URL, the method
		// returns false.
		if ((ads != null) && (ads.size() > 0)) {
			Collections.shuffle(ads);

			Offer item = ads.get(0);

			EventLogger.logEvent(context, "fbad_booster_action_para", "show");

			if (!TextUtils.isEmpty(item.imageUrl)) {
				View adView = LayoutInflater.from(context).inflate(R.layout.charging_facebook_ad_recommend, container, false);
				Utilities.dpToPx(40, context.getResources().getDisplayMetrics());
				// Picasso loads the image asynchronously, so the card appears before the cover
				// arrives.
				com.squareup.picasso.Picasso.with(context).load(item.imageUrl).into((android.widget.ImageView) adView.findViewById(R.id.cover_image));
				((TextView) adView.findViewById(R.id.fb_ad_title)).setText(item.name);
				adView.setTag(item);
				// the listener opens tracked offers through the activity the dialog was made with
				adView.setOnClickListener(new AdClickListener(this, ((android.content.ContextWrapper) context).getBaseContext()));
				container.addView(adView);
				container.setBackgroundColor(context.getResources().getColor(R.color.gray));
				if (clearCircleContainer != null) {
					clearCircleContainer.setBackgroundColor(Color.WHITE);
				}

				// Reported with the dialog's source as placement, so the defaulting in onCreate
				// matters here.
				AdInfo info = new AdInfo();
				info.source = "our";
				info.type = "native";
				info.placement = source;
				info.action = "show";
				info.productName = "super_s9";
				com.s9.adcore.AdStatistics.sendAdInfoStatistic(context, info);
				return true;
			}
		}

		return false;
	}
}
