/*
 * Builds a Retrofit client with Moshi conversion and NetworkResponseAdapterFactory against a local
 * MockWebServer. Each test queues one canned response per call and checks which NetworkResponse
 * the suspend call returns. Because respond queues a response just before it calls, responses are
 * served in the order the test asks for them. The server is shut down after every test.
 */
package hu.altelor.core.api.response

import hu.altelor.core.model.network.NetworkErrorResponse
import hu.altelor.core.model.network.NetworkResponse
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

class NetworkResponseAdapterFactoryTest {

    /**
     * The second type argument is String, matching the raw error body text the 404 case expects to
     * get back.
     */
    private interface Api {
        @GET("tags")
        suspend fun tags(): NetworkResponse<List<String>, String>
    }

    private val server = MockWebServer()
    private val api = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create())
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()
        .create(Api::class.java)

    @After
    fun tearDown() = server.shutdown()

    private fun respond(response: MockResponse) = server.enqueue(response).let { runBlocking { api.tags() } }

    @Test
    fun successBodyIsTheData() {
        assertEquals(NetworkResponse.Success(listOf("rain", "sun")), respond(MockResponse().setBody("""["rain","sun"]""")))
    }

    @Test
    fun httpErrorsKeepTheirCodeAndBody() {
        // A 404 with a body becomes ApiError carrying that body and the code. A 401 becomes
        // AuthenticationError carrying only the code.
        assertEquals(
            NetworkResponse.Failure(NetworkErrorResponse.ApiError("no such tag", 404)),
            respond(MockResponse().setResponseCode(404).setBody("no such tag"))
        )
        assertEquals(
            NetworkResponse.Failure(NetworkErrorResponse.AuthenticationError(401)),
            respond(MockResponse().setResponseCode(401))
        )
    }

    @Test
    fun ioErrorIsANetworkErrorAndABadBodyAnUnknownError() {
        // DISCONNECT_AT_START drops the connection before any response is sent, so the client sees
        // an I/O failure, which must map to NetworkError.
        val dropped = respond(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        assertTrue((dropped as NetworkResponse.Failure).error is NetworkErrorResponse.NetworkError)

        // A 200 whose JSON is an object where a list is expected fails in Moshi; that must map to
        // UnknownError, not to an API error.
        val unreadable = respond(MockResponse().setBody("""{"not":"a list"}"""))
        assertTrue((unreadable as NetworkResponse.Failure).error is NetworkErrorResponse.UnknownError)
    }
}
