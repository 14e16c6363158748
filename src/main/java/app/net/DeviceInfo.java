package app.net;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

// What the requests say of the device
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public int getDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
