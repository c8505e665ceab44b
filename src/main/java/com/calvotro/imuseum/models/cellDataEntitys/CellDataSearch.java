/*
 * Search box cell data: the current value, a placeholder, a suggestion and a search string. All of
 * them are plain text with no further structure.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import java.io.Serializable;

public class CellDataSearch extends CellDataBaseEntity {

    private String value;
    private String placeholder;
    private String suggest;
    private String search;

    public String getValue() {
        return value;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getSearch() {
        return search;
    }

}
