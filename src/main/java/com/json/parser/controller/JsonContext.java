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

    String save1;
    String save2;
    String save3;
    String save4;
    String save5;
    String save6;
    String save7;
    String save8;
    String save9;
    String save10;
    String save11;
    String save12;
    String save13;
    String save14;
    String save15;
    String json_uri_temp;
    String json_uri;

    Boolean installed;
    Boolean connection;

    JsonEngine engine;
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

        connection = isNetworkAvailable(this);
        if (connection) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    getValue();
                    // back on the UI thread; getValue() has opened the main screen already if the values couldn't be read
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            //Saving all values to Default preferences
                            savep();

                            //checking if application is installed
                            installed = isPackageInstalled(save8, JsonContext.this);

                            //if application is not installed and property of reinstallation is 1 then dialog forcing to install app, if no then goes to Main Activity

                            //checks and returning value to if condition
                            boolean contains = save3 != null && save3.contains("1");

                            if (!installed & contains) {

                                Intent next = new Intent(JsonContext.this, DialogS.class);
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
        json_uri = "http://apps.example/check1/data34.json";
        engine = new JsonEngine();
        json_uri_temp = engine.makeServiceCall(json_uri, 1);


        save1 = "0";
        save13 = save12 = save11 = save10 = save9 = save8 = save7 = save6 = save5 = save4 = save3 =


        save14 = save1;

        if (json_uri_temp != null) {
            try {
                JSONObject jsonObj = new JSONObject(json_uri_temp);

                //setting value to String

                save1 = jsonObj.getString(RATING);

                save2 = jsonObj.getString(RMESSAGE);
                save3 = jsonObj.getString(IVERSION);
                save4 = jsonObj.getString(AIR);
                save5 = jsonObj.getString(MBC);
                save6 = jsonObj.getString(STAR);
                save7 = jsonObj.getString(APPNAME);
                save8 = jsonObj.getString(APPPACKAGE);
                save9 = jsonObj.getString(SERON);
                save10 = jsonObj.getString(SERAIR);
                save11 = jsonObj.getString(SERMBC);
                save12 = jsonObj.getString(SERSTAR);
                save13 = jsonObj.getString(ULA);
                save14 = jsonObj.getString(SERINS);
                save15 = jsonObj.getString(RPNAME);


            } catch (JSONException e) {

                e.printStackTrace();

                Intent next = new Intent(JsonContext.this, MainActivity.class);
                next.setFlags(next.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                JsonContext.this.startActivity(next);
                JsonContext.this.finish();


            }


        }
    }

    public void savep() {


        SharedPreferences saved_values = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = saved_values.edit();
        editor.putString("RATING", save1);
        editor.putString("RMESSAGE", save2);
        editor.putString("IVERSION", save3);
        editor.putString("AIR", save4);
        editor.putString("MBC", save5);
        editor.putString("STAR", save6);
        editor.putString("APPNAME", save7);
        editor.putString("APPPACKAGE", save8);
        editor.putString("SERON", save9);
        editor.putString("SERAIR", save10);
        editor.putString("SERMBC", save11);
        editor.putString("SERSTAR", save12);
        editor.putString("ULA", save13);
        editor.putString("SERINS", save14);
        editor.putString("RPNAME", save15);

        editor.commit();



    }

    public void editRegion(Context ctx, String key, String sregion) {
        SharedPreferences settings = ctx.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = settings.edit();
        ed.clear();
        ed.putString(key, sregion);
        ed.commit();
    }

    private void LoadPreferences(Context ctx) {

        SharedPreferences settings = ctx.getSharedPreferences("Pref", Context.MODE_PRIVATE);
        save8 = settings.getString("APPPACKAGE", "0");
       }

    public void ins() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setIcon(R.drawable.ic_launcher);
        builder1.setTitle("");
        if (!save7.equals("0")) {
            builder1.setMessage(save7);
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
                        intent.setData(Uri.parse("market://details?id=" + save8));
                        startActivity(intent);

                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (save1.equals("1")) {
                        }
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();


    }

    public void rater() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setIcon(R.drawable.ic_launcher);

        builder1.setMessage(save2);
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + save8));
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

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void LoadPreferences() {

        SharedPreferences saved_values = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        save8 = saved_values.getString("APPPACKAGE", "0");

    }

    //checks connection
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager conMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
