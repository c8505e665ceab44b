/*
 * Gson factory that wraps the normal adapter of every type, so a value that fails to parse becomes
 * null instead of failing the whole read. Writing passes straight to the normal adapter.
 * Registered on a Gson builder, it applies at every level of nesting, because each nested type's
 * adapter is wrapped too.
 */
package com.calvotro.clover_cloud.helpers

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class CSIgnoreFailureTypeAdapterFactory : TypeAdapterFactory {

    private fun <T> createCustomTypeAdapter(delegate: TypeAdapter<T>): TypeAdapter<T> {
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter?, value: T?) {
                delegate.write(out, value)
            }

            /**
             * On any exception, `skipValue` tries to step past the failed value so reading of the
             * enclosing object can go on. The field is then left null.
             */
            override fun read(`in`: JsonReader): T? {
                var result: T? = null
                try {
                    result = delegate.read(`in`)
                } catch (e: Exception) {
                    `in`.skipValue()
                    result = null
                }
                return result

            }
        }
    }



    override fun <T> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
        // Passing `this` makes Gson return the next adapter in line, so the wrapper never wraps
        // itself.
        val delegate = gson.getDelegateAdapter(this, type)!!
        return createCustomTypeAdapter(delegate)
    }

}
