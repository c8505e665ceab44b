/*
 * Contract for the purchase manager. It offers lookups over cached products and receipts, and a
 * call that wipes local receipts. Its updateByStoreValue receives a key-to-value lookup into the
 * cloud store rather than the values themselves, so each implementation decides which keys to
 * read.
 */
package com.calvotro.clover_cloud.iap

import com.prilelin.cldp.ExternalValue
import com.calvotro.clover_cloud.iap.models.CSIapProduct
import com.calvotro.clover_cloud.iap.models.CSUserReceipt

interface CSIapManagerInterface {

    /**
     * 清理所有本地的充值数据
     */
    fun clearAllLocalReceipt() : Unit

    /**
     * 根据productId，找到对应的充值商品
     * @param productId 商品id
     */
    fun findProductById(productId: String) : CSIapProduct?

    /**
     * 查找该类型的付费
     * @param productGroup 类型id
     * @param excludeExpired 是否排除过期的
     */
    fun findUserReceiptsByGroup(productGroup: String, excludeExpired: Boolean): List<CSUserReceipt>

    /**
     * 获取所有商品
     */
    val allProducts: List<CSIapProduct>

    /**
     * 获取所有已充值数据
     */
    val allUserReceipts: List<CSUserReceipt>

    /**
     * 获取可用的商品
     */
    val availableProducts: List<CSIapProduct>

    /**
     * 查询和更新本地缓存
     * 处理来自云端store里的内容
     */
    fun updateByStoreValue(getValue: (String) -> ExternalValue?)
}
