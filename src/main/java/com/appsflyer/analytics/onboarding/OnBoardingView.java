/*
 * Shows one onboarding page as a vertical stack of title, text and image filled from a PAGE
 * constant. The activity also uses the constant as the view's tag. transform lets the pager scale
 * only the image while swiping.
 */
package com.appsflyer.analytics.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.analytics.R;

public class OnBoardingView extends LinearLayout {

    private TextView title;
    private TextView text;
    private ImageView img;

    public OnBoardingView(Context context) {
        super(context);
        init(context);
    }

    public OnBoardingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so views made in code or from XML get the same inflated
     * children, padding and field lookups. setContent and transform rely on these fields, so this
     * must run first.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout.inflate(context, R.layout.view_onboarding, this);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_default);
        setPadding(padding, padding,
                padding, padding);

        title = findViewById(R.id.onboarding_title);
        text = findViewById(R.id.onboarding_text);
        img = findViewById(R.id.onboarding_img);
    }

    /**
     * Takes all three resource ids from the constant, so a page's look is set entirely by its PAGE
     * value.
     */
    void setContent(PAGE page) {
        title.setText(page.getTitle());
        text.setText(page.getText());
        img.setImageResource(page.getImg());
    }

    /**
     * Scales the image equally on both axes. A value of 1 is full size, and values toward 0 shrink
     * it as its page scrolls away.
     */
    void transform(float scale) {
        img.setScaleX(scale);
        img.setScaleY(scale);
    }

    /**
     * Each constant supplies its own string and drawable ids through the abstract getters. Enum
     * constants are single instances, so findViewWithTag can match a view by the constant it was
     * tagged with.
     */
    enum PAGE {
        SHARE {
            @Override
            int getTitle() {
                return R.string.onboarding_title1;
            }

            @Override
            int getText() {
                return R.string.onboarding_text1;
            }

            @Override
            int getImg() {
                return R.drawable.onboarding_share;
            }
        }, FILTER {
            @Override
            int getTitle() {
                return R.string.onboarding_title2;
            }

            @Override
            int getText() {
                return R.string.onboarding_text2;
            }

            @Override
            int getImg() {
                return R.drawable.onboarding_filter;
            }
        }, PUSH {
            @Override
            int getTitle() {
                return R.string.onboarding_title3;
            }

            @Override
            int getText() {
                return R.string.onboarding_text3;
            }

            @Override
            int getImg() {
                return R.drawable.onboarding_alerts;
            }
        };

        abstract int getTitle();

        abstract int getText();

        abstract int getImg();
    }
}
