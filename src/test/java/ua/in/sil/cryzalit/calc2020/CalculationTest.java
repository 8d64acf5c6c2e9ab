/*
 * Drives MainActivity as a user would: each test fills in price, engine volume, age and fuel,
 * presses the button and reads the six charges from the Intent that starts ResultActivity. Before
 * each test the rates server points at a port where nothing listens, so the download fails and the
 * calculation uses the rates stored here in TinyDB. The expected values are worked out from those
 * rates, and amounts written in rubles or hryvnias are divided by the stored rate to give euros.
 */
package ua.in.sil.cryzalit.calc2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.Calendar;

/** Presses the input screen's button and checks the charges sent to ResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class CalculationTest {
    /**
     * Positions in the fuel spinner.
     */
    private static final int PETROL = 0, DIESEL = 1;
    /**
     * This is read once when the class loads, and the age cases count back from it, so each car
     * keeps the same age in any year.
     */
    private static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private final String setting = System.getProperty("rates.server");

    @Before
    public void cachedRatesAndNoServer() throws IOException {
        // AsyncTask work runs on the calling thread, so the failed download has ended before the
        // activity's onCreate returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        System.setProperty("rates.server", "http://127.0.0.1:" + RatesTest.closedPort());
        // k_eu and k_usd are hryvnias per euro and per dollar. k_rub, k_byn and k_uzs are units
        // per euro, as RatesTest derives them (75 = 30 / 0.4). k_useu is euros per dollar, 27 / 30
        // = 0.9.
        TinyDB tinydb = new TinyDB(RuntimeEnvironment.getApplication());
        tinydb.putDouble("k_eu", 30.0);
        tinydb.putDouble("k_usd", 27.0);
        tinydb.putDouble("k_rub", 75.0);
        tinydb.putDouble("k_byn", 2.5);
        tinydb.putDouble("k_uzs", 12000.0);
        tinydb.putDouble("k_useu", 0.9);
    }

    @After
    public void restoreSetting() {
        System.setProperty("rates.server", setting);
    }

    /** yearOrGroup is the year list's or the age groups' position. */
    private static Intent press(String country, int price, int volume, int yearOrGroup, int fuel) {
        MainActivity input = InputScreenTest.open(country);
        ((EditText) input.findViewById(R.id.price)).setText(Integer.toString(price));
        ((EditText) input.findViewById(R.id.edt_eng)).setText(Integer.toString(volume));
        ((Spinner) input.findViewById(R.id.sp_year)).setSelection(yearOrGroup);
        ((Spinner) input.findViewById(R.id.fuel_spr)).setSelection(fuel);
        // The button starts ResultActivity instead of returning values, so the charges are read
        // from the recorded Intent.
        input.findViewById(R.id.go).performClick();
        Intent result = shadowOf(input).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(country, result.getStringExtra("country"));
        return result;
    }

    /**
     * The year list starts at 1970, so a car from 1970 + n sits at position n.
     */
    private static int year(int year) {
        return year - 1970;
    }

    /** akcyz, myto, pdv, rest, total, full. */
    private static void assertCharges(Intent result, double... expected) {
        // Each charge arrives as a text extra, is parsed and is compared within 1e-6; a mismatch
        // names the charge.
        String[] names = {"akcyz", "myto", "pdv", "rest", "total", "full"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], expected[i], Double.parseDouble(result.getStringExtra(names[i])), 1e-6);
        }
    }

    @Test
    public void russiaYoungestGroup() {
        // 10000 € is 750000 rubles: excise 2000 rubles; duty max(2000 cc * 3.5, 48 %) = 7000.
        Intent result = press("russia", 10000, 2000, 0, PETROL);
        // Excise and pdv are ruble amounts turned into euros at 75. full is the 10000 € price plus
        // the 7000 duty plus both of them.
        double akcyz = 2000 / 75.0, pdv = 3400 / 75.0;
        assertCharges(result, akcyz, 7000, pdv, 0, 7000 + akcyz + pdv, 17000 + akcyz + pdv);
    }

    @Test
    public void belarusMiddleGroup() {
        Intent result = press("belarus", 6000, 2000, 1, DIESEL);
        // Belarus adds no excise, pdv or rest, so total is the duty alone and full is 6000 + 5400.
        assertCharges(result, 0, 5400, 0, 0, 5400, 11400);
    }

    @Test
    public void uzbekistanOlderThanThreeYears() {
        // Excise 223000 * 210 sums at 12000 per euro; duty 40 % + 3 $/cc at 0.9 € per $.
        Intent result = press("uzbekistan", 10000, 1800, year(THIS_YEAR - 5), PETROL);
        // akcyz comes to 3902.5, myto to 4000 + 4860 = 8860, and pdv to 18860 * 0.15 = 2829.
        double akcyz = 223000 * 210 / 12000.0, myto = 4000 + 1800 * 3 * 0.9, pdv = (10000 + myto) * 0.15;
        // rest (900) is reported but left out of total, which is 8860 + 2829 + 3902.5 = 15591.5.
        assertCharges(result, akcyz, myto, pdv, 900, myto + pdv + akcyz, 10000 + myto + pdv + akcyz);
    }

    @Test
    public void ukraineDieselTenYearsOld() {
        Intent result = press("ukraine", 5000, 2000, year(THIS_YEAR - 10), DIESEL);
        // total is akcyz + myto + pdv = 3330, without rest's 520; full adds the 5000 price.
        assertCharges(result, 1500, 500, 1330, 520, 3330, 8330);
    }

    @Test
    public void ukraine2PetrolTwelveYearsOld() {
        // 1600 cc * 0.25 + 75 for twelve years; pdv a fifth of it; a fixed 8500 hryvnias.
        Intent result = press("ukraine_2", 4000, 1600, year(THIS_YEAR - 12), PETROL);
        // 8500 hryvnias at 30 per euro is about 283.33 €, and the same myto appears in the 2001 cc
        // case below.
        double myto = 8500 / 30.0;
        assertCharges(result, 475, myto, 95, 0, 570 + myto, 4570 + myto);
    }

    @Test
    public void russiaMiddleGroupAt1001ccTakesTheNextBand() {
        // The expected duty is 1.7 per cc, so 1001 * 1.7 = 1701.7 €, with excise of 500 and pdv of
        // 5200 rubles.
        Intent result = press("russia", 2000, 1001, 1, PETROL);
        double akcyz = 500 / 75.0, pdv = 5200 / 75.0;
        assertCharges(result, akcyz, 1001 * 1.7, pdv, 0, 1001 * 1.7 + akcyz + pdv, 2000 + 1001 * 1.7 + akcyz + pdv);
    }

    @Test
    public void ukraine2At2001ccPaysTheSecondBand() {
        Intent result = press("ukraine_2", 4000, 2001, year(THIS_YEAR - 5), DIESEL);
        // akcyz is 100 + 400.2 = 500.2 and pdv is a fifth of it, 100.04, so total is 600.24 plus
        // the 283.33 myto.
        double akcyz = 100 + 2001 * 0.2, myto = 8500 / 30.0;
        assertCharges(result, akcyz, myto, akcyz / 5, 0, akcyz * 1.2 + myto, 4000 + akcyz * 1.2 + myto);
    }

    @Test
    public void youngestGroupAt8500TakesTheFirstBand() {
        // 8500 € is 637500 rubles: excise 2000 rubles; duty max(1000 cc * 2.5, 54 %) = 4590.
        Intent russia = press("russia", 8500, 1000, 0, PETROL);
        // Excise and pdv are the same ruble amounts as for the 10000 € car.
        double akcyz = 2000 / 75.0, pdv = 3400 / 75.0;
        assertCharges(russia, akcyz, 4590, pdv, 0, 4590 + akcyz + pdv, 13090 + akcyz + pdv);
        // Belarus charges the same 4590 duty for this car and nothing else, giving total 4590 and
        // full 13090.
        assertCharges(press("belarus", 8500, 1000, 0, PETROL), 0, 4590, 0, 0, 4590, 13090);
    }

    @Test
    public void belarusOldestGroupAt2500ccPaysFivePerCc() {
        // 12500 is 2500 cc at 5 per cc, and full adds the 6000 price.
        assertCharges(press("belarus", 6000, 2500, 2, PETROL), 0, 12500, 0, 0, 12500, 18500);
    }

    @Test
    public void countryWithoutACalculationOpensNothing() {
        MainActivity input = InputScreenTest.open("lithuania");
        ((EditText) input.findViewById(R.id.price)).setText("5000");
        ((EditText) input.findViewById(R.id.edt_eng)).setText("1600");
        input.findViewById(R.id.go).performClick();
        // For this country, pressing the button starts no activity at all.
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
