/*
 * Asks for the family's phone number, prefilled from the default shared preferences. On the button
 * it saves the number under "telefon", which the lists send as their tel parameter, then starts
 * MenuInici and finishes itself, so back does not return here.
 */
package com.sylavik.provencana;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SMSTelefonActivity extends AppCompatActivity {

    Button btnTelefon;
    EditText txtTelefon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_telefon);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        txtTelefon = this.findViewById(R.id.txtTelefon);
        txtTelefon.setText(prefs.getString("telefon", ""), TextView.BufferType.EDITABLE);

        btnTelefon = this.findViewById(R.id.btnTelefon);
        btnTelefon.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Trimming stores " 600333444 " as "600333444" and treats an entry of only spaces
                // as empty.
                String strTelefon = txtTelefon.getText().toString().trim();
                if (strTelefon.length() == 0) {
                    AlertDialog dialog = new AlertDialog.Builder(SMSTelefonActivity.this).create();
                    dialog.setTitle("Atenció");
                    dialog.setMessage(getString(R.string.entra_telefon));
                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) { } });
                    dialog.show();
                    // On an empty number nothing is saved and no activity starts.
                    return;
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("telefon", strTelefon);
                // commit writes synchronously, so the number is stored before the next screen
                // starts.
                edit.commit();
                startActivity(new Intent(getApplicationContext(), MenuInici.class));
                finish();
            }
        });
    }
}
