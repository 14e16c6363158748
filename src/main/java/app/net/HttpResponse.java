package app.net;

import org.json.JSONObject;

// An answer: a 200 body, another status, or the exception that stopped the call
public class HttpResponse {
    private final int code;
    private final String body;
    private final Exception error;
    private Payload payload;

    public HttpResponse(String body) {
        this.code = 200;
        this.body = body;
        this.error = null;
    }

    public HttpResponse(int code, String message) {
        this.code = code;
        this.body = null;
        this.error = new Exception(code + " " + message);
    }

    public HttpResponse(Exception error) {
        this.code = -1;
        this.body = null;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public boolean isRejected() {
        return code == 401 || code == 403;
    }

    public String getBody() {
        return body;
    }

    public Exception getError() {
        return error;
    }

    public synchronized Payload getPayload() {
        if (payload == null) {
            payload = new Payload(body == null || body.isEmpty() ? new JSONObject() : parse(body));
        }
        return payload;
    }

    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    // The service's answer inside a 200 body: its status code and its config
    public static class Payload {
        private final JSONObject json;

        Payload(JSONObject json) {
            this.json = json;
        }

        public int getCode() {
            return json.optInt("code", -1);
        }

        public String getConfig() {
            return json.optString("config", null);
        }
    }
}
