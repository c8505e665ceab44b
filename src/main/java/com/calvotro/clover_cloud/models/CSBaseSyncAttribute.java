package com.calvotro.clover_cloud.models;

/**
 * Base of a synced model's attribute set; the app's subclass per model type is chosen through
 * CSCloudPresenter.OnGetClassListener.
 */
public class CSBaseSyncAttribute {
}
