/*
 * Chat list rows report one of three row-type codes for a given viewing user id.
 */
package me.welvaza.novamoba.data.chat

abstract class ListObject {
    abstract fun getType(userId: Int): Int

    companion object {
        const val TYPE_DATE = 0
        const val TYPE_GENERAL_RIGHT = 1
        const val TYPE_GENERAL_LEFT = 2
    }
}
