package com.albevan.model;

/**
 * Keys of the default shared preferences. Several names share one key.
 */
public class PrefKeys {
    public static final String SORT_ORDER = "sort_order";
    public static final String sortOrderKey = SORT_ORDER;
    public static final String ITEM_POSITION_KEY = SORT_ORDER;
    public static final String SELECTED_TAB_KEY = "selected_tab";
    public static final String LAST_SELECTED_BUTTON = SELECTED_TAB_KEY;
    public static final String SEARCH_TYPE = "search_type";
}
