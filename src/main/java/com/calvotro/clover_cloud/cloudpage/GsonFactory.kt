/*
 * Each invocation builds a new Gson in which both boxed and primitive Boolean values go through
 * one CSBooleanSerializer.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.helpers.CSBooleanSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Gson工厂 */
internal object GsonFactory : () -> Gson by {
    val serializer = CSBooleanSerializer()
    /**
     * run returns the builder from the last registerTypeAdapter call, and create() then builds
     * from that builder.
     */
    GsonBuilder().run {
        // 包装类型与基本类型的 Boolean 都使用同一个序列化器
        registerTypeAdapter(Boolean::class.javaObjectType, serializer)
        registerTypeAdapter(Boolean::class.javaPrimitiveType, serializer)
    }.create()
}
