package com.calvotro.clover_cloud.helpers.googleBillingUtils;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has associated
 * with it an IabResult (an error).
 */
public class IabException extends Exception {
    IabResult result;

    public IabException(IabResult r) {
        this(r, null);
    }
    public IabResult getResult() { return result; }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        // The exception message is the result's message, which already carries the response
        // description. The numeric code is available through getResult.
        super(r.getMessage(), cause);
        result = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }
}
