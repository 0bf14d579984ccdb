/*
 * Shared constants: asset paths of four font files and three distinct permission request codes,
 * kept distinct so a result callback can tell which request answered.
 */
package com.sm.gujarativideo.adapter;

public class Constants {
    public static final String FIRST_FONT = "fonts/HARLOWSI.TTF";
    public static final String SECOND_FONT = "fonts/DevLys 100.ttf";
    public static final String THIRD_FONT = "fonts/POORICH.TTF";
    public static final String HINDI_FONT = "fonts/hindi.ttf";

    public static final int VIBRATE_PERMISSION_CODE = 1;
    public static final int STORAGE_PERMISSION_CODE = 2;
    public static final int READ_PHONE_PERMISSION_CODE = 3;
}
