/*
 * Shows, adds and deletes saved name and MAC address pairs, keeping three shared copies in Home in
 * step: the semicolon-joined string magazzino (or "vuoto" when nothing was saved), its split list
 * magazzino2 with names at even and addresses at odd indexes, and the Riga list dati shown by the
 * RecyclerView. onCreate rebuilds dati from magazzino2 and creates the static adapter. aggiungi
 * opens a dialog whose positive button appends a validated pair and persists it, and elimina
 * removes a pair by list position. elimina is static and uses the adapter set in onCreate, so it
 * needs onCreate to have run first.
 */
package com.prilelia.macspoofer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.ArrayList;
import java.util.Arrays;

public class Storage extends ActionBarActivity {

    static Context storageContext;
    public ActionBar actionBar;
    Typeface        typeface;
    TextView        titolo1;
    String          macpattern = "^([0-9A-F]{2}[:]){5}([0-9A-F]{2})$";
    MaterialEditText nome;
    MaterialEditText mac;

    /**
     * Static so the static elimina can refresh the list; it holds whichever adapter the latest
     * onCreate built.
     */
    private static ListaAdapter adapter;

    private RecyclerView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);
        lista = (RecyclerView) findViewById(R.id.lista);
        storageContext = this;

        typeface = Typeface.createFromAsset(getAssets(), "Roboto-LightItalic.ttf");

        //ricostruisco la lista dai dati salvati in Home
        if(!Home.magazzino.equals("vuoto")){
            Home.dati.clear();
            // Steps over pairs; the bound size-1 keeps i+1 in range, so 4 entries give i = 0 and
            // 2, and a lone fifth entry would be skipped.
            for(int i = 0; i < Home.magazzino2.size()-1; i += 2){//se sono 4 arrivo al 3
                Riga nuovo = new Riga(Home.magazzino2.get(i),Home.magazzino2.get(i+1));
                Home.dati.add(nuovo);
            }
		}

        // add the divider to recyclerView
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        lista.addItemDecoration(itemDecoration);

        // set adapter and layoutManager
        adapter = new ListaAdapter(this, Home.dati);
        lista.setAdapter(adapter);
        lista.setLayoutManager(new LinearLayoutManager(this));

        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab);
        fab.attachToRecyclerView(lista);

        // setStatusBarColor and setNavigationBarColor exist from API 21; the system-bar flag must
        // be set and translucency cleared for the colours to show.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar));
            window.setNavigationBarColor(getResources().getColor(R.color.navbar));
        }

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4f3f37")));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_storage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the add dialog from two inflated layouts; the name and address fields are stored in
     * instance fields so CustomListener can read them when the button is pressed.
     */
    public void aggiungi(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialog = inflater.inflate(R.layout.aggiungi, null);
        View titolo = inflater.inflate(R.layout.titolodialog, null);
        titolo1 = (TextView) titolo.findViewById(R.id.titolo);
        nome = (MaterialEditText) dialog.findViewById(R.id.nomeaggiungi);
        mac = (MaterialEditText) dialog.findViewById(R.id.indirizzoaggiungi);
        //da maiuscolo che sia
        mac.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        titolo1.setTypeface(typeface);
        builder.setView(dialog);
        builder.setPositiveButton(getString(R.string.aggiungi), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNegativeButton(getString(R.string.annulla), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setCustomTitle(titolo);
        // Back or a touch outside cannot close the dialog, so it ends only through Annulla or a
        // valid add.
        builder.setCancelable(false);

        final AlertDialog aggiunta = builder.create();
        aggiunta.show();

        // Replacing the positive button's listener after show(), since getButton has no button
        // before then, stops the automatic dismiss, so invalid input leaves the dialog open and
        // CustomListener closes it itself.
        Button theButton = aggiunta.getButton(DialogInterface.BUTTON_POSITIVE);
        theButton.setOnClickListener(new CustomListener(aggiunta));
    }

    class CustomListener implements View.OnClickListener {
        private final Dialog dialog;
        public CustomListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The pattern accepts only six uppercase hex pairs joined by colons, such as
            // "AA:BB:CC:DD:EE:FF". The AllCaps filter makes typed lowercase match. An empty name, or
            // one with the ';' that splits the saved fields, also keeps the dialog open.
            if(mac.validateWith(new RegexpValidator(getString(R.string.erroreadd), macpattern)) && nome.length() > 0 && !nome.getText().toString().contains(";")) {
                Riga nuovo = new Riga(nome.getText().toString(),mac.getText().toString());
                Home.dati.add(nuovo);
                adapter.notifyDataSetChanged();

                // A first entry replaces the "vuoto" marker instead of being appended to it; each
                // pair ends with ';', e.g. "Casa;AA:BB:CC:DD:EE:FF;".
                if (Home.magazzino.equals("vuoto")) {
                    Home.magazzino = nome.getText().toString() + ";" + mac.getText().toString() + ";";
                } else {
                    Home.magazzino = Home.magazzino + nome.getText().toString() + ";" + mac.getText().toString() + ";";
                }
                //aggiungo
                Home.editor.putString("magazzino", Home.magazzino);
                Home.editor.commit();
                //aggiorno
                Home.magazzino = Home.storage.getString("magazzino", "vuoto");
                if (!Home.magazzino.equals("vuoto")) {
                    Home.magazzino2 = Arrays.asList(Home.magazzino.split(";"));
                }

                dialog.dismiss();
            }
        }
    }

    public static void elimina(int posizione){
        // Arrays.asList gives a fixed-size list on which remove throws, so a modifiable copy is
        // made first.
        Home.magazzino2 = new ArrayList<String>(Home.magazzino2);
        // The address at the odd index is removed before the name so the name's index does not
        // shift; position 1 removes index 3, then index 2.
        Home.magazzino2.remove((posizione*2)+1);//mac
        Home.magazzino2.remove(posizione*2);//nome

        // Drops the same row from dati; position must index an existing row or the removals above
        // throw.
        Home.dati.remove(posizione);
        adapter.notifyDataSetChanged();

        // Rebuilds the string from the remaining pairs: [A, m1, B, m2] minus position 0 gives
        // "B;m2;". With nothing left it is saved as "", not "vuoto", which the "vuoto" checks in
        // this class treat as saved data.
        Home.magazzino = "";
        for(int f = 0; f < Home.magazzino2.size()-1; f += 2){
            Home.magazzino = Home.magazzino + Home.magazzino2.get(f) + ";" + Home.magazzino2.get(f+1) + ";";
        }

        //riscrivo
        Home.editor.putString("magazzino", Home.magazzino);
        Home.editor.commit();
    }
}
