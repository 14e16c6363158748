/*
 * A Result holds either a body with no error or an error code with a null body. success,
 * fromResponse and ErrorCode.toResult are the only ways to build one.
 */
package app.net;

// A request's outcome: the answer's body, or an error code
public class Result {
    public enum ErrorCode {
        NOT_INITIALIZED, PARSE_ERROR, unknown;

        public Result toResult() {
            return new Result(null, this);
        }
    }

    private final String body;
    private final ErrorCode error;

    private Result(String body, ErrorCode error) {
        this.body = body;
        this.error = error;
    }

    public static Result success(String body) {
        return new Result(body, null);
    }

    public static Result fromResponse(HttpResponse response) {
        // Any unsuccessful HTTP response maps to unknown; the response's own error detail is not
        // carried over.
        return response.isSuccessful() ? success(response.getBody()) : ErrorCode.unknown.toResult();
    }

    public ErrorCode getError() {
        return error;
    }

    public String getBody() {
        return body;
    }
}
