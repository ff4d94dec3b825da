/*
 * Reads each question's analysis into a map keyed by id once, in the constructor. start then runs
 * a daemon thread that accepts one connection at a time, reads a single request, answers it and
 * closes the socket. A Post_ path with an unknown id still gets 200 and an empty list, and any
 * other path gets 404 with an empty body. stop closes the socket that start opens, so start must
 * be called first.
 */
package stub.analysis;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Stands in for the remote question-analysis service that AnalysisActivity asks
 * (GET /Post_&lt;BaseID&gt;.htm). It listens on this machine (127.0.0.1) and answers from local data:
 * the analysis ("fx") of each question of the bank file assets/db/wyc_bank.json, as
 * {"baseId":..,"list":[{"nick":..,"content":..,"praise":0}]}, gzip-compressed when the request
 * accepts gzip. The app finds it through the string analysis_url (port 18089) or the system
 * property wyc.analysis.url.
 * Run alone: java -cp gson.jar:classes stub.analysis.AnalysisServer [port] [bank json file]
 */
public class AnalysisServer {

    public static final int DEFAULT_PORT = 18089;

    private final Map<String, String> analyses = new HashMap<>();
    private ServerSocket serverSocket;

    /** @param bankJson the text of assets/db/wyc_bank.json */
    public AnalysisServer(String bankJson) {
        JsonArray questions = JsonParser.parseString(bankJson).getAsJsonObject().getAsJsonArray("questions");
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (q.has("id") && q.has("fx")) {
                analyses.put(q.get("id").getAsString(), q.get("fx").getAsString());
            }
        }
    }

    /** Starts listening on 127.0.0.1 (port 0 = any free one) and returns the port. */
    public int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try (Socket socket = serverSocket.accept()) {
                        answer(socket);
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "analysis-server");
        thread.setDaemon(true);
        thread.start();
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        boolean gzip = false;
        for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
            if (line.toLowerCase().startsWith("accept-encoding:") && line.toLowerCase().contains("gzip")) {
                gzip = true;
            }
        }
        String path = requestLine == null ? "" : requestLine.split(" ")[1];
        int status = 404;
        byte[] body = new byte[0];
        if (path.matches(".*/Post_[^/]*\\.htm")) {
            String baseId = path.substring(path.lastIndexOf("/Post_") + 6, path.length() - 4);
            JsonObject answer = new JsonObject();
            answer.addProperty("baseId", baseId);
            JsonArray list = new JsonArray();
            String fx = analyses.get(baseId);
            if (fx != null) {
                JsonObject item = new JsonObject();
                item.addProperty("nick", "题库解析");
                item.addProperty("content", fx);
                item.addProperty("praise", 0);
                list.add(item);
            }
            answer.add("list", list);
            status = 200;
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
                    out.write(body);
                }
                body = packed.toByteArray();
            }
        }
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + (gzip && status == 200 ? "Content-Encoding: gzip\r\n" : "")
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String file = args.length > 1 ? args[1] : "src/main/assets/db/wyc_bank.json";
        AnalysisServer server = new AnalysisServer(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        System.out.println("analysis server on 127.0.0.1:" + server.start(port));
        Thread.currentThread().join();
    }
}
