/*
 * Cell data whose only content is one URL string.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import java.io.Serializable;

public class CellDataWebMapEntity extends CellDataBaseEntity {

    private String url;

    public String getUrl() {
        return url;
    }

}
