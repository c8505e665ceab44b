/*
 * Cell data pairing a plan time, held as text, with one event. The event's title, subtitle, cover
 * and opening start and end mirror ItemsDataEntity.PlacemarkEntity.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import java.io.Serializable;

public class CellDataPlanCardList extends CellDataBaseEntity {

    private String plan_timestamp;
    private EventEntity event;

    public String getPlan_timestamp() {
        return plan_timestamp;
    }

    public EventEntity getEvent() {
        return event;
    }

    /**
     * This is a type of its own, so an EventEntity and a PlacemarkEntity can't stand in for each
     * other even though their fields match.
     */
    public static class EventEntity implements Serializable {
        private String title;
        private String subtitle;
        private String pic_cover;
        /**
         * Both opening values are longs, while plan_timestamp above is a String, so they are
         * compared and formatted in different ways.
         */
        private long opened_at_start;
        private long opened_at_end;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPic_cover() {
            return pic_cover;
        }

        public long getOpened_at_start() {
            return opened_at_start;
        }

        public long getOpened_at_end() {
            return opened_at_end;
        }
    }
}
