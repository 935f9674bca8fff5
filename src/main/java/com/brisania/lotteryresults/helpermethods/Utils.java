/*
 * Static helpers used across the screens. They cover string preferences in the "preferenceName"
 * file, connectivity and blank-text checks, and date reformatting. They also cover XML text
 * lookup, splitting and joining strings on literal separators, short money text, navigation, and
 * measuring views. No helper keeps state; each one works on the Context, Activity, View or value
 * it is given.
 */
package com.brisania.lotteryresults.helpermethods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brisania.lotteryresults.activity.MainActivity;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Utils {
    private static final String PREFS_NAME = "preferenceName";

    public static String getPreference(Context context, String key) {
        // A missing key reads as "", so callers cannot tell an unset key from a saved empty value.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk before this returns, and a
        // main-thread caller waits for the write.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a null manager and no active network count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isStringNull(String value) {
        // null, "" and whitespace-only text such as "   " all count as null.
        return value == null || value.trim().isEmpty();
    }

    /** Reformats a date from one SimpleDateFormat pattern to another; the input when it does not parse. */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // Both formats use Locale.US, so month and day names are parsed and printed in English
            // whatever the device locale. For example, going from "yyyy-MM-dd" to "MM/dd/yyyy"
            // reorders the fields.
            return new SimpleDateFormat(toPattern, Locale.US)
                    .format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /** Text of the first element named tag below e, or "". */
    public static String getValue(Element e, String tag) {
        if (e == null) {
            return "";
        }
        NodeList nodes = e.getElementsByTagName(tag);
        if (nodes.getLength() == 0 || nodes.item(0).getTextContent() == null) {
            return "";
        }
        return nodes.item(0).getTextContent().trim();
    }

    public static ArrayList<String> getListFromString(String value) {
        return split(value, ",");
    }

    public static List<String> getListFromStringDash(String value) {
        return split(value, "-");
    }

    public static ArrayList<String> getListFromStringSpace(String value) {
        return split(value, " ");
    }

    public static ArrayList<String> getListFromStringSpacewithdash(String value) {
        return split(value, " - ");
    }

    private static ArrayList<String> split(String value, String separator) {
        if (value == null) {
            return new ArrayList<>();
        }
        // Pattern.quote makes the separator literal rather than a regex. String.split drops
        // trailing empty strings, so "1,2," gives ["1","2"], while "" gives [""]. The result is a
        // new ArrayList that can be changed.
        return new ArrayList<>(Arrays.asList(value.split(java.util.regex.Pattern.quote(separator))));
    }

    public static String getStringFromList(ArrayList<String> list) {
        // Joins with "-", so ["1","2","3"] gives "1-2-3", the reverse of getListFromStringDash.
        return android.text.TextUtils.join("-", list);
    }

    /** Short money text: 1500000 gives "1.5 Million", 2000000000 "2 Billion". */
    public static String truncateNumber(float number) {
        String[] units = {"", " Thousand", " Million", " Billion", " Trillion"};
        int unit = 0;
        // Divides by 1000 per unit: 1500000 becomes 1500 and then 1.5 under " Million". It stops
        // at Trillion, so 5e15 ends as "5000 Trillion".
        while (Math.abs(number) >= 1000 && unit < units.length - 1) {
            number /= 1000;
            unit++;
        }
        // The unit is chosen before rounding: 999999 becomes 999.999, then prints as "1000.0" and
        // ends as "1000 Thousand".
        String text = String.format(Locale.US, "%.1f", number);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    public static void redirectToHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the back stack, so MainActivity becomes the
        // only screen of the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void appRating(Activity activity) {
        // Opens this package's store page through a market: URI; startActivity throws
        // ActivityNotFoundException when no installed app handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getViewWidth(View view) {
        // UNSPECIFIED specs give the view's preferred size with no parent limit, so this works
        // before layout has run.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}
