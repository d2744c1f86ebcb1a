package me.welvaza.novamoba.apollo

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.lang.ref.WeakReference
import me.welvaza.novamoba.R
import me.welvaza.novamoba.ui._base.BaseActivity
import me.welvaza.novamoba.utils.extensions.toSnackBar
import me.welvaza.novamoba.utils.isConnected
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * When offline it only shows a snackbar; the request still proceeds and fails on its own. The
 * activity is held weakly, so the shared client keeps no finished activity alive.
 */
class NetworkConnectionInterceptor(activity: BaseActivity) : Interceptor {

    var activity = WeakReference(activity)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected())

            // Posted to the main looper because intercept runs on an OkHttp thread and the UI must
            // be touched on the main thread.
            Handler(Looper.getMainLooper()).post{ activity.get()?.let { R.string.no_internet_connection.toSnackBar(it) } }


        val builder: Request.Builder = chain.request().newBuilder()
        return chain.proceed(builder.build())
    }
}
