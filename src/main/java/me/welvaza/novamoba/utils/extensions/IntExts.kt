/*
 * Extensions on Int resource ids. They show a string resource as a toast or snackbar, resolve a
 * color or a dimension, or read a raw resource into a String.
 */
package me.welvaza.novamoba.utils.extensions

import android.content.Context
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

import me.welvaza.novamoba.R
import me.welvaza.novamoba.ui._base.BaseActivity

fun Int.toast(context: Context) {
    Toast.makeText(context, this, Toast.LENGTH_LONG).show()
}

fun Int.toSnackBar(activity: BaseActivity) {
    // Hides the activity's progress bar before the message appears.
    activity.showProgressBar(false)
    Snackbar.make(activity.findViewById(R.id.content), this, Snackbar.LENGTH_LONG).show()
}

fun Int.toColorInt(context: Context): Int {
    return ContextCompat.getColor(context, this)
}

fun Int.resToPx(context: Context): Float {
    // The dimension comes back already converted to pixels, as a Float.
    return context.resources.getDimension(this)
}

fun Int.getJSON(context: Context): String{
    // The raw resource is opened outside the try, so an unknown id throws instead of returning an
    // empty string.
    val inputStream: InputStream = context.resources.openRawResource(this)
    val writer: Writer = StringWriter()

    val buffer = CharArray(1024)
    try {
        val reader: Reader = BufferedReader(
                InputStreamReader(inputStream, "UTF-8"))
        var n: Int
        // Copies chunks of up to 1024 chars until read returns -1 at the end of the stream.
        while (reader.read(buffer).also { n = it } != -1) {
            writer.write(buffer, 0, n)
        }
        inputStream.close()
    } catch (ex: Exception) {
        // Any read or decoding failure returns an empty string, which callers cannot tell apart
        // from an empty file.
        return ""
    }
    return writer.toString()
}
