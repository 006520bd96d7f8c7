package com.norbelia.total

import android.os.Looper
import com.norbelia.total.net.retrofit.GranaryConfig
import com.norbelia.total.net.retrofit.RestApiAdapter
import io.reactivex.Observable
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * The SDK's stand-in API server (stubs/server/ApiServer.java), started once per test JVM on a free
 * port, and helpers for answers that arrive on the main thread.
 */
object StandInServer {

    val url: String by lazy { start() }

    private fun start(): String {
        val port = ServerSocket(0).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/server/ApiServer.java", "--port", "$port").inheritIO().start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        repeat(300) {
            try {
                Socket(InetAddress.getLoopbackAddress(), port).close()
                return "http://localhost:$port/"
            } catch (e: IOException) {
                Thread.sleep(100)
            }
        }
        error("the stand-in API server did not start")
    }

    /** Points the SDK at the server the way the setting -Danguo.url does, and rebuilds its client. */
    fun use() {
        System.setProperty("anguo.url", url)
        RestApiAdapter.reset()
        GranaryConfig.init(RuntimeEnvironment.getApplication(), false)
    }

    /** Runs the main looper until done() holds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The item or error the observable delivers, which must come on the main thread. */
    fun <T : Any> await(observable: Observable<T>): Result<T> {
        var result: Result<T>? = null
        val onMain = { r: Result<T> -> check(Looper.myLooper() == Looper.getMainLooper()); result = r }
        observable.subscribe({ onMain(Result.success(it)) }, { onMain(Result.failure(it)) })
        waitUntil { result != null }
        return result!!
    }
}
