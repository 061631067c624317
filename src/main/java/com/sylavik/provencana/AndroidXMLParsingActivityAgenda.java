/*
 * Reuses the communications list with the agenda feed and the event pages.
 */
package com.sylavik.provencana;

public class AndroidXMLParsingActivityAgenda extends AndroidXMLParsingActivity {

    public AndroidXMLParsingActivityAgenda() {
        feed = "agenda.php";
        pagina = "esdeveniment.php";
    }
}
