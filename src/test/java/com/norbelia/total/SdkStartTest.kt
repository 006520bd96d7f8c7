/*
 * Covers SDK start-up pieces. MyCrashHandler is already the default handler when tests run; it
 * writes a crash file and passes the throwable on to the handler that was the default before it
 * registered. The other tests cover ServerEnv's code lookup and Gson decoding of beans, where
 * absent keys keep the declared defaults. The crash test clears the handler's private registered
 * flag by reflection so it can register a second time in the same process, and it restores the
 * original default handler in finally.
 */
package com.norbelia.total

import com.google.gson.Gson
import com.norbelia.total.bean.AGRealNameInfo
import com.norbelia.total.bean.TrialConsumeResult
import com.norbelia.total.net.retrofit.constant.ServerEnv
import com.norbelia.total.net.retrofit.exception.MyCrashHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.io.path.createTempDirectory

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {

    @Test
    fun crashHandlerWritesTheCrashFileAndPassesTheCrashOn() {
        val appHandler = Thread.getDefaultUncaughtExceptionHandler()
        // App start-up has already installed MyCrashHandler as the default handler.
        assertTrue(appHandler is MyCrashHandler)
        // register once more (it registers once per process) behind a handler that records the crash
        MyCrashHandler::class.java.getDeclaredField("mRegisted").apply { isAccessible = true }.setBoolean(null, false)
        var passedOn: Throwable? = null
        // This recorder is the default when MyCrashHandler registers below, so it is the handler
        // the crash is passed on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
        val dir = createTempDirectory("crash").toFile()
        val boom = IllegalStateException("boom")
        try {
            MyCrashHandler.getInstance().register(RuntimeEnvironment.getApplication(), dir.path)
            // The exception goes uncaught on a new thread and so reaches the default handler; join
            // waits until that handler has run.
            Thread { throw boom }.apply { start(); join() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(appHandler)
        }
        // The same throwable, not a copy, reaches the recorder.
        assertSame(boom, passedOn)
        // Exactly one file whose name starts with crash_ is written to the given directory; it
        // holds a timestamp line and the stack trace.
        val log = dir.listFiles()!!.single { it.name.startsWith("crash_") }.readText()
        assertTrue(log.contains("\ntimestamp=") && log.contains("java.lang.IllegalStateException: boom"))
        dir.deleteRecursively()
    }

    @Test
    fun unknownEnvCodeFallsBackToDev() {
        assertEquals(ServerEnv.PRE, ServerEnv.getEnvByCode(1))
        // Code 1 gives PRE, and an unknown code such as 7 falls back to DEV.
        assertEquals(ServerEnv.DEV, ServerEnv.getEnvByCode(7))
    }

    @Test
    fun gsonKeepsTheBeanDefaultsForMissingKeys() {
        val gson = Gson()
        assertTrue(gson.fromJson("{\"status\":1}", AGRealNameInfo::class.java).isVerified)
        assertFalse(gson.fromJson("{\"status\":2}", AGRealNameInfo::class.java).isVerified)
        // The result equals an instance built with only allowed set, so every other field keeps
        // its constructor default when its key is absent.
        assertEquals(TrialConsumeResult(allowed = true), gson.fromJson("{\"allowed\":true}", TrialConsumeResult::class.java))
    }
}
