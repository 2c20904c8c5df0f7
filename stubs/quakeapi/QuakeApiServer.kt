// Stand-in for the quake web API, a server that can't be had here: OkHttp's MockWebServer, on this machine, answers
// each request from the data files beside this one (or from the given data), and client sends the app's fixed
// example hosts to it, path and query kept. Set util.TimeUtils.client to it.
package quakeapi

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class QuakeApiServer(
    private val data: (String) -> String? = ::file,
) : Dispatcher() {
    val server = MockWebServer()
    val client: OkHttpClient

    init {
        server.dispatcher = this
        server.start()
        client = OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }

    /** The list (dzsb.php), the notices (notice.php), the dynamic page (type=zqdt) or the version (/earthquake/api/). */
    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val name = when {
            url.queryParameter("type") == "zqdt" -> "dynamic.json"
            url.encodedPath.endsWith("/dzsb.php") -> "list.json"
            url.encodedPath.endsWith("/notice.php") -> "notices.json"
            url.encodedPath == "/earthquake/api/" -> "version.json"
            else -> null
        }
        val body = name?.let(data) ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)
    }

    fun stop() = server.shutdown()

    companion object {
        /** The data file of that name beside this one, or null. */
        fun file(name: String): String? = QuakeApiServer::class.java.getResource(name)?.readText()
    }
}
