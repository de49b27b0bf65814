/*
 * Renders a dashboard chart summary into an off-screen view and shares it as a single-page PDF.
 * Callers fill a ContentModel through its Builder, hand it to setChart, then call shareView.
 * shareView measures and lays out the view at a fixed width, draws it into a bitmap, writes the
 * bitmap to app-specific external storage, wraps it in a PDF with iText, and offers the PDF
 * through a share chooser. The bitmap and PDF use fixed file names under one directory, so each
 * share overwrites the previous files.
 */
package com.appsflyer.analytics.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.dashboard.overview.Delta;
import com.appsflyer.analytics.dashboard.overview.TREND;
import com.appsflyer.analytics.dashboard.overview.legend.LegendItem;
import com.appsflyer.analytics.dashboard.overview.legend.LegendLayout;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.dashboard.utils.StringProvider;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;
import com.appsflyer.analytics.util.views.AppPlatformView;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import timber.log.Timber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A FrameLayout that is never attached to a window; shareView gives it its size and layout by hand
 * before drawing it.
 */
public class ShareView extends FrameLayout {
    private static final String PDF_FORMAT = ".pdf";

    private static final String DIRECTORY_OVERVIEW = "overview";
    /**
     * Colour ints resolved once in the constructor and used to tint the trend arrow in setChart.
     */
    private final int redColor;
    private final int greenColor;
    private TextView titleTv;
    private AppPlatformView platformIv;
    private TextView dateTv;
    private TextView topicTv;
    private TextView valueTv;
    private ImageView deltaIv;
    private TextView deltaTv;
    private ImageView chartIv;
    private LegendLayout legendV;
    private TextView filtersTv;
    /**
     * Base file name for the saved bitmap; the PDF uses the same name with PDF_FORMAT appended.
     */
    private String chartName;

    /**
     * init runs before the colours are resolved, but it reads neither colour, so this order is
     * harmless.
     */
    public ShareView(Context context) {
        super(context);
        init(context);
        redColor = ContextCompat.getColor(context, R.color.trend_down);
        greenColor = ContextCompat.getColor(context, R.color.trend_up);
    }

    /**
     * Appends one bold "label: value" line ending in a newline. An empty filter list prints
     * allValue instead, so a line never has an empty value.
     */
    private void addField(SpannableStringBuilder result, @StringRes int labelRes, List<String> filters, String separator, String allValue) {
        String value;
        if (!filters.isEmpty()) {
            value = TextUtils.join(separator, filters);
        } else {
            value = allValue;
        }
        SpannableStringBuilder label = new SpannableStringBuilder(getResources().getString(labelRes));
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        result.append(label);
        result.append(": ");
        result.append(value);
        result.append("\n");
    }

    /**
     * Failures are logged and give false, so the caller shares no partial or stale file left at
     * saveTo.
     */
    public static boolean convertToPdf(String sourcePath, File saveTo) {
        // try-with-resources closes the output stream on success and on every caught failure.
        try (FileOutputStream fos = new FileOutputStream(saveTo)) {

            // Loads the image from disk; a missing or unreadable file ends in one of the catch
            // blocks below.
            Image myImg = Image.getInstance(sourcePath);

            // The writer must be bound to the document before open() so the added content is
            // written to fos.
            Document document = new Document();
            PdfWriter.getInstance(document, fos);

            // Zero margins plus a page the exact size of the image make the PDF page show only the
            // image, with no border.
            document.setMargins(0f, 0f, 0f, 0f);

            myImg.setAlignment(Image.TEXTWRAP);

            document.setPageSize(new Rectangle(myImg.getWidth(), myImg.getHeight()));

            // Page size and margins must be set before open(), since they apply to the first page.
            document.open();
            document.add(myImg);
            document.close();
            return true;
        } catch (DocumentException de) {
            Timber.e(de, "JPG to PDF conversion error");
        } catch (FileNotFoundException e) {
            Timber.e(e, "JPG to PDF conversion error");
        } catch (MalformedURLException e) {
            Timber.e(e, "JPG to PDF conversion error");
        } catch (IOException e) {
            Timber.e(e, "JPG to PDF conversion error");
        }
        return false;
    }

    /**
     * Builds the text for filtersTv, one line per field. Example: showOthers false and
     * isAppOverview true give allValue share_top, so empty media-source and geo lists print
     * share_top; any other combination prints filter_all.
     */
    private Spanned getFilters(boolean excludeOrganic, boolean showOthers, List<String> selectedMSs, List<String> selectedGeo,
                               List<String> selectedApps, boolean isAppOverview) {
        SpannableStringBuilder filters = new SpannableStringBuilder();
        // Only an app overview with others hidden shows the "top" wording for unfiltered fields.
        String allValue = !showOthers && isAppOverview
                ? getResources().getString(R.string.share_top)
                : getResources().getString(R.string.filter_all);

        // Always holds the organic entry, so the filters line never falls back to allValue.
        List<String> filtersList = new ArrayList<>(2);
        filtersList.add(getResources().getString(excludeOrganic ? R.string.share_exclude_organic : R.string.share_include_organic));
        if (showOthers && isAppOverview) {
            filtersList.add(getResources().getString(R.string.share_show_others));
        }
        // Uses the localised list separator followed by two spaces.
        String separator = getResources().getString(R.string.list_separator) + "  ";

        addField(filters, R.string.share_filters_field, filtersList, separator, allValue);
        addField(filters, R.string.share_ms_field, selectedMSs, separator, allValue);
        addField(filters, R.string.share_geo_field, selectedGeo, separator, allValue);
        // The apps line appears only in the account-level view, where several apps can be
        // selected.
        if (!isAppOverview) {
            addField(filters, R.string.share_app_field, selectedApps, separator, allValue);
        }

        return filters;
    }

    /**
     * Resolves the chart file name and binds every child view from the share layout.
     */
    private void init(Context context) {
        chartName = getResources().getString(R.string.share_chart_name);

        // With this as root, inflate attaches the layout and returns this, so
        // overview.findViewById and findViewById search the same tree.
        View overview = inflate(context, R.layout.overview_share, this);
        titleTv = overview.findViewById(R.id.share_title);
        platformIv = overview.findViewById(R.id.share_platform_icon);
        dateTv = findViewById(R.id.share_date);
        topicTv = findViewById(R.id.share_topic);
        valueTv = findViewById(R.id.share_value);
        deltaIv = findViewById(R.id.share_delta_arrow);
        deltaTv = findViewById(R.id.share_delta);
        chartIv = findViewById(R.id.share_chart);
        legendV = findViewById(R.id.share_legend);
        filtersTv = findViewById(R.id.share_filters);
    }

    /**
     * Writes the bitmap as PNG. Any exception, or a false result from compress, returns false so
     * shareView shows the error toast instead of converting.
     */
    private boolean saveToFile(Bitmap bitmap, File toFile) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(toFile);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 40, out);
        } catch (Exception e) {
            Timber.e(e, "Save chart bitmap to file error ");
            return false;
        } finally {
            // Closes the stream whether compress succeeded or threw; a failure to close is only
            // logged and does not change the result.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Timber.e(e, "Closing file output stream on saving chart bitmap error ");
            }
        }
    }

    /**
     * Releases the view's reference to the chart bitmap.
     */
    public void clearChart() {
        chartIv.setImageBitmap(null);
    }

    /**
     * Copies every model field into its child view; it must run before shareView so the drawn
     * bitmap shows this content.
     */
    public void setChart(ContentModel content) {
        titleTv.setText(content.title);
        platformIv.setPlatformIcon(content.platform);
        dateTv.setText(content.date);
        // A topic below zero, the Builder default of -1, means no label was set, and topicTv keeps
        // its previous text.
        if (content.topic >= 0) {
            topicTv.setText(content.topic);
        }
        valueTv.setText(content.value);
        deltaTv.setText(content.delta);
        // Flips the arrow about the X axis by the trend's degree value, for example to point it
        // down.
        deltaIv.setRotationX(content.arrowRotation.getDegree());
        // Only UP and DOWN set a tint; any other trend keeps whatever colour filter an earlier
        // call left on the arrow.
        switch (content.arrowRotation) {
            case UP:
                deltaIv.setColorFilter(greenColor);
                break;
            case DOWN:
                deltaIv.setColorFilter(redColor);
                break;
        }
        chartIv.setImageBitmap(content.chart);
        // App and account overviews use different legend item layouts.
        legendV.setItemRes(content.appOverview ? R.layout.view_legend_item_share : R.layout.view_legend_item_share_account);
        legendV.setLegend(content.legend);
        filtersTv.setText(getFilters(content.excludeOrganic, content.showOthers,
                content.selectedMS, content.selectedGeo, content.selectedApps, content.appOverview));
    }

    /**
     * Measures with an exact 700px width and unlimited height, so the height is whatever the
     * content needs. layout() then gives the detached view real bounds; without it draw() would
     * render at size zero.
     */
    void shareView() {
        // Generate bitmap to share
        int w = 700;
        int h;

        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);

        h = getMeasuredHeight();
        layout(0, 0, w, h);

        // RGB_565 has no alpha channel and uses two bytes per pixel, which halves memory compared
        // with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        // Save bitmap to file
        File saveTo = getContext().getExternalFilesDir(DIRECTORY_OVERVIEW);
        File bmpFile = new File(saveTo, chartName);

        File pdfFile = new File(saveTo, chartName + PDF_FORMAT);
        // Short-circuit: the PDF is converted only if the bitmap was saved, and it is scanned and
        // shared only if both steps succeed.
        if (saveToFile(bitmap, bmpFile) && convertToPdf(bmpFile.getAbsolutePath(), pdfFile)) {
            scanFile(pdfFile);
            shareFile(pdfFile);
        } else {
            Toast.makeText(getContext(), R.string.error_sharing, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the media scanner to index the PDF; the callback only logs the scanned path and the
     * resulting URI.
     */
    private void scanFile(File file) {
        String[] paths = {file.toString()};
        MediaScannerConnection.scanFile(getContext(),
                paths,
                null,
                (path, uri) -> {
                    Timber.d("Scanned " + path + ":");
                    Timber.d("-> uri=" + uri);
                });
    }

    /**
     * Shares the file through a content URI from FileProvider, with read permission granted to the
     * receiving app.
     */
    private void shareFile(File file) {
        try {
            // FileProvider throws IllegalArgumentException when the file is outside the paths
            // configured for this authority; the catch below turns that into the error toast.
            Uri uri = FileProvider.getUriForFile(getContext(), getResources().getString(R.string.authorities), file);

            Intent intent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK is needed because getContext() need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/pdf");

            // When no app can take a PDF, nothing is started and no message is shown.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                // The chooser title inserts the current topic label in lower case, so setChart
                // must have run first.
                Intent selector = Intent.createChooser(intent, getResources().getString(R.string.share_title, topicTv.getText().toString().toLowerCase()));
                getContext().startActivity(selector);
            }
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Error sharing chart");
            Toast.makeText(getContext(), R.string.error_sharing, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Immutable values for one share image. The lists are kept as the same instances the Builder
     * holds, not copies.
     */
    public static class ContentModel {
        final String title;
        final Platform platform;
        final String date;
        final int topic;
        final String value;
        final TREND arrowRotation;
        final String delta;
        final Bitmap chart;
        final List<LegendItem> legend;
        final boolean excludeOrganic;
        final boolean showOthers;
        final List<String> selectedMS;
        final List<String> selectedGeo;
        final boolean appOverview;
        final List<String> selectedApps;

        ContentModel(String title, Platform platform,
                     String date, int topic,
                     String value, TREND arrowRotation, String delta,
                     Bitmap chart, List<LegendItem> legend,
                     boolean excludeOrganic, boolean showOthers, List<String> selectedMS, List<String> selectedGeo,
                     List<String> selectedApps, boolean isAppOverview) {
            this.title = title;
            this.platform = platform;
            this.date = date;
            this.topic = topic;
            this.value = value;
            this.arrowRotation = arrowRotation;
            this.delta = delta;
            this.chart = chart;
            this.legend = legend;
            this.excludeOrganic = excludeOrganic;
            this.showOthers = showOthers;
            this.selectedMS = selectedMS;
            this.selectedGeo = selectedGeo;
            this.appOverview = isAppOverview;
            this.selectedApps = selectedApps;
        }

        public interface ShareMutator {
            void mutateShare(Builder builder);
        }

        /**
         * Gathers share content with defaults that are safe to display: empty strings, a default
         * platform, no trend, topic -1, and empty filter lists. stringProvider must be set, by
         * setStringProvider or injection through SimpleComponent, before setTopic is called.
         */
        public static class Builder {

            /**
             * Formats a date as a short month name, two-digit day and four-digit year.
             */
            private static final DateTimeFormatter FMT = DateTimeFormat.forPattern("MMM dd, yyyy");
            StringProvider stringProvider;
            NumberFormatter numberFormatter;
            private String title = "";
            private Platform platform = Platform.DEFAULT;
            private String date = "";
            private int topic = -1;
            private String value = "";
            private TREND arrowRotation = TREND.NO;
            private String delta = "";
            private Bitmap chart;
            private List<LegendItem> legend;
            private boolean excludeOrganic = false;
            /**
             * Defaults to showing others on an app overview, which makes getFilters print
             * filter_all for empty lists.
             */
            private boolean showOthers = true;
            private List<String> selectedMS = new ArrayList<>();
            private List<String> selectedGeo = new ArrayList<>();
            private List<String> selectedApps = new ArrayList<>();
            private boolean appOverview = true;

            /**
             * Passes the builder's list instances straight into the model, so a later setFilters
             * call also changes lists in a model that was already built.
             */
            public ContentModel build() {
                return new ContentModel(title, platform, date, topic, value, arrowRotation, delta, chart, legend,
                        excludeOrganic, showOthers, selectedMS, selectedGeo, selectedApps, appOverview);
            }

            void setAppOverview(boolean appOverview) {
                this.appOverview = appOverview;
            }

            public Builder setChart(Bitmap chart) {
                this.chart = chart;
                return this;
            }

            /**
             * Produces "start - end" with both ends in FMT.
             */
            void setDate(DateTime startDate, DateTime endDate) {
                date = FMT.print(startDate) + " - " + FMT.print(endDate);
            }

            /**
             * The arrow direction and the percentage text both come from the same Delta.
             */
            public Builder setDelta(Delta delta) {
                arrowRotation = TREND.getTrend(delta);
                this.delta = delta.getDeltaPercent();
                return this;
            }

            /**
             * A null collection leaves that field unchanged, while an empty one clears it. The
             * apps are reduced to their names.
             */
            void setFilters(boolean excludeOrganic, boolean showOthers, Collection<String> selectedMS, Collection<String> selectedGeo, Collection<ViewAppData> data) {
                this.excludeOrganic = excludeOrganic;
                this.showOthers = showOthers;
                if (selectedMS != null) {
                    this.selectedMS.clear();
                    this.selectedMS.addAll(selectedMS);
                }
                if (selectedGeo != null) {
                    this.selectedGeo.clear();
                    this.selectedGeo.addAll(selectedGeo);
                }
                if (data != null) {
                    selectedApps.clear();
                    for (ViewAppData app : data) {
                        selectedApps.add(app.getAppName());
                    }
                }
            }

            public void setLegend(List<LegendItem> legend) {
                this.legend = legend;
            }

            public Builder setNumberFormatter(NumberFormatter numberFormatter) {
                this.numberFormatter = numberFormatter;
                return this;
            }

            public Builder setPlatform(Platform platform) {
                this.platform = platform;
                return this;
            }

            public Builder setStringProvider(StringProvider stringProvider) {
                this.stringProvider = stringProvider;
                return this;
            }

            /**
             * setTitle and setValue ignore null, so the title and value never become null and stay
             * at their defaults instead.
             */
            public Builder setTitle(String title) {
                if (title != null) {
                    this.title = title;
                }
                return this;
            }

            /**
             * Stores a string resource id for the topic, which setChart passes to topicTv.setText.
             */
            public Builder setTopic(ServerTopic aTopic) {
                topic = stringProvider.getLabelFor(aTopic);
                return this;
            }

            public Builder setValue(String value) {
                if (value != null) {
                    this.value = value;
                }
                return this;
            }
        }
    }
}
