package app.net;

import android.content.Context;

// One source of a device id; null where the source has none
public interface DeviceIdProvider {
    String fetchId(Context context);
}
