package app.net;

import java.util.Map;

// A source of request params
public interface ParamProvider {
    Map buildParams();
}
