/*
 * Keeps the purchase data in EncryptedSharedPreferences, with keys encrypted by AES256-SIV and
 * values by AES256-GCM under an AES256-GCM master key from the Android keystore. Each setter
 * writes through apply(), which saves in the background, and each getter reads the same encrypted
 * file.
 */
package com.calvotro.clover_cloud.iap.utils

import android.content.Context

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class CSIapSharedPreferencesHelperImpl(context: Context) :
    CSIapSharedPreferencesHelper(context) {
    /**
     * setAppProductsJson and getAppProductsJson store and read the products JSON under this key.
     */
    private val keyPrefsEncryption = "CS_PRODUCTS_JSON"

    private val keyReceiptsJson: String = "CS_RECEIPTS_JSON"
    private val keyProductsVersion: String = "CS_PRODUCTS_VERSION"

    private val masterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    private val encryptionFileName = "CSIapEncryptedPrefs"

    /**
     * Built when the helper is constructed, so building the helper opens or creates the encrypted
     * file on the calling thread.
     */
    private val preferences = EncryptedSharedPreferences.create(
        context,
        encryptionFileName,
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    override fun setUserReceiptsJson(value: String?) {
        // Passing null removes the key, which is how clearReceipts erases the receipts.
        preferences.edit().putString(keyReceiptsJson, value).apply()
    }

    override fun getUserReceiptsJson(): String? {
        return preferences.getString(keyReceiptsJson, null)
    }

    override fun setProductsVersion(value: Int) {
        preferences.edit().putInt(keyProductsVersion, value).apply()
    }

    override fun getProductsVersion(): Int {
        // Returns -1 when no version has been stored.
        return preferences.getInt(keyProductsVersion, -1)
    }

    override fun setAppProductsJson(value: String?) {
        preferences.edit().putString(keyPrefsEncryption, value).apply()
    }

    override fun getAppProductsJson(): String? {
        return preferences.getString(keyPrefsEncryption, null)
    }

    override fun clearReceipts() {
        // Reuses the setter, so clearing removes the key rather than storing an empty string.
        setUserReceiptsJson(null)
    }

    companion object {

    }
}
