package com.fenvetro.login.bean

/**
 * The login answer: the user's id and the token later sent in the "hefu" header.
 */
data class User(
    var userId: String,
    var token: String
)
