/*
 * Home-screen search bar widget whose layout variant comes from the background preference read at
 * construction: 3 or 4 show a date panel beside the logo area, 5 shows bare logo, voice and box
 * images, and other values show the standard bar with search and mic buttons. Search and date taps
 * open the launcher search, voice taps walk a chain of voice intents, and the box opens all apps.
 * For backgrounds 3 and 4, attaching refreshes the date and registers a receiver that reposts the
 * same update runnable; detaching unregisters it and drops pending updates.
 */
package com.s9.customwidget;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.search.view.RippleView;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.CustomWidgetView;
import com.s9.launcher.Launcher;
import com.s9.launcher.Utilities;
import com.s9.launcher.setting.LogoShapeDrawable;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.Calendar;

public final class SearchWidgetView extends CustomWidgetView {
    public TextView dayText;
    public TextView yearText;
    View divideLine;
    /**
     * Created in the constructor with the constructing thread's looper; the receiver and
     * onAttachedToWindow post date updates through it.
     */
    Handler handler;
    DateUpdateRunnable dateUpdateRunnable;
    Context context;
    ImageView noBgLogo;
    ImageView noBgVoice;
    ImageView noBgBox;
    /**
     * One instance serves the date, short and search ripples.
     */
    View.OnLongClickListener longClickListener = new NoOpLongClickListener(this);
    private RippleView searchButtonContainer;
    private View voiceButtonContainer;
    private int searchBarBackground;
    private int searchBarColor;
    /**
     * Resource IDs from the logo typed arrays, both indexed by the searchBarLogo preference.
     */
    private int[] searchLogoIds;
    private int[] micLogoIds;
    private int searchBarLogo;
    /**
     * Keeps registration to at most one, and unregistering to registered receivers only, since
     * unregistering an unregistered receiver throws.
     */
    private boolean receiverRegistered;
    private final BroadcastReceiver dateChangeReceiver = new DateChangeReceiver(this);

    public SearchWidgetView(Context context) {
        super(context);
        this.context = context;
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.search_bar_layout_widget, this);
        RippleView rippleView = (RippleView) findViewById(R.id.search_widget_date);
        rippleView.setOnLongClickListener(this.longClickListener);
        rippleView.setOnRippleCompleteListener(new SearchDateClickListener(this, context));
        rippleView = (RippleView) findViewById(R.id.search_widget_short);
        rippleView.setOnLongClickListener(this.longClickListener);
        // The short date area reuses the date listener, so both open the launcher search.
        rippleView.setOnRippleCompleteListener(new SearchDateClickListener(this, context));
        this.searchButtonContainer = (RippleView) findViewById(R.id.search_widget_button_container);
        this.searchButtonContainer.setOnLongClickListener(this.longClickListener);
        this.searchButtonContainer.setOnRippleCompleteListener(new SearchButtonClickListener(this, context));
        this.voiceButtonContainer = findViewById(R.id.voice_widget_button_container);
        this.voiceButtonContainer.setOnClickListener(new VoiceButtonClickListener(this));
        this.handler = new Handler();
        this.dateUpdateRunnable = new DateUpdateRunnable(this);
        View searchWidget = findViewById(R.id.search_widget);
        View gContent = findViewById(R.id.search_widget_g_content);
        View noBgContent = findViewById(R.id.search_widget_no_bg_content);
        this.dayText = (TextView) findViewById(R.id.day);
        this.yearText = (TextView) findViewById(R.id.year);
        View gWidget = findViewById(R.id.search_widget_g);
        ImageView searchButton = (ImageView) this.searchButtonContainer.findViewById(R.id.search_widget_button);
        ImageView voiceButton = (ImageView) this.voiceButtonContainer.findViewById(R.id.voice_widget_button);
        this.noBgLogo = (ImageView) findViewById(R.id.search_no_bg_logo);
        this.noBgVoice = (ImageView) findViewById(R.id.search_no_bg_voice);
        this.noBgBox = (ImageView) findViewById(R.id.search_no_bg_box);
        this.searchBarBackground = PreferenceUtils.getSearchBarBackground(getContext());
        this.searchBarColor = PreferenceUtils.getSearchBarColor(getContext());
        this.searchBarLogo = PreferenceUtils.getSearchBarLogo(getContext());
        this.searchLogoIds = getResourceIds(R.array.pref_search_logo);
        this.micLogoIds = getResourceIds(R.array.pref_mic_logo);
        this.divideLine = findViewById(R.id.search_widget_divide_line);
        // All three content variants start hidden, and the branches below show exactly
        // one of them.
        gContent.setVisibility(View.GONE);
        noBgContent.setVisibility(View.GONE);
        searchWidget.setVisibility(View.GONE);
        LogoShapeDrawable logoShapeDrawable = new LogoShapeDrawable(getContext(), this.searchBarBackground, this.searchBarColor, this.searchBarLogo);
        if (this.divideLine != null) {
            // Line alpha is half the bar colour's alpha fraction: alpha 255 gives 0.5 and alpha
            // 102 gives 0.2.
            this.divideLine.setAlpha((float) (((double) Color.alpha(this.searchBarColor)) / 255.0d * 0.5d));
        }
        if (this.searchBarBackground == 3 || this.searchBarBackground == 4) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gWidget.getLayoutParams();
            // Logo values 2 to 5 widen the logo area to 100 dp.
            if (this.searchBarLogo >= 2 && this.searchBarLogo <= 5) {
                layoutParams.width = Utilities.dpToPx(100.0f, getResources().getDisplayMetrics());
            }
            // Fills the date texts now, so they show before the first attach.
            updateDate();
            gWidget.setBackgroundDrawable(logoShapeDrawable);
            gContent.setVisibility(View.VISIBLE);
        } else if (this.searchBarBackground == 5) {
            // An index past either array skips the drawables but still shows the no-background
            // content.
            if (this.searchBarLogo < this.searchLogoIds.length && this.searchBarLogo < this.micLogoIds.length) {
                Drawable boxDrawable;
                Drawable logoDrawable = ContextCompat.getDrawable(this.context, this.searchLogoIds[this.searchBarLogo]);
                Drawable voiceDrawable = ContextCompat.getDrawable(this.context, this.micLogoIds[this.searchBarLogo]);
                // Logos 0, 2 and 4 keep their own colours over the coloured box; other logos use
                // the plain box, and all three images are tinted with the bar colour.
                if (this.searchBarLogo == 0 || this.searchBarLogo == 2 || this.searchBarLogo == 4) {
                    boxDrawable = ContextCompat.getDrawable(this.context, R.drawable.search_no_bg_color_box);
                    this.noBgLogo.setBackgroundDrawable(logoDrawable);
                    this.noBgVoice.setBackgroundDrawable(voiceDrawable);
                    this.noBgBox.setBackgroundDrawable(boxDrawable);
                } else {
                    boxDrawable = ContextCompat.getDrawable(this.context, R.drawable.search_no_bg_box);
                    this.noBgLogo.setBackgroundDrawable(tintDrawable(logoDrawable, this.searchBarColor));
                    this.noBgVoice.setBackgroundDrawable(tintDrawable(voiceDrawable, this.searchBarColor));
                    this.noBgBox.setBackgroundDrawable(tintDrawable(boxDrawable, this.searchBarColor));
                }
            }
            noBgContent.setVisibility(View.VISIBLE);
        } else {
            if (searchWidget != null) {
                searchWidget.setVisibility(View.VISIBLE);
                searchWidget.setBackgroundDrawable(logoShapeDrawable);
            }
            if (searchButton != null) {
                // Logo 6 uses the small search logo instead of an array entry.
                if (this.searchBarLogo == 6) {
                    searchButton.setImageResource(R.drawable.search_logo_small);
                } else {
                    searchButton.setImageResource(this.searchLogoIds[this.searchBarLogo]);
                }
            }
            if (voiceButton != null) {
                voiceButton.setImageResource(this.micLogoIds[this.searchBarLogo]);
            }
        }
        // These three listeners are set whichever variant was chosen.
        if (this.noBgBox != null) {
            this.noBgBox.setOnClickListener(new OpenAppsClickListener(this));
        }
        if (this.noBgLogo != null) {
            this.noBgLogo.setOnClickListener(new SearchLogoClickListener(this));
        }
        if (this.noBgVoice != null) {
            this.noBgVoice.setOnClickListener(new VoiceLogoClickListener(this));
        }
    }

    private static Drawable tintDrawable(Drawable drawable, int color) {
        // Callers must use the returned drawable, since on older platforms wrap returns a new
        // wrapper that carries the tint.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    // Opens the launcher search when the widget is hosted by the Launcher activity
    static void startLauncherSearch(Context context) {
        // Any other context leaves the tap without effect.
        if (context instanceof Launcher) {
            ((Launcher) context).startSearch(null, false, null, true);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because the context may not be an Activity. Returns
     * false after a SecurityException (with a toast) or a NullPointerException.
     * ActivityNotFoundException passes up to the caller.
     */
    private boolean startActivitySafely(Intent intent, Object tag) {
        boolean started = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            started = true;
        } catch (SecurityException e) {
            Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            // The tag appears only in this log message.
            Log.e("SearchWidgetView", "Launcher does not have the permission to launch " + intent + ". Make sure to create a MAIN intent-filter for the corresponding activity or use the exported attribute for this activity. tag=" + tag + " intent=" + intent, e);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return started;
    }

    private int[] getResourceIds(int arrayId) {
        // Entries without a resource resolve to 0; the TypedArray is recycled only after every ID
        // is copied out.
        TypedArray typedArray = getResources().obtainTypedArray(arrayId);
        int length = typedArray.length();
        int[] ids = new int[length];
        for (int index = 0; index < length; index++) {
            ids[index] = typedArray.getResourceId(index, 0);
        }
        typedArray.recycle();
        return ids;
    }

    final void updateDate() {
        String dayString;
        String yearString = null;
        Calendar instance = Calendar.getInstance();
        // Calendar field 1 is YEAR, 2 the zero-based MONTH (hence +1), 5 DAY_OF_MONTH and 7
        // DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday.
        int year = instance.get(1);
        int month = instance.get(2) + 1;
        int dayOfMonth = instance.get(5);
        int dayOfWeek = instance.get(7);
        // Reads the background chosen at construction, not the current preference.
        if (this.searchBarBackground == 3) {
            String[] weeks = getResources().getStringArray(R.array.weeks);
            String[] months = getResources().getStringArray(R.array.months);
            String monthAndDay = getResources().getString(R.string.month_and_day);
            Object[] monthAndDayArgs = new Object[2];
            // Subtracting 1 turns the month back into a zero-based index, so the months array
            // needs one entry per month in calendar order.
            monthAndDayArgs[0] = months[month - 1];
            monthAndDayArgs[1] = Integer.valueOf(dayOfMonth);
            dayString = String.format(monthAndDay, monthAndDayArgs);
            String weekAndYear = getResources().getString(R.string.week_and_year);
            Object[] weekAndYearArgs = new Object[2];
            // DAY_OF_WEEK 1 becomes index 0, so weeks[0] is the text shown on Sunday.
            weekAndYearArgs[0] = weeks[dayOfWeek - 1];
            weekAndYearArgs[1] = Integer.valueOf(year);
            yearString = String.format(weekAndYear, weekAndYearArgs);
        } else if (this.searchBarBackground == 4) {
            String[] weeks = getResources().getStringArray(R.array.short_weeks);
            String[] shortMonths = getResources().getStringArray(R.array.short_months);
            String weekAndDay = getResources().getString(R.string.week_and_day);
            Object[] weekAndDayArgs = new Object[2];
            weekAndDayArgs[0] = weeks[dayOfWeek - 1];
            weekAndDayArgs[1] = Integer.valueOf(dayOfMonth);
            dayString = String.format(weekAndDay, weekAndDayArgs);
            // In this format the year is the first argument and the short month the second.
            yearString = String.format(getResources().getString(R.string.year_and_month), Integer.valueOf(year), shortMonths[month - 1]);
        } else {
            // Other backgrounds clear both texts, since yearString also stays null.
            dayString = null;
        }
        this.dayText.setText(dayString);
        this.yearText.setText(yearString);
    }

    /**
     * Turns any failed start, including the ActivityNotFoundException that startActivitySafely
     * lets through, into a false result and a not-found toast.
     */
    private boolean startActivityOrToast(Intent intent, Object tag) {
        boolean started = false;
        try {
            started = startActivitySafely(intent, tag);
        } catch (ActivityNotFoundException e) {
        }
        if (!started) {
            Toast.makeText(this.context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return started;
    }

    public final void startVoiceSearch() {
        try {
            // The platform's global search activity, if any, decides which package handles the
            // first voice intent.
            ComponentName globalSearchActivity = ((SearchManager) this.context.getSystemService("search")).getGlobalSearchActivity();
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without a global search activity, the intent stays open to any package.
            if (globalSearchActivity != null) {
                intent.setPackage(globalSearchActivity.getPackageName());
            }
            // Only ActivityNotFoundException moves on to the fallbacks below; a SecurityException
            // is handled inside startActivitySafely and ends the chain.
            startActivitySafely(intent, "onClickVoiceButton");
        } catch (ActivityNotFoundException e) {
            // First fallback: the same action without a package restriction.
            Intent intent2 = new Intent("android.speech.action.WEB_SEARCH");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                this.context.startActivity(intent2);
            } catch (ActivityNotFoundException e2) {
                // Second fallback: the voice command action.
                Intent intent3 = new Intent("android.intent.action.VOICE_COMMAND");
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    this.context.startActivity(intent3);
                } catch (ActivityNotFoundException e3) {
                    // Last fallback: voice assist, which shows a toast if it cannot start either.
                    Intent intent4 = new Intent("android.intent.action.VOICE_ASSIST");
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityOrToast(intent4, "onClickVoiceButton");
                }
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // Reads the preference afresh, so the result can differ from the value the constructor
        // used.
        if (PreferenceUtils.getSearchBarBackground(getContext()) == 4 || PreferenceUtils.getSearchBarBackground(getContext()) == 3) {
            if (!(this.handler == null || this.dateUpdateRunnable == null)) {
                // Refreshes the date at once, picking up any change made while detached.
                this.handler.post(this.dateUpdateRunnable);
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.DATE_CHANGED");
            intentFilter.addAction("android.intent.action.TIME_SET");
            intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            if (!this.receiverRegistered) {
                // getHandler is the view's UI handler while attached, so onReceive runs on that
                // thread.
                getContext().registerReceiver(this.dateChangeReceiver, intentFilter, null, getHandler());
                this.receiverRegistered = true;
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        if (this.receiverRegistered) {
            // Runs only while the flag is set, mirroring the guarded registration in
            // onAttachedToWindow.
            getContext().unregisterReceiver(this.dateChangeReceiver);
            this.receiverRegistered = false;
        }
        if (!(this.handler == null || this.dateUpdateRunnable == null)) {
            // Drops a queued update so it cannot run after detachment.
            this.handler.removeCallbacks(this.dateUpdateRunnable);
        }
        super.onDetachedFromWindow();
    }
}
