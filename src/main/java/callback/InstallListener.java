package callback;

import listener.Callback;
import model.ParsedResult;

// Hands the install data, or its error, to one method
public abstract class InstallListener implements Callback {
    @Override
    public void onResult(ParsedResult result, ParsedResult error) {
        onInstall(error != null ? error : result);
    }

    public abstract void onInstall(ParsedResult result);
}
