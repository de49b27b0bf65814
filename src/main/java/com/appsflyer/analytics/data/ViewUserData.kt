/*
 * Holds display fields for a user; the one-argument constructor sets only userName and leaves the
 * other three fields empty.
 */
package com.appsflyer.analytics.data

data class ViewUserData(
    val userName: String = "",
    val userEmail: String = "",
    val accountType: String = "",
    val userAvatar: String = ""
){
    constructor(userName: String):
            this(
                userName = userName,
                userEmail = "",
                accountType = "",
                userAvatar = ""
            )

}
