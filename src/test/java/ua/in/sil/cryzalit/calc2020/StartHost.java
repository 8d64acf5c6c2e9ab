package ua.in.sil.cryzalit.calc2020;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of starting the app (README: start): launches the launcher activity, Start, as
 * the phone would, and prints what its screen shows. Not a test; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    @Test
    public void launch() {
        Start start = Robolectric.setupActivity(Start.class);
        System.out.println("Start screen:");
        print(start.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
