/*
 * No-op OnItemClick whose two callbacks ignore their arguments; CrmAdapter falls back to it when
 * no listener is set.
 */
package com.appsflyer.analytics.crm;

import com.appsflyer.analytics.data.ViewAppData;

public class OnBasicItemClick implements OnItemClick {

   @Override
   public void onUserItemClick(String email) {

   }

   @Override
   public void onAppsItemClick(ViewAppData appData) {

   }
}
