/*
 * A chat list entry whose view type is TYPE_DATE whatever user id is passed.
 */
package me.welvaza.novamoba.data.chat

/**
 * A date row between the messages of one day and the next.
 */
class DateObject : ListObject() {

    var date: String? = null

    override fun getType(userId: Int): Int = TYPE_DATE
}
