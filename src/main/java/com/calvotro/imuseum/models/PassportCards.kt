/*
 * Typed list of PassportCard values, handled as one collection type.
 */
package com.calvotro.imuseum.models

import java.util.ArrayList

class PassportCards : ArrayList<PassportCard>()
