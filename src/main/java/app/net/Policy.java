package app.net;

// Which events are sent, and how often the buffer is sent when it is not full
public class Policy {
    public boolean isTypedReportingEnabled() {
        return true;
    }

    public boolean isBasicReportingEnabled() {
        return true;
    }

    public long getIntervalSeconds() {
        return 30;
    }
}
