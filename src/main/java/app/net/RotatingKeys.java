package app.net;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// A fresh nonce each time the params are built, so no two sends repeat
public class RotatingKeys implements ParamProvider {
    @Override
    public Map buildParams() {
        Map params = new HashMap();
        params.put("nonce", UUID.randomUUID().toString());
        return params;
    }
}
