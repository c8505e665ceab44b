/*
 * Gives every account reply one shared alert field. Because it implements Serializable, every
 * reply that extends it is Serializable too, provided its own fields are.
 */
package com.calvotro.clover_cloud.models.user_entities;

import java.io.Serializable;

/**
 * Base of the account replies; a reply that carries an "alert" has it shown by
 * CSBaseCallAdapterFactory.
 */
public class CSBaseUserEntity implements Serializable {
    private CSAlertEntity alert;

    public CSAlertEntity getAlert() {
        return alert;
    }

    public void setAlert(CSAlertEntity alert) {
        this.alert = alert;
    }

}
