package com.sm.gujarativideo.classes;

/**
 * The two values must differ so a list can tell data rows from the loading row.
 */
public class Constant {

    // View types for list items
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_LOADING = 1;
}
