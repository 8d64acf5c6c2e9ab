/*
 * Starts RatesServer with a given table, opens the input screen so that MainActivity downloads
 * from it, and checks the rates stored in TinyDB and shown by ResultActivity. Other cases use a
 * closed port, or a table missing a currency, and check that the cached values stay.
 */
package ua.in.sil.cryzalit.calc2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import bank.RatesServer;

@RunWith(RobolectricTestRunner.class)
public class RatesTest {
    private final String setting = System.getProperty("rates.server");
    private TinyDB tinydb;

    /** A port on this machine where nothing listens. */
    static int closedPort() throws IOException {
        // Port 0 lets the system pick a free port, and the socket closes on return, leaving
        // nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tinydb = new TinyDB(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreSetting() {
        System.setProperty("rates.server", setting);
    }

    /** Opens the input screen while the replacement server answers with this table. */
    private static MainActivity openServing(String rates) throws IOException {
        Path table = Files.createTempFile("rates", ".tsv");
        Files.write(table, rates.getBytes());
        HttpServer server = RatesServer.start(0, table);
        // Stopping the server and deleting the table in finally works only because the inline
        // download has already finished inside open.
        try {
            System.setProperty("rates.server", "http://127.0.0.1:" + server.getAddress().getPort());
            return InputScreenTest.open("russia");
        } finally {
            server.stop(0);
            Files.delete(table);
        }
    }

    @Test
    public void downloadedRatesAreCachedPerEuro() throws IOException {
        openServing("USD 27\nEUR 30\nRUB 0.4\nBYN 12\nUZS 0.0025\nPLN 7\n");
        // The table gives hryvnias per unit. k_eu and k_usd keep those figures, and the others are
        // per euro: k_rub = 30 / 0.4 = 75, k_byn = 30 / 12 = 2.5, k_uzs = 30 / 0.0025 = 12000.
        assertEquals(30.0, tinydb.getDouble("k_eu", 0), 1e-9);
        assertEquals(27.0, tinydb.getDouble("k_usd", 0), 1e-9);
        assertEquals(75.0, tinydb.getDouble("k_rub", 0), 1e-9);
        assertEquals(2.5, tinydb.getDouble("k_byn", 0), 1e-9);
        assertEquals(12000.0, tinydb.getDouble("k_uzs", 0), 1e-6);
        // k_drub is rubles per dollar, 27 / 0.4 = 67.5, and k_useu is euros per dollar, 27 / 30 =
        // 0.9.
        assertEquals(67.5, tinydb.getDouble("k_drub", 0), 1e-9);
        assertEquals(0.9, tinydb.getDouble("k_useu", 0), 1e-9);

        // ResultActivity reads the stored ruble rate, so its header shows the 75.0 from this
        // download.
        TextView header = ResultScreenTest.open("russia").findViewById(R.id.t_currency);
        assertEquals("ТЕКУЩИЙ КУРС (НБУ)  75.0   ", header.getText().toString());
    }

    @Test
    public void failedDownloadKeepsCachedRates() throws IOException {
        tinydb.putDouble("k_eu", 31.0);
        tinydb.putDouble("k_rub", 80.0);
        System.setProperty("rates.server", "http://127.0.0.1:" + closedPort());
        InputScreenTest.open("russia");
        assertEquals(31.0, tinydb.getDouble("k_eu", 0), 0);
        assertEquals(80.0, tinydb.getDouble("k_rub", 0), 0);
    }

    @Test
    public void responseLackingACurrencyKeepsCachedRates() throws IOException {
        tinydb.putDouble("k_eu", 31.0);
        tinydb.putDouble("k_rub", 80.0);
        tinydb.putDouble("k_byn", 2.5);
        MainActivity input = openServing("USD 27\nEUR 30\nBYN 12\nUZS 0.0025\n");
        // With no RUB row the stored 80 stays, and the activity's fields k_rub and k_byn hold the
        // stored values.
        assertEquals(80.0, tinydb.getDouble("k_rub", 0), 0);
        assertEquals(2.5, tinydb.getDouble("k_byn", 0), 0);
        assertEquals(2.5, input.k_byn, 0);
        assertEquals(80.0, input.k_rub, 0);
    }

    @Test
    public void refusedConnectionGivesNull() throws IOException {
        // The refused connection raises an IOException inside makeServiceCall, which turns it into
        // null.
        assertNull(new HttpHandler().makeServiceCall("http://127.0.0.1:" + closedPort() + "/"));
    }
}
