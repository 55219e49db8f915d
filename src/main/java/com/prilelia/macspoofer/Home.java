/*
 * Loads the saved pairs string from the default shared preferences into static fields, and opens
 * the Storage screen when a view calls apri. The static fields belong to the class, not to one
 * Home instance, so they outlive it; they are only set once onCreate has run.
 */
package com.prilelia.macspoofer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Home extends ActionBarActivity {

    static SharedPreferences storage;
    static SharedPreferences.Editor editor;
    //"vuoto" finche' non c'e' niente di salvato
    static String magazzino;
    static List<String> magazzino2;
    static List<Riga> dati = new ArrayList<Riga>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        storage = PreferenceManager.getDefaultSharedPreferences(this);
        editor = storage.edit();
        magazzino = storage.getString("magazzino", "vuoto");
        if (!magazzino.equals("vuoto")) {
            // Example: "casa;AA:BB:CC:DD:EE:FF;" becomes [casa, AA:BB:CC:DD:EE:FF], since split
            // drops the trailing empty piece; Arrays.asList returns a fixed-size list.
            magazzino2 = Arrays.asList(magazzino.split(";"));
        }
    }

    public void apri(View v) {
        startActivity(new Intent(this, Storage.class));
    }
}
