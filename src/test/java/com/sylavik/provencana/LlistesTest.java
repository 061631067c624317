/*
 * Robolectric tests of the three lists, each opened through its MenuInici button against the local
 * server from Proves.servidor() with phone 600111222. obre stores both settings, clicks the
 * button, builds the activity the menu asked for from that Intent, then pumps the main looper
 * until an adapter or an alert dialog appears, because the download runs on a real background
 * thread. The row helpers read the texts and the envelope icon's resource id from the
 * RecyclerView's laid-out children, and recicla rebinds a row to another item to check that
 * binding clears what the previous item had set.
 */
package com.sylavik.provencana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LlistesTest {

    RecyclerView llista;

    // opens a list from its menu button with the phone 600111222 and waits for its download
    Activity obre(String boto, String servidor) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("telefon", "600111222").putString("servidor", servidor).commit();
        MenuInici menu = Robolectric.setupActivity(MenuInici.class);
        Proves.boto(menu, boto).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        llista = activity.findViewById(R.id.llista);
        // Up to 1000 rounds of 10 ms, about ten seconds, and each idle runs the callbacks the
        // download thread posted; the loop stops early on an adapter or on the error dialog.
        for (int i = 0; i < 1000 && llista.getAdapter() == null && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets the RecyclerView lay out its rows after the adapter was set.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    String text(int fila, int id) {
        return ((TextView) llista.getChildAt(fila).findViewById(id)).getText().toString();
    }

    Integer icona(int fila) {
        ImageView sobre = llista.getChildAt(fila).findViewById(R.id.imatge_sobre);
        // Gives null for a row without an icon, otherwise the drawable resource id the icon was
        // created from.
        return sobre.getDrawable() == null ? null : shadowOf(sobre.getDrawable()).getCreatedFromResId();
    }

    // binds row fila's view to the item at posicio, as scrolling a long list recycles it
    void recicla(int fila, int posicio) {
        RecyclerView.Adapter adapter = llista.getAdapter();
        adapter.onBindViewHolder(llista.getChildViewHolder(llista.getChildAt(fila)), posicio);
    }

    String clica(Activity activity, int fila) {
        llista.getChildAt(fila).performClick();
        // A row click starts the detail activity, and its "URL" extra is what gets compared.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("URL");
    }

    @Test
    public void communicationsShowThePhonesItems() throws Exception {
        Activity activity = obre("Comunicats", Proves.servidor());
        assertEquals(AndroidXMLParsingActivity.class, activity.getClass());
        assertEquals(3, llista.getChildCount());
        assertEquals("Sortida al museu", text(0, R.id.descripcio));
        assertEquals(activity.getString(R.string.imatge_adjunta), text(0, R.id.txt_imatgeadjunta));
        assertNull(icona(0));
        assertEquals("Direcció", text(1, R.id.remitent));
        assertEquals(R.drawable.ico_sobre_on, (int) icona(1));
        assertEquals("", text(1, R.id.txt_imatgeadjunta));
        assertEquals(R.drawable.ico_sobre, (int) icona(2));
        assertEquals(Proves.servidor() + "comunicat.php?id=19&tel=600111222", clica(activity, 2));
        // Row 1 showed ico_sobre_on for item 1, so after binding it to item 0 it must show no icon
        // and no background.
        recicla(1, 0);
        assertNull(icona(1));
        assertNull(llista.getChildAt(1).getBackground());
    }

    @Test
    public void serverDownShowsTheInternetDialog() throws Exception {
        // Nothing is expected to accept connections on this port, so the download fails and
        // errorInternet runs.
        Activity activity = obre("Comunicats", "http://localhost:9/app/");
        assertEquals(activity.getString(R.string.error_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(llista.getAdapter());
    }

    @Test
    public void agendaOpensItsEvents() throws Exception {
        Activity activity = obre("Agenda", Proves.servidor());
        assertEquals(2, llista.getChildCount());
        assertEquals("Excursió a Montserrat", text(1, R.id.descripcio));
        assertEquals(Proves.servidor() + "esdeveniment.php?id=32&tel=600111222", clica(activity, 1));
    }

    @Test
    public void tutorMessagesShowAnswerAndReadIcons() throws Exception {
        Activity activity = obre("Tutor", Proves.servidor());
        assertEquals(3, llista.getChildCount());
        assertEquals("D'acord, gràcies", text(0, R.id.resposta));
        assertEquals(R.drawable.ico_resposta, (int) icona(0));
        assertEquals(R.drawable.ico_doblecheck, (int) icona(1));
        assertNull(icona(2));
        assertEquals(Proves.servidor() + "missatge.php?id=43&tel=600111222", clica(activity, 2));
        // Row 0 showed ico_resposta, so after binding it to item 2 it must drop that icon.
        recicla(0, 2);
        assertNull(icona(0));
    }
}
