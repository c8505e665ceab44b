/*
 * Cell data holding only a list of CitiesEntity; it adds nothing else to CellDataBaseEntity.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import com.calvotro.imuseum.models.CitiesEntity;

import java.io.Serializable;
import java.util.List;

public class CellDataCityList extends CellDataBaseEntity {

    private List<CitiesEntity> cities;

    public List<CitiesEntity> getCities() {
        return cities;
    }

}
