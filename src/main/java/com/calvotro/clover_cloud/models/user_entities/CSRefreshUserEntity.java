/*
 * Extends CSBaseUserEntity, so the refresh reply can also carry an alert. Both fields are null
 * until set, and products_info maps each product key to its paid count.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.util.Map;

/**
 * Reply of the user refresh: the stored user and the paid count per product key.
 */
public class CSRefreshUserEntity extends CSBaseUserEntity {
    private CSUserEntity user;
    private Map<String, Integer> products_info;

    public CSUserEntity getUser() {
        return user;
    }

    public void setUser(CSUserEntity user) {
        this.user = user;
    }

    public Map<String, Integer> getProducts_info() {
        return products_info;
    }

    public void setProducts_info(Map<String, Integer> products_info) {
        this.products_info = products_info;
    }

}
