/*
 * Describes this device: a fixed "Android" model label, a name built from the build info, the
 * given UUID, and the pro flag.
 */
package com.calvotro.clover_cloud.models

import android.os.Build

class CSDeviceInfoModel constructor(
    device_uuid: String,
    pro: Boolean
) {
    var client_info = CSClientInfoModel()
    var device_model = "Android"
    /**
     * Brand and model are joined with no separator.
     */
    var device_name: String = Build.BRAND + Build.MODEL
    var device_uuid: String = ""

    init {
        this.device_uuid = device_uuid
        client_info.setPro(pro)
    }
}
