/*
 * Process-wide cache, so screens share one parsed AppData instead of reading the JSON again.
 */
package app.store

import android.content.Context
import app.model.AppData
import com.google.gson.Gson

/**
 * The fetched config in memory; getData reads it back from the "DATA" preference when it is gone.
 */
object ModStore {
    var data: AppData? = null

    fun getData(context: Context): AppData {
        if (data == null) {
            val json = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("DATA", "")
            data = Gson().fromJson(json, AppData::class.java)
        }
        // When the stored JSON parses to null, data stays null and this assertion throws.
        return data!!
    }
}
