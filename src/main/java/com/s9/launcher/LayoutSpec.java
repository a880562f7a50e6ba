package com.s9.launcher;

/**
 * The page layout params under the name the dock and the drawer pages use: a PagedViewLayoutParams.
 */
public class LayoutSpec extends PagedViewLayoutParams {
    public LayoutSpec(int width, int height) {
        super(width, height);
    }
}
