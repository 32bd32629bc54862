package com.fenvetro.login.bean

/**
 * The login answer: the user's id and the token later sent in the "hefu" header.
 */
data class User(
    val userId: String,
    val token: String
)
