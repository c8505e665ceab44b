package com.calvotro.clover_cloud.presenter

/**
 * 购买产品的类型和显示样式
 * @param sku：商品ID。
 * @param title: 商品的名称
 * @param icon：商品显示的图标资源ID
 */
class SkuInfo(
    val sku: String,
    val title: String,
    val icon: Int,
    val price: String? = null,
)
