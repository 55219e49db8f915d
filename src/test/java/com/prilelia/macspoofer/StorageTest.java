/*
 * Robolectric tests of the Storage screen reached through Home. They cover rebuilding the list
 * from the stored string, validating and saving a new pair from the add dialog, deleting a pair
 * with a long press, and showing the settings menu item. Each test starts Home, clicks it, and
 * launches the intent Home started, so onCreate reads whatever preferences the test wrote. pulisci
 * empties the static Home.dati before each test.
 */
package com.prilelia.macspoofer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Two pairs in stored form: a name, then a MAC, each followed by a semicolon.
     */
    private static final String DUE = "casa;AA:BB:CC:DD:EE:FF;ufficio;11:22:33:44:55:66;";
    private SharedPreferences preferenze;

    @Before
    public void pulisci() {
        Home.dati.clear(); // static, it outlives each test's activities
        // These are the same default preferences Home reads, so values written here are what
        // onCreate loads.
        preferenze = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts Home as the launcher does, taps its button and starts the Storage it asks for. */
    private Storage apriStorage() {
        Home home = Robolectric.setupActivity(Home.class);
        ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Storage.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Storage.class, intent).setup().get();
    }

    private String testo(Storage storage, int riga, int id) {
        // Runs pending main-looper work so the list has laid out its rows before getChildAt; riga
        // is a child index, which matches the item position while all rows are on screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lista = (RecyclerView) storage.findViewById(R.id.lista);
        return ((TextView) lista.getChildAt(riga).findViewById(id)).getText().toString();
    }

    @Test
    public void laListaSiRicostruisceDalleCoppieSalvate() {
        preferenze.edit().putString("magazzino", DUE).commit();
        apriStorage();
        // If the second start appended DUE again to the static dati, the count would be 4 instead
        // of 2.
        Storage storage = apriStorage(); // a second start must not append the pairs again
        assertEquals(2, ((RecyclerView) storage.findViewById(R.id.lista)).getAdapter().getItemCount());
        assertEquals("ufficio", testo(storage, 1, R.id.nome));
        assertEquals("11:22:33:44:55:66", testo(storage, 1, R.id.mac));
    }

    @Test
    public void aggiungiRifiutaNomeVuotoEMacErratoESalvaInMaiuscolo() {
        Storage storage = apriStorage();
        storage.findViewById(R.id.fab).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        MaterialEditText nome = (MaterialEditText) dialogo.findViewById(R.id.nomeaggiungi);
        MaterialEditText mac = (MaterialEditText) dialogo.findViewById(R.id.indirizzoaggiungi);

        // An empty name with a valid MAC must keep the dialog open.
        mac.setText("aa:bb:cc:dd:ee:ff");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialogo.isShowing());
        // The name contains the ';' separator, which would break the stored string into an extra
        // field, so it is refused too.
        nome.setText("ca;sa");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialogo.isShowing());
        nome.setText("casa");
        // Five groups instead of six: the MAC field shows erroreadd and nothing is stored yet.
        mac.setText("AA:BB:CC:DD:EE");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialogo.isShowing());
        assertEquals(storage.getString(R.string.erroreadd), mac.getError().toString());
        assertNull(preferenze.getString("magazzino", null));

        // Lowercase input is accepted, then stored in uppercase with a trailing semicolon.
        mac.setText("aa:bb:cc:dd:ee:ff");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialogo.isShowing());
        assertEquals("casa;AA:BB:CC:DD:EE:FF;", preferenze.getString("magazzino", null));
        assertEquals("casa", testo(storage, 0, R.id.nome));

        storage.findViewById(R.id.fab).performClick();
        dialogo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Cancel must close the dialog; idle lets the dismissal run first.
        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void laPressioneLungaEliminaLaCoppia() {
        preferenze.edit().putString("magazzino", DUE).commit();
        Storage storage = apriStorage();
        assertEquals("casa", testo(storage, 0, R.id.nome));
        ((RecyclerView) storage.findViewById(R.id.lista)).getChildAt(0).performLongClick();
        assertEquals("ufficio;11:22:33:44:55:66;", preferenze.getString("magazzino", null));
        // Restarting rebuilds the list from the rewritten string, leaving one row.
        storage = apriStorage();
        assertEquals(1, ((RecyclerView) storage.findViewById(R.id.lista)).getAdapter().getItemCount());
        assertEquals("ufficio", testo(storage, 0, R.id.nome));
    }

    @Test
    public void ilMenuMostraLeImpostazioni() {
        Storage storage = apriStorage();
        // Idle so the options menu exists before the toolbar is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar barra = (Toolbar) storage.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertNotNull(barra.getMenu().findItem(R.id.action_settings));
    }
}
