/*
 * Animator listener that holds a SearchDropTargetBar and a view. When the animation ends, it sets
 * that view's layer type back to none.
 */
package com.s9.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SearchBarFadeListener extends AnimatorListenerAdapter
{
    final SearchDropTargetBar searchBar;
    final View view;

    SearchBarFadeListener(SearchDropTargetBar searchdroptargetbar, View view1)
    {
        searchBar = searchdroptargetbar;
        view = view1;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // The view leaves its animation layer once the fade has ended.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
