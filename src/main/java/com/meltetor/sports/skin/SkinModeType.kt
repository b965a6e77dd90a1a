/*
 * Maps an integer code to a skin mode; unknown codes fall back to DAY.
 */
package com.meltetor.sports.skin

enum class SkinModeType(val code: Int) {
    DAY(0), NIGHT(1), SYSTEM(2);

    companion object {
        fun fromCode(code: Int): SkinModeType? {
            return values().toList().find { it.code == code } ?: DAY
        }
    }
}
