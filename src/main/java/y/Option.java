package y;

/** Application-layer protocols offered through ALPN; EXCLUDED is never offered. */
public enum Option {
    HTTP_1_1("http/1.1"),
    HTTP_2("h2"),
    EXCLUDED("");

    private final String protocol;

    Option(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol;
    }
}
