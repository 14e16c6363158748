package app.net;

public class OverflowException extends ParseException {

    public OverflowException() {
        super("name too long");
    }
}
