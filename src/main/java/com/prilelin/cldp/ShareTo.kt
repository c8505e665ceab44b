/*
 * SYSTEM is the only share target this enum defines.
 */
package com.prilelin.cldp

/**
 * The share target of shareTo/canShareTo.
 */
enum class ShareTo {
    SYSTEM;
}
