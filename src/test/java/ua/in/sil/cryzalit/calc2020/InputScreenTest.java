/*
 * Opens MainActivity for a country and checks how its year spinner and engine-volume field are set
 * up. The other test classes also use open to reach the input screen.
 */
package ua.in.sil.cryzalit.calc2020;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class InputScreenTest {

    @Before
    public void downloadInline() {
        // The rates download runs inside onCreate; rates.server points at a closed port.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() runs create, start and resume, so with the inline executor the rates download has
     * already ended when this returns.
     */
    static MainActivity open(String country) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("country", country);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void yearListRunsFrom1970ToThisYearWith2005Chosen() {
        Spinner years = open("uzbekistan").findViewById(R.id.sp_year);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Both ends are included, hence the + 1.
        assertEquals(thisYear - 1970 + 1, years.getCount());
        assertEquals("1970", years.getItemAtPosition(0));
        assertEquals(Integer.toString(thisYear), years.getItemAtPosition(years.getCount() - 1));
        assertEquals("2005", years.getSelectedItem());
    }

    @Test
    public void russiaAndBelarusGetThreeAgeGroups() {
        // Russia and Belarus replace the year list with three age groups at positions 0 to 2,
        // which CalculationTest passes as yearOrGroup.
        Spinner russia = open("russia").findViewById(R.id.sp_year);
        assertEquals(3, russia.getCount());
        assertEquals("3, 4, 5", russia.getItemAtPosition(1));
        Spinner belarus = open("belarus").findViewById(R.id.sp_year);
        assertEquals(3, belarus.getCount());
        assertEquals("от 5", belarus.getItemAtPosition(2));
    }

    @Test
    public void volumeFieldRefusesNumbersPast8000() {
        AutoCompleteTextView volume = open("ukraine").findViewById(R.id.edt_eng);
        // Appending 1 to 800 would give 8001, above the field's maximum, so InputFilterMinMax
        // drops the edit, while 8000 is still accepted.
        volume.setText("800");
        volume.append("1");
        assertEquals("800", volume.getText().toString());
        volume.append("0");
        assertEquals("8000", volume.getText().toString());
    }
}
