/*
 * Robolectric test that copies text padded with spaces and checks that pasting it back from the
 * clipboard returns it trimmed.
 */
package com.brilelio.meichat.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brilelio.meichat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerUtilsTest {

    @Test
    public void copiedTextIsPastedBackTrimmed() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManagerUtils.copy(context, "  " + context.getString(R.string.app_name) + " 10086 ");
        // The copy has two leading spaces and one trailing space, all dropped on paste. The
        // expected text assumes the app_name resource reads MeiChat.
        assertEquals("MeiChat 10086", ClipboardManagerUtils.paste(context));
    }
}
