/*
 * A city with a code and a selection flag; it displays as its name.
 */
package me.welvaza.novamoba.data

data class City(val name: String,val code: String, var selected: Boolean= false){
    override fun toString(): String {
        return name
    }
}
