/*
 * Empty serializable root type for the cell data classes in this package.
 */
package com.calvotro.imuseum.models.cellDataEntitys;

import java.io.Serializable;

public class CellDataBaseEntity implements Serializable {
}
