/*
 * Abstract checker for digit-list passwords: subclasses store and look up the real password, while
 * verifyPassword first checks any cached entry. A match clears the cache, so later calls go to
 * verifyPasswordInner.
 */
package com.calvotro.clover_app.lock

/**
 * 该密码设置管理 接口，进行密码设置，校验等操作
 */
abstract class CSPasswordVerifyController {
    var cachedPassword: List<Int>? = null

    /**
     * 缓存
     */
    fun cachePassword(rawPassWord: List<Int>) {
        cachedPassword = rawPassWord
    }

    /**
     * 保存密码，设置
     */
    abstract fun savePassWord(rawPassWord: List<Int>)

    /**
     * 检查密码是否存在，用于判断是否已经设置过密码了
     */
    abstract fun isPassWordExist(): Boolean

    /**
     * 检查密码是否对等
     *
     * 其中缓存的密码，主要用于重新输入时候的，第一步和第二部的密码对比检查
     */
    fun verifyPassword(rawPassWord: List<Int>): Boolean {
        // Example: cached [1,2,3,4] and input [1,2,3,4] both give "1234", so the call returns true
        // and clears the cache, while a mismatch keeps the cache; a null or empty cache falls
        // through.
        cachedPassword.let {
            if (it.isNullOrEmpty().not()) {
                val result = it!!.toNumberString() == rawPassWord.toNumberString()
                if (result) {
                    cachedPassword = null
                }
                return result
            }
        }
        return verifyPasswordInner(rawPassWord)
    }


    open fun getCustomErrorHint(state: Int): String? {
        return null
    }

    protected abstract fun verifyPasswordInner(rawPassWord: List<Int>): Boolean

    /**
     * Joins the digits in order; an empty list yields null.
     */
    fun List<Int>.toNumberString(): String? {
        var result: String? = null
        if (this.isNotEmpty()) {
            val strBuffer = StringBuffer()
            for (item in this) {
                strBuffer.append(item)
            }
            result = strBuffer.toString()
        }
        return result
    }
}
