/*
 * Layout container for a game-folder ad card. After the view is inflated from XML, onFinishInflate
 * looks up the cover, icon, description, call-to-action and title child views by id and keeps them
 * in fields. The four constructors only forward to LinearLayout's matching ones.
 */
package com.s9.adcore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class GameFolderAdRecommendView extends LinearLayout {
    private ImageView coverView;
    private ImageView iconView;
    private TextView describeView;
    private TextView callView;
    private TextView titleView;

    public GameFolderAdRecommendView(Context context) {
        super(context);
    }

    public GameFolderAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameFolderAdRecommendView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * LinearLayout gained this four-argument constructor in API 21, so calling it on older
     * platform versions fails.
     */
    public GameFolderAdRecommendView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first so the children are in place; an id not present in the layout leaves
        // that field null.
        super.onFinishInflate();
        coverView = (ImageView) findViewById(R.id.game_folder_ad_cover);
        iconView = (ImageView) findViewById(R.id.game_folder_ad_icon);
        describeView = (TextView) findViewById(R.id.game_folder_ad_describe);
        callView = (TextView) findViewById(R.id.game_folder_ad_call);
        titleView = (TextView) findViewById(R.id.game_folder_ad_title);
    }

}
