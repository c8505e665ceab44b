/*
 * Wraps one MuseumDataListData.BadgesEntity reference, given to the constructor or replaced
 * through a chainable setter, with no copying.
 */
package com.calvotro.imuseum.models;

public class MessageBadges {
    MuseumDataListData.BadgesEntity mBadgesEntity;

    public MessageBadges(MuseumDataListData.BadgesEntity badgesEntity) {
        mBadgesEntity = badgesEntity;
    }

    public MuseumDataListData.BadgesEntity getBadgesEntity() {
        return mBadgesEntity;
    }

    public MessageBadges setBadgesEntity(MuseumDataListData.BadgesEntity badgesEntity) {
        mBadgesEntity = badgesEntity;
        return this;
    }
}
