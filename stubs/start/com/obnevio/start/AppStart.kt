package com.obnevio.start

// The start command (README): runs the app under Robolectric, its host here. Starts the stand-in
// API server, launches the launcher activity and records each screen under target/start/.
// -Dstart.taps="同意,..." taps those texts in turn, as a user would, recording after each.

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val host = Host()
        val dir = File("target/start")
        host.launch()
        host.record(dir, "0")
        println("screen 0: " + host.activity.javaClass.simpleName + " " + host.texts())
        val taps = System.getProperty("start.taps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        taps.forEachIndexed { i, text ->
            host.tap(text)
            host.record(dir, "${i + 1}")
            println("screen ${i + 1} after tapping \"$text\": " + host.activity.javaClass.simpleName + " " + host.texts())
        }
        println("screens recorded in " + dir.absolutePath)
    }
}
