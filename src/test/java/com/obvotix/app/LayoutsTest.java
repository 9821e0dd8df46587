/*
 * Inflates every file of the app's layout folder in the app theme and fails with the layout's name
 * if any one throws.
 */
package com.obvotix.app;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of res/layout inflates in the app's theme, custom and library views included. */
    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The path is relative to the working directory; the size check keeps a wrong path, which
        // gives null or an empty list, from passing with nothing inflated.
        File[] files = new File("../src/main/res/layout").listFiles();
        assertTrue(files != null && files.length > 90);
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // Each file name must match an R.layout field, or getField throws.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                assertNotNull(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
