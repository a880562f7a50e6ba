package com.s9.launcher.setting.sub;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second, normally disabled home activity. Enabling it adds a new home app, which makes the
 * system forget the preferred home and offer the choice again; when picked it just closes.
 */
public class HomeReset extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
