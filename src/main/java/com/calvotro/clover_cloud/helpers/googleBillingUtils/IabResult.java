package com.calvotro.clover_cloud.helpers.googleBillingUtils;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * getResponse() and getMessage(), respectively. You
 * can also inquire whether a result is a success or a failure by
 * calling isSuccess() or isFailure().
 */
public class IabResult {
    int response;

    String message;
    public IabResult(int response, String message) {
        this.response = response;
        // A null or blank message is replaced by the response description. Otherwise the
        // description is appended, as in "msg (response: desc)".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        }
        else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public String getMessage() { return message; }
    public int getResponse() { return response; }

    public boolean isFailure() { return !isSuccess(); }
    // response code 0 means the billing request succeeded
    public boolean isSuccess() { return response == 0; }
    @Override
    public String toString() { return "IabResult: " + getMessage(); }

}
