// Stands in for the retailer back end (the HTTP service that ApiService and UploadService call):
// an okhttp MockWebServer on 127.0.0.1 whose Dispatcher reads each request's form or multipart
// fields and answers from a BackendStore.
package com.velvobex.shieldkeygen.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendServer extends Dispatcher {
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static BackendServer instance;
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final MockWebServer server = new MockWebServer();
    private final BackendStore store = new BackendStore();

    public static synchronized BackendServer start() {
        if (instance == null) {
            LOG.setLevel(Level.WARNING);
            BackendServer backend = new BackendServer();
            backend.server.setDispatcher(backend);
            try {
                backend.server.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            instance = backend;
        }
        System.setProperty("shieldkeygen.api.url", "http://127.0.0.1:" + instance.server.getPort() + "/");
        return instance;
    }

    public BackendStore store() {
        return store;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        byte[] body = request.getBody().readByteArray();
        String type = request.getHeader("Content-Type");
        Map<String, String> form = new LinkedHashMap<>();
        List<String> files = new ArrayList<>();
        if (type != null && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                Matcher file = FILENAME.matcher(part.substring(0, split));
                String value;
                if (file.find()) {
                    value = file.group(1);
                    files.add(value);
                } else {
                    value = part.substring(split + 4, part.length() - 2);
                    value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                form.put(name.group(1), value);
            }
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                try {
                    form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        String json = store.answer(path, form, files);
        if (json == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
    }
}
