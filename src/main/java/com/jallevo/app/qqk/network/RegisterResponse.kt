package com.jallevo.app.qqk.network

/**
 * The signed-in user as the server returns it; id is numeric text.
 */
data class RegisterResponse(val id: String, val examId: String)
