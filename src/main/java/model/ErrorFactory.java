package model;

import app.net.Result;

// The result a callback is handed when a request fails
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static ParsedResult create(Result.ErrorCode code) {
        ParsedResult result = new ParsedResult();
        result.setMessage(code.name());
        result.error = code;
        return result;
    }
}
