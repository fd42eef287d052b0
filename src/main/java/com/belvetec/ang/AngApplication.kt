/*
 * Hilt's application class; on creation it stores itself in a static field, so objects built
 * outside injection can reach a Context for their preference files.
 */
package com.belvetec.ang

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class AngApplication : Hilt_AngApplication() {

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        /**
         * The stores that are reached without injection (servers, settings) read their files through it.
         */
        lateinit var application: AngApplication
    }
}
