/*
 * Validates sign-in and sign-up text fields and hides the soft keyboard. checkEditText picks its
 * rule from the field's view id and shows a short toast naming any failure. It returns null on
 * failure and the raw text on success, so callers can treat null as "stop". hideKeyBoard needs
 * only a view that has a context.
 */
package com.calvotro.clover_cloud.helpers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.ui.CSCloudHelper

class CSSignInUtil {

    companion object {
        /**
         * 检查 EditText 所输入的 value 的合法性
         * @param editText 输入框
         * @return 合法性通过返回 value，否则返回 null，并提示错误
         */
        fun checkEditText(editText: EditText) : String? {

            val context = editText.context
            val value = editText.text.toString()

            // Each listed id gets its own rule. An id not listed falls to the else branch, which
            // only rejects empty text and shows no toast.
            when (editText.id) {
                R.id.edit_signup_name -> {
                    // Length is checked before format, so a 5-character name gets the length
                    // message rather than the format one.
                    if (value.length < 8) {
                        Toast.makeText(context, R.string.cs_user_sign_up_error_name, Toast.LENGTH_SHORT).show()
                        return null
                    }
                    if (!CSCloudHelper.checkUserName(value)) {
                        Toast.makeText(context, R.string.cs_user_sign_up_error_name_number, Toast.LENGTH_SHORT).show()
                        return null
                    }
                }

                // The same 6-character minimum covers both the sign-in and the sign-up password
                // fields.
                R.id.edit_signin_password, R.id.edit_signup_password -> {
                    if (value.length < 6) {
                        Toast.makeText(context, R.string.cs_user_sign_up_error_password, Toast.LENGTH_SHORT).show()
                        return null
                    }
                }

                R.id.edit_signup_email -> {
                    if (!CSCloudHelper.checkEmail(value)) {
                        Toast.makeText(context, R.string.cs_user_sign_up_error_email, Toast.LENGTH_SHORT).show()
                        return null
                    }
                }

                R.id.edit_signin_name -> {
                    // 登录名不做校验，原样返回
                }

                else -> {
                    if (value.isEmpty()) {
                        return null
                    }
                }
            }

            // The returned text is not trimmed, so leading or trailing spaces count toward the
            // lengths above.
            return value
        }

        /**
         * 隐藏键盘
         * @param view v
         */
        fun hideKeyBoard(view: View?) {
            // A null view makes this a no-op.
            val context = view?.context ?: return

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view?.windowToken, 2)
        }
    }
}
