/*
 * Thin wrappers over ApiService.post for sign-in, SMS codes, password reset and event recording.
 * Each wrapper builds the JSON parameters from its arguments and passes the caller's onError and
 * onFailure on unchanged. Only the success path is adapted: sign-in turns the answer's data into a
 * RegisterResponse, and the other calls drop the data and call a no-argument callback. ApiService
 * posts every outcome to the main looper, so all these callbacks run on the main thread.
 */
package com.jallevo.app.qqk.network

object SessionStore {
    object LoginApi {
        fun login(phone: String, password: String, hwOpenId: String, onSuccess: (RegisterResponse) -> Unit,
                  onError: (Int, String) -> Unit, onFailure: () -> Unit) {
            // The sign-in data must hold id and examId as strings, because they are read with
            // getString.
            ApiService.post("login", mapOf("phone" to phone, "password" to password, "hwOpenId" to hwOpenId),
                    { onSuccess(RegisterResponse(it.getString("id"), it.getString("examId"))) }, onError, onFailure)
        }
    }

    object PasswordApi {
        fun sendCode(phone: String, onSuccess: () -> Unit, onError: (Int, String) -> Unit, onFailure: () -> Unit) {
            // Success carries no data the caller needs, so the answer's data object is dropped.
            ApiService.post("sms/send", mapOf("phone" to phone), { onSuccess() }, onError, onFailure)
        }

        /**
         * The code, the number and the new password travel together, so the server can match the
         * code to the number it was sent to.
         */
        fun resetPassword(phone: String, code: String, password: String, onSuccess: () -> Unit,
                          onError: (Int, String) -> Unit, onFailure: () -> Unit) {
            ApiService.post("password/reset", mapOf("phone" to phone, "code" to code, "password" to password),
                    { onSuccess() }, onError, onFailure)
        }
    }

    object EventTracker {
        /**
         * Records the event at the server; done runs whatever the outcome.
         */
        fun track(event: String, done: () -> Unit) {
            ApiService.post("event", mapOf("event" to event), { done() }, { _, _ -> done() }, done)
        }
    }
}
