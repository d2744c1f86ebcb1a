/*
 * Holds no state or members; ActivityCompositionRoot takes one as a constructor argument.
 */
package me.welvaza.novamoba.composition

class AppCompositionRoot {

}
