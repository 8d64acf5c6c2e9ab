/*
 * Shows a table of five amounts passed in as euro strings, lets the user switch it between euros,
 * dollars and the chosen country's local currency, and restyles labels and colors for that
 * country. onCreate reads the country and amount extras and the stored exchange rates, then parses
 * and formats the amounts. It builds a three-item currency spinner whose listener recomputes and
 * rewrites every cell on each selection, then applies the country's labels, colors and
 * backgrounds. The amounts, rates and converted values live in fields shared by onCreate, the
 * spinner listener and the ConvertAmounts task. An interstitial ad is loaded at start and a
 * main-thread Handler tries to show it once after a delay; restart returns to MainActivity with
 * the same country and exit hands control to Start.
 */
package ua.in.sil.cryzalit.calc2020;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;

public class ResultActivity extends AppCompatActivity {
    /**
     * Raw string extras from the intent. In onCreate, akcyz, myto, pdv, total and full are
     * replaced by their #0.0 renderings, which are put back into the cells whenever the euro
     * column is selected.
     */
    String akcyz, myto, pdv, total, rest, full, id, country, br;
    TextView t_akcyz, txt_akcyz, t_myto, txt_myto, t_pdv, txt_pdv, t_total, txt_total, t_full, txt_full, t_currency, txt_value, txt_vytraty, txt_result;
    Button restartButton, exitButton;

    int totalCount, backgroundColor;
    /**
     * Parsed from the extras in onCreate with Double.parseDouble; every conversion multiplies
     * these by the stored rates.
     */
    Double akcyzInput, mytoInput, pdvInput, restInput, totalInput, fullInput;
    /**
     * Results of the latest conversion; each spinner selection overwrites the set for its currency
     * just before showing it.
     */
    double akcyzUsd, mytoUsd, pdvUsd, totalUsd, restUsd, fullUsd;
    double akcyzByn, mytoByn, pdvByn, totalByn, restByn, fullByn;
    double akcyzRub, mytoRub, pdvRub, totalRub, restRub, fullRub;
    double akcyzUzs, mytoUzs, pdvUzs, totalUzs, restUzs, fullUzs;
    double akcyzUah, mytoUah, pdvUah, totalUah, restUah, fullUah;
    double akcyzDerivedByn, mytoDerivedByn, pdvDerivedByn, totalDerivedByn, restDerivedByn, fullDerivedByn;
    LinearLayout backgroundLayout;
    ArrayAdapter<String> currencyAdapter;

    DecimalFormat decimalFormat;

    SharedPreferences pref;

    /**
     * Loaded once in onCreate from TinyDB with 0.00 passed as each key's default; they are boxed
     * Doubles, so every arithmetic use unboxes them.
     */
    Double rateEur, rateUsd, rateByn, rateRub, rateUzs, rateEurUzs;
    Double rateUsdRub, rateUsdUzs, rateUsdByn;
    TinyDB tinydb;
    /**
     * Written only by the load callback (the ad on success, null on failure) and read by the
     * delayed runnable.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created on the main thread in onCreate, so posted runnables run there; it is cleared in
     * onDestroy.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Every extra read here must be present. The five numeric ones go to Double.parseDouble,
        // which throws on null or non-numeric text, and country is compared with equals, which
        // throws if it is null.
        final Intent intent = getIntent();
        country = intent.getStringExtra("country");
        akcyz = intent.getStringExtra("akcyz");
        myto = intent.getStringExtra("myto");
        pdv = intent.getStringExtra("pdv");
        rest = intent.getStringExtra("rest");
        total = intent.getStringExtra("total");
        full = intent.getStringExtra("full");
        // #0.0 keeps one decimal and at least one integer digit, using the default locale's
        // symbols: 1234.56 becomes 1234.6 and 0.04 becomes 0.0.
        final DecimalFormat format = new DecimalFormat("#0.0");

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        tinydb = new TinyDB(this);
        // If a rate comes back as 0.0, the dollar conversions divide by zero and give Infinity, or
        // NaN for a zero amount, which then reaches the formatter.
        rateEur = tinydb.getDouble("k_eu", 0.00);
        rateUsd = tinydb.getDouble("k_usd", 0.00);
        rateByn = tinydb.getDouble("k_byn", 0.00);
        rateRub = tinydb.getDouble("k_rub", 0.00);
        rateUzs = tinydb.getDouble("k_uzs", 0.00);
        rateUsdRub = tinydb.getDouble("k_drub", 0.00);
        rateUsdUzs = tinydb.getDouble("k_duzs", 0.00);
        rateUsdByn = tinydb.getDouble("k_dbyn", 0.00);
        rateEurUzs = tinydb.getDouble("k_euzs", 0.00);

        AdRequest adRequestIntr = new AdRequest.Builder().build();

        // The load is asynchronous; the callback below fills mInterstitialAd, which the delayed
        // runnable checks.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequestIntr,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;


                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
        // This local shadows the field of the same name, and it is the one the spinner listener
        // captures. Its #.0 pattern drops the leading zero, so a converted amount of 0.5 shows as
        // .5, while the euro column's #0.0 shows 0.5.
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        handler = new Handler();
        // The ad is shown at most once, 12.5 seconds after onCreate, unless the screen is
        // destroyed first. If loading has not finished by then, or has failed, only a log line is
        // written and nothing is retried.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // run() is called directly rather than start(), so no new thread is created; the
                // check and the show run on the main thread that runs the posted runnable.
                new Thread() {
                    @Override
                    public void run() {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(ResultActivity.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                }.run();

            }
        }, 12500);

        t_currency = findViewById(R.id.t_currency);


        // onPostExecute runs on the main thread only after onCreate returns, so the amounts parsed
        // below are set by the time it reads them, even though the task is started first.
        new ConvertAmounts().execute();

        t_akcyz = findViewById(R.id.t_akcyz);
        txt_akcyz = findViewById(R.id.txt_akcyz);
        akcyzInput = Double.parseDouble(akcyz);

        t_myto = findViewById(R.id.t_myto);
        txt_myto = findViewById(R.id.txt_myto);
        mytoInput = Double.parseDouble(myto);

        t_pdv = findViewById(R.id.t_pdv);
        txt_pdv = findViewById(R.id.txt_pdv);
        pdvInput = Double.parseDouble(pdv);

        t_total = findViewById(R.id.t_total);
        txt_total = findViewById(R.id.txt_total);
        totalInput = Double.parseDouble(total);

        t_full = findViewById(R.id.t_full);
        txt_full = findViewById(R.id.txt_full);

        fullInput = Double.parseDouble(full);

        // From here on these strings hold the formatted euro values that each position-0 branch,
        // and the Russian styling, write back into the cells.
        akcyz = format.format(akcyzInput);
        myto = format.format(mytoInput);
        pdv = format.format(pdvInput);
        total = format.format(totalInput);
        full = format.format(fullInput);


        t_akcyz.setText(akcyz);
        t_myto.setText(myto);
        t_pdv.setText(pdv);
        t_total.setText(total);
        t_full.setText(full);



        restartButton = findViewById(R.id.b_restart);
        exitButton = findViewById(R.id.b_exit);
        txt_vytraty = findViewById(R.id.txt_vytraty);
        txt_value = findViewById(R.id.txt_value);
        txt_result = findViewById(R.id.txt_result);

        // Only the Ukrainian variants replace the header and exit-button labels; the other
        // countries keep the layout's text. Each branch offers euro, dollar and local currency in
        // that order, which fixes the meaning of positions 0, 1 and 2 in the listener.
        if (country.equals("ukraine") || country.equals("ukraine_2")) {
            txt_value.setText("CУМА");
            txt_vytraty.setText("ВИТРАТИ");
            exitButton.setText("ВИЙТИ");
            String[] items = new String[]{"€", "$", "₴"};
            currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);

        } else if (country.equals("russia")) {
            String[] items = new String[]{"€", "$", "₽"};
            currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        } else if (country.equals("belarus")) {
            String[] items = new String[]{"€", "$", "Br"};
            currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        } else if (country.equals("uzbekistan")) {
            String[] items = new String[]{"€", "$", "UZS"};
            currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
        }
        // A country other than the five values handled above leaves currencyAdapter null, and this
        // call then throws a NullPointerException.
        currencyAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        Spinner spinner = findViewById(R.id.s_currency);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Switches on the same country string as the adapter branches. Each case handles
                // positions 0 to 2, and any other country value matches no case, leaving the cells
                // as they are.
                switch (country) {
                    case "ukraine":
                    case "ukraine_2":
                        // Position 0 restores the euro strings prepared in onCreate and shows
                        // rateEur in the header.
                        if (position == 0) {
                            t_currency.setText("ПОТОЧНИЙ КУРС (НБУ)  " + decimalFormat.format(rateEur) + "   ");
                            t_akcyz.setText(akcyz);
                            t_myto.setText(myto);
                            t_pdv.setText(pdv);
                            t_total.setText(total);
                            t_full.setText(full);
                        } else if (position == 1) {
                            // Euros become hryvnias through rateEur and then dollars through
                            // rateUsd: 1000 € with rateEur 40.0 and rateUsd 36.0 gives 1000 * 40.0
                            // / 36.0 = 1111.1.
                            akcyzUsd = akcyzInput * rateEur / rateUsd;
                            mytoUsd = mytoInput * rateEur / rateUsd;
                            pdvUsd = pdvInput * rateEur / rateUsd;
                            totalUsd = totalInput * rateEur / rateUsd;
                            fullUsd = fullInput * rateEur / rateUsd;
                            t_currency.setText("ПОТОЧНИЙ КУРС (НБУ)  " + decimalFormat.format(rateUsd) + "   ");
                            t_akcyz.setText(decimalFormat.format(akcyzUsd));
                            t_myto.setText(decimalFormat.format(mytoUsd));
                            t_pdv.setText(decimalFormat.format(pdvUsd));
                            t_total.setText(decimalFormat.format(totalUsd));
                            t_full.setText(decimalFormat.format(fullUsd));
                        } else if (position == 2) {
                            // The local-currency column is the euro amount times rateEur, and its
                            // header drops the rate: 1000 € at 40.0 gives 40000.0.
                            akcyzUah = akcyzInput * rateEur;
                            mytoUah = mytoInput * rateEur;
                            pdvUah = pdvInput * rateEur;
                            totalUah = totalInput * rateEur;
                            fullUah = fullInput * rateEur;
                            t_currency.setText("ПОТОЧНИЙ КУРС (НБУ)  ");
                            t_akcyz.setText(decimalFormat.format(akcyzUah));
                            t_myto.setText(decimalFormat.format(mytoUah));
                            t_pdv.setText(decimalFormat.format(pdvUah));
                            t_total.setText(decimalFormat.format(totalUah));
                            t_full.setText(decimalFormat.format(fullUah));
                        }
                        break;
                    // The dollar column uses rateEur / rateUsd as in the Ukrainian case, but the
                    // header shows rateUsdRub. The ruble column multiplies euros by rateRub:
                    // 1000 € at 100.0 gives 100000.0.
                    case "russia":
                        if (position == 0) {
                            // As in the Belarusian and Uzbek cases, the euro header shows the
                            // local rate (here rateRub), the same factor the local-currency column
                            // multiplies by.
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)  " + decimalFormat.format(rateRub) + "   ");
                            t_akcyz.setText(akcyz);
                            t_myto.setText(myto);
                            t_pdv.setText(pdv);
                            t_total.setText(total);
                            t_full.setText(full);
                        } else if (position == 1) {
                            akcyzUsd = akcyzInput * rateEur / rateUsd;
                            mytoUsd = mytoInput * rateEur / rateUsd;
                            pdvUsd = pdvInput * rateEur / rateUsd;
                            totalUsd = totalInput * rateEur / rateUsd;
                            fullUsd = fullInput * rateEur / rateUsd;
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)   " + decimalFormat.format(rateUsdRub) + "   ");

                            // If formatting throws NumberFormatException, the cells fall back to
                            // Double's plain string form with every digit, such as
                            // 1111.111111111111.
                            try {
                                t_akcyz.setText(decimalFormat.format(akcyzUsd));
                                t_myto.setText(decimalFormat.format(mytoUsd));
                                t_pdv.setText(decimalFormat.format(pdvUsd));
                                t_total.setText(decimalFormat.format(totalUsd));
                                t_full.setText(decimalFormat.format(fullUsd));
                            } catch (NumberFormatException e) {
                                t_akcyz.setText("" + akcyzUsd);
                                t_myto.setText("" + mytoUsd);
                                t_pdv.setText("" + pdvUsd);
                                t_total.setText("" + totalUsd);
                                t_full.setText("" + fullUsd);
                            }
                        } else if (position == 2) {
                            akcyzRub = akcyzInput * rateRub;
                            mytoRub = mytoInput * rateRub;
                            pdvRub = pdvInput * rateRub;
                            totalRub = totalInput * rateRub;
                            fullRub = fullInput * rateRub;
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)  ");
                            t_akcyz.setText(decimalFormat.format(akcyzRub));
                            t_myto.setText(decimalFormat.format(mytoRub));
                            t_pdv.setText(decimalFormat.format(pdvRub));
                            t_total.setText(decimalFormat.format(totalRub));
                            t_full.setText(decimalFormat.format(fullRub));
                        }
                        break;
                    // The dollar column uses rateEur / rateUsd, and the header, set after the
                    // amounts, shows rateUsdByn. The Br column multiplies euros by rateByn.
                    case "belarus":
                        if (position == 0) {
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)   " + decimalFormat.format(rateByn) + "   ");
                            t_akcyz.setText(akcyz);
                            t_myto.setText(myto);
                            t_pdv.setText(pdv);
                            t_total.setText(total);
                            t_full.setText(full);
                        } else if (position == 1) {
                            akcyzUsd = akcyzInput * rateEur / rateUsd;
                            mytoUsd = mytoInput * rateEur / rateUsd;
                            pdvUsd = pdvInput * rateEur / rateUsd;
                            totalUsd = totalInput * rateEur / rateUsd;
                            fullUsd = fullInput * rateEur / rateUsd;
                            try {
                                t_akcyz.setText(decimalFormat.format(akcyzUsd));
                                t_myto.setText(decimalFormat.format(mytoUsd));
                                t_pdv.setText(decimalFormat.format(pdvUsd));
                                t_total.setText(decimalFormat.format(totalUsd));
                                t_full.setText(decimalFormat.format(fullUsd));
                            } catch (NumberFormatException e) {

                                t_akcyz.setText(akcyzUsd + " ");
                                t_myto.setText(mytoUsd + " ");
                                t_pdv.setText(pdvUsd + " ");
                                t_total.setText("" + totalUsd);
                                t_full.setText("" + fullUsd);
                            }
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)   " + decimalFormat.format(rateUsdByn) + "   ");
                        } else if (position == 2) {
                            akcyzByn = akcyzInput * rateByn;
                            mytoByn = mytoInput * rateByn;
                            pdvByn = pdvInput * rateByn;
                            totalByn = totalInput * rateByn;
                            fullByn = fullInput * rateByn;
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)  ");
                            t_akcyz.setText(decimalFormat.format(akcyzByn));
                            t_myto.setText(decimalFormat.format(mytoByn));
                            t_pdv.setText(decimalFormat.format(pdvByn));
                            t_total.setText(decimalFormat.format(totalByn));
                            t_full.setText(decimalFormat.format(fullByn));
                        }
                        break;
                    // The dollar column uses rateEur / rateUsd with rateUsdUzs in the header.
                    // The UZS column multiplies euros by rateUzs.
                    case "uzbekistan":
                        if (position == 0) {
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)  " + decimalFormat.format(rateUzs) + "   ");
                            t_akcyz.setText(akcyz);
                            t_myto.setText(myto);
                            t_pdv.setText(pdv);
                            t_total.setText(total);
                            t_full.setText(full);

                        } else if (position == 1) {
                            akcyzUsd = akcyzInput * rateEur / rateUsd;
                            mytoUsd = mytoInput * rateEur / rateUsd;
                            pdvUsd = pdvInput * rateEur / rateUsd;
                            totalUsd = totalInput * rateEur / rateUsd;
                            fullUsd = fullInput * rateEur / rateUsd;
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)  " + decimalFormat.format(rateUsdUzs) + "   ");
                            t_akcyz.setText(decimalFormat.format(akcyzUsd));
                            t_myto.setText(decimalFormat.format(mytoUsd));
                            t_pdv.setText(decimalFormat.format(pdvUsd));
                            t_total.setText(decimalFormat.format(totalUsd));
                            t_full.setText(decimalFormat.format(fullUsd));
                        } else if (position == 2) {
                            akcyzUzs = akcyzInput * rateUzs;
                            mytoUzs = mytoInput * rateUzs;
                            pdvUzs = pdvInput * rateUzs;
                            totalUzs = totalInput * rateUzs;
                            fullUzs = fullInput * rateUzs;
                            t_currency.setText("ТЕКУЩИЙ КУРС (НБУ)  ");
                            t_akcyz.setText(decimalFormat.format(akcyzUzs));
                            t_myto.setText(decimalFormat.format(mytoUzs));
                            t_pdv.setText(decimalFormat.format(pdvUzs));
                            t_total.setText(decimalFormat.format(totalUzs));
                            t_full.setText(decimalFormat.format(fullUzs));
                        }
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The adapter is set after the listener, so the spinner's initial selection of item 0
        // reaches onItemSelected, which writes the euro cells and the header rate.
        spinner.setAdapter(currencyAdapter);


        backgroundLayout = findViewById(R.id.start);
        // my1 is the default background; the Uzbek, Belarusian and Russian branches below replace
        // it with white.
        backgroundLayout.setBackgroundColor(getResources().getColor(R.color.my1));


        // Restyling runs after the spinner setup and changes only labels, colors and backgrounds,
        // except that the Russian branch also writes the euro strings into two cells again.
        switch (country) {
            // ukraine_2 relabels the same five rows, naming the second one ШТРАФ; plain ukraine
            // keeps the layout's labels.
            case "ukraine_2":
                txt_pdv.setText("ПДВ");
                txt_myto.setText("ШТРАФ");
                txt_akcyz.setText("АКЦИЗ");
                txt_total.setText("РОЗМИТНЕННЯ");
                txt_full.setText("РАЗОМ");
                break;
            case "ukraine":
                break;
            case "uzbekistan":
                // Uzbek styling uses uzbekistan1 for every text color and button background and
                // table_line_uzbekistan for every cell background.
                backgroundLayout.setBackgroundColor(Color.WHITE);
                t_currency.setTextColor(getResources().getColor(R.color.uzbekistan1));
                txt_result.setTextColor(getResources().getColor(R.color.uzbekistan1));
                txt_pdv.setText("НДС");
                txt_akcyz.setText("УТ-ИЙ СБОР");
                txt_myto.setText("ПОШЛИНА");
                txt_total.setText("РАЗТАМОЖКА");
                txt_full.setText("ВМЕСТЕ");
                txt_value.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                txt_value.setTextColor(getResources().getColor(R.color.uzbekistan1));

                txt_vytraty.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                txt_vytraty.setTextColor(getResources().getColor(R.color.uzbekistan1));

                t_myto.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                t_myto.setTextColor(getResources().getColor(R.color.uzbekistan1));
                txt_myto.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                txt_myto.setTextColor(getResources().getColor(R.color.uzbekistan1));
                txt_akcyz.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                txt_akcyz.setTextColor(getResources().getColor(R.color.uzbekistan1));
                t_akcyz.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                t_akcyz.setTextColor(getResources().getColor(R.color.uzbekistan1));
                txt_pdv.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                txt_pdv.setTextColor(getResources().getColor(R.color.uzbekistan1));
                t_pdv.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                t_pdv.setTextColor(getResources().getColor(R.color.uzbekistan1));
                txt_total.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                txt_total.setTextColor(getResources().getColor(R.color.uzbekistan1));
                t_total.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                t_total.setTextColor(getResources().getColor(R.color.uzbekistan1));
                txt_full.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                txt_full.setTextColor(getResources().getColor(R.color.uzbekistan1));
                t_full.setBackground(getResources().getDrawable(R.drawable.table_line_uzbekistan));
                t_full.setTextColor(getResources().getColor(R.color.uzbekistan1));

                restartButton.setTextColor(Color.WHITE);
                restartButton.setBackgroundColor(getResources().getColor(R.color.uzbekistan1));


                exitButton.setTextColor(Color.WHITE);
                exitButton.setBackgroundColor(getResources().getColor(R.color.uzbekistan1));


                break;
            // Belarusian styling uses belarus1 for the title, header row and buttons, and belarus2
            // for the text of the five data rows.
            case "belarus":
                txt_pdv.setText("НДС");
                txt_akcyz.setText("АКЦИЗ");
                txt_myto.setText("ПОШЛИНА");
                txt_total.setText("РАЗТАМОЖКА");
                txt_full.setText("ВМЕСТЕ");
                backgroundLayout.setBackgroundColor(Color.WHITE);
                t_currency.setTextColor(getResources().getColor(R.color.belarus1));
                txt_result.setTextColor(getResources().getColor(R.color.belarus1));

                txt_value.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                txt_value.setTextColor(getResources().getColor(R.color.belarus1));

                txt_vytraty.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                txt_vytraty.setTextColor(getResources().getColor(R.color.belarus1));

                t_myto.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                t_myto.setTextColor(getResources().getColor(R.color.belarus2));
                txt_myto.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                txt_myto.setTextColor(getResources().getColor(R.color.belarus2));
                txt_akcyz.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                txt_akcyz.setTextColor(getResources().getColor(R.color.belarus2));
                t_akcyz.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                t_akcyz.setTextColor(getResources().getColor(R.color.belarus2));
                txt_pdv.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                txt_pdv.setTextColor(getResources().getColor(R.color.belarus2));
                t_pdv.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                t_pdv.setTextColor(getResources().getColor(R.color.belarus2));
                txt_total.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                txt_total.setTextColor(getResources().getColor(R.color.belarus2));
                t_total.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                t_total.setTextColor(getResources().getColor(R.color.belarus2));
                txt_full.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                txt_full.setTextColor(getResources().getColor(R.color.belarus2));
                t_full.setBackground(getResources().getDrawable(R.drawable.table_line_belorussia));
                t_full.setTextColor(getResources().getColor(R.color.belarus2));

                restartButton.setTextColor(Color.WHITE);
                restartButton.setBackgroundColor(getResources().getColor(R.color.belarus1));


                exitButton.setTextColor(Color.WHITE);
                exitButton.setBackgroundColor(getResources().getColor(R.color.belarus1));
                break;
            // Row labels depend on the country. Here the pdv row reads УТ-ИЙ СБОР and the akcyz
            // row ОФОРМЛЕНИЕ, while Uzbekistan puts УТ-ИЙ СБОР on the akcyz row, so a field's
            // meaning follows the country. Only some cells get the russia1 text color; t_myto and
            // the txt_ labels of the data rows keep the layout's colors.
            case "russia":


                txt_value.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                txt_value.setTextColor(getResources().getColor(R.color.russia1));

                txt_vytraty.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                txt_vytraty.setTextColor(getResources().getColor(R.color.russia1));
                backgroundLayout.setBackgroundColor(Color.WHITE);
                t_myto.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                txt_myto.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                txt_myto.setTextColor(getResources().getColor(R.color.russia1));
                txt_pdv.setText("УТ-ИЙ СБОР");
                txt_myto.setText("ПОШЛИНА");
                txt_akcyz.setText("ОФОРМЛЕНИЕ");
                txt_total.setText("РАЗТАМОЖКА");
                txt_full.setText("ВМЕСТЕ");
                // Writes the same formatted euro string that the listener's position-0 branch also
                // puts into this cell.
                t_myto.setText(myto);
                txt_akcyz.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                t_akcyz.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                t_akcyz.setTextColor(getResources().getColor(R.color.russia1));
                t_akcyz.setText(akcyz);
                txt_pdv.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                t_pdv.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                t_pdv.setTextColor(getResources().getColor(R.color.russia1));

                txt_total.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                t_total.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                t_total.setTextColor(getResources().getColor(R.color.russia1));

                txt_full.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                t_full.setBackground(getResources().getDrawable(R.drawable.table_line_russia));
                t_full.setTextColor(getResources().getColor(R.color.russia1));

                restartButton.setTextColor(Color.WHITE);
                restartButton.setBackgroundColor(getResources().getColor(R.color.russia1));


                exitButton.setTextColor(Color.WHITE);
                exitButton.setBackgroundColor(getResources().getColor(R.color.russia1));

                break;


        }
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // country + "" turns a null country into the text null. The new MainActivity
                // receives the current country, and this screen finishes so it is not left behind
                // the new one.
                final Intent intent = new Intent(ResultActivity.this, MainActivity.class);
                intent.putExtra("country", country + "");
                ResultActivity.this.finish();
                startActivity(intent);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goExit();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message from this Handler, including the
        // delayed ad runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goExit() {
        // With FLAG_ACTIVITY_CLEAR_TOP, a Start already in this task is brought forward and the
        // activities above it, this one included, are finished. The EXIT extra is left for Start
        // to read.
        Intent intent = new Intent(this, Start.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }


    /**
     * The background step does nothing. All the work happens in onPostExecute on the main thread,
     * which fills the dollar and Br fields once at start.
     */
    private class ConvertAmounts extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Uses the same dollar formula as the listener: 1000 € with rateEur 40.0 and rateUsd
            // 36.0 gives 1111.1.
            akcyzUsd = akcyzInput * rateEur / rateUsd;
            mytoUsd = mytoInput * rateEur / rateUsd;
            pdvUsd = pdvInput * rateEur / rateUsd;
            totalUsd = totalInput * rateEur / rateUsd;

            fullUsd = fullInput * rateEur / rateUsd;

            // Br here is input * rateEur / rateByn: 1000 € with rateEur 40.0 and rateByn 3.5 gives
            // 11428.6. The listener's Br branch recomputes these fields as input * rateByn before
            // showing them, so cells always show the listener's results.
            akcyzByn = akcyzInput * rateEur / rateByn;
            mytoByn = mytoInput * rateEur / rateByn;
            pdvByn = pdvInput * rateEur / rateByn;
            totalByn = totalInput * rateEur / rateByn;
            fullByn = fullInput * rateEur / rateByn;


        }

    }


}
