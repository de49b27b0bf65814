/*
 * Presenter for the settings screen that passes base URL changes and staging queries straight to
 * AppsRepository. init, which needs setView to have run first, asks the view to show the base URL
 * switch only for accounts in a fixed set.
 */
package com.appsflyer.analytics.settings;

import com.appsflyer.analytics.data.source.AppsRepository;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class SettingsPresenter implements SettingsContract.Presenter {

    private SettingsContract.View view;
    private AppsRepository appsRepository;
    /**
     * The switch is enabled only when the repository's original user mail exactly matches an
     * entry; matching is case-sensitive, and a null mail never matches.
     */
    private final Set<String> emails = new HashSet<String>(){{
        add("staff01@corp.example");
        add("staff02@corp.example");
        add("staff03@corp.example");
        add("staff04@corp.example");
        add("staff05@corp.example");
        add("staff06@corp.example");

        add("staff07@corp.example");
        add("staff08@corp.example");
        add("staff09@corp.example");
        add("staff10@corp.example");
        add("staff11@corp.example");
        add("staff12@corp.example");
        add("staff13@corp.example");
    }};

    @Inject
    SettingsPresenter(AppsRepository appsRepository) {
        this.appsRepository = appsRepository;
    }

    @Override
    public void changeBaseUrl(boolean isStaging) {
        appsRepository.changeBaseUrl(isStaging);
    }

    @Override
    public void init() {
        String originalUserMail = appsRepository.getOriginalUserMail();
        // Uses the original mail from the repository, not any other address the session may hold.
        view.initSwitchUrlView(emails.contains(originalUserMail));
    }

    @Override
    public boolean isStaging() {
        return appsRepository.isStaging();
    }

    @Override
    public void setView(SettingsContract.View view) {
        this.view = view;
    }
}
