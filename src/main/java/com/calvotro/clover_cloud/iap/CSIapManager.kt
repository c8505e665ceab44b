/*
 * Keeps the in-app purchase catalogue and the user's purchase receipts in shared preferences and
 * answers lookups over them. updateByStoreValue takes values from the cloud store by key and
 * writes their JSON strings through the preferences helper, and clearAllLocalReceipt wipes the
 * receipts. Every getter re-reads and re-parses that JSON on each call, so results reflect the
 * latest stored data without an in-memory copy of products or receipts. The product version is the
 * one piece also held in memory. It is loaded at construction and kept equal to the stored value
 * by saveProductsVersion.
 */
package com.calvotro.clover_cloud.iap

import android.content.Context
import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_app.helpers.CSLogHelper
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController
import com.calvotro.clover_cloud.cloudpage.CSLocalActionHandler
import com.calvotro.clover_cloud.cloudpage.utils.stringValue
import com.calvotro.clover_cloud.iap.models.CSIapProduct
import com.calvotro.clover_cloud.iap.models.CSUserReceipt
import com.calvotro.clover_cloud.iap.utils.CSIapSharedPreferencesHelper
import com.calvotro.clover_cloud.iap.utils.CSIapSharedPreferencesHelperImpl
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * 充值管理工具
 */
class CSIapManager(
    val context: Context,
    val localActionHandler: CSLocalActionHandler,
    private val iapSharedPreferences: CSIapSharedPreferencesHelper = CSIapSharedPreferencesHelperImpl(context)
) : CSIapManagerInterface {

    //region - - Business Cases - -
    private val logTag = "CSIapManager"

    // appProducts: 充值商品
    // appProductsVersion: 充值商品version
    // userReceiptsInfo: 充值记录
    // 从store取到("_storage_info") 是 Map<String, string>
    private var productsVersion = 0

    // 暂时没用
    private var storedValues: Map<String, Any> = mutableMapOf()
    //endregion

    init {
        // Starting from the saved version means a store update carrying the same version skips
        // rewriting the products.
        productsVersion = iapSharedPreferences.getProductsVersion()
    }


    // -- Private Methods -- //

    /**
     * 从缓存中加载商品
     * 如果没有则使用默认的充值json
     */
    private fun loadAppProducts(): List<CSIapProduct> {

        // Falls back from the cached JSON to the handler's default JSON, and then to an empty list
        // when neither exists. A null parse result also gives an empty list.
        val appProductsJson = iapSharedPreferences.getAppProductsJson()
            ?: localActionHandler.defaultIapJson ?: return mutableListOf()

        val products = CSIapProduct.listFromJson(appProductsJson)
        return products ?: mutableListOf()
    }

    /**
     * 从缓存中加载已支付的充值信息
     */
    private fun loadUserReceipts(): List<CSUserReceipt> {

        // No cached receipts, or a null parse result, gives an empty list.
        val userReceiptJson = iapSharedPreferences.getUserReceiptsJson() ?: return mutableListOf()
        return CSUserReceipt.listFromJson(userReceiptJson) ?: mutableListOf()
    }

    //region - - Write To Shared Preferences - -
    private fun saveProductsVersion(version: Int) {
        // Memory and preferences are updated together, so the version comparison in
        // updateByStoreValue matches what is stored.
        productsVersion = version
        iapSharedPreferences.setProductsVersion(version)
    }

    /**
     * 清除所有本地的充值数据
     */
    override fun clearAllLocalReceipt() {

        CSLogHelper.debugLog(logTag) { "clearAllLocalReceipt" }
        iapSharedPreferences.clearReceipts()
    }
    //endregion


    //region - - Getter Functions - -
    /**
     * 根据productId，找到对应的充值商品
     * @param productId 商品id
     */
    override fun findProductById(productId: String) : CSIapProduct? {
        // Linear scan of a freshly loaded list. The first matching product_id wins, and null means
        // no match.
        val products = loadAppProducts()
        for (product in products) {
            if (product.product_id == productId) {
                return product
            }
        }
        return null
    }

    /**
     * 查找该类型的付费
     * @param productGroup 类型id
     * @param excludeExpired 是否排除过期的
     */
    override fun findUserReceiptsByGroup(productGroup: String, excludeExpired: Boolean): List<CSUserReceipt> {

        val allReceipts = loadUserReceipts()
        val needReceipts : MutableList<CSUserReceipt> = mutableListOf()

        for (userReceipt in allReceipts) {
            // Receipts with null product_groups never match.
            userReceipt.product_groups?.let {
                if (it.contains(productGroup)) {
                    needReceipts.add(userReceipt)
                }
            }
        }

        // Expired receipts are removed from a copy while the loop walks the original, so the list
        // being iterated is never modified. For example, receipts A (valid) and B (expired) in the
        // group give [A, B], or [A] with excludeExpired.
        val results = needReceipts.toMutableList()
        if (excludeExpired) {
            for (userReceipt in needReceipts) {
                if (userReceipt.isExpired()) {
                    results.remove(userReceipt)
                }
            }
        }

        return results
    }

    /**
     * 获取所有商品
     */
    override val allProducts: List<CSIapProduct> get() = loadAppProducts()

    /**
     * 获取所有已充值数据
     */
    override val allUserReceipts: List<CSUserReceipt> get() = loadUserReceipts()

    /**
     * 获取可用的商品：未隐藏且为支付宝支付的商品
     */
    override val availableProducts: List<CSIapProduct> get() {

        val allProducts = loadAppProducts()
        val availableProducts : MutableList<CSIapProduct> = mutableListOf()

        for (product in allProducts) {
            // A null hide counts as visible, and only an explicit true hides a product.
            if (product.hide == true) {
                continue
            }

            // Visible products of any other src_type are dropped.
            if (product.src_type == "alipay") {
                availableProducts.add(product)
            }
        }

        return availableProducts
    }
    //endregion


    //region - - Handle Data From Store - -
    /**
     * 查询和更新本地缓存
     * 处理来自云端store里的内容
     */
    override fun updateByStoreValue(getValue: (String) -> ExternalValue?) {

        // _storage_info is parsed into a map that replaces storedValues. Invalid JSON is printed
        // and leaves an empty map, while a null string leaves storedValues unchanged.
        getValue("_storage_info")?.let { value ->
            //store_values
            CSLogHelper.debugLog(logTag) { "updateByStoreValue _storage_info:${value.stringValue()}" }
            val stringValue = value.stringValue()
            stringValue?.let {
                val obj = try {
                    CSCloudPageController.gson.fromJson<Map<String, Any>>(it, object : TypeToken<Map<String, Any>>() {}.type)
                } catch (error: JsonSyntaxException) {
                    error.printStackTrace()
                    null
                }
                storedValues = obj ?: mapOf()
            }

        }

        getValue("_app_products_version")?.let { value ->
            val version = value.integer?.toInt()
            CSLogHelper.debugLog(logTag) { "updateByStoreValue _app_products_version:$version old version:$productsVersion" }
            // Products are rewritten only when the version differs. For example, saved 3 and store
            // 4 stores 4 and then writes _app_products. The version is stored even when
            // _app_products is absent.
            if (version != null && version != productsVersion) {
                saveProductsVersion(version)

                getValue("_app_products")?.let { products  ->
                    CSLogHelper.debugLog(logTag) { "updateByStoreValue _app_products:${products.stringValue()}" }
                    products.stringValue()?.let { iapSharedPreferences.setAppProductsJson(it) }
                }
            }
        }

        // Receipts are overwritten on every call that carries this key, with no version check.
        getValue("_unified_receipts_info")?.let { value ->
            CSLogHelper.debugLog(logTag) { "updateByStoreValue _unified_receipts_info:${value.stringValue()}" }
            value.stringValue()?.let { iapSharedPreferences.setUserReceiptsJson(it) }
        }
    }
    //endregion
}
