/*
 * Five drawing styles in fixed order, from TITLE through CUSTOM.
 */
package com.prilelin.cldp

/**
 * How a share sheet item is drawn; CUSTOM takes its look from customStyle.
 */
enum class ShareSheetItemStyle {
    TITLE, NORMAL, GREEN, RED, CUSTOM;
}
