package com.example.admin.namenphotomaker;

/** Values the editors record while they lay out a background or frame. */
public class Constants {
    /**
     * Static fields: they live as long as the process and are not part of any saved instance
     * state.
     */
    public static String heading;
    public static String name;
    public static int selection;
    public static int pos;
    public static int hmask, wmask;
    public static int horig, worig;
    public static int hres, wres;
    public static int hcanv, wcanv;
    public static int himag_id, wimag_id;
    public static int hfram, wfram;
}
