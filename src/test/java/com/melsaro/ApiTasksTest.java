/*
 * Runs each of the eight web tasks against servers that fail in set ways and checks what each one
 * hands on: the alert it shows and the what code of the first message its handler gets. check
 * opens one screen, builds the tasks for it and runs them in turn. Between tasks it clears the
 * messages and dismisses any alert, so each result is read on its own. Each failure test points
 * Const.MERCURY_NP at the failing address before it calls check.
 */
package com.melsaro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsaro.Api.ApiAddExpense;
import com.melsaro.Api.ApiAddWorkLog;
import com.melsaro.Api.ApiEmployeesListing;
import com.melsaro.Api.ApiGetClientsList;
import com.melsaro.Api.ApiGetExpenseList;
import com.melsaro.Api.ApiGetVersionList;
import com.melsaro.Api.ApiGetWorkLogList;
import com.melsaro.Api.ApiLogin;
import com.melsaro.Model.AppVersionModel;
import com.melsaro.Utils.Const;
import com.melsaro.mexpmgr.DocumentPage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The web calls' results as each task's onPostExecute hands them on: to the handler, as an alert, or not at all. */
public class ApiTasksTest extends AppTest {

    /**
     * The add tasks show these texts after their code and a space; the others show them bare.
     */
    private static final String UNKNOWN_URL = "Can't reach the server.";
    private static final String NO_REPLY = "No reply from the server. Please check your Internet connection.";
    private static final String SERVER_ERROR = "The server could not complete the request.";

    private final List<Message> messages = new ArrayList<>();
    /**
     * Bound to the main looper, so messages arrive only while idle runs it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, because the looper recycles msg after
            // handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };

    /** One of each task, in this order: login, employees, clients, expenses, work logs, version, add expense, add work log. */
    private List<AsyncTask<Void, Void, Integer>> tasks(Activity activity) {
        String[] amounts = new String[17];
        Arrays.fill(amounts, "0");
        return Arrays.asList(new ApiLogin(activity, handler, "Alex Morgan", "alex@123"),
                new ApiEmployeesListing(activity, handler),
                new ApiGetClientsList(activity, handler),
                new ApiGetExpenseList(activity, handler, "1", "12-12-2026"),
                new ApiGetWorkLogList(activity, handler, "1", "12-12-2026"),
                new ApiGetVersionList(activity, handler),
                new ApiAddExpense(activity, handler, "2026-12-12", "2026-12-12", "1", "1", "12-12-2026", "Contoso Pharma",
                        "0", "Visit", "0", amounts[0], amounts[1], amounts[2], amounts[3], amounts[4], amounts[5],
                        amounts[6], amounts[7], amounts[8], amounts[9], amounts[10], amounts[11], amounts[12],
                        amounts[13], amounts[14], amounts[15], amounts[16]),
                new ApiAddWorkLog(activity, handler, "2026-12-12", "2026-12-12", "1", "1", "12-12-2026", "", "",
                        "Contoso Pharma", "Visit"));
    }

    /**
     * Runs each task and checks the alert it shows (null: none) and the code it sends its handler
     * (null: no message).
     */
    private void check(String[] alerts, Integer[] codes) {
        // All tasks share one DocumentPage opened with no extra, which is the activity their
        // alerts appear on.
        List<AsyncTask<Void, Void, Integer>> tasks = tasks(open(DocumentPage.class, null, null));
        for (int i = 0; i < tasks.size(); i++) {
            messages.clear();
            // execute runs the background work at once on the executor AppTest sets; idle then
            // runs onPostExecute.
            tasks.get(i).execute();
            idle();
            String alert = alertMessage();
            assertEquals("alert of task " + i, alerts[i], alert);
            // Dismissed so alertMessage for the next task doesn't read this alert again, since
            // latestAlert only returns a showing dialog.
            if (alert != null) {
                latestAlert().dismiss();
            }
            // Only the first message counts, and null means the task sent none.
            assertEquals("message of task " + i, codes[i], messages.isEmpty() ? null : messages.get(0).what);
        }
    }

    /** Points the app at a server that answers every call with status 200 and this body. */
    private HttpServer replying(String body) throws Exception {
        // Port 0 lets the system pick a free port, which getAddress().getPort() reads back for the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which is how the empty reply
            // is sent; 0 would mean chunked.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The tasks take the server address from Const.MERCURY_NP, so this sends every call here.
        Const.MERCURY_NP = "http://127.0.0.1:" + server.getAddress().getPort();
        return server;
    }

    @Test
    public void versionListHandsTheOldAndNewVersion() {
        // Against the AppTest service, the version task sends code 0 with an AppVersionModel in
        // obj.
        new ApiGetVersionList(open(DocumentPage.class, null, null), handler).execute();
        idle();
        assertEquals(0, messages.get(0).what);
        AppVersionModel version = (AppVersionModel) messages.get(0).obj;
        assertEquals("1.0", version.get_Old_App_Version());
        assertEquals("1.1", version.get_New_App_Version());
    }

    @Test
    public void serviceUnreachable() throws Exception {
        // Binding port 0 finds a free port, and closing the socket at once leaves nothing
        // listening there, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Const.MERCURY_NP = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // Login alerts but sends no message, the employee list sends -3 with no alert, and the add
        // tasks alert with the code but send nothing.
        check(new String[] {UNKNOWN_URL, null, UNKNOWN_URL, UNKNOWN_URL, UNKNOWN_URL, UNKNOWN_URL,
                        "-3 " + UNKNOWN_URL, "-3 " + UNKNOWN_URL},
                new Integer[] {null, -3, -3, -3, -3, -3, null, null});
    }

    @Test
    public void notFound() {
        // The service serves no such path, so every call gets status 404.
        Const.MERCURY_NP = service.url() + "/missing";
        check(new String[] {UNKNOWN_URL, UNKNOWN_URL, UNKNOWN_URL, UNKNOWN_URL, UNKNOWN_URL, UNKNOWN_URL,
                        "404 " + UNKNOWN_URL, "404 " + UNKNOWN_URL},
                new Integer[] {null, 404, 404, 404, 404, 404, null, null});
    }

    @Test
    public void emptyReply() throws Exception {
        HttpServer server = replying("");
        // Here the add tasks' text has two spaces after the code.
        check(new String[] {NO_REPLY, NO_REPLY, NO_REPLY, NO_REPLY, NO_REPLY, NO_REPLY, "-2  " + NO_REPLY,
                        "-2  " + NO_REPLY},
                new Integer[] {null, -2, -2, -2, -2, -2, null, null});
        server.stop(0);
    }

    @Test
    public void replyThatIsNotXml() throws Exception {
        HttpServer server = replying("<html><body>Server Error</html>");
        // Only login and the add tasks alert on a body that isn't XML; the list tasks just send
        // -1.
        check(new String[] {SERVER_ERROR, null, null, null, null, null, "-1 " + SERVER_ERROR, "-1 " + SERVER_ERROR},
                new Integer[] {null, -1, -1, -1, -1, -1, null, null});
        server.stop(0);
    }
}
