/*
 * Fragment route strings, each the /User prefix plus a page segment.
 */
package com.fenvetro.base.path

class RouterFragmentPath {

    object User {
        private const val USER = "/User"
        const val PAGER_USER = "$USER/Mine"
    }
}
