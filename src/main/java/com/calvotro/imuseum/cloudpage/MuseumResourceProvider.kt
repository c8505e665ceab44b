/*
 * Resolves colors, strings and drawables for cloud pages by name from bundled JSON assets.
 * appearances.json is parsed into a JSONObject keyed by skin, and the local resource config is
 * parsed into per-name settings. Every lookup uses the skin from getAppearanceSkinType, which is
 * fixed to "white". Images combine both sources: a config entry may rename the image and name a
 * skin color to tint it with. Each lookup catches its own exceptions, logs them and returns null.
 */
package com.calvotro.imuseum.cloudpage

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.Keep

import com.prilelin.cldp.ShareSheetItem
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageResourceProvider
import com.calvotro.imuseum.R
import com.calvotro.imuseum.ext.parseToColorOrNull
import com.calvotro.imuseum.ext.toFormattedDrawableName
import com.calvotro.imuseum.ui.views.IMPassportSelectionView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import org.json.JSONException
import org.json.JSONObject

@Keep
class MuseumResourceProvider(context: Context) : CSCloudPageResourceProvider(context.applicationContext as Application) {
    private val TAG = "MuseumResourceProvider"
    val appearancesJson = context.assets.open("appearances.json").bufferedReader().use { it.readText() }
    val configJson = context.assets.open("imsm_local_resource_config.json").bufferedReader().use { it.readText() }
    val jsonObject = JSONObject(appearancesJson)
    /**
     * Becomes null when the config text is not valid JSON. Image lookups then find no per-name
     * entry, so there is no rename and no tint.
     */
    val configObject: Map<String, Map<String, Any>>? = try {
        Gson().fromJson(configJson, object: TypeToken<Map<String, Map<String, Any>>>() {}.type)
    } catch (e: JsonSyntaxException) {
        e.printStackTrace()
        null
    }

    private fun getAppearanceSkinType(): String {
        return "white"
    }

    /**
     * Only the passport selection key yields a custom view, built with this provider's context.
     * Any other key returns null.
     */
    override fun getCustomSheetItem(key: String, item: ShareSheetItem): View? {
        CSLogHelper.debugLog("TAG") {
            "getCustomSheetItem key:$key item:$item"
        }
        return when (key) {
            "imsm.sheet.passport.selection" -> IMPassportSelectionView(context)
            else -> null
        }
    }

    override fun getLocalColorByName(name: String): Int? {
        CSLogHelper.debugLog(TAG) {
            "getLocalColorByName name:$name skin:${getAppearanceSkinType()}"
        }
        try {

            val skinObj = jsonObject.getJSONObject(getAppearanceSkinType())
            if (skinObj.has(name)) {
                val value = skinObj.getString(name)
                CSLogHelper.debugLog(TAG) {
                    "getLocalColorByName key:$name value:$value }"
                }
                // A stored "0" is returned directly as the int 0. Any other value gets a "#"
                // prefix, so "FF0000" is parsed as "#FF0000". Text that Color.parseColor rejects,
                // or a missing skin object, throws into the catch below and yields null.
                if (value == "0") return 0
                return Color.parseColor("#${value}")
            }
            CSLogHelper.debugLog(TAG) {
                "getLocalColorByName key:$name not exist }"
            }
        } catch (e: Exception) {
            CSLogHelper.debugLog(TAG, "getLocalColorByName name:$name Exception", e)
        }
        return null
    }

    override fun getCustomCloudPageActivityBgColor(): Int? {
        return getLocalColorByName("inote.app.bg.color")
    }

    @SuppressLint("DiscouragedApi")
    override fun getLocalImageByName(name: String): Drawable? {
        CSLogHelper.debugLog(TAG) {
            "getLocalImageByName key:$name "
        }
        try {
            val skinObj = jsonObject.getJSONObject(getAppearanceSkinType())
            val configObj = this.configObject?.get(name)

            // The config entry's "color" value is a key into the skin object, not a color itself.
            // If that key is absent, the image stays untinted. A non-string value fails the cast
            // and falls into the catch.
            val color = (configObj?.get("color") as String?)?.let {
                if (skinObj.has(it)) {
                    skinObj.getString(it).parseToColorOrNull()
                } else null
            }

            // A null image name skips to the final null. The two listed names map to compile-time
            // ids; any other name is resolved by identifier, and 0 means no drawable of that name
            // exists.
            getLocalImageName(name, skinObj, configObj)?.let { localImageName ->
                val id = when(localImageName) {
                    "bg.nav.passport" -> R.drawable.bg_nav_passport
                    "ico_back_shadow" -> R.drawable.ico_back_shadow
                    else ->
                        context.resources.getIdentifier(localImageName, "drawable", context.packageName)
                }

                CSLogHelper.debugLog(TAG) {
                    "getLocalImageByName key:$name localImageName:$localImageName id:${id}"
                }
                if (id != 0) {
                    // mutate gives this drawable its own state, so the tint applied below does not
                    // carry over to other drawables loaded from the same resource.
                    val drawable = context.getDrawable(id)?.mutate()
                    if (drawable != null) {
                        CSLogHelper.debugLog(TAG) {
                            "getLocalImageByName key:$name drawable:$drawable color:$color"
                        }
                        color?.let {
                            drawable.setTint(it)
                        }
                    }
                    return drawable
                }
            }

        } catch (e: Exception) {
            CSLogHelper.debugLog(TAG, "getLocalImageByName name:$name Exception", e)
            e.printStackTrace()
        }

        return null
    }

    @Throws(JSONException::class)
    fun getLocalImageName(rawName: String, skinObject: JSONObject, map: Map<String, Any>?): String? {
        // The config's "name" overrides the requested name, and an empty result means no image. If
        // the skin object has that key, its value is the drawable name; otherwise the key itself
        // is converted with toFormattedDrawableName.
        val keyName = (map?.get("name") as String?) ?: rawName
        if (keyName.isEmpty()) {
            return null
        }

        return if (skinObject.has(keyName)) skinObject.getString(keyName) else keyName.toFormattedDrawableName()
    }

    override fun getLocalStringByName(name: String): String? {
        CSLogHelper.debugLog(TAG) {
            "getLocalStringByName name:$name skin:${getAppearanceSkinType()}"
        }
        try {
            val skinObj = jsonObject.getJSONObject(getAppearanceSkinType())
            // This is the same lookup as getLocalColorByName, except the raw skin value is
            // returned without parsing.
            if (skinObj.has(name)) {
                val value = skinObj.getString(name)
                CSLogHelper.debugLog(TAG) {
                    "getLocalStringByName key:$name value:$value }"
                }
                return value
            }
            CSLogHelper.debugLog(TAG) {
                "getLocalStringByName key:$name not exist }"
            }
        } catch (e: Exception) {
            CSLogHelper.debugLog(TAG, "getLocalStringByName name:$name Exception", e)
        }
        return null
    }
}
