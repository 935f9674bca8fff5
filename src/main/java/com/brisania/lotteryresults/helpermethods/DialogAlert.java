/*
 * Shows message in an AppCompat alert whose single OK button only dismisses it; context needs an
 * AppCompat theme.
 */
package com.brisania.lotteryresults.helpermethods;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogAlert {
    public static void show_dailog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
