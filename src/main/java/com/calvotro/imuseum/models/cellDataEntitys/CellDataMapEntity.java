/*
 * Map cell data made of an int delay, a refresh URL string and a list of SegmentsEntity, each
 * stored exactly as set with no validation. The list reference is kept as given, so changes the
 * caller later makes to it show through getSegments.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.SegmentsEntity;

import java.util.List;

public class CellDataMapEntity extends CellDataBaseEntity {
    private int delay_reset_when_foreground;
    private String refresh_url;
    private List<SegmentsEntity> segments;

    public int getDelay_reset_when_foreground() {
        return delay_reset_when_foreground;
    }

    public String getRefresh_url() {
        return refresh_url;
    }

    public List<SegmentsEntity> getSegments() {
        return segments;
    }

    public void setDelay_reset_when_foreground(int delay_reset_when_foreground) {
        this.delay_reset_when_foreground = delay_reset_when_foreground;
    }

    public void setRefresh_url(String refresh_url) {
        this.refresh_url = refresh_url;
    }

    public void setSegments(List<SegmentsEntity> segments) {
        this.segments = segments;
    }
}
