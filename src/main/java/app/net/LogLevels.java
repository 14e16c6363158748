package app.net;

import apkmanager.stringen.v1.H290d7bba;

public abstract class LogLevels {
    private static final CodeRegistry settings = new CodeRegistry(H290d7bba._se_v1("")
            .intern(), 3);

    static {
        settings.setCapacity(15);
        settings.setDefaultName(H290d7bba._se_v1("")
                .intern());
        settings.setIncludeCode(true);
        settings.register(0, H290d7bba._se_v1("")
                .intern());
        settings.register(5, H290d7bba._se_v1("")
                .intern());
        settings.register(6, H290d7bba._se_v1("")
                .intern());
        settings.register(7, H290d7bba._se_v1("")
                .intern());
        settings.register(8, H290d7bba._se_v1("")
                .intern());
        settings.register(10, H290d7bba._se_v1("")
                .intern());
        settings.register(11, H290d7bba._se_v1("")
                .intern());
    }

    public static String levelName(int logLevel) {
        return settings.nameOf(logLevel);
    }

    public static boolean isValidLevel(int logLevel) {
        settings.check(logLevel);
        return (logLevel < 1 || logLevel > 4) && logLevel < 12;
    }
}
