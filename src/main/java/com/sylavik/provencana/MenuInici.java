/*
 * Serves as the main menu screen. Each public method taking a View has the signature of a layout
 * click handler and opens one destination. Most start WebViewDialogActivity with the page passed
 * in the "URL" extra. Some open one of the AndroidXMLParsing list activities. The rest hand a web
 * address to the system with ACTION_VIEW so an outside browser or app shows it. Several handlers
 * read the phone number saved under "telefon" in default shared preferences and put it in the
 * query string, some Base64-encoded. The back button must be pressed twice within three seconds to
 * close the screen.
 */
package com.sylavik.provencana;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MenuInici extends AppCompatActivity {

    /**
     * The first back press sets this, and a delayed task clears it three seconds later. A second
     * press while it is true finishes the activity.
     */
    private Boolean exit = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
    }

    public void MostraEOIBD(View view) {
        // Pages shown inside the app go through WebViewDialogActivity, which receives the address
        // under the "URL" extra key. The handlers of this kind differ only in the id query value
        // or the page path.
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11874");
        startActivity(next);
    }

    public void MostraMesEOI(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11881");
        startActivity(next);
    }

    public void MostraHoraris(View view) {
    }

    public void MostraComunicats(View view) {
        // No extra is passed here, unlike the web page handlers. The started activity gets only
        // its class.
        Intent next = new Intent(MenuInici.this, AndroidXMLParsingActivity.class);
        startActivity(next);
    }

    public void MostraCalendari(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11875");
        startActivity(next);
    }

    public void MostraElsVespres(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11882");
        startActivity(next);
    }

    public void MostraAgenda(View view) {
        Intent next = new Intent(MenuInici.this, AndroidXMLParsingActivityAgenda.class);
        startActivity(next);
    }

    public void MostraTutor(View view) {
        Intent next = new Intent(MenuInici.this, AndroidXMLParsingActivityMessages.class);
        startActivity(next);
    }

    public void MostraWeb(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11888");
        startActivity(next);
    }

    public void MostraAMPA(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11890");
        startActivity(next);
    }

    public void MostraContacta(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/contacta.php");
        startActivity(next);
    }

    public void MostraAlumnes(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored phone number is appended as it is, with no encoding. The handlers below
        // encode it first.
        String telefon = prefs.getString("telefon", null);
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL","https://www.schoolapp.example/app/alumnes.php?tel=" + telefon);
        startActivity(next);
    }

    public void MostraInfo(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11889");
        startActivity(next);
    }

    public void MostraMenjador(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11887");
        startActivity(next);
    }

    public void MostraDocuments(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s = prefs.getString("telefon", null);
        // The number's bytes are Base64-encoded before going into the query. For example, "600"
        // becomes "NjAw". This relies on a "telefon" preference having been saved, since s is
        // dereferenced directly.
        String encodedString = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "https://www.schoolapp.example/app/documents.php?tel=" + encodedString);
        startActivity(next);
    }

    public void MostraProfessorat(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s = prefs.getString("telefon", null);
        // The encoding is the same as in MostraDocuments, but the value goes in the s parameter.
        String encodedString = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "https://www.schoolapp.example/app/acces_professorat.php?s=" + encodedString);
        startActivity(next);
    }

    public void MostraPagaments(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String s = prefs.getString("telefon", null);
        // The encoding is the same again, sent as s to the payment menu page.
        String encodedString = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "https://www.schoolapp.example/app/payment_menu.php?s=" + encodedString);
        startActivity(next);
    }

    public void MostraSeguiment(View view) {
        String url = "https://tracking.school.example/usuaris/login/";
        // An implicit ACTION_VIEW intent lets the system pick a browser or an app that handles the
        // address, instead of the in-app web view. startActivity throws ActivityNotFoundException
        // if nothing on the device can handle it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void MostraInstagram(View view) {
        String url = "https://m.instagram.com/exampleschool/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void MostraMoodle(View view) {
        String url = "https://agora-eoi.xtec.cat/exampleschool/moodle/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void MostraNotes(View view) {
        String url = "https://www.informaticacentros.com/centrosnet/ultralogin.php?tcentro=EOI&centro=B01";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void MostraXarxes(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11972");
        startActivity(next);
    }

    public void MostraServeis(View view) {
        Intent next = new Intent(MenuInici.this, WebViewDialogActivity.class);
        next.putExtra("URL", "http://www.schoolapp.example/app/infocaps_android.php?id=11892");
        startActivity(next);
    }

    public void MostraTwitter(View view) {
        String url = "https://mobile.twitter.com/ExampleSchool";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void MostraFacebook(View view) {
        String url = "https://m.facebook.com/ExampleSchool/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void MostraAlexia(View view) {
        // This page is on the same server as the in-app pages, but it leaves the app through
        // ACTION_VIEW rather than WebViewDialogActivity.
        String url = "http://www.schoolapp.example/app/alexia.php";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    /**
     * Reports whether a package is present by asking PackageManager for its info.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            // Only the thrown NameNotFoundException signals absence. The returned info itself is
            // ignored.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On the second press within the window, the screen closes. Otherwise the exit hint is
        // shown and the window opens.
        if(exit){
            finish(); // finish activity
        }else{
            Toast.makeText(this, R.string.exit,
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // The no-argument Handler binds to the looper of the thread it is created on, which is
            // the UI thread here, so the flag is reset there. 3 * 1000 is 3000 milliseconds.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);

        }
    }
}
