package system.meicheng.com.mcsystem.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across starts in one SharedPreferences file. put stores an Integer as an int and
 * anything else as a String; a missing key reads as "" or 0.
 */
public class SPUtil {
    private static final String FILE_NAME = "mcsystem";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }
}
