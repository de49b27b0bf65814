/*
 * Runs a three-page onboarding pager whose buttons and page artwork react to paging. onCreate
 * builds the views, the adapter and a page-change listener. The listener is attached only between
 * onResume and onPause. While scrolling it finds the visible pages by the enum tag the adapter
 * gives each view, and scales their images. On selection it swaps the skip and next buttons for a
 * start button on the last page. Skip and start both end the activity with RESULT_OK.
 */
package com.appsflyer.analytics.onboarding;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.appsflyer.analytics.BasePagerAdapter;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.tracker.AmplitudeActivity;

public class OnBoardingActivity extends AmplitudeActivity {
    /**
     * Created in onCreate and attached only while the activity is resumed, so page callbacks never
     * reach hidden views.
     */
    private ViewPager.SimpleOnPageChangeListener onPageChangeListener;
    SectionsPagerAdapter pagerAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        viewPager = findViewById(R.id.container);
        pagerAdapter = new SectionsPagerAdapter();

        final View skip = findViewById(R.id.onboarding_skip);
        final View next = findViewById(R.id.onboarding_next);
        final View start = findViewById(R.id.onboarding_start);
        TabLayout tabLayout = findViewById(R.id.onboarding_dots);

        // Moves forward by one page; onPageSelected hides this button on the last page.
        next.setOnClickListener(view -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));

        // Skip and start share this handler, so the caller gets RESULT_OK whether onboarding was
        // completed or skipped.
        View.OnClickListener onClick = view -> {
            setResult(RESULT_OK);
            finish();
        };

        start.setOnClickListener(onClick);
        skip.setOnClickListener(onClick);

        viewPager.setAdapter(pagerAdapter);
        // Passing true keeps the dot indicator refreshed from the adapter, which gives one dot per
        // page.
        tabLayout.setupWithViewPager(viewPager, true);

        onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the pair being scrolled. Its image shrinks as the
                // next one grows; at offset 0.25 the current image is scaled to 0.75 and the next
                // one to 0.25.
                OnBoardingView curPage = viewPager.findViewWithTag(pagerAdapter.getTag(position));
                curPage.transform(1f - positionOffset);

                // On the last page, position + 1 falls through getTag's default back to PUSH,
                // which is the current view. The zero-offset check stops that view from being
                // scaled to 0 while it is at rest.
                OnBoardingView nextPage = viewPager.findViewWithTag(pagerAdapter.getTag(position + 1));
                if (Float.compare(positionOffset, 0f) != 0 && nextPage != null) {
                    nextPage.transform(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Cases must match getCount and getTag: pages 0 and 1 offer skip and next, and
                // page 2 offers only start.
                switch (position) {
                    case 0:
                    case 1:
                        skip.setVisibility(View.VISIBLE);
                        next.setVisibility(View.VISIBLE);
                        start.setVisibility(View.GONE);
                        break;
                    case 2:
                        skip.setVisibility(View.GONE);
                        next.setVisibility(View.GONE);
                        start.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    @Override
    protected void onPause() {
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private class SectionsPagerAdapter extends BasePagerAdapter {

        /**
         * The returned enum is both the page's content source and its view tag, so onPageScrolled
         * can look a page up by index; any index other than 0 or 1 yields PUSH.
         */
        private OnBoardingView.PAGE getTag(int position) {
            switch (position) {
                case 0:
                    return OnBoardingView.PAGE.SHARE;
                case 1:
                    return OnBoardingView.PAGE.FILTER;
                case 2:
                default:
                    return OnBoardingView.PAGE.PUSH;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OnBoardingView onboardingView = new OnBoardingView(container.getContext());
            OnBoardingView.PAGE tag = getTag(position);
            onboardingView.setContent(tag);
            onboardingView.setTag(tag);
            container.addView(onboardingView);
            return onboardingView;
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getTag and onPageSelected.
            return 3;
        }
    }
}
