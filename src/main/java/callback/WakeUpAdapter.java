package callback;

import listener.IntentCallback;
import model.ParsedResult;

// Hands a wake-up's result, or its error, to one method
public abstract class WakeUpAdapter implements IntentCallback {
    @Override
    public void onResult(ParsedResult result, ParsedResult error) {
        onWakeUp(error != null ? error : result);
    }

    public abstract void onWakeUp(ParsedResult result);
}
