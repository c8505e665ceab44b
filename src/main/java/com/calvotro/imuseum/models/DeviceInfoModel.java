/*
 * An empty class that declares no fields or methods.
 */
package com.calvotro.imuseum.models;

public class DeviceInfoModel {
}
