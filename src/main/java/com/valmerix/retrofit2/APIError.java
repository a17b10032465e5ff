package com.valmerix.retrofit2;

/** A failed call: the server's error text, or the network failure's message. */
public class APIError {
    private final int statusCode;
    private final String message;

    public APIError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    /** No HTTP answer came back (status 0). */
    public boolean isNetworkError() {
        return statusCode == 0;
    }

    public boolean isNoInternet() {
        return statusCode == 0;
    }
}
