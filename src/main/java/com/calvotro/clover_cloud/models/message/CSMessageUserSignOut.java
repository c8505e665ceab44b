package com.calvotro.clover_cloud.models.message;

/**
 * EventBus message: the user signed out and the local user data is gone.
 */
public class CSMessageUserSignOut {
}
