package com.calvotro.clover_app.helpers

/**
 * Only these four languages are covered; other locales need a new constant.
 */
enum class AppLanguage {
    EN,         // English
    ZH_HANS,    // Chinese Simplified
    ZH_HANT,    // Chinese Traditional
    JP          // Japanese
}
