package com.selvedex.wacare.CommonUtility;

/** What went wrong while the app started: an id shown as the error code and a message for the user. */
public enum WaCareInitEvent {
    UNKNOWN_ERROR(1000, "Unknown error, please try again later."),
    NETWORK_ERROR(1001, "Network unavailable, please check the connection."),
    NULL_LOGIN_DATA(1002, "Please sign in again."),
    USER_OAUTH_ERROR(1003, "Sign-in failed, please try again."),
    GET_SERVER_PUBLIC_KEY_ERROR(1004, "Could not reach the server, please try again later."),
    READ_SHARE_PREFERENCE_ERROR(1005, "Could not read the saved settings."),
    CHECK_FIREBASE_MAINTAIN_DATA_ERROR(1006, "Could not check the service status, please try again later.");

    private final int id;
    private final String clientErrorMsg;

    WaCareInitEvent(int id, String clientErrorMsg) {
        this.id = id;
        this.clientErrorMsg = clientErrorMsg;
    }

    public int getId() {
        return id;
    }

    public String getClientErrorMsg() {
        return clientErrorMsg;
    }
}
