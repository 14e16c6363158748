package app.net;

// Why an event was not recorded
public enum ErrorCode {
    INVALID_EVENT_NAME("Event names must be non-empty and contain neither ',' nor ';'"),
    TOO_MANY_PARAMS("An event takes at most 10 params");

    private final String message;

    ErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
