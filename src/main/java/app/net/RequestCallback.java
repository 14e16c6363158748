package app.net;

// What a RequestTask hands its result to; a task may also say which endpoint it turned to
public interface RequestCallback {
    void onResult(Result result);

    default void onSuccess(String endpoint) {
    }

    default void onFailure(String endpoint) {
    }
}
