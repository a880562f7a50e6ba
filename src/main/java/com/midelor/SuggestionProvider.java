/*
 * Resolves a query into a single string. When SearchIndex tokenizes it into items, their texts are
 * joined with single spaces; otherwise the base class resolves the query.
 */
package com.midelor;

import java.util.ArrayList;

final class SuggestionProvider extends SuggestionProviderBase {
    final SearchHandler owner;
    private SuggestionProvider(SearchHandler paramSearchHandler){
        super(paramSearchHandler);
        this.owner = paramSearchHandler;
    }

    /**
     * The byte argument is ignored and only sets this signature apart from the private
     * one-argument constructor.
     */
    SuggestionProvider(SearchHandler paramSearchHandler, byte marker) {
        this(paramSearchHandler);
    }

    @Override
    public final String resolve(String query) {
        ArrayList<SearchItem> tmpItems;
        tmpItems = SearchIndex.getInstance().tokenize(query);
        String tmp;
        // An empty item list defers to SuggestionProviderBase.resolve with the raw query.
        if(tmpItems.size() > 0){
            StringBuilder sb = new StringBuilder();
            for (SearchItem tmpItem : tmpItems) {
                // items of type 2 contribute their converted text, all others their original text
                if(2 == tmpItem.type){
                    // The separator goes before every item except the first. For example, a type-2
                    // item converted to "x" followed by an item with original "b" yields "x b",
                    // with no leading or trailing space.
                    if(sb.length() > 0){
                        sb.append(' ');
                    }
                    sb.append(tmpItem.converted);
                    continue;
                }
                if(sb.length() > 0){
                    sb.append(' ');
                }
                sb.append(tmpItem.original);
            }
            tmp = sb.toString();
        } else {
            tmp = super.resolve(query);
        }
        return tmp;
    }
}
