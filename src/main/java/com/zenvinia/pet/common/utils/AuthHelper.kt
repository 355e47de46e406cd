/*
 * Turns the integer real-name check status into a verified flag and a Chinese display label. Only
 * 1 counts as verified.
 */
package com.zenvinia.pet.common.utils

class AuthHelper {
    companion object {
        fun isAuth(realCheck: Int): Boolean {
            return realCheck == 1
        }

        fun getAuthState(realCheck: Int): String {
            if (realCheck == 0) {
                return "未实名验证"
            } else if (realCheck == 1) {
                return "已实名验证"
            } else if (realCheck == 2) {
                return "实名验证失败"
            }
            // Any code other than 0, 1 or 2 gives an empty label.
            return ""
        }
    }
}
