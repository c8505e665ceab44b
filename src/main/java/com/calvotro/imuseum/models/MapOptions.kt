/*
 * Typed list of MapOption values, handled as one collection type.
 */
package com.calvotro.imuseum.models

import java.util.ArrayList

class MapOptions : ArrayList<MapOption>()
