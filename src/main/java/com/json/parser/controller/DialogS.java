/*
 * Shows a transparent, untitled dialog screen that points the user to a store page for a package
 * id read from a remote JSON document. onCreate starts a worker thread that runs getit and then
 * returns to the UI thread. If instal is still "0" the screen closes at once. Otherwise
 * setListeners wires the two buttons: ok opens the market details page for that id, and cross goes
 * to MainActivity, each closing this screen.
 */
package com.json.parser.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.albelio.main.MainActivity;

import craft.guns.mine.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogS extends Activity {

    /**
     * Package id from the apppackage2 key; "0" means none was obtained.
     */
    String instal;
    String json_uri_temp;
    String json_uri;
    Button ok;

    JsonEngine engine;
    ImageView cross;

    private static final String APPPACKAGE2 = "apppackage2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog);
        // Set before the fetch so that a null response or parse error leaves "0" and the screen
        // finishes.
        instal = "0";

        Thread thread = new Thread() {
            @Override
            public void run() {
                getit();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so finish and the view lookups in setListeners
                        // happen there rather than on the worker thread.
                        if ("0".equals(instal)){
                            finish();
                        }else {
                              setListeners();
                        }
                    }
                });
            }
        };
        thread.start();


    }
    /**
     * Runs on the worker thread. A null response, malformed JSON or a missing apppackage2 key all
     * leave instal at "0".
     */
    public void getit(){
        json_uri = "http://apps.example/check2/data2.json";
        engine = new JsonEngine();
        json_uri_temp = engine.makeServiceCall(json_uri,1);



    if (json_uri_temp != null) {
        try {
            JSONObject jsonObj = new JSONObject(json_uri_temp);

            //setting value to String
            instal = jsonObj.getString(APPPACKAGE2);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

    /**
     * Reached only when getit produced an id other than "0", so both buttons act on a real value.
     */
    public void setListeners() {

        ok = findViewById(R.id.btra);

        cross = findViewById(R.id.cancel_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + instal));
                startActivity(intent);
                finish();
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent next = new Intent(DialogS.this, MainActivity.class);
                DialogS.this.startActivity(next);
                DialogS.this.finish();
            }
        });
    }
}
