/*
 * Checks Start's two roles: a tap on a country button opens MainActivity for that button's tag,
 * and an EXIT extra makes Start finish as soon as it is created.
 */
package ua.in.sil.cryzalit.calc2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void tapOpensInputScreenForThatCountry() {
        Start start = Robolectric.setupActivity(Start.class);
        // The button is found by its tag, the same value that openCountry passes on as the
        // country.
        start.getWindow().getDecorView().findViewWithTag("ukraine_2").performClick();
        Intent started = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ukraine_2", started.getStringExtra("country"));
    }

    @Test
    public void exitClosesStart() {
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), Start.class).putExtra("EXIT", true);
        // Only create() runs, which is enough because onCreate calls finish() before any layout is
        // set.
        Start start = Robolectric.buildActivity(Start.class, exit).create().get();
        assertTrue(start.isFinishing());
    }
}
