/*
 * Downloads an XML feed for the phone saved in the default shared preferences on a background
 * thread, parses it into one map per item and shows the maps in a RecyclerView, and a tapped row
 * opens its detail page in WebViewDialogActivity. The fields feed and pagina pick the list and
 * detail scripts under the server address, and subclasses set them in their constructors, before
 * onCreate reads them. The download thread hands its result or its failure back with
 * runOnUiThread, to mostra or errorInternet, so only the UI thread touches views. creaAdapter is
 * where a subclass supplies its own adapter, and onItemClick must read ids from that same adapter.
 */
package com.sylavik.provencana;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

// The communications list; the agenda and the tutor's messages extend it with their own feed and page.
public class AndroidXMLParsingActivity extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener {

    /**
     * Addresses are built by plain concatenation, as servidor + feed, so the saved servidor must
     * end in a slash, as the tests' ".../app/" does.
     */
    String feed = "comunicats.php";
    String pagina = "comunicat.php";
    String servidor;
    String telefon;
    MyRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.llista);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Without a saved "servidor" the string resource is used; without a saved "telefon" the
        // query becomes "?tel=" with nothing after it.
        servidor = prefs.getString("servidor", getString(R.string.servidor));
        telefon = prefs.getString("telefon", "");
        // The download runs off the main thread because Android throws
        // NetworkOnMainThreadException for network I/O there.
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(servidor + feed + "?tel=" + telefon).openStream()) {
                    final ArrayList<HashMap<String,String>> items = llegeix(in);
                    runOnUiThread(new Runnable() {
                        public void run() { mostra(items); } });
                } catch (Exception e) {
                    // Any exception, such as an unreachable server or malformed XML, ends here,
                    // and no adapter is ever set.
                    runOnUiThread(new Runnable() {
                        public void run() { errorInternet(); } });
                }
            }
        }).start();
    }

    // each child element of the root is an item, and each child element of an item one of its keys
    static ArrayList<HashMap<String,String>> llegeix(InputStream in) throws Exception {
        ArrayList<HashMap<String,String>> items = new ArrayList<>();
        // Non-element nodes, such as whitespace between tags, are skipped at both levels, and put
        // keeps only the last text of a repeated child name; for example
        // <items><item><id>19</id><tel>600111222</tel></item></items> gives one map {id=19,
        // tel=600111222}, and an item without child elements gives an empty map.
        Element arrel = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        for (Node item = arrel.getFirstChild(); item != null; item = item.getNextSibling()) {
            if (item.getNodeType() != Node.ELEMENT_NODE) continue;
            HashMap<String,String> map = new HashMap<>();
            for (Node camp = item.getFirstChild(); camp != null; camp = camp.getNextSibling())
                if (camp.getNodeType() == Node.ELEMENT_NODE) map.put(camp.getNodeName(), camp.getTextContent());
            items.add(map);
        }
        return items;
    }

    void mostra(ArrayList<HashMap<String,String>> items) {
        // Runs on the UI thread once data has arrived, so the list has no adapter until then,
        // which the tests poll for.
        RecyclerView recyclerView = findViewById(R.id.llista);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(creaAdapter(items));
    }

    RecyclerView.Adapter<?> creaAdapter(ArrayList<HashMap<String,String>> items) {
        adapter = new MyRecyclerViewAdapter(this, items);
        adapter.setClickListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The string that the adapter's getItem returns for this position becomes the id in the
        // detail address.
        obre(adapter.getItem(position));
    }

    void obre(String id) {
        Intent next = new Intent(this, WebViewDialogActivity.class);
        next.putExtra("URL", servidor + pagina + "?id=" + id + "&tel=" + telefon);
        startActivity(next);
    }

    void errorInternet() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.error_internet));
        dialog.setMessage(getString(R.string.activa_internet));
        // The OK listener is empty, so tapping it only dismisses the dialog.
        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {} });
        dialog.show();
    }
}
