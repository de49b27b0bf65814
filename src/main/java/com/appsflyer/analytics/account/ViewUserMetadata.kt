/*
 * Carries a user's display details: name, mail, admin, forbidden and impersonation flags, an app
 * list and a separately stored app count.
 */
package com.appsflyer.analytics.account

import com.appsflyer.analytics.data.ViewAppData

data class ViewUserMetadata(val name: String,
                            val mail: String,
                            val admin: Boolean,
                            val forbidden: Boolean,
                            val apps: List<ViewAppData>,
                            val appsCount: Int,
                            val isImpersonated: Boolean)
