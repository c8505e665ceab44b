package com.calvotro.clover_cloud.cloudpage

import com.prilelin.cldp.ExternalValue
import com.prilelin.cldp.PagePresentation
import com.prilelin.cldp.PageTransition

/**
 * 本地事件处理接口
 */
interface CSLocalActionHandler {
    /**
     * 获取本地值对象
     */
    val localValue: CSLocalValue
    
    /**
     * 获取云页面控制器
     */
    var cloudPageController: CSCloudPageController?
    
    /**
     * 获取默认的 IAP JSON 数据
     */
    val defaultIapJson: String?
    
    /**
     * 本地导航到指定页面
     * @param url 页面 URL
     * @param title 页面标题
     * @param presentationStyle 呈现样式
     * @param transitionStyle 过渡样式
     * @param externalValue 与该页面绑定的原生数据与回调
     * @param animated 是否带动画
     */
    fun segueLocalPage(
        url: String?,
        title: String,
        presentationStyle: PagePresentation,
        transitionStyle: PageTransition,
        externalValue: ExternalValue?,
        animated: Boolean
    )
    
    /**
     * 本地切换 Tab
     */
    fun segueLocalTab(targetTab: String)
    
    /**
     * 打开应用内 URL
     */
    fun openUrlInApp(url: String)
    
    /**
     * 注册外部存储
     */
    suspend fun registerExternalStore(name: String?): ExternalValue?
    
    /**
     * 执行同步
     */
    fun performSync()
    
    /**
     * 获取磁盘使用信息（异步）
     * @param type 统计类型
     * @param refresh 是否刷新
     * @param callback 回调 (sizes, spaceFull, storageFull)
     */
    fun getDiscUsageAsync(
        type: Int,
        refresh: Boolean,
        callback: (Map<String, Long>, Boolean?, Boolean?) -> Unit
    )
}
