package com.fenvetro.base.path

import com.fenvetro.base.App
import java.io.File

/**
 * The app's storage folders, all under the app's files dir; App creates them at startup.
 */
class AppConfig {

    /**
     * Where downloaded documents are saved. Read from App.instance each time, so it follows the
     * running application.
     */
    val PATH_APP_DOWNLOAD: String
        get() = File(App.instance.filesDir, "download").absolutePath

    fun initFileDir() {
        File(PATH_APP_DOWNLOAD).mkdirs()
    }

    companion object {
        private val config = AppConfig()

        @JvmStatic
        fun get(): AppConfig = config
    }
}
