/*
 * Encodes a User record as twelve fields in fixed order: a required token string, ten optional
 * strings, and an optional double for createdAt. write emits the fields, read consumes them in the
 * same sequence into the positional User constructor, and allocationSize adds up the same twelve
 * sizes so the buffer can be allocated before writing. Any change to the field list has to be made
 * in all three places at once.
 */
package com.prilelin.cldp

import java.nio.ByteBuffer

public object FfiConverterTypeUser : FfiConverterRustBuffer<User> {
    /**
     * The i-th value read becomes the i-th constructor argument, so a mismatch with write would,
     * for example, decode the nickname into username.
     */
    override fun read(buf: ByteBuffer): User {
        return User(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    /**
     * Must cover the same fields as write so the buffer sized from this total matches what write
     * puts in it.
     */
    override fun allocationSize(value: User) = (
            FfiConverterString.allocationSize(value.token)
                    + FfiConverterOptionalString.allocationSize(value.username)
                    + FfiConverterOptionalString.allocationSize(value.nickname)
                    + FfiConverterOptionalString.allocationSize(value.gender)
                    + FfiConverterOptionalString.allocationSize(value.email)
                    + FfiConverterOptionalString.allocationSize(value.phone)
                    + FfiConverterOptionalString.allocationSize(value.avatarUrl)
                    + FfiConverterOptionalString.allocationSize(value.coverUrl)
                    + FfiConverterOptionalString.allocationSize(value.badge)
                    + FfiConverterOptionalString.allocationSize(value.bio)
                    + FfiConverterOptionalString.allocationSize(value.location)
                    + FfiConverterOptionalDouble.allocationSize(value.createdAt)
            )

    override fun write(value: User, buf: ByteBuffer) {
        // token is the only field written with a non-optional converter, so it cannot be null
        // here.
        FfiConverterString.write(value.token, buf)
        FfiConverterOptionalString.write(value.username, buf)
        FfiConverterOptionalString.write(value.nickname, buf)
        FfiConverterOptionalString.write(value.gender, buf)
        FfiConverterOptionalString.write(value.email, buf)
        FfiConverterOptionalString.write(value.phone, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
        FfiConverterOptionalString.write(value.coverUrl, buf)
        FfiConverterOptionalString.write(value.badge, buf)
        FfiConverterOptionalString.write(value.bio, buf)
        FfiConverterOptionalString.write(value.location, buf)
        // createdAt goes last and is the only numeric field; read expects it after location.
        FfiConverterOptionalDouble.write(value.createdAt, buf)
    }
}
