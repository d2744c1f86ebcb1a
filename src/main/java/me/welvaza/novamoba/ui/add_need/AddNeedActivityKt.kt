@file:JvmName("AddNeedActivityKt")

package me.welvaza.novamoba.ui.add_need

import me.welvaza.novamoba.type.CreateNeedInput

/**
 * Shared at file level. Reading it before the first assignment throws
 * UninitializedPropertyAccessException.
 */
lateinit var input: CreateNeedInput
