/*
 * An empty class whose instances carry no state at all.
 */
package com.calvotro.imuseum.models;

public class MessageChangeCity {
    public MessageChangeCity() {

    }
}
