/*
 * Declares a file-private constant holding the controller name.
 */
package com.calvotro.imuseum.net

private const val controllerName = "NetController"
