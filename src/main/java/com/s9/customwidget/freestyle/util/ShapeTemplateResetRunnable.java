/*
 * Re-arms a ShapeTemplateTouchListener by setting its ready flag to true after the delay it was
 * posted with.
 */
package com.s9.customwidget.freestyle.util;

final class ShapeTemplateResetRunnable implements Runnable {

    final ShapeTemplateTouchListener owner;

    ShapeTemplateResetRunnable(ShapeTemplateTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.ready = true;
    }
}
