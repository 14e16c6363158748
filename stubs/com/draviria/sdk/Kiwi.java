// Stand-in for the shield SDK's native part: Init keeps the secret and reads the device info as
// the SDK would; ServerToLocal hands back the host and port of the server it is given.
package com.draviria.sdk;

import java.net.URI;

public class Kiwi {
    private static String secret;
    static String deviceInfo;

    public static int Init(String key) {
        if (key == null || key.isEmpty()) {
            return -1;
        }
        secret = key;
        deviceInfo = new DeviceInfo().GetInfo(ContextHelp.getContext());
        return 0;
    }

    public static int ServerToLocal(String server, StringBuffer life, StringBuffer serial) {
        if (secret == null || server == null || server.isEmpty()) {
            return -1;
        }
        URI uri = URI.create(server.contains("://") ? server : "tcp://" + server);
        if (uri.getHost() == null) {
            return -2;
        }
        life.append(uri.getHost());
        serial.append(uri.getPort());
        return 0;
    }
}
