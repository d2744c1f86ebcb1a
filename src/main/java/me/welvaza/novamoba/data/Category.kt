/*
 * Describes a need category with integer name, image and color values and a selection flag.
 * getUnit maps a raw measure-unit string to a short display label. The first matching branch wins,
 * so the food litre and kilo units are checked first. Clothing labels apply only when the category
 * is clothing, and book labels catch the rest. An unmatched string comes back unchanged. For
 * example, on a clothing category the clothing piece unit yields "parce robe".
 */
package me.welvaza.novamoba.data

import me.welvaza.novamoba.type.ClothingMeasureUnit
import me.welvaza.novamoba.type.FoodMeasureUnit
import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.SchoolBooksMeasureUnit

data class Category(
    val id: Int,
    val type: NeedCategory,
    val name: Int,
    val image: Int,
    val color: Int,
    var selected: Boolean = false
){
    fun getUnit(unit: String): String{
        var measureUnit = unit
        when {
            measureUnit == FoodMeasureUnit.LETER.toString() -> {
                measureUnit = "l"
            }
            measureUnit == FoodMeasureUnit.KILO.toString() -> {
                measureUnit = "kg"
            }
            type == NeedCategory.CLOTHING && measureUnit == ClothingMeasureUnit.PIECE.toString() -> {
                measureUnit = "parce robe"
            }
            type == NeedCategory.CLOTHING && measureUnit == ClothingMeasureUnit.SET.toString() -> {
                measureUnit = "set robe"
            }
            // The clothing labels above apply to clothing needs only, so book units reach these.
            measureUnit == SchoolBooksMeasureUnit.PIECE.toString() -> {
                measureUnit = "knjiga"
            }
            measureUnit == SchoolBooksMeasureUnit.SET.toString() -> {
                measureUnit = "set knjiga"
            }
        }
        return measureUnit
    }
}
