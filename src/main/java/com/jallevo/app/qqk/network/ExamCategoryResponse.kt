/*
 * One exam category, read from the id and name of a server list entry.
 */
package com.jallevo.app.qqk.network

data class ExamCategoryResponse(val id: String, val name: String)
