/*
 * Helpers for time-unit arithmetic, for turning a hex string into a UUID-shaped string, for
 * matching the device language against an allowed list, for mapping a locale resource string to
 * AppLanguage, and for a seconds timestamp with a millisecond fraction.
 */
package com.calvotro.clover_app.helpers

import android.content.Context
import com.calvotro.clover_app.R
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.ceil

fun secondsToMillis(second: Long): Long {
    return second * 1000;
}

fun secondsToMillis(second: Double): Long {
    // The fraction is dropped before multiplying, so 1.9 gives 1000, not 1900.
    return secondsToMillis(second.toLong())
}

fun millsToMinutes(mills: Long): Long {
    // Integer division truncates: 59999 gives 0.
    return mills / 60000;
}

fun millsToSeconds(mills: Int): Int {
    return mills / 1000;
}

fun millsToSeconds(mills: Long): Long {
    return mills / 1000;
}

/* to uuid */
fun String.toHex(): BigInteger {

    var uuid2 = this

    // Only the first 32 hex digits are parsed; non-hex text makes BigInteger throw.
    if (this.length > 32) {
        uuid2 = this.substring(0, 32);
    }

    return BigInteger(uuid2.lowercase(Locale.getDefault()), 16)
}

fun BigInteger.paddingUUID(fullCount: Int): BigInteger {

    // For length 8 this gives 1, and for length 12 it gives 2.
    val n = ceil(fullCount / 4.0f) - 1;

    val highNumber = BigInteger.valueOf(2).pow(64).subtract(BigInteger.valueOf(1));
    // Keeps bits 64 and up of the value shifted left by 3, keeps the low 61 bits, and writes n
    // from bit 61 upward.
    val hex1 = (this.shiftLeft(3) and (highNumber.not())) or
            ((this) and (BigInteger.valueOf(2).pow(61) - BigInteger.valueOf(1))) or
            (BigInteger.valueOf(n.toLong()).shiftLeft(61));

    println("hex1: ${hex1.toString(10)}")

    val highNumber2 = BigInteger.valueOf(2).pow(80).subtract(BigInteger.valueOf(1));
    // Bits 80 and up come from hex1 shifted left by 4, and the low 76 bits are kept, so bits 76 to
    // 79 end up zero.
    val hex2 = (hex1.shiftLeft(4) and (highNumber2.not())) or
            ((hex1) and (BigInteger.valueOf(2).pow(76) - BigInteger.valueOf(1)));

    println("hex2: ${hex2.toString(10)}")

    return hex2

}

fun String.toUUid(): String {

    return try {

        var rawHexString = this.toHex()

        println("raw hex: ${rawHexString.toString(10)}")

        if (this.length < 32) {
            rawHexString = rawHexString.paddingUUID(this.length)
        }

        // Splits the low 128 bits into 8-4-4-4-12 hex groups taken from bits 96, 80, 64, 48 and 0.
        return String.format(
            "%08x-%04x-%04x-%04x-%012x",
            rawHexString.shiftRight(96).and(BigInteger.valueOf(0xFFFFFFFF)).toLong(),
            rawHexString.shiftRight(80).and(BigInteger.valueOf(0xFFFF)).toLong(),
            rawHexString.shiftRight(64).and(BigInteger.valueOf(0xFFFF)).toLong(),
            rawHexString.shiftRight(48).and(BigInteger.valueOf(0xFFFF)).toLong(),
            rawHexString.and(BigInteger.valueOf(0xFFFFFFFFFFFF)).toLong()
        )

    } catch (e: Exception) {
        // On any failure the input is returned unchanged.
        this;
    }


}

/* locale */
fun List<String>.isLocaleValid(locale: Locale = Locale.getDefault()): Boolean {
    // An empty list allows every locale.
    if (this.isEmpty()) return true // no more restrictions

    val currentLanguage = locale.language
    val matchingLocale = this.firstOrNull { supported ->
        currentLanguage == Locale(supported).language
    }

    return matchingLocale != null
}

/**
 * get current support language name
 */
fun Context.getCurrentSupportLanguageName(): String {

    return getString(R.string.cs_app_locale)
}

/**
 * get current support language
 */
fun Context.getCurrentSupportLanguage(): AppLanguage {

    // Any unrecognised resource value falls back to EN.
    return when (getCurrentSupportLanguageName()) {
        "zh-Hans" -> AppLanguage.ZH_HANS
        "zh-Hant" -> AppLanguage.ZH_HANT
        "en" -> AppLanguage.EN
        "jp" -> AppLanguage.JP
        else -> AppLanguage.EN
    }
}

fun Context.isLanguageZh(): Boolean {

    return getCurrentSupportLanguage() == AppLanguage.ZH_HANS || getCurrentSupportLanguage(
    ) == AppLanguage.ZH_HANT
}

/**
 * sync time format
 */
fun getCurrentSystemTimeAsSyncFormat(): String {

    // Example: 1234567 milliseconds gives "1234.567".
    return BigDecimal(System.currentTimeMillis()).divide(BigDecimal(1000), 3, RoundingMode.HALF_UP)
        .toString();
}
