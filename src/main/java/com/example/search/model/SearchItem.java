package com.example.search.model;

import android.content.Intent;

/**
 * One thing the search can find: its label and the intent that opens it.
 */
public class SearchItem {
    public CharSequence title;
    public Intent intent;

    public SearchItem(CharSequence title, Intent intent) {
        this.title = title;
        this.intent = intent;
    }
}
