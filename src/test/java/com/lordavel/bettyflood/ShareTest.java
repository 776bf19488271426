/*
 * Checks that home's share button opens a chooser wrapping a plain-text send, whose text starts
 * with the share message and ends with the app's package id.
 */
package com.lordavel.bettyflood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class ShareTest extends AppTest {
    @Test
    public void homeShareOpensTheChooserWithTheShareText() {
        click(start(HomeActivity.class), R.id.share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // share_body formatted with an empty argument and trimmed gives the fixed text the shared
        // message must begin with.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                app.getString(R.string.share_body, "").trim()));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.lordavel.bettyflood"));
    }
}
