package listener;

import model.ParsedResult;

// The answer to a wake-up link: the result, or null and the error
public interface IntentCallback {
    void onResult(ParsedResult result, ParsedResult error);
}
