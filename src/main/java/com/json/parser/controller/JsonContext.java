/*
 * Acts as a launch gate that fetches a remote JSON config, stores it and picks the next screen.
 * With no active network it opens MainActivity directly. Otherwise a worker thread runs getValue,
 * and back on the UI thread savep writes the values to default shared preferences and
 * isPackageInstalled checks the package named by apppackage. DialogS opens only when that package
 * is missing and iversion contains "1"; every other route opens MainActivity, and each route
 * finishes this activity.
 */
package com.json.parser.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.albelio.main.MainActivity;

import craft.guns.mine.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonContext extends Activity {

    /**
     * getValue resets most of these to "0" before each fetch; rateMessage and ratePackage get no
     * default and stay null until a document is parsed.
     */
    String rating;
    String rateMessage;
    String installVersion;
    String air;
    String mbc;
    String star;
    String appName;
    String appPackage;
    String serOn;
    String serAir;
    String serMbc;
    String serStar;
    String ula;
    String serIns;
    String ratePackage;
    String json_uri_temp;
    String json_uri;

    Boolean installed;
    Boolean connection;

    JsonEngine engine;
    /**
     * JSON keys read by getValue; savep stores the same values under upper-case preference keys
     * instead.
     */
    private static final String RATING = "rate";
    private static final String RMESSAGE = "rmessage";
    private static final String IVERSION = "iversion";
    private static final String AIR = "air";
    private static final String MBC = "mbc";
    private static final String STAR = "star";
    private static final String APPNAME = "appname";
    private static final String APPPACKAGE = "apppackage";
    private static final String SERON = "seron";
    private static final String SERAIR = "serair";
    private static final String SERMBC = "sermbc";
    private static final String SERSTAR = "serstar";
    private static final String ULA = "ula";
    private static final String SERINS = "serins";
    private static final String RPNAME = "rpname";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Decides up front whether a fetch is attempted at all; offline starts skip the worker
        // thread.
        connection = isNetworkAvailable(this);
        if (connection) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Blocking network call, kept off the UI thread.
                    getValue();
                    // back on the UI thread; getValue() has opened the main screen already if the values couldn't be read
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If parsing failed, getValue has already started MainActivity and
                            // called finish, so returning here avoids saving and navigating a
                            // second time.
                            if (isFinishing()) {
                                return;
                            }
                            //Saving all values to Default preferences
                            savep();

                            //checking if application is installed
                            installed = isPackageInstalled(appPackage, JsonContext.this);

                            //if application is not installed and property of reinstallation is 1 then dialog forcing to install app, if no then goes to Main Activity

                            //checks and returning value to if condition
                            boolean contains = installVersion != null && installVersion.contains("1");

                            // Both operands are plain booleans, so & gives the same result as &&.
                            // Example: package missing and iversion "1" opens DialogS; package
                            // installed, or iversion "0", opens MainActivity.
                            if (!installed & contains) {

                                Intent next = new Intent(JsonContext.this, DialogS.class);
                                // FLAG_ACTIVITY_NO_HISTORY keeps DialogS off the back stack once
                                // the user leaves it.
                                next.setFlags(next.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                JsonContext.this.startActivity(next);
                                JsonContext.this.finish();
                            } else {

                                Intent next = new Intent(JsonContext.this, MainActivity.class);
                                JsonContext.this.startActivity(next);
                                JsonContext.this.finish();

                            }
                        }
                    });
                }
            };
            thread.start();
        } else {
            Intent next = new Intent(JsonContext.this, MainActivity.class);
            JsonContext.this.startActivity(next);
            JsonContext.this.finish();

        }
    }


    // getting values from web server
    public void getValue() {
        // Runs on the worker thread; the code treats a null response as no data and keeps the
        // defaults set below.
        json_uri = "http://apps.example/check1/data34.json";
        engine = new JsonEngine();
        json_uri_temp = engine.makeServiceCall(json_uri, 1);


        rating = "0";
        // Chained assignment gives each of these fields the same "0" as rating, so later checks
        // see "0" rather than null when the fetch returns nothing.
        ula = serStar = serMbc = serAir = serOn = appPackage = appName = star = mbc = air = installVersion =


        serIns = rating;

        if (json_uri_temp != null) {
            try {
                // getString throws JSONException for any absent key, so fields read before the
                // first missing key keep fetched values while the rest keep "0".
                JSONObject jsonObj = new JSONObject(json_uri_temp);

                //setting value to String

                rating = jsonObj.getString(RATING);

                rateMessage = jsonObj.getString(RMESSAGE);
                installVersion = jsonObj.getString(IVERSION);
                air = jsonObj.getString(AIR);
                mbc = jsonObj.getString(MBC);
                star = jsonObj.getString(STAR);
                appName = jsonObj.getString(APPNAME);
                appPackage = jsonObj.getString(APPPACKAGE);
                serOn = jsonObj.getString(SERON);
                serAir = jsonObj.getString(SERAIR);
                serMbc = jsonObj.getString(SERMBC);
                serStar = jsonObj.getString(SERSTAR);
                ula = jsonObj.getString(ULA);
                serIns = jsonObj.getString(SERINS);
                ratePackage = jsonObj.getString(RPNAME);


            } catch (JSONException e) {

                e.printStackTrace();

                // On a bad document the user goes to MainActivity directly from here; the UI
                // callback in onCreate then sees isFinishing and stops.
                Intent next = new Intent(JsonContext.this, MainActivity.class);
                next.setFlags(next.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                JsonContext.this.startActivity(next);
                JsonContext.this.finish();


            }


        }
    }

    /**
     * Writes all fifteen fetched values, including rateMessage and ratePackage, into the default
     * shared preferences in one editor.
     */
    public void savep() {


        SharedPreferences saved_values = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = saved_values.edit();
        editor.putString("RATING", rating);
        editor.putString("RMESSAGE", rateMessage);
        editor.putString("IVERSION", installVersion);
        editor.putString("AIR", air);
        editor.putString("MBC", mbc);
        editor.putString("STAR", star);
        editor.putString("APPNAME", appName);
        editor.putString("APPPACKAGE", appPackage);
        editor.putString("SERON", serOn);
        editor.putString("SERAIR", serAir);
        editor.putString("SERMBC", serMbc);
        editor.putString("SERSTAR", serStar);
        editor.putString("ULA", ula);
        editor.putString("SERINS", serIns);
        editor.putString("RPNAME", ratePackage);

        // commit writes synchronously, so the values are stored before onCreate goes on to the
        // install check and navigation.
        editor.commit();



    }

    /**
     * Clears every entry in the private "Pref" file before storing the one key, so after a call
     * that file holds only this key and value.
     */
    public void editRegion(Context ctx, String key, String sregion) {
        SharedPreferences settings = ctx.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = settings.edit();
        ed.clear();
        ed.putString(key, sregion);
        ed.commit();
    }

    /**
     * Reads the private "Pref" file, not the default preferences that savep writes, and falls back
     * to "0" when the key is absent.
     */
    private void LoadPreferences(Context ctx) {

        SharedPreferences settings = ctx.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        appPackage = settings.getString("APPPACKAGE", "0");
       }

    /**
     * Shows an install prompt whose message is appName unless it is "0", in which case a generic
     * line built from the app_name string is used; Install opens the market page for appPackage.
     */
    public void ins() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setIcon(R.drawable.ic_launcher);
        builder1.setTitle("");
        if (!appName.equals("0")) {
            builder1.setMessage(appName);
        } else {
            builder1.setMessage("Install new version of the " + getResources().getString(R.string.app_name));
        }
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Install",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appPackage));
                        startActivity(intent);

                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (rating.equals("1")) {
                        }
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();


    }

    /**
     * Configures a cancelable dialog showing rateMessage, where OK opens the market page for
     * appPackage and Quit finishes this activity.
     */
    public void rater() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setIcon(R.drawable.ic_launcher);

        builder1.setMessage(rateMessage);
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appPackage));
                        startActivity(intent);

                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "Quit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

    }

    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is on the device,
     * so reaching return true means it is installed.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Context-free overload that reads APPPACKAGE from the default preferences, the same store
     * savep writes, with "0" as the fallback.
     */
    private void LoadPreferences() {

        SharedPreferences saved_values = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        appPackage = saved_values.getString("APPPACKAGE", "0");

    }

    //checks connection
    public static boolean isNetworkAvailable(Context c) {
        // getActiveNetworkInfo is null when no network is active, and isConnected must also hold,
        // so a network still connecting counts as unavailable.
        ConnectivityManager conMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
