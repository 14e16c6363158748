package y;

/** Its name names the platform layer's logger. */
public final class LogTag {
    private LogTag() {
    }
}
