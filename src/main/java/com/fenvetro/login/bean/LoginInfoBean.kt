/*
 * Holds a login token and phone number as mutable, non-null strings.
 */
package com.fenvetro.login.bean

data class LoginInfoBean(
    var token:String,
    var phone:String
)
