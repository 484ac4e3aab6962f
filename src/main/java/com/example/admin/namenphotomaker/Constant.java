package com.example.admin.namenphotomaker;

import android.graphics.Color;

/** Text settings shared by both editors' text dialogs. */
public class Constant {
    public static String path;
    // Index into the editors' 35 fonts (font_1.ttf is 0).
    public static int styleposition = 0;
    /**
     * Static, so the chosen font and colour carry over between the two editors.
     */
    public static int color = Color.WHITE;
}
