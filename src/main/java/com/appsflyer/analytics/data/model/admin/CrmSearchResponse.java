/*
 * Wraps the user and app lists of a search reply as read by Gson. The getters turn a missing list
 * into an empty one, and toString prints both lists.
 */
package com.appsflyer.analytics.data.model.admin;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CrmSearchResponse {
    @SerializedName("users") private List<CrmUser> crmUsers;
    @SerializedName("apps") private List<CrmApp> crmApps;

    /**
     * Null prints as "[]", the same as an empty list.
     */
    private String printList(List list) {
        return list != null ? Arrays.toString(list.toArray()) : "[]";
    }

    public List<CrmApp> getCrmApps() {
        // Null becomes Collections.emptyList(), which is immutable; a non-null list is returned as
        // the same instance, so changes to it alter this response.
        return crmApps == null ? Collections.emptyList() : crmApps;
    }

    public List<CrmUser> getCrmUsers() {
        return crmUsers == null ? Collections.emptyList() : crmUsers;
    }

    public CrmSearchResponse setCrmApps(List<CrmApp> crmApps) {
        this.crmApps = crmApps;
        return this;
    }

    public CrmSearchResponse setCrmUsers(List<CrmUser> crmUsers) {
        this.crmUsers = crmUsers;
        return this;
    }

    @Override
    public String toString() {
        return "CrmSearchResponse{" +
                "users=" + printList(crmUsers) +
                ", apps=" + printList(crmApps) +
                '}';
    }
}
