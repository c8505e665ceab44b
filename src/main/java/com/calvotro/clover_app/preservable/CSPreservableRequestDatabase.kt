/*
 * Declares the version-1 Room database over the request entity. It registers the three converters
 * that store the entity's maps and string list as text columns. exportSchema is false, so no
 * schema file is written. dao() is the only way to reach its queries.
 */
package com.calvotro.clover_app.preservable

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The Room database of the preservable queue, one table of CSPreservableRequest rows with the
 * cloud request columns embedded. CSPreservableRequestDatabase_Impl is its generated body.
 */
@Database(entities = [CSPreservableRequest::class], version = 1, exportSchema = false)
@TypeConverters(
    CSPreservableRequest.AnyMapTypeConverter::class,
    CSPreservableRequest.MapTypeConverter::class,
    CSPreservableRequest.StringListConverters::class,
)
abstract class CSPreservableRequestDatabase : RoomDatabase() {
    abstract fun dao(): CSPreservableRequestDao
}
