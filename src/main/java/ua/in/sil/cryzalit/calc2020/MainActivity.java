/*
 * Takes a car's price, engine volume, model year or age group and fuel type, and works out import
 * charges for the country passed in the "country" extra. It then opens ResultActivity with the
 * results. onCreate styles the screen and fills the year spinner for that country, then starts
 * GetRates. GetRates' onPreExecute loads cached exchange rates from TinyDB into fields, and its
 * doInBackground downloads fresh rates, converts them and stores them back. The click handler
 * reads the inputs into fields and branches on country: the Russia and Belarus cases use the
 * age-group position, while the Uzbekistan and both Ukraine cases parse a year. The rate fields
 * are shared between the background task and the click handler, so a click before the download
 * finishes uses the cached values.
 */
package ua.in.sil.cryzalit.calc2020;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All inputs, intermediate amounts and rates live in instance fields rather than locals, so a
 * value set by one click or one branch stays in place for the next. Any branch that does not
 * assign pdv, rest or akcyz sends whatever that field already holds, which is 0.0 until something
 * writes it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * go, ed_prs and ed_eng are assigned only inside the country switch of onCreate. The code
     * after that switch therefore depends on country matching one of its cases.
     */
    Button go;
    EditText ed_prs;
    AutoCompleteTextView ed_eng;
    /**
     * The k_ rate fields are filled first from TinyDB by GetRates.onPreExecute and then
     * overwritten by the download. After conversion, k_rub, k_byn and k_uzs hold the EUR rate
     * divided by each currency's own rate, while k_eu and k_usd stay as downloaded. akcyz, myto,
     * pdv, rest, total and full are the figures handed to ResultActivity.
     */
    double k_eu, k_drub, k_dbyn, k_duzs, k_usd, k_rub, k_uzs, k_byn, vlp, akcyz, pdv, total, myto, rest, brw, k_eusz, k_useu, full, bs,volumeDuty;
    DecimalFormat decimalFormat;
    /**
     * spin is the selected position of the year spinner; for Russia and Belarus it is used
     * directly as age group 0, 1 or 2. p and vl are the parsed price and engine volume as whole
     * numbers. f is the fuel-dependent amount used by both Ukraine cases.
     */
    int f, currentYear, age, modelYear,spin, p, vl;
    /**
     * vlm is the volume in litres, vl / 1000.0, so 1600 becomes 1.6.
     */
    double vlm;
    Spinner spinYear,fuel_sp;
    Spinner prs_sp;
    TextView t_year, t_fuel, t_eng, t_prc;
    /**
     * country is read once from the launching intent and does not change for the life of the
     * activity. fuel is the trimmed text of the fuel spinner and is compared against the two
     * labels in fu.
     */
    String country, fuel;
    /**
     * jsonStr holds the raw body of the last rate download; a null value is handled as "no
     * response".
     */
    String jsonStr;
    String year;
    String price;
    String volume;
    /**
     * bg_color starts as R.color.bg2, and each country case may replace it before it is applied to
     * the root layout.
     */
    int bg_color;
    LinearLayout bg;
    /**
     * tinydb keeps rates between launches. GetRates reads it before downloading and writes it
     * after a successful parse, so it must exist before new GetRates().execute() runs.
     */
    TinyDB tinydb;
    /**
     * Order matters in onCreate: the layout must be set before any findViewById, tinydb must be
     * created before GetRates, and the country switch must run before anything touches go, ed_prs
     * or ed_eng.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switch statements below need a non-null value here, because a switch on a null
        // String throws NullPointerException.
        country = getIntent().getStringExtra("country");  //отримуємо значення країни з главного активіті
        setContentView(R.layout.activity_main);  //встановимо  layout
        //задаємо підписи для текстових полей
        t_year = findViewById(R.id.txt_year);
        // The four label views are fetched for every country, but only the Belarus, Russia and
        // Uzbekistan cases replace their text; the other cases keep the layout's labels.
        t_fuel = findViewById(R.id.txt_fuel);
        t_eng = findViewById(R.id.txt_eng);
        t_prc = findViewById(R.id.txt_prc);
        //отримати поточний рік
        Calendar calendar = Calendar.getInstance();
        // The Uzbekistan calculation compares the model year with currentYear and does not read
        // the calendar again.
        currentYear = calendar.get(Calendar.YEAR);
//------------------------КОНВЕРТАЦІЯ ----EUR---BYN----RUB-----UZS-------TinyDB для ініціалізації курсів валют-------------
        tinydb = new TinyDB(this);  //ініціалізуємо
        // execute() runs onPreExecute on this thread before returning, so the cached rates are
        // already in the fields when the click listener is attached. doInBackground replaces them
        // later on a worker thread.
        new GetRates().execute();
        //формуємо вигляд інтерфейсу в залежності від країни
        bg = findViewById(R.id.start);
        // This default background colour is kept for any country the switch below does not list.
        bg_color=getResources().getColor(R.color.bg2);
        // Each case styles the screen for one country and binds go, ed_prs and ed_eng. The case
        // strings must match the ones the click handler switches on.
        switch (country) {
            // Belarus and Russia set the same four label texts; only their colours differ.
            case "belarus":
                t_year.setText("ВОЗРАСТ АВТО");
                t_fuel.setText("ТИП ДВИГАТЕЛЯ");
                t_eng.setText("ОБЬЕМ ДВИГАТЕЛЯ(куб.см)");
                t_prc.setText("ЦЕНА АВТО(€)");
                go = findViewById(R.id.go);
                ed_prs = findViewById(R.id.price);
                ed_eng = findViewById(R.id.edt_eng);
                bg_color=getResources().getColor(R.color.belarus1);
                go.setBackgroundColor(getResources().getColor(R.color.belarus2));
                go.setTextColor(Color.WHITE);
                break;
            // The Russia case assigns bg_color twice; only the second value, R.color.russia1,
            // reaches the layout.
            case "russia":
                t_year.setText("ВОЗРАСТ АВТО");
                t_fuel.setText("ТИП ДВИГАТЕЛЯ");
                t_eng.setText("ОБЬЕМ ДВИГАТЕЛЯ(куб.см)");
                t_prc.setText("ЦЕНА АВТО(€)");
                bg_color=getResources().getColor(R.color.bg2);
                go = findViewById(R.id.go);
                ed_prs = findViewById(R.id.price);
                ed_eng = findViewById(R.id.edt_eng);
                bg_color=getResources().getColor(R.color.russia1);
                go.setBackgroundColor(getResources().getColor(R.color.russia2));
                go.setTextColor(Color.WHITE);
                break;
            // Lithuania keeps the layout's own label text. Its year list stays empty below, and
            // the click handler has no case for it.
            case "lithuania":
                bg_color=getResources().getColor(R.color.lithuania2);
                go = findViewById(R.id.go);
                ed_prs = findViewById(R.id.price);
                ed_eng = findViewById(R.id.edt_eng);
                go.setBackgroundColor(getResources().getColor(R.color.lithuania3));
                go.setTextColor(getResources().getColor(R.color.lithuania1));
                break;
            // Uzbekistan shares the Russian labels but gets a year list like Ukraine, because its
            // calculation parses a model year.
            case "uzbekistan":
                t_year.setText("ВОЗРАСТ АВТО");
                t_fuel.setText("ТИП ДВИГАТЕЛЯ");
                t_eng.setText("ОБЬЕМ ДВИГАТЕЛЯ(куб.см)");
                t_prc.setText("ЦЕНА АВТО(€)");
                bg_color=getResources().getColor(R.color.uzbekistan1);
                go = findViewById(R.id.go);
                ed_prs = findViewById(R.id.price);
                ed_eng = findViewById(R.id.edt_eng);
                go.setBackgroundColor(getResources().getColor(R.color.uzbekistan2));
                go.setTextColor(getResources().getColor(R.color.uzbekistan1));
                break;
            // The case label is spelled "lavtia", and the intent extra has to carry exactly that
            // string for this styling to apply.
            case "lavtia":
                bg_color=getResources().getColor(R.color.latvia1);
                go = findViewById(R.id.go);
                ed_prs = findViewById(R.id.price);
                ed_eng = findViewById(R.id.edt_eng);
                go.setBackgroundColor(Color.WHITE);
                go.setTextColor(getResources().getColor(R.color.latvia1));
                break;
            // Both Ukraine variants share one look and the same button text; they differ only in
            // the click handler.
            case "ukraine":
            case "ukraine_2":
                go = findViewById(R.id.go);
                go.setText("РОЗРАХУВАТИ");
                ed_prs = findViewById(R.id.price);
                ed_eng = findViewById(R.id.edt_eng);
                bg_color=getResources().getColor(R.color.bg2);
                go.setBackgroundColor(getResources().getColor(R.color.my1));
                go.setTextColor(getResources().getColor(R.color.bg2));
                break;
        }
        // This runs after the switch so that whichever colour the matching case chose ends up on
        // the root view.
        bg.setBackgroundColor(bg_color);
        // The input backgrounds are the same for every country, so they are set once here rather
        // than in each case.
        ed_prs.setBackgroundColor(getResources().getColor(R.color.mb1));
        ed_eng.setBackgroundColor(getResources().getColor(R.color.mb1));

        //min-max для полей ввода
        ed_prs.setFilters(new InputFilter[]{new InputFilterMinMax("1", "999999")});
        // Both fields get an InputFilterMinMax with string bounds: 1 to 999999 for the price and 1
        // to 8000 for the volume. These are the values the click handler later parses with
        // Integer.parseInt.
        ed_eng.setFilters(new InputFilter[]{new InputFilterMinMax("1", "8000")});

        //автоподсказки объема двигателя
        String[] str = {"1100", "1300", "1400", "1500", "1600", "1700", "1800", "1900", "2000", "2100", "2300", "2200", "2400", "2500", "2700", "2900", "3000", "3200", "3500", "4000", "4200", "4500", "5000", "5500", "6000"};
        // The suggestions only feed the dropdown; the field still takes any text the filter lets
        // through, and that typed text is what gets parsed.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, str);
        ed_eng.setAdapter(adapter);
        ed_eng.setEnabled(true);
        //Список между евро, долл. и гривной
        String[] data_prs = {"€","$","₴"};
        ArrayAdapter<String> dataAdapterPrs = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_prs);
        // Drop down layout style - list view with radio button
        dataAdapterPrs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        fuel_sp=findViewById(R.id.fuel_spr);
        // The two fuel labels in fu are matched literally in the Ukraine cases, so changing their
        // text here changes which f value is picked.
        String[] fu=new String[]{"БЕНЗИН","ДИЗЕЛЬ"};
        //Список годов (или возрастных групп) для спинера
        ArrayList<String> list = new ArrayList<>();
        // This adapter wraps list itself, so the years or age groups added to list below are what
        // the spinner shows.
        ArrayAdapter<String> adap=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
        adap.setDropDownViewResource(R.layout.simple_spinner_dropdown);

        // Year-based countries get every year from 1970 up to the current year in ascending order,
        // so position i means year 1970 + i. Lithuania and lavtia get an empty list.
        if (country.equals("ukraine") || country.equals("ukraine_2")||country.equals("uzbekistan")){
            int last_year= Calendar.getInstance().get(Calendar.YEAR);
            int first_year=1970;
            for (int i=first_year; i<=last_year;i++){
                list.add(Integer.toString(i));
            }
        }else if (country.equals("russia")){
            // Russia gets three age groups whose positions 0, 1 and 2 become spin in the click
            // handler. The label text itself is parsed only if a case falls through to Uzbekistan.
            list.add("до 3");
            list.add("3, 4, 5");
            list.add("от 5");
        }
        else if (country.equals("belarus")){
            // Belarus uses the same three positions as Russia. Only the middle label's spacing
            // differs, and no code reads that text.
            list.add("до 3");
            list.add("3,4,5");
            list.add("от 5");
        }
        //Встановлюємо список для спінера актуальних років
        spinYear = findViewById(R.id.sp_year);
        spinYear.setAdapter(adap);
        // Position 35 only makes sense for lists that start at 1970. The age-group lists have
        // three entries, so no selection is forced there and the spinner starts on the first item.
        if (country.equals("ukraine") || country.equals("ukraine_2")||country.equals("uzbekistan")){
            spinYear.setSelection(35); //встановлюємо автовибір р.в. 2005
        }
        //список для вибора типу двигуна
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, fu);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        // The fuel spinner gets the same two labels for every country, but only the Ukraine cases
        // read fuel in a calculation.
        fuel_sp.setAdapter(dataAdapter);
        // Each click overwrites year, price, p, volume, vl, spin and fuel before computing, while
        // rate fields and earlier results stay as they were.
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //обробка кліку на кнопці "розрахувати"
                // String.valueOf turns a missing selection into the text "null" instead of
                // failing. An empty year list only causes trouble later, when a case parses the
                // year.
                year = String.valueOf(spinYear.getSelectedItem());  //отримуємо вибраний рік
                price = ed_prs.getText().toString(); //отримуємо значення вбитої ціни
                // An empty or non-numeric price makes Integer.parseInt throw
                // NumberFormatException, and nothing in onClick catches it. The same holds for the
                // volume two lines down.
                p = Integer.parseInt(price); //переводимо в цілочисленний тип
                volume = ed_eng.getText().toString(); //отримуємо значення вбитого об'єму
                Log.d("volume", "" + volume);
                // vl is the volume in cubic centimetres as typed, for example 1600.
                vl = Integer.parseInt(volume);
                // spin is the position, not the text. For Russia and Belarus, 0 means the first
                // age group; for year lists it is read, but the cases use the year text instead.
                spin = spinYear.getSelectedItemPosition();
                Log.d("spin", "" + spin);
                // trim() drops surrounding whitespace before the exact equals checks in the
                // Ukraine cases.
                fuel = fuel_sp.getSelectedItem().toString().trim();
                Log.d("fuel", "" + fuel);
                // Only russia, belarus, uzbekistan, ukraine and ukraine_2 have cases. For any
                // other country the click parses the inputs and ends without opening
                // ResultActivity. The first three cases run on into the next case when no inner
                // branch returns.
                switch (country) { //визначаємо яку країну обрано
                    case "russia":
                        //акциз за порогами ціни авто в рублях
                        if (p*k_rub<=200000){
                            // k_rub holds the EUR rate divided by the downloaded RUB rate, and the
                            // code treats it as rubles per euro. p*k_rub is the price in rubles,
                            // and each fixed amount divided by k_rub is turned back into euros.
                            akcyz=500/k_rub;
                        }
                        else if (p*k_rub>200000 && p*k_rub<=450000){
                            // Example: with k_rub = 90 and p = 3000, p*k_rub = 270000 lands in
                            // this band, so akcyz = 1000/90 ≈ 11.11.
                            akcyz=1000/k_rub;
                        }
                        else if (p*k_rub>450000 && p*k_rub<=1200000){
                            akcyz=2000/k_rub;
                        }
                        else if (p*k_rub>1200000 && p*k_rub<=2500000){
                            akcyz=5500/k_rub;
                        }
                        else if(p*k_rub>2500000 && p*k_rub<=5000000){
                            akcyz=7500/k_rub;
                        }
                        else if (p*k_rub>5000000 && p*k_rub<=10000000){
                            akcyz=20000/k_rub;
                        }
                        else if (p*k_rub>10000000 && p*k_rub<=30000000){
                            akcyz=50000/k_rub;
                        }
                        else if (p*k_rub>30000000){
                            // The bands meet end to end, so any price-times-rate value matches
                            // exactly one of them.
                            akcyz=100000/k_rub;
                        }
                        // Age group 0 takes the larger of a per-cc amount and a share of the
                        // price, and the price alone chooses both rates.
                        if (spin==0){
                            // The fixed fee is also a ruble amount converted to euros; for
                            // example, 3400/90 ≈ 37.78.
                            pdv = 3400 / k_rub;
                            if (p <= 8500) {
                                // vlp is the volume-based minimum. With p = 6000 and vl = 1600,
                                // vlp = 4000 against 6000*0.54 = 3240, so myto becomes 4000.
                                vlp = vl * 2.5;
                                myto = p * 0.54;
                                // Together with the assignment above, this leaves myto as the
                                // larger of vlp and the price share.
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.54;
                                }
                                // rest is not assigned anywhere in the Russia case, so it adds
                                // whatever the field holds: 0.0 unless an earlier Uzbekistan
                                // fall-through set it.
                                total = myto + akcyz + pdv + rest;
                                // full is the price plus all charges; p = 6000 with a total of
                                // 4400 gives 10400.
                                full = p + total;
                                Log.d("BATON BILLIONARE", akcyz + " " + myto + " " + pdv + " " + vl + "+" + age);
                                // Every branch builds the same seven string extras. The "" + value
                                // concatenation sends doubles in Java's default text form, such as
                                // "4000.0", so the receiver gets text rather than numbers.
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                // The return ends onClick here. Without it, control would leave
                                // the inner if chain and fall through into the belarus case.
                                return;
                            } else if (p > 8500 && p <= 16700) {
                                // Example: p = 10000 and vl = 2000 give vlp = 7000 against
                                // 10000*0.48 = 4800, so myto = 7000.
                                vlp = vl * 3.5;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Log.d("BATON BILLIONARE", akcyz + " " + myto + " " + pdv + " " + vl + "+" + age);
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 16700 && p <= 42300) {
                                // From this band on, the price share stays at 48% and only the
                                // per-cc rate rises: 5.5, 7.5, 15 and then 20.
                                vlp = vl * 5.5;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + akcyz+ pdv + rest;
                                full = p + total;
                                Log.d("BATON BILLIONARE", akcyz + " " + myto + " " + pdv + " " + vl + "+" + age);
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 42300 && p <= 84500) {
                                // Example: p = 50000 and vl = 4000 give vlp = 30000 against 24000,
                                // so myto = 30000.
                                vlp = vl * 7.5;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Log.d("BATON BILLIONARE", akcyz + " " + myto + " " + pdv + " " + vl + "+" + age);
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 84500 && p <= 169000) {
                                // Example: p = 100000 and vl = 2000 give vlp = 30000 against
                                // 48000, so the price share wins.
                                vlp = vl * 15;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 169000) {
                                // This top band has no upper bound. p = 200000 and vl = 5000 give
                                // vlp = 100000 against 96000, so the per-cc amount wins.
                                vlp = vl * 20;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                        }
                        else if (spin==1){
                            // Age groups 1 and 2 use a larger fixed fee and ignore the price for
                            // duty: myto depends on the volume band alone.
                            pdv = 5200 / k_rub;
                            if (vl<=1000){
                                // At exactly vl = 1000 this first band applies and gives 1500; vl
                                // = 1600 falls two bands further down and gives 1600*2.5 = 4000.
                                myto=vl*1.5;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>1000 && vl<=1500){
                                // Example: vl = 1400 gives 1400*1.7 = 2380.
                                myto=vl*1.7;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>1500 && vl<=1800){
                                myto=vl*2.5;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>1800 && vl<=2300){
                                // Example: vl = 2000 gives 2000*2.7 = 5400.
                                myto=vl*2.7;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>2300 && vl<=3000){
                                myto=vl*3;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>3000){
                                // Example: vl = 3500 gives 3500*3.6 = 12600.
                                myto=vl*3.6;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }

                        }
                        else if (spin==2){
                            // Group 2 uses the same volume bands with higher per-cc rates. Its
                            // last test, vl >= 3001, covers the same integers as vl > 3000, so
                            // every volume returns.
                            pdv = 5200 / k_rub;
                            if (vl<=1000){
                                // Example: vl = 800 gives 800*3 = 2400; vl = 2000 lands three
                                // bands down and gives 2000*4.8 = 9600.
                                myto=vl*3;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>1000 && vl<=1500){
                                // Example: vl = 1400 gives 1400*3.2 = 4480.
                                myto=vl*3.2;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>1500 && vl<=1800){
                                myto=vl*3.5;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>1800 && vl<=2300){
                                myto=vl*4.8;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>2300 && vl<=3000){
                                myto=vl*5.0;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                            else if (vl>=3001){
                                // Example: vl = 3500 gives 3500*5.7 = 19950.
                                myto=vl*5.7;
                                total = myto + akcyz + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                        }
                        //без break: якщо жодна умова не спрацювала, розрахунок продовжується як для Білорусі
                    case "belarus": //білорусія
                        //далее расчеты для Беларуси
                        if (spin == 0) {
                            // Belarus repeats Russia's duty bands but adds no akcyz to total. pdv
                            // is never assigned in this case, so it contributes the field's
                            // current value, which is 0.0 on a direct Belarus click.
                            if (p <= 8500) {
                                vlp = vl * 2.5;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.54;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.54;
                                }
                                // Example on a fresh Belarus screen with p = 6000 and vl = 1600:
                                // myto = 4000, pdv and rest are 0.0, so total = 4000 and full =
                                // 10000.
                                total = myto + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class); //список передаваемых значений на 2-й экран
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 8500 && p <= 16700) {
                                // Example: p = 12000 and vl = 1500 give vlp = 5250 against 5760,
                                // so myto = 5760.
                                vlp = vl * 3.5;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 16700 && p <= 42300) {
                                // Example: p = 30000 and vl = 3000 give vlp = 16500 against 14400,
                                // so myto = 16500.
                                vlp = vl * 5.5;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 42300 && p <= 84500) {
                                // Example: p = 50000 and vl = 4000 give vlp = 30000 against 24000.
                                vlp = vl * 7.5;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 84500 && p <= 169000) {
                                // Example: p = 100000 and vl = 2000 give vlp = 30000 against
                                // 48000, so the price share is used.
                                vlp = vl * 15;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (p > 169000) {
                                // Example: p = 999999 and vl = 8000 give vlp = 160000 against
                                // about 480000.
                                vlp = vl * 20;
                                Log.d("akcyz", "" + akcyz);
                                myto = p * 0.48;
                                if (vlp >= myto) {
                                    myto = vlp;
                                } else {
                                    myto = p * 0.48;
                                }
                                total = myto + pdv + rest;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                        } else if (spin == 1) {
                            // For age groups 1 and 2 the total is the volume duty alone, with the
                            // same bands and rates as Russia's groups. pdv, rest and akcyz are
                            // still sent with their field values.
                            if (vl <= 1000) {
                                myto = vl * 1.5;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 1000 && vl <= 1500) {
                                myto = vl * 1.7;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 1500 && vl <= 1800) {
                                myto = vl * 2.5;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 1800 && vl <= 2300) {
                                myto = vl * 2.7;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 2300 && vl <= 3000) {
                                myto = vl * 3;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 3000) {
                                myto = vl * 3.6;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                        } else if (spin == 2) {
                            // Example: vl = 2500 falls in the 2300–3000 band below and gives total
                            // = 2500*5.0 = 12500.
                            if (vl <= 1000) {
                                myto = vl * 3;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 1000 && vl <= 1500) {
                                myto = vl * 3.2;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 1500 && vl <= 1800) {
                                myto = vl * 3.5;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 1800 && vl <= 2300) {
                                myto = vl * 4.8;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 2300 && vl <= 3000) {
                                myto = vl * 5.0;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            } else if (vl > 3000) {
                                myto = vl * 5.7;
                                total = myto;
                                full = p + total;
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("country", "" + country);
                                intent.putExtra("akcyz", "" + akcyz);
                                intent.putExtra("myto", "" + myto);
                                intent.putExtra("pdv", "" + pdv);
                                intent.putExtra("rest", "" + rest);
                                intent.putExtra("total", "" + total);
                                intent.putExtra("full", "" + full);
                                startActivity(intent);
                                return;
                            }
                        }
                        //без break: якщо жодна умова не спрацювала, розрахунок продовжується як для Узбекистану
                    case "uzbekistan":
                        // year must be a numeric year here. On a fall-through from Russia or
                        // Belarus it is an age-group label, and parseInt throws.
                        modelYear = Integer.parseInt(year);
                        Log.d("k_useu", "" + k_useu);
                        // brw is a fixed base that each band factor multiplies; the product is
                        // converted with k_uzs a few lines down.
                        brw = 223000;
                        // Cars more than three years older than currentYear use the higher
                        // factors. Example: an age of 5 with vl = 1800 gives 223000*210 =
                        // 46,830,000 before conversion.
                        if (currentYear - modelYear > 3) {
                            if (vl <= 1000) {
                                akcyz = brw * 90;
                            } else if (vl > 1000 && vl <= 2000) {
                                akcyz = brw * 210;
                            } else if (vl > 2000 && vl <= 3000) {
                                // Example: 223000*330 = 73,590,000 for a 2500 cc car older than
                                // three years.
                                akcyz = brw * 330;
                            } else if (vl > 3000 && vl <= 3500) {
                                akcyz = brw * 390;
                            } else if (vl >= 3500) {
                                // Only volumes over 3500 reach this branch; exactly 3500 is taken
                                // by the band before it.
                                akcyz = brw * 480;
                            }
                        } else {
                            // Younger cars use lower factors, and the 2000–3000 and 3000–3500
                            // bands share the same 180.
                            if (vl <= 1000) {
                                akcyz = brw * 30;
                            } else if (vl > 1000 && vl <= 2000) {
                                akcyz = brw * 120;
                            } else if (vl > 2000 && vl <= 3000) {
                                akcyz = brw * 180;
                            } else if (vl > 3000 && vl <= 3500) {
                                akcyz = brw * 180;
                            } else if (vl >= 3500) {
                                // Example: a car no older than three years and over 3500 cc gets
                                // 223000*300 = 66,900,000 before conversion.
                                akcyz = brw * 300;
                            }
                        }
//                                                      ПЕРЕВЕДЕННОЕ ЗНАЧЕНИЕ ЭКСЦИЗУ!
                        akcyz = akcyz / k_uzs;
                        modelYear = Integer.parseInt(year);
                        // A car from an earlier year uses a 40% price share and a flat 3 per cc. A
                        // car from the current year takes the else branch, with a 30% share and
                        // per-cc rates that depend on the volume band.
                        if (modelYear < currentYear) {
                            // k_useu is euros per dollar, k_usd / k_eu from the last download.
                            myto = (p * 0.4) + (((vl * 3) * k_useu));
                            // pdv is 15% of price plus duty. Example: p = 10000, vl = 2000 and
                            // k_useu = 0.9 give myto = 4000 + 5400 = 9400 and pdv = 19400*0.15 =
                            // 2910.
                            pdv = p + myto;
                            pdv = pdv * 0.15;
                            // rest is 9% of the price, 900 in the example, and is reported
                            // separately rather than added to total.
                            rest = p * 0.09;
                            // With the figures above, total = 9400 + 2910 + akcyz.
                            total = myto + pdv + akcyz;
                            full = p + total;
                            Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                            intent.putExtra("country", "" + country);
                            intent.putExtra("akcyz", "" + akcyz);
                            intent.putExtra("myto", "" + myto);
                            intent.putExtra("pdv", "" + pdv);
                            intent.putExtra("rest", "" + rest);
                            intent.putExtra("total", "" + total);
                            intent.putExtra("full", "" + full);
                            Log.d("k_eusz ", "" + k_eusz);
                            startActivity(intent);
                        } else {
                            if (vl <= 1000) {
                                // Example: vl = 800, p = 20000 and k_useu = 0.9 give myto = 6000 +
                                // 1296 = 7296.
                                myto = (p * 0.3) + ((vl * 1.8) * k_useu);
                            } else if (vl > 1000 && vl <= 1500) {
                                myto = (p * 0.3) + ((vl * 2.0) * k_useu);
                            } else if (vl > 1500 && vl <= 3000) {
                                // The 1500–3000 band uses 2.5 per cc, so vl = 2000 with k_useu =
                                // 0.9 adds 4500 to the price share.
                                myto = (p * 0.3) + ((vl * 2.5) * k_useu);
                            } else if (vl > 3000) {
                                myto = (p * 0.3) + ((vl * 3.0) * k_useu);
                            }
                            pdv = p + myto;
                            pdv = pdv * 0.15;
                            // rest is not assigned on this branch. The value sent is whatever the
                            // field held, which is 0.0 unless an earlier click on an older car set
                            // it to p*0.09.
                            total = myto + pdv + akcyz;
                            full = p + total;
                            Log.d("myto ", "" + myto);
                            Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                            intent.putExtra("country", "" + country);
                            intent.putExtra("akcyz", "" + akcyz);
                            intent.putExtra("myto", "" + myto);
                            intent.putExtra("pdv", "" + pdv);
                            intent.putExtra("rest", "" + rest);
                            intent.putExtra("total", "" + total);
                            intent.putExtra("full", "" + full);
                            startActivity(intent);
                        }
                        // This break is the first one in the switch, so Russia, Belarus and
                        // Uzbekistan all stop here; the Ukraine cases are never reached by
                        // fall-through.
                        break;
                    case "ukraine": { //Украина
                        modelYear = Integer.parseInt(year);
                        // f is 50 for petrol and 75 for diesel, and is then raised for large
                        // engines. A fuel text matching neither label leaves f at its previous
                        // value.
                        if (fuel.equals("БЕНЗИН")) {
                            f = 50;
                        } else if (fuel.equals("ДИЗЕЛЬ")) {
                            f = 75;
                        }
                        Log.d("fuel", "" + f);
                        // The thresholds differ by fuel: petrol over 3000 cc and diesel over 3500
                        // cc. A 3200 cc diesel keeps 75.
                        if (vl > 3000 && fuel.equals("БЕНЗИН")) {
                            f = 100;
                        } else if (vl > 3500 && fuel.equals("ДИЗЕЛЬ")) {
                            f = 150;
                        }
                        // currentYear is read again on each click, and the new value stays in the
                        // field for later clicks.
                        currentYear = Calendar.getInstance().get(Calendar.YEAR);
                        // A car from the current year has age = 0, so its akcyz is 0. The year list
                        // ends at the current year, so the age is never negative.
                        if (currentYear - modelYear >= 15) {
                            // Age is capped at 15 years, so a car from 1970 is charged like a
                            // 15-year-old one.
                            age = 15;
                            Log.d("years", "" + age);
                            Log.d("vl", "" + vl / 1000);
                        } else {
                            // Example: a car eight years old gives age = 8.
                            age = currentYear - modelYear;
                            Log.d("years", "" + age);
                        }
                        // Floating-point division keeps the fraction: 1600 cc gives 1.6, whereas
                        // the integer vl / 1000 in the log above gives 1.
                        vlm = vl / 1000.0;
                        Log.d("vlm", "" + vlm);
                        // Example: a 2000 cc diesel aged 8 gives 75*2.0*8 = 1200.
                        akcyz = f * vlm * age;
                        Log.d("akcyz", "" + akcyz);
                        // Duty is 10% of the price, which is 1000 for p = 10000.
                        myto = p / 10.0;
                        // pdv is charged on price plus excise plus duty: (10000 + 1200 +
                        // 1000)*0.19 = 2318.
                        pdv = (p + akcyz + myto) * 0.19;
                        // rest is 4% of the price plus two fixed amounts, 720 for p = 10000, and
                        // is sent apart from total.
                        rest = p*0.04+200.0+120.0;
                        // With the figures above, total = 1200 + 1000 + 2318 = 4518 and full =
                        // 14518.
                        total = akcyz + myto + pdv;
                        full = p + total;
                        Log.d("BATON BILLIONARE", akcyz + " " + myto + " " + pdv + " " + vl + "+" + age);
                        Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                        intent.putExtra("country", "" + country);
                        intent.putExtra("akcyz", "" + akcyz);
                        intent.putExtra("myto", "" + myto);
                        intent.putExtra("pdv", "" + pdv);
                        intent.putExtra("rest", "" + rest);
                        intent.putExtra("total", "" + total);
                        intent.putExtra("full", "" + full);
                        startActivity(intent);
                        break;
                    }
                    case "ukraine_2": {
                        modelYear = Integer.parseInt(year);
                        // ukraine_2 adds three parts: f for fuel (0 for petrol, 100 for diesel), a
                        // per-cc amount chosen by volume band, and an age surcharge bs.
                        if (fuel.equals("БЕНЗИН")) {
                            f = 0;
                        } else if (fuel.equals("ДИЗЕЛЬ")) {
                            f = 100;
                        }
                        Log.d("fuel", "" + f);
                        currentYear = Calendar.getInstance().get(Calendar.YEAR);
                        //надбавка за вік авто
                        if (currentYear - modelYear <= 9) {
                            // bs grows by 25 for each year above 9, from 25 at age 10 up to 150 at
                            // 15 and over.
                            bs = 0;
                        } else if (currentYear - modelYear == 10) {
                            bs = 25;
                        }
                        // Ages 11 to 14 match nothing in the chain above, leaving bs untouched
                        // there; these later checks then set it. Every age from 0 upward is
                        // assigned by exactly one test.
                        if (currentYear - modelYear == 11) {
                            bs = 50;
                        } else if (currentYear - modelYear == 12) {
                            bs = 75;
                        }
                        if (currentYear - modelYear == 13) {
                            bs = 100;
                        } else if (currentYear - modelYear == 14) {
                            bs = 125;
                        }
                        if (currentYear - modelYear >= 15) {
                            bs = 150;
                        }
                        // The per-cc rates by band are 0.25 up to 2000 cc, 0.2 up to 3000, 0.25 up
                        // to 4000, 0.35 up to 5000 and 0.5 above. Exactly 5000 gets 0.35 because
                        // that test comes first.
                        if (vl <= 2000) {
                            volumeDuty = vl * 0.25;
                        } else if (vl > 2000 && vl <= 3000) {
                            volumeDuty = vl * 0.2;
                        } else if (vl <= 4000 && vl > 3000) {
                            volumeDuty = vl * 0.25;
                        } else if (vl > 4000 && vl <= 5000) {
                            volumeDuty = vl * 0.35;
                        } else if (vl >= 5000) {
                            volumeDuty = vl * 0.5;
                        }
                        // Example: a 2500 cc diesel aged 12 gives 100 + 500 + 75 = 675.
                        akcyz = f + volumeDuty + bs;
                        // pdv is a fifth of the excise, which is 135 in the example.
                        pdv = akcyz / 5;
                        // k_eu is the downloaded EUR rate and is never converted, so this turns
                        // the fixed 8500 into euros. With k_eu = 40 the result is 212.5.
                        myto = 8500 / k_eu;
                        // In the example, total = 675 + 212.5 + 135 = 1022.5. rest is not set on
                        // this path and is sent with the field's value.
                        total = akcyz + myto + pdv;
                        full = p + total;
                        Log.d("BATON BILLIONARE", akcyz + " " + myto + " " + pdv + " " + vl + "+" + age);
                        Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                        intent.putExtra("country", "" + country);
                        intent.putExtra("akcyz", "" + akcyz);
                        intent.putExtra("myto", "" + myto);
                        intent.putExtra("pdv", "" + pdv);
                        intent.putExtra("rest", "" + rest);
                        intent.putExtra("total", "" + total);
                        intent.putExtra("full", "" + full);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });

    }

    /**
     * Async task class to get json by making HTTP call
     */


    private class GetRates extends AsyncTask<Void, Void, Void> {
        /**
         * onPreExecute runs on the thread that called execute(), before doInBackground. The
         * parse-error handler also calls it again to restore the cached values.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Re-running this block puts every value read here back into the fields, including the
            // five rates that the parse step sets to NaN.
            try {
                //зчитуємо збережені курси валют з TinyDB
                k_eu = tinydb.getDouble("k_eu", 0.00);
                // Each read passes 0.00 as its second argument, so on a first run the fields hold
                // whatever TinyDB returns for that value.
                k_usd = tinydb.getDouble("k_usd", 0.00);
                k_rub = tinydb.getDouble("k_rub", 0.00);
                k_byn = tinydb.getDouble("k_byn", 0.00);
                k_uzs = tinydb.getDouble("k_uzs", 0.00);
                k_useu = tinydb.getDouble("k_useu", 0.00); //курс доллар/евро
                k_eusz = tinydb.getDouble("k_eusz", 0.00); //курс евро/сум
                k_drub = tinydb.getDouble("k_drub", 0.00);
                k_dbyn = tinydb.getDouble("k_dbyn", 0.00);
                k_duzs = tinydb.getDouble("k_duzs", 0.00);
            }
            catch (NumberFormatException e){
                // If a read throws NumberFormatException, only k_useu gets the 0.83 fallback.
                // Rates read before the failure keep their new values, and later ones keep
                // whatever they held.
                k_useu = 0.83;
            }
        }

        /**
         * doInBackground runs on a worker thread. It fetches the day's rates, replaces the rate
         * fields, converts them relative to the EUR rate and saves them to TinyDB. After a null
         * response or a JSON or number parse error, the fields hold the cached values again.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler httpHandler = new HttpHandler();


            // The request date is formatted as dd.MM.yyyy with the device's default locale, the
            // form the URL below places after date=.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd.MM.yyyy", Locale.getDefault());
            Date date = new Date();
            // strDate is today's date from the device clock.
            String strDate = dateFormat.format(date);

            // The system property rates.server, when set, replaces the bank's address (tests
            // and the start point it at this machine).
            String url = System.getProperty("rates.server", "https://api.privatbank.ua")
                    + "/p24api/exchange_rates?json&date=" + strDate;
            // Making a request to url and getting response
             jsonStr = httpHandler.makeServiceCall(url);

            Log.e("jsonStr", "Response from url: " + jsonStr);

            // A null body skips parsing entirely, so the fields keep the cached values from
            // onPreExecute.
            if (jsonStr != null) {
                try {
                    // getJSONArray throws JSONException when exchangeRate is absent, and the catch
                    // below handles that like any other parse error.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray rates = jsonObj.getJSONArray("exchangeRate");
                    // NaN marks each of the five rates as not yet found. One NaN makes their sum
                    // NaN, which the check after the loop uses to reject a response that lacks any
                    // of them.
                    k_usd = k_eu = k_rub = k_uzs = k_byn = Double.NaN;

                    // перебираємо курси, починаючи з індексу 1
                    for (int i = 1; i < rates.length(); i++) {
                        // getJSONObject and getString throw JSONException on a wrongly shaped
                        // entry, and parseDouble throws NumberFormatException on a non-numeric
                        // rate; both are caught below.
                        JSONObject c = rates.getJSONObject(i);
                        final String currency = c.getString("currency");
                        // Only purchaseRateNB is read, and only for these five currencies. Other
                        // entries are ignored, and a currency listed twice keeps its last value.
                        if (currency.equals("USD")) {
                            String usd = c.getString("purchaseRateNB");
                            k_usd = Double.parseDouble(usd);
                            Log.d("k_usd", usd);
                        } else if (currency.equals("EUR")) {
                            String eur = c.getString("purchaseRateNB");
                            k_eu = Double.parseDouble(eur);
                            Log.d("k_eu", eur);
                        } else if (currency.equals("RUB")) {
                            String rub = c.getString("purchaseRateNB");
                            k_rub = Double.parseDouble(rub);
                            Log.d("k_rub", rub);
                        } else if (currency.equals("UZS")) {
                            String uzs = c.getString("purchaseRateNB");
                            k_uzs = Double.parseDouble(uzs);
                            Log.d("k_uzs", k_uzs + "");
                        } else if (currency.equals("BYN")) {
                            String byn = c.getString("purchaseRateNB");
                            k_byn = Double.parseDouble(byn);
                            Log.d("k_byn", byn);
                        }
                    }
                    if (Double.isNaN(k_usd + k_eu + k_rub + k_uzs + k_byn)) {
                        // Throwing JSONException sends a partial response down the same catch path
                        // as malformed JSON.
                        throw new JSONException("a rate is missing from the response");
                    }
                    //перерахунок курсів відносно євро
                    DecimalFormat df = new DecimalFormat("#.00");
                    // k_byn, k_rub and k_uzs become the EUR rate divided by each currency's rate;
                    // for example, k_eu = 40 and a RUB rate of 0.45 give k_rub ≈ 88.89. k_eu and
                    // k_usd stay as downloaded.
                    k_byn = k_eu/k_byn;
                    k_rub = k_eu / k_rub;
                    k_uzs = k_eu/ k_uzs;
                    // The three k_d values scale the euro-based figures by k_usd/k_eu. With k_usd
                    // = 37 and k_eu = 40 the factor is 0.925, so k_drub ≈ 82.22.
                    k_drub=k_usd/k_eu*k_rub;
                    k_dbyn=k_usd/k_eu*k_byn;
                    k_duzs=k_usd/k_eu*k_uzs;
                    // k_useu is 0.925 in that example; it is the factor the Uzbekistan case
                    // multiplies per-cc amounts by.
                    k_useu=k_usd/k_eu;

                    //hranenie uzs-eur-byn-rub
                    tinydb.putDouble("k_eu", k_eu);
                    // Storing happens only after all five rates were found, so a partial response
                    // leaves the cache as it was.
                    tinydb.putDouble("k_usd", k_usd);
                    tinydb.putDouble("k_byn", k_byn);
                    tinydb.putDouble("k_rub", k_rub);
                    tinydb.putDouble("k_uzs", k_uzs);
                    tinydb.putDouble ("k_drub", k_drub);
                    tinydb.putDouble("k_dbyn",k_dbyn);
                    tinydb.putDouble("k_duzs",k_duzs);
                    tinydb.putDouble("k_useu",k_useu);
                    Log.d("dollar",k_drub+"  "+k_dbyn+" "+k_duzs+"   "+k_eu);

                } catch (final JSONException |NumberFormatException e) {
                    Log.e("TAG", "Json parsing error: " + e.getMessage());
                    onPreExecute(); // back to the cached rates, nothing half-read is kept
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }


            } else {
                Log.e("TAG", "Couldn't get json from server.");
                // This log runs on the UI thread and prints the rates still held from
                // onPreExecute.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("kurs", k_eu + "  " + k_usd + " " + k_byn + "  " + k_rub + " ");
                    }
                });
            }

            // The task returns nothing and overrides no onPostExecute. Results stay in the fields
            // and in TinyDB, and the screen does not change when the download finishes.
            return null;

        }

    }
}
