package ua.in.sil.cryzalit.calc2020;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: one button per country, each tagged with the country that MainActivity calculates
 * for. ResultActivity's exit button comes back here with EXIT = true, which closes the app.
 */
public class Start extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_start);
    }

    /** The buttons' android:onClick. */
    public void openCountry(View button) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("country", (String) button.getTag());
        startActivity(intent);
    }
}
