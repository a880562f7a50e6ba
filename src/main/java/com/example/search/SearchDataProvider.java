package com.example.search;

import com.example.search.model.SearchItem;

import java.util.ArrayList;

/**
 * Holds the items the search looks through; the Application provides them.
 */
public interface SearchDataProvider {
    ArrayList<SearchItem> getSearchItems();
}
