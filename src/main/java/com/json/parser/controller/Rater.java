/*
 * Shows a rating dialog over an otherwise empty activity. The message and the target package come
 * from saved preferences, and fall back to the app's own string and package when they are absent.
 * Each way out of the dialog ends in finish().
 */
package com.json.parser.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import craft.guns.mine.R;

/**
 * Asks the user to rate the app. "OK" opens the store page and stores "dhandler" = 1, which stops
 * MainActivity from asking again; "Quit" or cancelling just closes this screen.
 */
public class Rater extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences saved_values = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setIcon(R.drawable.ic_launcher);
        // If no "RMESSAGE" has been saved, R.string.rate_message is shown instead.
        builder1.setMessage(saved_values.getString("RMESSAGE", getString(R.string.rate_message)));
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // commit() writes synchronously, so the flag is stored before the store
                        // page opens.
                        saved_values.edit().putInt("dhandler", 1).commit();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + saved_values.getString("RPNAME", getPackageName())));
                        startActivity(intent);
                        finish();
                    }
                });

        builder1.setNegativeButton(
                "Quit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        // The dialog is cancelable, so back or a tap outside it lands here. Without this listener
        // the empty activity would stay open.
        builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        builder1.show();
    }
}
