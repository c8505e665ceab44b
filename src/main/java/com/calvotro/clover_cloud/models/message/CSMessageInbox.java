/*
 * Carries an inbox entity as the payload of a posted event. The no-argument constructor leaves it
 * null, so a subscriber must handle an event without an inbox.
 */
package com.calvotro.clover_cloud.models.message;

import com.calvotro.clover_cloud.models.CSInboxEntity;

/**
 * EventBus message: the inbox arrived or was read from the cache.
 */
public class CSMessageInbox {
    private CSInboxEntity inboxEntity;

    public CSMessageInbox() {
    }

    public CSMessageInbox(CSInboxEntity inboxEntity) {
        this.inboxEntity = inboxEntity;
    }

    public CSInboxEntity getInboxEntity() {
        return inboxEntity;
    }

    public void setInboxEntity(CSInboxEntity inboxEntity) {
        this.inboxEntity = inboxEntity;
    }

}
