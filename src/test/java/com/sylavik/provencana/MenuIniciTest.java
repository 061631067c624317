/*
 * Robolectric tests of the start menu: which address or action each button starts, that the
 * family's pages carry the saved phone, and that leaving takes two back presses within three
 * seconds. prem clicks a control found by its label and returns the Intent the menu started.
 */
package com.sylavik.provencana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuIniciTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh menu.
     */
    MenuInici menu = Robolectric.setupActivity(MenuInici.class);

    Intent prem(String boto) {
        Proves.boto(menu, boto).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void schoolPageOpensInTheViewer() {
        Intent next = prem("Web");
        String url = "http://www.schoolapp.example/app/infocaps_android.php?id=11888";
        assertEquals(url, next.getStringExtra("URL"));
        // The viewer is built from that same Intent to check that it loads the address unchanged.
        WebViewDialogActivity viewer = Robolectric.buildActivity(WebViewDialogActivity.class, next).setup().get();
        assertEquals(url, shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void familyPagesCarryThePhone() {
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putString("telefon", "600111222").commit();
        assertEquals("https://www.schoolapp.example/app/alumnes.php?tel=600111222", prem("Alumnes").getStringExtra("URL"));
        // The Pagaments address carries an s parameter instead of tel, and its expected value ends
        // in a newline.
        assertEquals("https://www.schoolapp.example/app/payment_menu.php?s=NjAwMTExMjIy\n", prem("Pagaments").getStringExtra("URL"));
    }

    @Test
    public void outsideLinkOpensOutsideTheApp() {
        Intent next = prem("Instagram");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://m.instagram.com/exampleschool/", next.getDataString());
    }

    @Test
    public void twoBacksWithinThreeSecondsLeave() {
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // After three seconds the first press no longer counts, so the next press starts a new
        // count and does not finish the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
