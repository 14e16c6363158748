package app.net;

public class BridgeException extends Exception {

    public BridgeException(String message) {
        super(message);
    }

    public BridgeException(String name, String message) {
        super(name + ": " + message);
    }

    public BridgeException(String name, String message, Throwable cause) {
        super(name + ": " + message, cause);
    }
}
