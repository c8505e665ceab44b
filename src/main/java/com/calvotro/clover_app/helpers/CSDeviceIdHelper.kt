/*
 * Works out an identifier for the device by trying three sources in turn: the system Android ID,
 * cached in a file-level variable, then a MediaDrm device-unique property turned into hex, then a
 * saved install token. It also formats bytes as hex and builds brand/model and SDK-level strings.
 */
package com.calvotro.clover_app.helpers

import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import java.util.UUID

/**
 * # CSDeviceIdHelper
 *
 */

private const val TAG = "CSDeviceIdHelper"
/**
 * Set only when a Settings read returns non-null, so a null result is read again on the next call.
 */
private var cachedAndroidId: String? = null

/**
 * 获取androidId
 */
private fun getAndroidId(context: Context): String? {

    CSLogHelper.debugLog(TAG) { "getAndroidId cachedAndroidId:$cachedAndroidId" }

    var id = cachedAndroidId

    try {

        if (id == null) {

            id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            cachedAndroidId = id
        }
    } catch (e: Exception) {
        return null
    }

    CSLogHelper.debugLog(TAG) { "getAndroidId result:$id" }

    // The cached value is checked on every call, so an invalid ID stays cached but always yields
    // null.
    if (id != null && id.isValidAndroidId()) {
        return id
    }

    return null
}

fun String.isValidAndroidId(): Boolean {
    // Rejects empty strings and strings made only of '0' characters: "0000" fails, "00a1" passes.
    return this.isNotEmpty() && !this.matches(Regex("[0]+"))
}

/**
 * 获取Drm设备id
 */
fun getDrmUniqueId(): String? {

    val WIDEVINE_UUID = UUID(-1301668207276963122L, -6645017420763422227L)
    val PROPERTY_DEVICE_UNIQUE_ID = "deviceUniqueId"

    var mediaDrm: MediaDrm? = null

    try {
        mediaDrm = MediaDrm(WIDEVINE_UUID)
        val wideVineId = mediaDrm.getPropertyByteArray(PROPERTY_DEVICE_UNIQUE_ID);

        // Two hex digits per byte, so this keeps the first 16 bytes; a shorter array makes
        // substring throw, and the catch turns that into null.
        return wideVineId.toHexString().substring(0, 32)

    } catch (e: Exception) {

    } finally {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mediaDrm?.release()
        } else {
            mediaDrm?.release()
        }
    }

    return null
}

/**
 * 读取保存的安装令牌
 */
fun Context.getInstallToken(): String {

    return CSAppSharedPreferencesHelper.getInstallToken(this);
}

fun Context.getDeviceId(): String? {
    return getCSDeviceId()
}

/**
 * 获取device的id
 */
fun Context.getCSDeviceId(): String? {

    // Used only when an exception escapes the lookups below; the Android ID and DRM lookups catch
    // their own failures.
    val defaultDeviceId = "00000001";

    try {

        var deviceId = getAndroidId(context = this)
        if (deviceId == null) {
            deviceId = getDrmUniqueId()
            if (deviceId == null) {
                deviceId = getInstallToken()
            }
        }

        return deviceId
    } catch (e: Exception) {
        return defaultDeviceId
    }
}

/**
 * 二进制转hex
 */
fun ByteArray.toHexString(): String {
    // Each byte becomes two lowercase hex digits; negative bytes print unsigned, so -1 gives "ff".
    return joinToString("") { "%02x".format(it) }
}

fun getDeviceModel(): String {
    return "${Build.BRAND} ${Build.MODEL}"
}

fun getDeviceSystemVersion(): String {
    return "android-${Build.VERSION.SDK_INT}"
}
