/*
 * Holds one user's record: a required non-null token plus eleven nullable profile fields.
 */
package com.prilelin.cldp

/**
 * Equality, hashCode and copy use all twelve properties, and each property may be reassigned.
 */
data class User(
    var token: String,
    var username: String?,
    var nickname: String?,
    var gender: String?,
    var email: String?,
    var phone: String?,
    var avatarUrl: String?,
    var coverUrl: String?,
    var badge: String?,
    var bio: String?,
    var location: String?,
    var createdAt: Double?
)
