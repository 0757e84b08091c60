// Stand-in for the LINE SDK's LineLoginResult, which no registry serves: how a LINE login ended.
package com.linecorp.linesdk.auth;

public class LineLoginResult {
    public enum ResponseCode {
        SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR
    }

    private final ResponseCode responseCode;
    private final String errorMessage;

    LineLoginResult(ResponseCode responseCode, String errorMessage) {
        this.responseCode = responseCode;
        this.errorMessage = errorMessage;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public boolean isSuccess() {
        return responseCode == ResponseCode.SUCCESS;
    }

    /** The result of a login that could not start because no LINE app or login page is reachable. */
    public static LineLoginResult unavailable() {
        return new LineLoginResult(ResponseCode.AUTHENTICATION_AGENT_ERROR, "LINE login is not available");
    }
}
