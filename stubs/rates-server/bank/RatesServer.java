// Replacement for the bank's exchange-rate service that MainActivity asks for today's rates; the
// real one can't be reached here. It answers GET /p24api/exchange_rates?json&date=dd.MM.yyyy on
// 127.0.0.1 with the rates of a table file (stubs/rates-server/rates.tsv, or one named at start).
// Run alone:  java stubs/rates-server/bank/RatesServer.java [PORT [TABLE]]   (port 18024)
package bank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the table once at start, so later edits to the file are not served until a restart. Every
 * valid date gets the same rates, and each currency's saleRateNB and purchaseRateNB are both its
 * table value. Any other path gives 404, any other method 405, and a missing or impossible date
 * 400.
 */
public class RatesServer {
    public static final int DEFAULT_PORT = 18024;
    private static final String PATH = "/p24api/exchange_rates";
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path table = Paths.get(args.length > 1 ? args[1] : "stubs/rates-server/rates.tsv");
        HttpServer server = start(port, table);
        System.out.println("rates server on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    /** Starts serving the table's rates on 127.0.0.1:port (0: any free port); stop() ends it. */
    public static HttpServer start(int port, Path table) throws IOException {
        Map<String, Double> rates = readTable(table);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, rates));
        server.start();
        return server;
    }

    /** Lines "CURRENCY RATE" (hryvnias per unit); blank lines and lines from '#' are skipped. */
    static Map<String, Double> readTable(Path table) throws IOException {
        Map<String, Double> rates = new LinkedHashMap<>();
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\s+");
            if (fields.length != 2) {
                throw new IOException(table + ": not CURRENCY RATE: " + line);
            }
            rates.put(fields[0], Double.parseDouble(fields[1]));
        }
        return rates;
    }

    private static void answer(HttpExchange exchange, Map<String, Double> rates) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "only GET");
            } else if (!PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "no such page");
            } else {
                String date = dateOf(exchange.getRequestURI().getRawQuery());
                if (date == null) {
                    send(exchange, 400, "date=dd.MM.yyyy is required");
                } else {
                    send(exchange, 200, json(date, rates));
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The query's date parameter if it is a real dd.MM.yyyy date, else null. */
    private static String dateOf(String query) {
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.startsWith("date=")) {
                String date = parameter.substring(5);
                try {
                    LocalDate.parse(date, DATE);
                    return date;
                } catch (DateTimeParseException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The base currency first, then one entry per table row. */
    private static String json(String date, Map<String, Double> rates) {
        StringBuilder json = new StringBuilder("{\"date\":\"" + date + "\",\"baseCurrencyLit\":\"UAH\","
                + "\"exchangeRate\":[{\"baseCurrency\":\"UAH\"}");
        for (Map.Entry<String, Double> rate : rates.entrySet()) {
            json.append(",{\"baseCurrency\":\"UAH\",\"currency\":\"").append(rate.getKey())
                    .append("\",\"saleRateNB\":").append(rate.getValue())
                    .append(",\"purchaseRateNB\":").append(rate.getValue()).append('}');
        }
        return json.append("]}").toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
