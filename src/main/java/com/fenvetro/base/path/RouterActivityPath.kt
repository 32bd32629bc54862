/*
 * Activity route strings grouped by feature, each built from a feature prefix followed by a page
 * segment.
 */
package com.fenvetro.base.path

class RouterActivityPath {

    object Composite {
        /**
         * The prefix is private, so callers only see full paths; for example, COMPOSITE_PAGE
         * resolves to "/Composite/CompositePage".
         */
        private const val COMPOSITE  = "/Composite"
        const val COMPOSITE_PAGE  = "$COMPOSITE/CompositePage"
        const val DIMENSIONAL_PAGE = "$COMPOSITE/Dimensional"
        const val PATROL_PAGE = "$COMPOSITE/Patrol"


    }

    object Pit {
        private const val PIT  = "/Pit"
        const val PitIndex = "$PIT/PitIndex"
    }

    /**
     *首页
     */
    object Home {
        private const val HOME  = "/Home"
        const val PAGER_HOME = "$HOME/Home"
    }

    /**
     *登录
     */
    object Login{
        private const val LOGIN = "/Login"
        const val PAGER_Login = "$LOGIN/Login"
        const val PRAVICE_PAGE = "$LOGIN/Privace"
    }
}
