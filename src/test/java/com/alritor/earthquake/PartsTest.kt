/*
 * Tests internal pieces of the app and its libraries one at a time: TLS adapters that read and set
 * ALPN for each provider, the Android trust-chain cleaner, per-thread randoms and date formats,
 * coroutine-context folds, the flow context check, small flow and task helpers, marker animation
 * and scheduling, HTTP/2 listener dispatch, composable singletons, and the shared-state, theme and
 * view-model providers. Several of these classes take an integer argument that selects which
 * behaviour they run, so each call below exercises one case. The file-level suppressions let the
 * tests reach internal members of kotlinx.coroutines and other libraries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.alritor.earthquake

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelLazy
import app.map.MapProperties
import app.map.MapUiSettings
import app.map.MarkerOverlayNode
import app.ui.BackgroundTask
import app.ui.ComposableSingletons
import app.ui.ComposeLambdaSwitch
import app.ui.CreationExtrasProvider
import app.ui.FactoryProvider
import app.ui.FlowCollectorAdapter
import app.ui.MapMarkerHandler
import app.ui.MultiLambda
import app.ui.ThreadState
import app.ui.ViewModelStoreProvider
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.animation.Animation
import dispatch.HandlerScheduler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import location.flow.CollectWrapper
import location.flow.MapState
import location.flow.TaskCallbackFunction
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okio.Buffer
import org.bouncycastle.jsse.BCSSLSocket
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.ConscryptSupport
import random.RandomSource
import random.ThreadLocalValue
import random.ThreadSafeRandom
import platformrandom.SystemRandomProvider
import singleton.SharedState
import theme.AppTheme
import theme.ThemeColors
import tls.alpn.AndroidSocketAdapter
import tls.alpn.AndroidTrustChainCleaner
import tls.alpn.BouncyCastleSocketAdapter
import tls.alpn.ConscryptSocketAdapter
import java.io.IOException
import java.net.Socket
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import java.util.Random
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import android.net.http.X509TrustManagerExtensions

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * A socket from the JDK's default context, which the Android adapter must not accept.
     */
    private fun jdkSocket() = SSLContext.getDefault().socketFactory.createSocket() as SSLSocket

    @Test
    fun alpnIsReadAndSetOnTheSocketsOfEachProvider() {
        // Passing null managers and a null random to init makes the provider use its defaults.
        val bc = SSLContext.getInstance("TLS", BouncyCastleJsseProvider()).apply { init(null, null, null) }
            .socketFactory.createSocket() as SSLSocket
        val bouncyCastle = BouncyCastleSocketAdapter()
        assertTrue(bouncyCastle.isSupported())
        assertTrue(bouncyCastle.isSocketSupported(bc))
        // Three protocols go in, but the socket's parameters are expected to hold only h2 and
        // http/1.1.
        bouncyCastle.setApplicationProtocols(bc, null, listOf("h2", "http/1.1", "http/1.0"))
        assertEquals(listOf("h2", "http/1.1"), (bc as BCSSLSocket).parameters.applicationProtocols.toList())
        // No handshake has run, so there is no negotiated protocol to report yet.
        assertNull(bouncyCastle.getApplicationProtocol(bc))
        val conscrypt = ConscryptSocketAdapter()
        // Conscrypt support follows ConscryptSupport.isSupported, and the Bouncy Castle socket is
        // not claimed by this adapter.
        assertEquals(ConscryptSupport.isSupported, conscrypt.isSupported())
        assertFalse(conscrypt.isSocketSupported(bc))
        assertNull(conscrypt.getApplicationProtocol(bc))
        val android = AndroidSocketAdapter()
        assertTrue(android.isSupported())
        assertFalse(android.isSocketSupported(jdkSocket()))
        assertNull(android.getApplicationProtocol(jdkSocket()))
        // Setting protocols on a socket the adapter does not support throws IOException rather
        // than being ignored.
        assertThrows(IOException::class.java) { android.setApplicationProtocols(jdkSocket(), null, listOf("h2")) }
    }

    class TrustManager(private val trusted: Boolean) : X509TrustManager {
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = Unit
        override fun getAcceptedIssuers() = emptyArray<X509Certificate>()
        fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, host: String): List<X509Certificate> =
            if (trusted) chain.toList() else throw CertificateException("untrusted $host")
    }

    @Test
    fun theTrustChainCleanerHandsBackThePlatformsChainOrRefusesThePeer() {
        val trusting = TrustManager(true)
        val cleaner = AndroidTrustChainCleaner(trusting, X509TrustManagerExtensions(trusting))
        assertEquals(emptyList<X509Certificate>(), cleaner.cleanChain("example.org", emptyList()))
        assertEquals(cleaner, AndroidTrustChainCleaner(trusting, X509TrustManagerExtensions(trusting)))
        val refusing = TrustManager(false)
        // A refusing manager surfaces as SSLPeerUnverifiedException with the manager's message,
        // keeping the CertificateException as its cause.
        val refused = assertThrows(SSLPeerUnverifiedException::class.java) {
            AndroidTrustChainCleaner(refusing, X509TrustManagerExtensions(refusing)).cleanChain("example.org", emptyList())
        }
        assertEquals("untrusted example.org", refused.message)
        assertTrue(refused.cause is CertificateException)
    }

    @Test
    fun randomsAreKeptPerThreadAndDatesAreStrictGmt() {
        assertTrue(RandomSource.randomSource is SystemRandomProvider)
        val random = ThreadSafeRandom()
        // getRandom keeps one instance per thread: repeated calls on one thread return the same
        // object, while another thread gets its own.
        assertSame(random.getRandom(), random.getRandom())
        var other: Random? = null
        Thread { other = random.getRandom() }.apply { start(); join() }
        assertFalse(other === random.getRandom())
        // Slot 1 yields a GMT DateFormat in the HTTP date style: Date(0) formats as the epoch, and
        // day 32 fails to parse, so the format is not lenient.
        val format = ThreadLocalValue(1).get() as DateFormat
        assertEquals("Thu, 01 Jan 1970 00:00:00 GMT", format.format(Date(0)))
        assertThrows(ParseException::class.java) { format.parse("Thu, 32 Jan 1970 00:00:00 GMT") }
    }

    /**
     * Collects a context's elements in fold order, so the last entry is the element folded last.
     */
    private fun elements(context: CoroutineContext) = context.fold(listOf<CoroutineContext.Element>()) { list, e -> list + e }

    @Test
    fun contextFoldsAddReplaceAndKeepTheInterceptorLast() {
        val name = CoroutineName("a")
        val job = Job()
        val base = Dispatchers.Default + name
        // Folding the job and name "b" into base replaces name "a" and adds the job; the
        // dispatcher still comes last, because CoroutineContext.plus keeps the interceptor at the
        // end.
        val added = (job + CoroutineName("b")).fold(base, MultiLambda.plusContext) as CoroutineContext
        assertEquals(base + job + CoroutineName("b"), added)
        assertTrue(elements(added).last() is ContinuationInterceptor)
        assertEquals(job + name, name.fold(job, MultiLambda.plusElement))
        assertEquals("CoroutineName(a), $job", (name + job).fold("", MultiLambda.contextToString))
        assertEquals(2, (name + job).fold(0, MultiLambda.countElements))
        val local = ThreadLocal<String>()
        val element = local.asContextElement("x")
        assertSame(element, (name + element).fold(null, MultiLambda.findThreadElement))
        // Starting from 0, a single thread element comes back as the element itself rather than as
        // a count.
        assertSame(element, (name + element).fold(0, MultiLambda.countThreadElements))
        // Updating the state installs "x" into the ThreadLocal that the element wraps.
        val state = (name + element).fold(ThreadState(name + element, 1), MultiLambda.updateThreadState) as ThreadState
        assertEquals(listOf(1, "x"), listOf(state.d, local.get()))
        assertSame(element, state.c[0])
        assertEquals(true, MultiLambda.keepResult(true, 1))
        assertEquals(true, MultiLambda.areEqual("a", "a"))
    }

    @Test
    fun theFlowInvariantRefusesEmissionsFromAnotherCoroutine() {
        val job = Job()
        val name = CoroutineName("c")
        // The collector's own context holds this Job and name, and the fold compares each element
        // of an emitting context against it.
        val collector = SafeCollector(kotlinx.coroutines.flow.FlowCollector<Int> {}, job + name)
        val fold = ComposeLambdaSwitch(8, collector)
        // A matching element raises the count by one, so 0 becomes 1 for the job and 1 becomes 2
        // for the name; a name that differs gives Int.MIN_VALUE, and a foreign Job throws
        // IllegalStateException.
        assertEquals(1, fold(0, job))
        assertEquals(2, fold(1, name))
        assertEquals(Int.MIN_VALUE, fold(1, CoroutineName("other")))
        assertThrows(IllegalStateException::class.java) { fold(0, Job()) }
    }

    @Test
    fun flowAndTaskHelpersDoTheirKind() = runBlocking {
        // Selector 1 collects only 1 and 2 from a flow that holds a null, so nulls are skipped;
        // selector 0 emits a single value.
        assertEquals(listOf(1, 2), FlowCollectorAdapter(flowOf(1, null, 2), 1).toList())
        assertEquals(listOf("v"), FlowCollectorAdapter("v", 0).toList())
        assertEquals(listOf(3), FlowCollectorAdapter({ emit(3) }).toList())
        var scoped = false
        CollectWrapper { scoped = true }(this)
        assertTrue(scoped)
        val list = mutableListOf<Any>()
        // Selectors 2 and 3 print a self-reference as "(this Collection)" or "(this Map)" instead
        // of recursing; the map holds itself as the value of key 1.
        assertEquals("(this Collection)", TaskCallbackFunction(list, 2)(list))
        val map = mutableMapOf<Any, Any>()
        map[1] = map
        assertEquals("1=(this Map)", TaskCallbackFunction(map, 3)(map.entries.first()))
        // Selector 4 calls the function, 5 reads a match group with 1.9 taken as group 1, 6 puts
        // the indent in front, and 7 cuts by range, so "abcd" with 1..2 gives "bc".
        assertEquals(5, TaskCallbackFunction({ 5 }, 4)(null))
        assertEquals("b", TaskCallbackFunction(Regex("a(b)").find("ab")!!.groups, 5)(1.9)?.let { (it as MatchGroup).value })
        assertEquals("  x", TaskCallbackFunction("  ", 6)("x"))
        assertEquals("bc", TaskCallbackFunction("abcd", 7)(1..2))
        // Selector 9 returns the copied exception only when its message matches the original;
        // otherwise the result is null.
        val copied = TaskCallbackFunction({ e: Throwable -> IllegalStateException(e.message) }, 9)(IOException("boom")) as Throwable
        assertEquals("boom", copied.message)
        assertNull(TaskCallbackFunction({ _: Throwable -> IllegalStateException("other") }, 9)(IOException("boom")))
        val state = MapState(true, false, true, null, MapProperties(), MapUiSettings())
        // For the two sets to be equal, copies made with the same arguments must be equal and have
        // equal hashes.
        assertEquals(hashSetOf(MapState.copy(state, true, null, 1)), hashSetOf(MapState.copy(state, true, null, 1)))
        // Semaphore(1, 1) starts with its only permit taken, and selector 10 gives it back.
        val semaphore = Semaphore(1, 1)
        TaskCallbackFunction(semaphore, 10)(null)
        assertEquals(1, semaphore.availablePermits)
        val mutex = Mutex(true)
        // The mutex starts locked, and selector 2 unlocks it.
        MapMarkerHandler(2, mutex, null)(null)
        assertFalse(mutex.isLocked)
    }

    @Test
    fun aScheduledRunnableIsTakenBackAndMarkerAnimationsReachTheMarker() {
        val handler = Handler(Looper.getMainLooper())
        var ran = false
        val runnable = Runnable { ran = true }
        handler.postDelayed(runnable, 10)
        // Selector 1 takes the posted runnable back off the handler, so idling past its 10 ms
        // delay does not run it.
        MapMarkerHandler(1, HandlerScheduler(handler), runnable)(null)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        assertFalse(ran)
        val node = MarkerOverlayNode(AMap().addMarker(LatLng(30.0, 104.0)))
        val heard = mutableListOf<String>()
        // Selector 7 attaches the listener to the node's marker. Selector 6 with a null animation
        // does nothing, and only a real animation makes the marker report start and then end.
        ComposeLambdaSwitch(7, object : Animation.AnimationListener {
            override fun onAnimationStart() { heard += "start" }
            override fun onAnimationEnd() { heard += "end" }
        })(node, null)
        ComposeLambdaSwitch(6, null)(node, null)
        assertEquals(emptyList<String>(), heard)
        ComposeLambdaSwitch(6, object : Animation() {})(node, null)
        assertEquals(listOf("start", "end"), heard)
    }

    @Test
    fun http2ListenerCallsReachTheListenerAndAFailingOneResetsTheStream() {
        val heard = mutableListOf<Any>()
        val listener = object : Http2Connection.Listener() {
            override fun onSettings(connection: Http2Connection, settings: Settings) { heard += settings }
            override fun onStream(stream: Http2Stream) = throw IOException("refused")
        }
        // A client connection over a fresh, unconnected socket with in-memory buffers as source
        // and sink, so no network is used.
        val connection = Http2Connection.Builder(true, TaskRunner.INSTANCE)
            .socket(Socket(), "test", Buffer(), Buffer()).listener(listener).build()
        val settings = Settings()
        // Selector 5 passes the settings held in the ObjectRef on to the listener's onSettings.
        BackgroundTask(5, connection, Ref.ObjectRef<Settings>().apply { element = settings })()
        assertEquals(listOf<Any>(settings), heard)
        val stream = Http2Stream(3, connection, false, false, null)
        // Selector 6 hands the stream to onStream; the listener throws IOException, and the stream
        // is expected to be reset with PROTOCOL_ERROR.
        BackgroundTask(6, connection, stream)()
        assertEquals(ErrorCode.PROTOCOL_ERROR, stream.errorCode)
    }

    @Test
    fun theComposableSingletonsDrawTheirTexts() {
        val open = mutableStateOf(true)
        compose.setContent {
            (ComposableSingletons.sheetLambda as @androidx.compose.runtime.Composable () -> Unit)()
            (ComposableSingletons.dialogLambda as @androidx.compose.runtime.Composable () -> Unit)()
            // Selector 3 draws a button bound to open, and tapping its text sets open to false.
            ComposeLambdaSwitch(3, open)()
        }
        compose.onNodeWithText("个人信息保护指引").assertExists()
        compose.onNodeWithText("隐私政策").assertExists()
        compose.onNodeWithText("不同意").performClick()
        assertFalse(open.value)
    }

    @Test
    fun sharedStateThemeAndViewModelProvidersServeTheApp() {
        val shared = SharedState.getInstance()
        var other: SharedState? = null
        Thread { other = SharedState.getInstance() }.apply { start(); join() }
        assertSame(shared, other)
        // Theme colours are stored as packed Long values that Color rebuilds unchanged.
        assertEquals(Color.White, Color(ThemeColors.white.toULong()))
        assertEquals(Color(0xFF333333), Color(ThemeColors.darkGray.toULong()))
        with(AppTheme.typography.bodyLarge) { assertEquals(listOf(16.sp, 24.sp, 0.5.sp), listOf(fontSize, lineHeight, letterSpacing)) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Both lazies read the same activity's ViewModelStore, so they resolve to one DzViewModel,
        // with or without explicit creation extras.
        val model = ViewModelLazy(DzViewModel::class, ViewModelStoreProvider(activity, 0), FactoryProvider(activity), CreationExtrasProvider(activity, 0))
        assertSame(model.value, ViewModelLazy(DzViewModel::class, ViewModelStoreProvider(activity, 1), FactoryProvider(activity)).value)
    }
}
