/*
 * Base for parameter providers: buildParams collects five device attributes from DeviceInfo into a
 * map under fixed keys, then merges the subclass's extraParams. Subclasses only supply the extras.
 */
package app.net;

import apkmanager.stringen.v1.H290d7bba;

import java.util.HashMap;
import java.util.Map;

public abstract class ParamsBuilder implements ParamProvider {
    protected final AppContext paramStore;
    protected final DeviceInfo deviceInfo;

    protected ParamsBuilder(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        // paramStore comes from the AppContext singleton, not from the caller.
        this.paramStore = AppContext.getInstance();
    }

    public Map buildParams() {
        Map params = new HashMap();
        String deviceModel = deviceInfo.getDeviceModel();
        params.put(H290d7bba._se_v1("").intern(), deviceModel);
        String osVersion = deviceInfo.getOsVersion();
        params.put(H290d7bba._se_v1("").intern(), osVersion);
        String locale = deviceInfo.getLocale();
        params.put(H290d7bba._se_v1("").intern(), locale);
        // The numeric dpi is turned into its decimal text before insertion.
        String dpi = String.valueOf(deviceInfo.getDpi());
        params.put(H290d7bba._se_v1("").intern(), dpi);
        String country = deviceInfo.getCountry();
        params.put(H290d7bba._se_v1("").intern(), country);

        // putAll runs last, so a subclass key equal to a device key replaces the device value.
        params.putAll(extraParams());
        return params;
    }

    protected abstract Map extraParams();
}
