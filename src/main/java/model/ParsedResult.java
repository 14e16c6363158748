package model;

import android.text.TextUtils;

import app.net.Result;

// What the service answered for an install or a wake-up: two values, or the error that stopped the request
public class ParsedResult {
    private String value = "";
    private String message = "";
    Result.ErrorCode error;

    public void setValue(String value) {
        this.value = value;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(value) || !TextUtils.isEmpty(message);
    }

    public boolean isError() {
        return error != null;
    }

    public String getFirst() {
        return value;
    }

    public String getSecond() {
        return message;
    }
}
