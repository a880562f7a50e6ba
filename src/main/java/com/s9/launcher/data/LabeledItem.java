package com.s9.launcher.data;

/**
 * Something listed by its label.
 */
public interface LabeledItem {
    CharSequence getLabel();
}
