package listener;

import model.ParsedResult;

// The answer to an install-data request: the result, or null and the error
public interface Callback {
    void onResult(ParsedResult result, ParsedResult error);
}
