/*
 * A bank account with an optional hint; it displays the hint, or the account number when the hint
 * is empty.
 */
package me.welvaza.novamoba.data

import me.welvaza.novamoba.GetOrganizationProfileQuery

data class Account(val hint: String = "",val bankAccount: GetOrganizationProfileQuery.BankAccount){
    override fun toString() : String{
        return if(hint.isEmpty()) bankAccount.number else hint
    }
}
