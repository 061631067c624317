/*
 * Shows the tutor's messages with the base list's download and parsing but with its own adapter,
 * MyRecyclerViewAdapterMessages. creaAdapter keeps it in adapterMessages and onItemClick reads ids
 * from it, because the base field adapter is never assigned in this class.
 */
package com.sylavik.provencana;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class AndroidXMLParsingActivityMessages extends AndroidXMLParsingActivity
        implements MyRecyclerViewAdapterMessages.ItemClickListener {

    MyRecyclerViewAdapterMessages adapterMessages;

    public AndroidXMLParsingActivityMessages() {
        feed = "missatges.php";
        pagina = "missatge.php";
    }

    @Override
    RecyclerView.Adapter<?> creaAdapter(ArrayList<HashMap<String,String>> items) {
        adapterMessages = new MyRecyclerViewAdapterMessages(this, items);
        adapterMessages.setClickListener(this);
        return adapterMessages;
    }

    @Override
    public void onItemClick(View view, int position) {
        obre(adapterMessages.getItem(position));
    }
}
