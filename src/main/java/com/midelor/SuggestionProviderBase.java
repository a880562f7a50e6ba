package com.midelor;

import java.util.Locale;

/**
 * Turns typed or stored text into the form suggestions are matched in: trimmed and lower case.
 * SuggestionProvider refines it with the search tokens.
 */
class SuggestionProviderBase {
    final SearchHandler handler;

    SuggestionProviderBase(SearchHandler handler) {
        this.handler = handler;
    }

    public String resolve(String query) {
        return query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
    }
}
