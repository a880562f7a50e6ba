/*
 * Base activity that overlays a support toolbar on every screen that sets its content through
 * either setContentView overload. After the normal content is set, a toolbar layout is added on
 * top with gravity TOP and made the support action bar. The content view is then pushed down by
 * the toolbar's height. The home button is mapped to back navigation.
 */
package com.s9.launcher;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class BaseCompatActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Content must be set first, so it is child 0 of the content frame and the toolbar layout
        // added by addContentView sits after it and draws on top. Inflating with the decor view as
        // parent but attachToRoot false gives the layout proper params without attaching it.
        super.setContentView(layoutResID);

        View baseActivity = LayoutInflater.from(this).inflate(R.layout.base_compat_activity, (ViewGroup) this.getWindow().getDecorView(), false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addContentView(baseActivity, params);
        
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        
        // Uses the toolbar's minimum height on API 16 and up, where View.getMinimumHeight exists,
        // and the AppCompat default action bar height below that.
        int toolbarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			toolbarHeight = toolbar.getMinimumHeight();
		} else {
			toolbarHeight = (int) getResources().getDimension(android.support.v7.appcompat.R.dimen.abc_action_bar_default_height_material);
		}

        // Child 0 of the toolbar's parent is the view given to super.setContentView. Its top
        // margin grows by the toolbar height so the toolbar does not cover it, and += keeps any
        // margin the layout already declares. Content whose params are not MarginLayoutParams gets
        // no offset.
        View appBarView = ((ViewGroup) baseActivity.getParent()).getChildAt(0);
        if (appBarView != null){
        	ViewGroup.LayoutParams appBarLayoutParams = appBarView.getLayoutParams();
        	if (appBarLayoutParams != null && appBarLayoutParams instanceof ViewGroup.MarginLayoutParams){
        		((ViewGroup.MarginLayoutParams)appBarLayoutParams).topMargin += toolbarHeight ;
        		appBarView.setLayoutParams(appBarLayoutParams);
        	}
        }
        
        setSupportActionBar(toolbar);
    }

    @Override
    public void setContentView(View view) {
        // Same steps as the layout-ID overload, for a content view built in code, as
        // AppsDrawerGroupsActivity passes.
        super.setContentView(view);
        
        View baseActivity = LayoutInflater.from(this).inflate(R.layout.base_compat_activity, (ViewGroup) this.getWindow().getDecorView(), false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addContentView(baseActivity, params);
        
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        
        int toolbarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			toolbarHeight = toolbar.getMinimumHeight();
		} else {
			toolbarHeight = (int) getResources().getDimension(android.support.v7.appcompat.R.dimen.abc_action_bar_default_height_material);
		}

        View appBarView = ((ViewGroup) baseActivity.getParent()).getChildAt(0);
        if (appBarView != null){
        	ViewGroup.LayoutParams appBarLayoutParams = appBarView.getLayoutParams();
        	if (appBarLayoutParams != null && appBarLayoutParams instanceof ViewGroup.MarginLayoutParams){
        		((ViewGroup.MarginLayoutParams)appBarLayoutParams).topMargin += toolbarHeight ;
        		appBarView.setLayoutParams(appBarLayoutParams);
        	}
        }
        
        setSupportActionBar(toolbar);
    }
}
