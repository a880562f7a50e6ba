/*
 * Shows a dialog-style screen that either displays a stored notice or reports on an app update.
 * onCreate binds the title, the message and three buttons from the layout. It then picks one of
 * three modes from intent extras: a push notice read from preferences, a stored update log shown
 * directly, or a checking-update placeholder. The anonymous ResultReceiver fills the same views
 * from a result bundle: code 1 shows a failure toast and closes, code 0 shows either an up-to-date
 * message or the change log with store and download buttons, and any other code closes. The
 * destroyed flag, set in onDestroy, stops results that arrive after teardown from touching the
 * views.
 */
package com.s9.launcher.update;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

@Deprecated
public class CheckUpdateActivity extends Activity {
    private final String tag = "hi_" + CheckUpdateActivity.class.getSimpleName();
    /**
     * Set only in onDestroy. onReceiveResult checks it so that a late result neither updates views
     * nor calls finish on a torn-down activity.
     */
    boolean destroyed = false;
    private TextView titleView;
    /**
     * Package-private so the receiver code can reach it. okButton and cancelButton are made
     * visible only by the code paths that also give them a label and a listener.
     */
    TextView messageView;
    Button midButton;
    Button cancelButton;
    Button okButton;

    /**
     * Results are dispatched through EmptyMessageHandler, so onReceiveResult runs on the looper of
     * the thread that constructs the activity.
     */
    private ResultReceiver resultReceiver = new ResultReceiver(new EmptyMessageHandler()) {

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (!destroyed) {
                if (resultCode == 1) {
                    Toast.makeText(CheckUpdateActivity.this, R.string.check_update_failed_toast, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (resultCode == 0) {
                    // Either URL may be null or empty. Each one turns on its own button
                    // independently, so a bundle with only market_url shows just the store button.
                    String changeLog = resultData.getString("change_log");
                    String httpUrl = resultData.getString("http_url");
                    String marketUrl = resultData.getString("market_url");
                    boolean isLatest = resultData.getBoolean("is_latest");
                    if (isLatest) {
                        messageView.setText(R.string.check_update_is_latest_msg);
                    } else {
                        // With no change log, the checking text stays and midButton keeps the
                        // finish listener set in onCreate.
                        if (changeLog != null) {
                            messageView.setText(Html.fromHtml(changeLog));
                            midButton.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(marketUrl)) {
                            okButton.setVisibility(View.VISIBLE);
                            okButton.setText(R.string.premium_dialog_playstore);
                            okButton.setOnClickListener(new MarketClickListener(CheckUpdateActivity.this, marketUrl));
                        }
                        if (!TextUtils.isEmpty(httpUrl)) {
                            cancelButton.setVisibility(View.VISIBLE);
                            cancelButton.setText(R.string.download);
                            cancelButton.setOnClickListener(new DownloadClickListener(CheckUpdateActivity.this, httpUrl));
                        }
                    }
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_update_version_activity);
        titleView = (TextView) findViewById(R.id.custom_title);
        messageView = (TextView) findViewById(R.id.message);
        midButton = (Button) findViewById(R.id.btn_mid);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        okButton = (Button) findViewById(R.id.btn_ok);
        Intent intent = getIntent();
        // A push launch takes priority. The update-related extras are read only when this flag is
        // false.
        boolean fromPush = intent.getBooleanExtra("extra_push_message", false);
        if (fromPush) {
            SharedPreferences preferences = AppPreferences.getInstance(this).getPreferences();
            // Falls back to an empty message when no notice text was stored.
            String message = preferences.getString("notice_show_msg", "");
            titleView.setText(R.string.notice);
            messageView.setText(message);
            midButton.setOnClickListener(new NoticeClickListener(this, preferences));
        } else {
            titleView.setText(R.string.check_update_title);
            messageView.setText(R.string.checking_update);
            midButton.setOnClickListener(new FinishClickListener(this));
            boolean fromUnlockUpdate = getIntent().getBooleanExtra("EXTRA_UPDATE_LOG_DIRECT", false);
            // The stored log is shown only when the extra is set and a log string exists.
            // Otherwise the screen keeps the checking-update placeholder.
            if (fromUnlockUpdate && AppPreferences.getInstance(this).getPreferences().getString("pref_update_log", null) != null) {
                String updateLog = AppPreferences.getInstance(this).getPreferences().getString("pref_update_log", null);
                messageView.setText(Html.fromHtml(updateLog));
                midButton.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                okButton.setText(R.string.premium_dialog_playstore);
                // In this mode the store-labelled button rates the app through CloseClickListener
                // rather than opening a market URL.
                okButton.setOnClickListener(new CloseClickListener(this));
            } else {
                boolean useCache = getIntent().getBooleanExtra("use_cache", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so any result that arrives from here on is ignored.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
