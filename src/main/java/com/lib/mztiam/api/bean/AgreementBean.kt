/*
 * An agreement's display name and URL, compared by value and Serializable.
 */
package com.lib.mztiam.api.bean

import java.io.Serializable

data class AgreementBean(val name: String, val url: String) : Serializable
