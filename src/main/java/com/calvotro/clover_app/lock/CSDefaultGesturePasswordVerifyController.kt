/*
 * Keeps a gesture pattern in a private SharedPreferences file as a comma-separated string of point
 * indices, and checks drawn patterns against that string. savePassWord encodes the list and writes
 * it through resetPassWord, while verifyPasswordInner reads it back through getPassword and
 * compares the strings. Both use the key from customKey when it is set, else "password".
 */
package com.calvotro.clover_app.lock

import android.content.Context

/**
 * 实现类，应用自己选择如何保存密码以及如果验证输入的密码
 *
 *
 * 此示例实现为保存在SharedPrefenrece中
 *
 */
class CSDefaultGesturePasswordVerifyController(val context: Context) :
    CSPasswordVerifyController() {
    private val KEY = "password"

    var customKey: String? = null

    val key: String
        get() = customKey ?: KEY

    val sharedPreferenceName: String
        get() = "com.calvotro.clover_app.views.CSLocusPassWordView"

    fun getPassword(context: Context, key: String = this.key): String? {
        val sp = context.getSharedPreferences(
            sharedPreferenceName,
            Context.MODE_PRIVATE
        )
        // A missing entry reads as an empty string, which isPassWordExist treats the same as no
        // password.
        return sp.getString(key, "")
    }

    override fun isPassWordExist(): Boolean {
        return !getPassword(context).isNullOrEmpty()
    }

    fun resetPassWord(context: Context, key: String = this.key, password: String?) {
        val sp = context.getSharedPreferences(
            sharedPreferenceName,
            Context.MODE_PRIVATE
        )
        val ed = sp.edit()
        ed.putString(key, password)
        // commit writes synchronously, so a following getPassword sees the new value; a null
        // password removes the entry.
        ed.commit()
    }

    override fun savePassWord(rawPassWord: List<Int>) {
        resetPassWord(context, password = rawPassWord.toPointString())
    }

    private fun List<Int>.toPointString(): String? {
        return if (isNotEmpty()) {
            val sp = StringBuffer()
            for (i in this) {
                sp.append(",").append(i)
            }
            // For [0,4,8] the loop builds ",0,4,8", and dropping the leading comma gives "0,4,8".
            sp.deleteCharAt(0).toString()
        } else {
            null
        }
    }

    override fun verifyPasswordInner(rawPassWord: List<Int>): Boolean {
        return if (isPassWordExist()) {
            getPassword(context) == rawPassWord.toPointString()
        } else {
            // With no pattern stored, any drawn pattern passes.
            true
        }
    }
}
