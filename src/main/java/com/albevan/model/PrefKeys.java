/*
 * Constants only, so callers share one spelling of each preference key; the values are the keys
 * that get stored.
 */
package com.albevan.model;

/**
 * Keys of the default shared preferences.
 */
public class PrefKeys {
    public static final String SORT_ORDER = "sort_order";
    public static final String SELECTED_TAB_KEY = "selected_tab";
    public static final String SEARCH_TYPE = "search_type";
}
