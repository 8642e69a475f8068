/*
 * Holds token fields as nullable values, each defaulting to null so any may be absent.
 */
package com.bradalio.mediasourcelib.model

data class GoogleToken(
    val access_token: String? = null,
    val expires_in: Int? = null,
    val id_token: String? = null,
    val refresh_token: String? = null,
    val scope: String? = null,
    val token_type: String? = null
)
