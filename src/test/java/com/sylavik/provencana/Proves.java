package com.sylavik.provencana;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

// Helpers of the tests and of StartApp: a screen's control by its label, and the school server's stand-in.
class Proves {

    static String servidor;

    static View boto(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) if (((TextView) view).getText().toString().equals(text)) return view;
        throw new AssertionError("no control " + text);
    }

    // starts stubs/SchoolServer.java once on a free port and gives its address, as the setting servidor takes it
    static String servidor() throws Exception {
        if (servidor == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) { port = socket.getLocalPort(); }
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/SchoolServer.java", String.valueOf(port)).inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int i = 0; i < 300; i++) {
                try (Socket socket = new Socket("localhost", port)) { break; }
                catch (IOException e) { Thread.sleep(100); }
            }
            servidor = "http://localhost:" + port + "/app/";
        }
        return servidor;
    }
}
