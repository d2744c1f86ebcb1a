@file:JvmName("OrganizationsActivityKt")

package me.welvaza.novamoba.ui.organizations.main

import me.welvaza.novamoba.GetOrganizationsQuery

/**
 * Top-level, so loaded rows are shared by all activity instances and outlive recreation.
 */
val organizations = mutableListOf<GetOrganizationsQuery.Node>()
