/*
 * Text watcher with two modes chosen by the constructor. With an AppsSearchView, it pushes each
 * change into that view's adapter filter. With a TNineAppSearch, it stores the text as the query
 * and restarts loader 0 with the search as callbacks. Only onTextChanged acts.
 */
package com.s9.launcher;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
    implements TextWatcher
{
    final TNineAppSearch search;
    final AppsSearchView searchView;

    SearchTextWatcher(TNineAppSearch tnineappsearch)
    {
        search = tnineappsearch;
        searchView = null;
    }

    SearchTextWatcher(AppsSearchView appsSearchView)
    {
        search = null;
        searchView = appsSearchView;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (searchView != null) {
            // If the view has no adapter yet, the change is dropped.
            if (searchView.searchAdapter != null) {
                searchView.searchAdapter.getFilter().filter(charsequence);
            }
            return;
        }
        search.query = charsequence.toString();
        search.loaderManager.restartLoader(0, null, search);
    }
}
