package com.calvotro.clover_app.preservable

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.calvotro.clover_app.helpers.CSNetworkStateManager
import com.calvotro.clover_app.helpers.CSNetworkStateManagerInterface
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.Interceptor

/**
 * 定义可保留请求的接口
 */
interface CSPreservableRequestInterface {
    /**
     * 请求列表的流
     */
    fun getRequestsFlow(): SharedFlow<List<CSPreservableRequest>>

    /**
     * This is a var, so it can be swapped after init. A new instance, including one made with
     * copy(), carries only constructor properties. Priority overrides stored through
     * CSPreservableRequestGlobalConfig.changePriorityConfig on the old instance are not carried
     * over, and the new one starts from the five preset priority entries. maxRequestCount is
     * itself a var, so it can also change in place without replacing the object.
     */
    fun getGlobalConfig(): CSPreservableRequestGlobalConfig

    fun setGlobalConfig(config: CSPreservableRequestGlobalConfig)

    /**
     * 初始化可保留请求类
     * @param application 应用程序
     * @param lifecycleOwner 用于监视应用程序生命周期的生命周期持有者
     * @param networkStateManagerInterface 监视网络状态的网络状态管理器接口
     * @param globalConfig 配置请求的相关参数
     * @param globalGroupConfig 定义分组请求的配置
     * @param addNetworkInterceptor 添加的网络拦截器
     * @param listener 请求运行的监听器
     */
    fun init(
        application: Application,
        lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
        networkStateManagerInterface: CSNetworkStateManagerInterface = CSNetworkStateManager(application),
        globalConfig: CSPreservableRequestGlobalConfig = CSPreservableRequestGlobalConfig(),
        globalGroupConfig: CSPreservableRequestGroupConfig = CSPreservableRequestGroupConfig(),
        addNetworkInterceptor: Interceptor? = null,
        listener: CSPreservableRequestListener
    )

    /**
     * 指示可保留请求的当前状态
     * @return  可保留请求是否正在运行
     */
    fun isRunning(): Boolean

    /**
     * 定义请求的基本配置
     * @param method 请求的方法
     * @param url 请求的 URL
     * @param parameters 请求的参数
     * @param groupId 请求的分组 ID
     * @param userInfo 回调时带回的信息
     * @param needHaze 是否用分组的 decodeKey 编码请求与解码响应
     * @param priority 请求的优先级
     * @param mergeId 合并 ID
     */
    fun addRequestWithParams(method: CSCloudRequest.Method, url: String, parameters: Map<String, Any?>, groupId: String, userInfo: Map<String, String>, needHaze: Boolean, @CSPreservableRequest.Priority priority: Long = 0L, mergeId: String? = null): String

    /**
     * 定义上传请求的基本配置
     * @param method 请求的方法，默认为 PUT
     * @param url 请求的 URL
     * @param parameters 请求的参数
     * @param requestName 请求的文件头名称
     * @param requestFileName 请求的文件名称
     * @param localFileURL 请求的文件路径 (file: URI)
     * @param mimeType 请求媒体类型（例如“image/jpeg”、“video/mp4”、“audio/aac”）
     * @param groupId 请求的分组 ID
     * @param userInfo 回调时带回的信息
     * @param priority 请求的优先级
     * @param mergeId 合并 ID
     */
    fun addUploadRequest(method: CSCloudRequest.Method = CSCloudRequest.Method.PUT, url: String, parameters: Map<String, Any?>, requestName: String, requestFileName: String, localFileURL: String, mimeType: String, groupId: String, userInfo: Map<String, String>, @CSPreservableRequest.Priority priority: Long = 0L, mergeId: String? = null): String

    /**
     * 定义下载请求的基本配置
     * @param url 请求的 URL
     * @param downloadDestinationURL 保存文件的路径
     * @param parameters 请求的参数
     * @param groupId 请求的分组 ID
     * @param userInfo 回调时带回的信息
     * @param priority 请求的优先级
     * @param mergeId 合并 ID
     */
    fun addDownloadRequest(url: String, downloadDestinationURL: String, parameters: Map<String, Any?>, groupId: String, userInfo: Map<String, String>, @CSPreservableRequest.Priority priority: Long = 0L, mergeId: String? = null): String

    /**
     * 添加由其他类生成的请求
     * @param request 由其他类生成的请求
     */
    fun addRequest(request: CSPreservableRequest): String

    /**
     * 取消请求
     * @param requestId 要取消的请求 ID
     */
    suspend fun cancel(requestId: String)

    /**
     * 取消组中的所有请求
     * @param groupId 要取消的组 ID
     */
    suspend fun cancelGroup(groupId: String)

    /**
     * 更改请求的优先级
     * @param requestId 要更改优先级的请求的 ID
     * @param priority 新的优先级
     */
    suspend fun changePriority(requestId: String, @CSPreservableRequest.Priority priority: Long)

    /**
     * 增加请求的优先级
     * @param requestId 要更改优先级的请求的 ID
     */
    suspend fun maximizePriority(requestId: String)

    /**
     * 清除数据库中所有请求
     */
    suspend fun clearRequestsAndDB()

    /**
     * 更新组的配置
     * @param groupId 要更改的组 ID
     * @param groupConfig 新的配置
     */
    fun addGroupConfig(groupId: String, groupConfig: CSPreservableRequestGroupConfig)

    /**
     * 更改优先级的配置
     * @param groupId 要更改的组 ID，null 表示全局配置
     * @param priority 要更改的优先级
     * @param policy 新的策略
     * @param maxFailCount 新的最大失败次数
     * @param maxRetryCount 新的重试次数
     */
    fun changePriorityConfig(groupId: String?, @CSPreservableRequest.Priority priority: Long, policy: CSPreservableRequestPriorityConfig.Policy = CSPreservableRequestPriorityConfig.Policy.NO_LIMIT, maxFailCount: Int = 5, maxRetryCount: Int = 5)

    /**
     * 定制任务的通知外观
     * @param title 通知的标题
     * @param subtitle 通知的内容
     * @param notifyIcon 通知的图标
     * @param notifyColor 通知的颜色
     * @param notifyProgress 内容后是否显示 运行数/等待数
     */
    fun setNotificationStyle(title: String, subtitle: String, notifyIcon: Int, notifyColor: Int, notifyProgress: Boolean)
}
