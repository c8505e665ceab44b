/*
 * Stands alone rather than extending CSBaseUserEntity, so it declares its own alert field. success
 * is a boxed Boolean that is null until set, so unboxing it needs a null check first.
 */
package com.calvotro.clover_cloud.models.user_entities;

/**
 * Reply of the password re-check; a failed check may carry an alert.
 */
public class CSDoubleAuthEntity {
    private Boolean success;
    private CSAlertEntity alert;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public CSAlertEntity getAlert() {
        return alert;
    }

    public void setAlert(CSAlertEntity alert) {
        this.alert = alert;
    }

}
