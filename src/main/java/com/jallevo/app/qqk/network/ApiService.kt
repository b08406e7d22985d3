package com.jallevo.app.qqk.network

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

object ApiService {
    /**
     * Paths are appended as is, so the trailing slash must stay.
     */
    var baseUrl = "http://127.0.0.1:8080/"

    /**
     * Posts the params as JSON off the main thread and answers on it: onSuccess with the answer's
     * data when its code is 0, onError with the server's code and message, onFailure when the
     * server can't be reached.
     */
    fun post(path: String, params: Map<String, String>, onSuccess: (JSONObject) -> Unit,
             onError: (Int, String) -> Unit, onFailure: () -> Unit) {
        // Network calls may not run on Android's main thread, hence a thread per call.
        Thread {
            val answer = try {
                val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.outputStream.use { it.write(JSONObject(params).toString().toByteArray()) }
                JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            } catch (e: Exception) {
                // Connection errors, HTTP error statuses and non-JSON bodies all end in onFailure.
                null
            }
            // Callbacks run on the main thread so they may touch views.
            Handler(Looper.getMainLooper()).post {
                when {
                    answer == null -> onFailure()
                    answer.getInt("code") == 0 -> onSuccess(answer.getJSONObject("data"))
                    else -> onError(answer.getInt("code"), answer.getString("message"))
                }
            }
        }.start()
    }

    object ExamCategoryLoader {
        fun loadExamCategories(callback: (ArrayList<ExamCategoryResponse>) -> Unit) {
            // Server errors and failures are dropped, so callback never runs then.
            post("exam/categories", emptyMap(), { data ->
                val list = data.getJSONArray("list")
                callback((0 until list.length()).map { list.getJSONObject(it) }
                        .mapTo(arrayListOf()) { ExamCategoryResponse(it.getString("id"), it.getString("name")) })
            }, { _, _ -> }, {})
        }
    }
}
