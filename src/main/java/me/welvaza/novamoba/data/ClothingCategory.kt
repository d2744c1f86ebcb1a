/*
 * Pairs a display name with a clothing type; toString returns the name.
 */
package me.welvaza.novamoba.data

import me.welvaza.novamoba.type.ClothingType

data class ClothingCategory(val name:String, val type: ClothingType){
    override fun toString(): String {
        return name
    }
}
