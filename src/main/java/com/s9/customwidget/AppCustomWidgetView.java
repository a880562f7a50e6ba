/*
 * A launcher custom widget that inflates its own layout into itself. For widget id 8086 only, it
 * shows a preview image and records a target component. Every other id leaves componentName null
 * and keeps the layout's default image. Taps on the inner app_custom view go to a
 * ShortcutClickListener, which is given this view and the context.
 */
package com.s9.customwidget;

import android.content.ComponentName;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.CustomWidget;

public final class AppCustomWidgetView extends CustomWidget
{
    /**
     * Package-private, so other classes in this package can read the target component. It is null
     * when the id is not matched.
     */
    ComponentName componentName;

    public AppCustomWidgetView(Context context, int widgetId)
    {
        super(context);
        componentName = null;
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.appcustom_widget, this);
        View view = findViewById(R.id.app_custom);
        ImageView imageview = (ImageView)view.findViewById(R.id.app_custom_img);
        switch (widgetId) 
        {
        default:
            componentName = null;
            break;
        case 8086: 
            imageview.setImageResource(R.drawable.widget_preview_super_widget);
            componentName = new ComponentName("com.s9.superwidget", "com.s9.superwidget.receiver.AppWidget_4X1");
            break;
        }
        
        view.setOnClickListener(new ShortcutClickListener(this, context));
    }

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
}
