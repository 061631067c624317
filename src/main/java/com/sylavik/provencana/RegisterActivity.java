/*
 * Lets a user enter a name and accept the legal notice before moving on to SMSTelefonActivity.
 * onCreate warns when no network is available, though the form stays usable. It fills the field
 * with the name saved under "nom" in default shared preferences. The button rejects an unchecked
 * notice box or a blank name with a dialog; otherwise it saves the name, opens the next screen and
 * closes this one. MostraAvisLegal shows the legal notice page in the device language.
 */
package com.sylavik.provencana;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class RegisterActivity extends AppCompatActivity {

    /**
     * It is public static so other code can read the name loaded in onCreate. It holds the value
     * saved at load time, not later edits to the field.
     */
    public static String x_nom;
    Button btnRegister;
    EditText txtNom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The dialog only informs. Registration is not blocked, and the OK button only closes it.
        if(!isOnline()) {
            AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this).create();
            dialog.setTitle(getString(R.string.error_internet));
            dialog.setMessage(getString(R.string.activa_internet));
            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {} });
            dialog.show();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The default is an empty string, so the first run shows an empty field.
        x_nom = prefs.getString("nom", "");
        txtNom = this.findViewById(R.id.txtNom);
        txtNom.setText(x_nom, TextView.BufferType.EDITABLE);

        btnRegister = this.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                String strNom = txtNom.getText().toString();
                Intent next = null;

                // The legal notice must be accepted before registering
                CheckBox chkavis = findViewById(R.id.chk_avis);
                // The notice check comes before the name check, so an unchecked box is reported
                // even when the name is blank.
                if (!chkavis.isChecked()) {
                    AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this).create();
                    dialog.setTitle("Atenció");
                    dialog.setMessage(getString(R.string.avis_legal));
                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) { } });
                    dialog.show();
                    return;
                }

                // Because of trim(), a name of only spaces counts as blank. The untrimmed text is
                // what gets saved.
                if (strNom.trim().length() > 0) {
                    next = new Intent(getApplicationContext(), SMSTelefonActivity.class);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("nom", strNom);
                    // commit() writes synchronously, so the name is stored before the next
                    // activity starts. finish() takes this screen off the back stack.
                    edit.commit();
                    startActivity(next);
                    finish();
                }
                else if (strNom.trim().length() == 0) {
                    // This branch is reached exactly when the trimmed name is empty.
                    AlertDialog dialog = new AlertDialog.Builder(RegisterActivity.this).create();
                    dialog.setTitle("Atenció");
                    dialog.setMessage(getString(R.string.entra_nom));
                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) { } });
                    dialog.show();
                }
            }
        });
    }

    public void MostraAvisLegal(View view) {
        String language = Locale.getDefault().getLanguage();
        String lan;
        // Maps the language code to the server's lan value: "ca" gives 1, "en" gives 3, and any
        // other code, such as "es", gives 2.
        if (language.equals("ca")) lan = "1";
        else if (language.equals("en")) lan = "3";
        else lan = "2";

        Intent next = new Intent(RegisterActivity.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/avis_legal.php?lan=" + lan);
        startActivity(next);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline. A network that is still connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
