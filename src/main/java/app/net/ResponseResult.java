/*
 * Records are stamped with the creation time in milliseconds, and the factory used sets the code:
 * create gives 0, createWithTimeout gives 1 and createWithExtras gives 2. Every field is fixed at
 * construction except consumed.
 */
package app.net;

import java.util.Map;

// One record for the event buffer: a session start (code 0), a session duration (1) or an event (2)
public class ResponseResult {
    private final int code;
    private final String message;
    private final Long timestamp;
    /**
     * This is null for code 0. For code 2 it holds the caller's value argument rather than a
     * timeout.
     */
    private final Long timeout;
    private final Map extras;
    /**
     * Starts false, and setConsumed is the only way it changes.
     */
    private boolean consumed;

    private ResponseResult(int code, String message, Long timestamp, Long timeout, Map extras) {
        this.code = code;
        this.message = message;
        this.timestamp = timestamp;
        this.timeout = timeout;
        this.extras = extras;
    }

    public static ResponseResult create() {
        return new ResponseResult(0, null, System.currentTimeMillis(), null, null);
    }

    public static ResponseResult createWithTimeout(long timeout) {
        return new ResponseResult(1, null, System.currentTimeMillis(), timeout, null);
    }

    /**
     * Message and extras are set only by this factory; the other two leave them null.
     */
    public static ResponseResult createWithExtras(String message, long value, Map extras) {
        return new ResponseResult(2, message, System.currentTimeMillis(), value, extras);
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Long getTimestamp() { return timestamp; }

    public Long getTimeout() { return timeout; }

    public Map getExtras() { return extras; }

    public boolean isConsumed() { return consumed; }

    public void setConsumed(boolean consumed) { this.consumed = consumed; }
}
