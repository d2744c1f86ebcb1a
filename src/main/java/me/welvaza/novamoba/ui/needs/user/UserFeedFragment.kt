package me.welvaza.novamoba.ui.needs.user

import me.welvaza.novamoba.type.NeedCategory
import me.welvaza.novamoba.type.NeedOption

/**
 * Top-level, so these choices are shared app-wide. Levels start with both options selected; the
 * other filters start empty.
 */
val levelsFilter = mutableListOf(NeedOption.URGENT, NeedOption.MONTHLY)
val citiesFilter = mutableListOf<String>()
val categoriesFilter = mutableListOf<NeedCategory>()
val orgsFilter = mutableListOf<Int>()
