/*
 * Empty class with no state; only its type can tell instances apart.
 */
package com.calvotro.imuseum.models;

public class MessageUserSignOut {
}
