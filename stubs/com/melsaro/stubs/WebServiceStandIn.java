package com.melsaro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's web service (an ASMX service that can't be had here), written from what
 * the com.melsaro.Api tasks send and parse. It listens on 127.0.0.1, starts from the data file
 * stubs/service-data.txt and keeps what is added in memory while it runs. Each reply is XML whose
 * rows are Table elements; an unknown path gets HTTP 404.
 */
public class WebServiceStandIn {

    private static final String BASE = "/MercuryWebService/service.asmx/";

    private final HttpServer server;
    private final List<String[]> employees = new ArrayList<>();
    private final List<String[]> clients = new ArrayList<>();
    private final List<Map<String, String>> expenses = new ArrayList<>();
    private final List<Map<String, String>> workLogs = new ArrayList<>();
    private String[] version;

    private WebServiceStandIn(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            if (fields[0].equals("employee")) {
                employees.add(fields);
            } else if (fields[0].equals("client")) {
                clients.add(fields);
            } else if (fields[0].equals("version")) {
                version = fields;
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public static WebServiceStandIn start(Path data) throws IOException {
        WebServiceStandIn standIn = new WebServiceStandIn(data);
        standIn.server.start();
        return standIn;
    }

    /** The address to put in Const.MERCURY_NP. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply = null;
        try {
            if (path.startsWith(BASE)) {
                reply = answer(path.substring(BASE.length()), form);
            }
        } catch (NumberFormatException e) {
            send(exchange, 500, "Cannot convert " + e.getMessage());
            return;
        }
        if (reply == null) {
            send(exchange, 404, "");
        } else {
            send(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + reply);
        }
    }

    private String answer(String operation, Map<String, String> form) {
        switch (operation) {
            case "GetEmployeesListing": {
                StringBuilder rows = new StringBuilder();
                for (String[] employee : employees) {
                    rows.append(row("AutoID", employee[1], "EmployeeName", employee[2]));
                }
                return dataSet(rows);
            }
            case "VerifyLoginCredentials": {
                StringBuilder rows = new StringBuilder();
                for (String[] employee : employees) {
                    if (employee[2].equals(form.get("sEmployeeName")) && employee[3].equals(form.get("sPassword"))) {
                        rows.append(row("AutoID", employee[1], "EmployeeName", employee[2], "Rights", employee[4]));
                    }
                }
                return dataSet(rows);
            }
            case "GetClientsListing": {
                StringBuilder rows = new StringBuilder();
                for (String[] client : clients) {
                    rows.append(row("AutoID", client[1], "ClientName", client[2]));
                }
                return dataSet(rows);
            }
            case "GetAppVersion":
                return dataSet(new StringBuilder(row("OldApp_Version", version[1], "NewApp_Version", version[2])));
            case "AddExpense":
                expenses.add(expense(form));
                return "<tblExpenseMst><Status>1</Status></tblExpenseMst>";
            case "GetExpenseList":
                return dataSet(find(expenses, form, "ExpenseDate", "sExpenseDate", "sExpenseMonth", "sExpenseYear"));
            case "AddWorkLog":
                workLogs.add(workLog(form));
                return "<tblWorkLogMst><Status>1</Status></tblWorkLogMst>";
            case "GetWorkLogList":
                return dataSet(find(workLogs, form, "WorkDate", "sWorkDate", "sWorkMonth", "sWorkYear"));
            default:
                return null;
        }
    }

    /** The stored row of an added expense; amounts with two decimals and their sum in TotalExp. */
    private Map<String, String> expense(Map<String, String> form) {
        Map<String, String> row = record(expenses, form, "ExpenseDate", "sExpenseDate", "sExpenseMonth", "sExpenseYear");
        row.put("Place", form.get("sPlace"));
        row.put("WithPerson", form.get("sWithPerson"));
        row.put("Purpose", form.get("sPurpose"));
        row.put("ReceivedExpense", amount(form.get("sReceivedExpense")).toPlainString());
        BigDecimal total = amount("0");
        for (int i = 1; i <= 20; i++) {
            BigDecimal value = amount(form.get("sExpenseAmt" + i));
            row.put("ExpenseAmt" + i, value.toPlainString());
            total = total.add(value);
        }
        row.put("TotalExp", total.toPlainString());
        return row;
    }

    private Map<String, String> workLog(Map<String, String> form) {
        Map<String, String> row = record(workLogs, form, "WorkDate", "sWorkDate", "sWorkMonth", "sWorkYear");
        row.put("WorkPlace", form.get("sWorkPlace"));
        row.put("WorkLog", form.get("sWorkLog"));
        return row;
    }

    /** The fields every stored row has; the day, month and year fields make one date-time. */
    private static Map<String, String> record(List<Map<String, String>> table, Map<String, String> form, String dateName,
                                              String day, String month, String year) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("AutoID", String.valueOf(table.size() + 1));
        row.put("DateCreation", form.get("sDateCreation"));
        row.put("DateModified", form.get("sDateModified"));
        row.put("UserIDCreation", form.get("sUserIDCreation"));
        row.put("UserIDModified", form.get("sUserIDModified"));
        row.put(dateName, date(form, day, month, year));
        return row;
    }

    /** The rows that user created on that day, as Table elements. */
    private static StringBuilder find(List<Map<String, String>> table, Map<String, String> form, String dateName,
                                      String day, String month, String year) {
        StringBuilder rows = new StringBuilder();
        for (Map<String, String> stored : table) {
            if (stored.get("UserIDCreation").equals(form.get("sUserIDCreation"))
                    && stored.get(dateName).equals(date(form, day, month, year))) {
                rows.append("<Table>");
                stored.forEach((name, value) -> rows.append(element(name, value)));
                rows.append("</Table>");
            }
        }
        return rows;
    }

    /** The day, month and year fields as the service's date-time text. */
    private static String date(Map<String, String> form, String day, String month, String year) {
        return String.format("%04d-%02d-%02dT00:00:00", Integer.parseInt(form.get(year).trim()),
                Integer.parseInt(form.get(month).trim()), Integer.parseInt(form.get(day).trim()));
    }

    private static BigDecimal amount(String text) {
        return new BigDecimal(text == null || text.isBlank() ? "0" : text.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    private static String row(String... namesAndValues) {
        StringBuilder row = new StringBuilder("<Table>");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.append(element(namesAndValues[i], namesAndValues[i + 1]));
        }
        return row.append("</Table>").toString();
    }

    private static String dataSet(CharSequence rows) {
        return "<NewDataSet>" + rows + "</NewDataSet>";
    }

    private static String element(String name, String value) {
        String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
