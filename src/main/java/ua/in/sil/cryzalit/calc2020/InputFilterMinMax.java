package ua.in.sil.cryzalit.calc2020;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit of a numeric field when the text it would leave is a number outside min..max
 * or is not a whole number at all. Clearing the field is allowed.
 */
public class InputFilterMinMax implements InputFilter {
    private final int min, max;

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // Not a whole number that fits an int: refused below.
        }
        return "";
    }
}
