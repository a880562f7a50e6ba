/*
 * Pulses the DragHandleView child whose tag is the given object. A first set scales the view from
 * 1 to 1.5 on both axes. PulseShrinkListener receives a second set that scales it back to 1. If no
 * child matches, nothing happens.
 */
package com.s9.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class TagPulseRunnable
    implements Runnable
{
    final DragHandleView host;
    final Object tag;

    TagPulseRunnable(DragHandleView draghandleview, Object obj)
    {
        host = draghandleview;
        tag = obj;
    }

    @Override
    public final void run()
    {
        int i = host.container.getChildCount();
        View view = null;
        for (int j = 0; j < i; j++)
        {
            View child = host.container.getChildAt(j);
            // Tags are compared by reference, so an equal but distinct object does not match; the
            // first match wins.
            if (child.getTag() == tag)
            {
                view = child;
                break;
            }
        }
        if (view != null)
        {
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(view, "scaleX", new float[] {
                1.0F, 1.5F
            });
            ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(view, "scaleY", new float[] {
                1.0F, 1.5F
            });
            objectanimator.setDuration(500L);
            objectanimator1.setDuration(500L);
            AnimatorSet animatorset = new AnimatorSet();
            animatorset.playTogether(objectanimator, objectanimator1);
            // The set's 1000 ms duration overrides the 500 ms given to each child animator, so
            // each phase lasts 1000 ms.
            animatorset.setDuration(1000L);
            ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(view, "scaleX", new float[] {
                1.5F, 1.0F
            });
            ObjectAnimator objectanimator3 = ObjectAnimator.ofFloat(view, "scaleY", new float[] {
                1.5F, 1.0F
            });
            objectanimator2.setDuration(500L);
            objectanimator3.setDuration(500L);
            AnimatorSet animatorset1 = new AnimatorSet();
            animatorset1.playTogether(objectanimator2, objectanimator3);
            animatorset1.setDuration(1000L);
            // The shrink set waits 200 ms once started; it is handed to the listener rather than
            // started here.
            animatorset1.setStartDelay(200L);
            animatorset.addListener(new PulseShrinkListener(this, animatorset1));
            animatorset.start();
        }
    }
}
