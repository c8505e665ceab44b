/*
 * Plain bean with a no-argument constructor and setters, so it can be built field by field or
 * filled from stored JSON. generateModelFromJson is the one way back from text, and it turns any
 * exception during parsing, not only bad syntax, into null.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.Gson;

/**
 * A paid Alipay order kept until the server has confirmed it: sku, app bundle and
 * Alipay's result string.
 */
public class CSAlipaySuccessModel {
    private String sku;
    private String bundleId;
    private String resultString;

    public CSAlipaySuccessModel() {
    }

    /**
     * Stores the three strings as given, and none is checked for null.
     */
    public CSAlipaySuccessModel(String sku, String bundleId, String resultString) {
        this.sku = sku;
        this.bundleId = bundleId;
        this.resultString = resultString;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    /**
     * Null for null or malformed text.
     */
    public static CSAlipaySuccessModel generateModelFromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Fields whose keys are missing from the JSON stay null, and Gson ignores unknown
            // keys.
            return new Gson().fromJson(json, CSAlipaySuccessModel.class);
        } catch (Exception e) {
            return null;
        }
    }

}
