/*
 * Both fields start null, and nothing here fills in an empty list. A reply with no errors can
 * leave errors null rather than empty, so check both fields before use.
 */
package com.calvotro.clover_cloud.models;

import com.calvotro.clover_cloud.models.user_entities.CSAlertEntity;
import com.calvotro.clover_cloud.models.user_entities.CSErrorsEntity;
import java.util.List;

/**
 * Error reply body: an optional alert and the list of field errors.
 */
public class CSErrorEntity {
    private CSAlertEntity alert;
    private List<CSErrorsEntity> errors;

    public CSAlertEntity getAlert() {
        return alert;
    }

    public void setAlert(CSAlertEntity alert) {
        this.alert = alert;
    }

    public List<CSErrorsEntity> getErrors() {
        return errors;
    }

    public void setErrors(List<CSErrorsEntity> errors) {
        this.errors = errors;
    }

}
