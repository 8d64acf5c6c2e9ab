/*
 * Opens ResultActivity with fixed charges given as text extras, then checks how it shows them in
 * each currency, where its two buttons lead and when it looks for an interstitial ad. The figures
 * shown depend on the rates in TinyDB, which the currency test writes first.
 */
package ua.in.sil.cryzalit.calc2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    /**
     * The charges are strings, as MainActivity sends them; total 1800.25 is akcyz + myto + pdv.
     */
    static ResultActivity open(String country) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("country", country).putExtra("akcyz", "1000").putExtra("myto", "500.25")
                .putExtra("pdv", "300").putExtra("rest", "0").putExtra("total", "1800.25")
                .putExtra("full", "11800.25");
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEurosThenDollarsAndRublesFromCachedRates() {
        TinyDB tinydb = new TinyDB(RuntimeEnvironment.getApplication());
        tinydb.putDouble("k_eu", 30.0);
        tinydb.putDouble("k_usd", 27.0);
        tinydb.putDouble("k_rub", 75.0);
        tinydb.putDouble("k_drub", 67.5);
        ResultActivity result = open("russia");
        // Position 0 shows euros unchanged to one decimal, so 500.25 appears as 500.2.
        assertEquals("1000.0", text(result, R.id.t_akcyz));
        assertEquals("500.2", text(result, R.id.t_myto));
        assertEquals("ТЕКУЩИЙ КУРС (НБУ)  75.0   ", text(result, R.id.t_currency));

        Spinner currency = result.findViewById(R.id.s_currency);
        currency.setSelection(1);
        // The spinner's selection listener is posted to the main looper, so the looper must run
        // before the texts change.
        shadowOf(Looper.getMainLooper()).idle();
        // Dollars are euros times 30 / 27, so 1000 becomes 1111.1, and the header then shows
        // k_drub.
        assertEquals("1111.1", text(result, R.id.t_akcyz));
        assertEquals("ТЕКУЩИЙ КУРС (НБУ)   67.5   ", text(result, R.id.t_currency));

        currency.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Rubles are euros times k_rub: 1000 * 75 = 75000.0, and 1800.25 * 75 = 135018.75 is shown
        // as 135018.8.
        assertEquals("75000.0", text(result, R.id.t_akcyz));
        assertEquals("135018.8", text(result, R.id.t_total));
    }

    @Test
    public void restartOpensInputScreenForSameCountry() {
        ResultActivity result = open("belarus");
        result.findViewById(R.id.b_restart).performClick();
        Intent started = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("belarus", started.getStringExtra("country"));
        // Restart also finishes the result screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void exitSendsExitToStart() {
        ResultActivity result = open("ukraine");
        assertEquals("ВИЙТИ", text(result, R.id.b_exit));
        result.findViewById(R.id.b_exit).performClick();
        Intent started = shadowOf(result).getNextStartedActivity();
        assertEquals(Start.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("EXIT", false));
        // CLEAR_TOP clears the activities above Start, and a Start created with EXIT finishes in
        // onCreate, as StartTest checks.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void adIsLookedForAfter12AndAHalfSeconds() {
        open("uzbekistan");
        String notReady = "The interstitial ad wasn't ready yet.";
        // No ad ever loads, because InterstitialAd.load reports failure at once, so the check logs
        // that none is ready. The message must be absent at 12.4 s and present 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12400));
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().noneMatch(l -> l.msg.equals(notReady)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals(notReady)));
    }
}
