/*
 * Robolectric tests of the two sign-up screens: RegisterActivity, which takes the name and the
 * accepted legal notice, and SMSTelefonActivity, which takes the phone. Each test sets the default
 * shared preferences it needs, drives the screens through their fields and buttons, and checks the
 * saved values, the next activity started and the message of the latest alert dialog.
 */
package com.sylavik.provencana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RegistreTest {

    /**
     * The field initialiser runs for each test, against that test's application.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    static String dialeg() {
        // Gives the latest alert dialog's message and throws if no dialog was shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void registerSavesTheNameAndOpensThePhoneScreen() {
        prefs.edit().putString("nom", "Anna").commit();
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        assertEquals("Anna", activity.txtNom.getText().toString());
        activity.txtNom.setText("Anna Puig");
        // Ticking the checkbox accepts the legal notice, which registering needs.
        activity.findViewById(R.id.chk_avis).performClick();
        activity.btnRegister.performClick();
        assertEquals("Anna Puig", prefs.getString("nom", null));
        assertEquals(SMSTelefonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerNeedsTheLegalNoticeAndAName() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.txtNom.setText("Anna");
        activity.btnRegister.performClick();
        // Without the tick the notice dialog comes first, even with a valid name.
        assertEquals(activity.getString(R.string.avis_legal), dialeg());
        // A name of only spaces is refused like an empty one.
        activity.txtNom.setText("  ");
        activity.findViewById(R.id.chk_avis).performClick();
        activity.btnRegister.performClick();
        assertEquals(activity.getString(R.string.entra_nom), dialeg());
        // Neither refused click started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerOfflineShowsTheInternetDialogAndWorksOnceOnline() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo enLinia = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline, and the activity shows its dialog
        // on creation.
        shadowOf(cm).setActiveNetworkInfo(null);
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        assertEquals(activity.getString(R.string.activa_internet), dialeg());
        // Putting the saved network back makes registering work in the same activity.
        shadowOf(cm).setActiveNetworkInfo(enLinia);
        activity.txtNom.setText("Anna");
        activity.findViewById(R.id.chk_avis).performClick();
        activity.btnRegister.performClick();
        assertEquals(SMSTelefonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legalNoticeOpensInTheUsersLanguage() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Each pair is a locale language and the lan value expected in the notice's address: ca
        // gives 1, en 3 and es 2.
        String[][] casos = {{"ca", "1"}, {"en", "3"}, {"es", "2"}};
        for (String[] cas : casos) {
            // Only the default Locale changes between clicks, so the address must follow it at
            // click time.
            Locale.setDefault(new Locale(cas[0]));
            Proves.boto(activity, "Avís legal").performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("http://www.schoolapp.example/app/avis_legal.php?lan=" + cas[1], next.getStringExtra("URL"));
        }
    }

    @Test
    public void phoneIsSavedAndOpensTheMenu() {
        prefs.edit().putString("telefon", "600111222").commit();
        SMSTelefonActivity activity = Robolectric.setupActivity(SMSTelefonActivity.class);
        assertEquals("600111222", activity.txtTelefon.getText().toString());
        // The spaces around the number must be trimmed before saving.
        activity.txtTelefon.setText(" 600333444 ");
        activity.btnTelefon.performClick();
        assertEquals("600333444", prefs.getString("telefon", null));
        assertEquals(MenuInici.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPhoneShowsADialog() {
        SMSTelefonActivity activity = Robolectric.setupActivity(SMSTelefonActivity.class);
        // No phone was saved in this test, so the field is empty.
        activity.btnTelefon.performClick();
        assertEquals(activity.getString(R.string.entra_telefon), dialeg());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
