package com.appsflyer.analytics.apps;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.apps.filter.Sorting;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsAdapterPresenterTest {

    @Test
    public void theAdminLayoutShowsEveryAppUnderItsOneHeaderAndARowWithNoPositionIsNoApp() {
        AppsAdapterPresenter rows = new AppsAdapterPresenter(RecyclerView.NO_POSITION);
        rows.addApps(new ArrayList<>(asList(app("Chef", true), app("Puzzle", false), app("Runner", false))), Sorting.ALPHABETICALLY);
        rows.addUsers(asList(new ViewUserData("Dana")));
        // [Apps] Puzzle Runner Chef [Users] Dana
        List<Integer> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int position = 1; position <= 3; position++) {
            types.add(rows.getItemViewType(position));
            names.add(rows.getAppData(position).getAppName());
        }
        assertEquals(asList(AppsAdapterPresenter.APP_VIEW_TYPE, AppsAdapterPresenter.APP_VIEW_TYPE, AppsAdapterPresenter.APP_VIEW_TYPE), types);
        assertEquals(asList("Puzzle", "Runner", "Chef"), names);
        assertFalse(rows.isItemPositionValid(RecyclerView.NO_POSITION));
    }

    private static ViewAppData app(String name, boolean pending) {
        return new ViewAppData(name, name, "", Platform.DEFAULT, "", pending);
    }
}
