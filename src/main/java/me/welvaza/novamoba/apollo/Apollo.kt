/*
 * Builds one shared Apollo GraphQL client on the main thread and returns it on every later call.
 * HTTP queries and the WebSocket subscription transport share one OkHttp client, whose
 * interceptors add authorization, log bodies and report lost connectivity.
 */
package me.welvaza.novamoba.apollo

import android.os.Looper
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.subscription.SubscriptionConnectionParams
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.Setup
import me.welvaza.novamoba.utils.token
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Both are set together on the first call and stay non-null afterwards, which the !! on later
 * calls relies on.
 */
private var instance: ApolloClient? = null
private var connectionInterceptor: NetworkConnectionInterceptor? = null

fun apolloClient(activity:BaseActivity): ApolloClient {
    // Keeping callers on one thread lets the unsynchronized null check and assignment below run
    // without races.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        throw IllegalStateException("Only the main thread can get the apolloClient instance")
    }

    // Later calls return the first client, with its offline snackbar pointed at their activity.
    if (instance != null) return instance!!.also { connectionInterceptor!!.activity = WeakReference(activity) }
    val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    // The bearer token is masked in the logged headers.
    logging.redactHeader("Authorization")

        // These are sent as subscription connection params, and the token is read only once, when
        // the client is first built.
        val header: MutableMap<String, Any> = HashMap()
        header["Authorization"] = "Bearer $token"


        // Interceptors run in the order added, so logging sees whatever request
        // AuthorizationInterceptor passes on.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor())
            .addInterceptor(logging)
            .addInterceptor(NetworkConnectionInterceptor(activity).also { connectionInterceptor = it })
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        instance = ApolloClient.builder()
            .serverUrl(Setup.endpointHTTPS)
            .subscriptionConnectionParams(SubscriptionConnectionParams(header))
            .subscriptionTransportFactory(
                WebSocketSubscriptionTransport.Factory(
                    Setup.endpointWSS, okHttpClient
                )
            )
            .okHttpClient(okHttpClient)
            .build()

    return instance!!
}
