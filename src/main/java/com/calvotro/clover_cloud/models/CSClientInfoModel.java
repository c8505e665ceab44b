/*
 * pro has a setter but no getter, so only reflection, such as a serializer, reads it.
 */
package com.calvotro.clover_cloud.models;

/**
 * The client part of a device report (CSDeviceInfoModel.client_info): whether this install has Pro.
 */
public class CSClientInfoModel {
    private boolean pro;

    public void setPro(boolean pro) {
        this.pro = pro;
    }
}
