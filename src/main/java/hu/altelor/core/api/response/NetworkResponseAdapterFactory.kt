/*
 * Lets Retrofit service methods declared to return Call of NetworkResponse deliver every outcome,
 * including HTTP errors and thrown exceptions, as a successful Retrofit response that holds a
 * NetworkResponse. The factory checks the return type, reads the success and error type arguments,
 * and looks up a body converter for the error type. The adapter wraps each call in
 * NetworkResponseCall, whose enqueue passes the raw response or failure through the adapter's two
 * map overloads.
 */
package hu.altelor.core.api.response

import hu.altelor.core.model.network.NetworkErrorResponse
import hu.altelor.core.model.network.NetworkResponse
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets Retrofit service functions return [NetworkResponse]: a success with the body, or a failure that is
 * an [NetworkErrorResponse.AuthenticationError] (401, 403), an [NetworkErrorResponse.ApiError] with the error body,
 * a [NetworkErrorResponse.NetworkError] (IOException) or an [NetworkErrorResponse.UnknownError].
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try other factories for return types this one does not
        // handle.
        if (getRawType(returnType) != Call::class.java) return null
        // The cast assumes Call is declared with a type argument; a raw Call would throw
        // ClassCastException.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(responseType) != NetworkResponse::class.java) return null

        val successType = getParameterUpperBound(0, responseType as ParameterizedType)
        // The second type argument is the error body type: NetworkResponse<User, ApiErrorBody>
        // gives successType User and errorType ApiErrorBody.
        val errorType = getParameterUpperBound(1, responseType)
        // With null as the skip point, the first registered converter that accepts errorType is
        // used; Retrofit throws if none does.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        return NetworkResponseAdapter(successType, errorType, errorConverter)
    }

    private class NetworkResponseAdapter(
        private val successType: Type,
        private val errorType: Type,
        private val errorConverter: Converter<ResponseBody, Any>,
    ) : CallAdapter<Any, Call<NetworkResponse<Any, Any>>> {
        /**
         * Retrofit converts successful bodies with the converter for this type before map sees
         * them.
         */
        override fun responseType() = successType
        override fun adapt(call: Call<Any>): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(call, this)

        fun map(response: Response<Any>): NetworkResponse<Any, Any> {
            val code = response.code()
            if (response.isSuccessful) {
                // An empty successful body, such as from a 204, becomes Unit only when the success
                // type is Unit; otherwise it ends as UnknownError.
                val body = response.body() ?: Unit.takeIf { successType == Unit::class.java }
                return body?.let { NetworkResponse.Success(it) } ?: NetworkResponse.Failure(NetworkErrorResponse.UnknownError())
            }
            return NetworkResponse.Failure(
                if (code == 401 || code == 403) NetworkErrorResponse.AuthenticationError(code)
                else response.errorBody()
                    ?.let { if (errorType == String::class.java) it.string() else errorConverter.convert(it) }
                    ?.let { NetworkErrorResponse.ApiError(it, code) } ?: NetworkErrorResponse.UnknownError()
            )
        }

        fun map(t: Throwable): NetworkResponse<Any, Any> = NetworkResponse.Failure(
            if (t is IOException) NetworkErrorResponse.NetworkError(t) else NetworkErrorResponse.UnknownError(t)
        )
    }

    private class NetworkResponseCall(
        private val delegate: Call<Any>,
        private val adapter: NetworkResponseAdapter,
    ) : Call<NetworkResponse<Any, Any>> {

        override fun enqueue(callback: Callback<NetworkResponse<Any, Any>>) = delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Exceptions from map, such as a converter failing on a malformed error body,
                // become failures instead of escaping the callback.
                val result = try {
                    adapter.map(response)
                } catch (e: Exception) {
                    adapter.map(e)
                }
                // Even error outcomes are wrapped in Response.success, so the caller's onFailure
                // is never called.
                callback.onResponse(this@NetworkResponseCall, Response.success(result))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(adapter.map(t)))
            }
        })

        /**
         * Only enqueue is supported; any caller that uses execute gets
         * UnsupportedOperationException.
         */
        override fun execute(): Response<NetworkResponse<Any, Any>> = throw UnsupportedOperationException()
        /**
         * The copy clones the underlying call but shares the adapter, so it can be enqueued again.
         */
        override fun clone(): Call<NetworkResponse<Any, Any>> = NetworkResponseCall(delegate.clone(), adapter)
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
