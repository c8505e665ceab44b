/*
 * Carries one error text and nothing else; message is null until it is set.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * One entry of an error reply's "errors" list.
 */
public class CSErrorsEntity implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
