package com.appsflyer.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host's part of running the app under Robolectric, as the system would: it starts the
 * activities the app asks for (only the top one of a task is created, as on a device), clears the
 * task on CLEAR_TASK, finishes what the app finishes, hands results back to the activity that
 * asked for them, and waits until the app's background work and the main thread are quiet.
 */
public final class AppDriver {

    private static final class Entry {
        final Intent intent;
        final Entry parent;
        ActivityController<? extends Activity> controller;

        Entry(Intent intent, Entry parent) {
            this.intent = intent;
            this.parent = parent;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /** What the app asked other apps to do (browser, mail, share), in order. */
    public final List<Intent> outside = new ArrayList<>();

    /** The app's background work in flight: every task its Rx schedulers run. */
    private static final AtomicInteger running = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    public AppDriver start(Intent intent) {
        stack.add(new Entry(intent, null));
        return settle();
    }

    public AppDriver start(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** From the launcher on, as a user: past the onboarding, then the login screen's form. */
    public AppDriver signIn(String email, String password) {
        start(com.appsflyer.analytics.splash.SplashActivity.class);
        if (top() instanceof com.appsflyer.analytics.onboarding.OnBoardingActivity) click(R.id.onboarding_skip);
        return type(R.id.login_email, email).type(R.id.login_pass, password).click(R.id.login_submit);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The top screen's controller, or null while it is yet to be created. */
    private ActivityController<? extends Activity> topController() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller;
    }

    public <T extends Activity> T top(Class<T> type) {
        return type.cast(top());
    }

    /**
     * Runs the main thread, with its clock passing as the real one does (delayed work, frames and
     * animations), and the app's background work, until for a while no background work runs, no
     * screen starts and the picture stays the same. Frames that change nothing don't count: a
     * scroll bar's fade never ends on the host's native interpolator and asks for frames forever.
     */
    public AppDriver settle() {
        long started = System.currentTimeMillis(), quietSince = started, last = started;
        while (System.currentTimeMillis() - quietSince < 400) {
            if (System.currentTimeMillis() - started > 30_000) {
                throw new IllegalStateException("The app never settled on " + top());
            }
            boolean busy = running.get() > 0;
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            busy |= frame();
            busy |= follow();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else {
                sleep();
            }
        }
        return this;
    }

    private Bitmap shown, drawn;

    /**
     * Draws the top screen, as the display would each frame (view animations move on as they
     * draw), and tells whether the picture changed.
     */
    private boolean frame() {
        if (topController() == null) return false;
        View root = top().getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return false;
        if (drawn == null || drawn.getWidth() != root.getWidth() || drawn.getHeight() != root.getHeight()) {
            drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        drawn.eraseColor(0);
        root.draw(new Canvas(drawn));
        boolean changed = shown == null || !drawn.sameAs(shown); // sameAs also compares the sizes
        Bitmap free = shown;
        shown = drawn;
        drawn = free;
        return changed;
    }

    private boolean follow() {
        boolean changed = false;
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, intent); // Robolectric hands out the latest first
        }
        for (Intent next : started) {
            if (next.getComponent() == null || !isOurs(next)) {
                outside.add(next);
                continue;
            }
            Entry parent = null;
            Activity top = topController() == null ? null : top();
            ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(next)) {
                shadowOf(top).getNextStartedActivityForResult();
                parent = stack.get(stack.size() - 1);
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    Entry gone = stack.remove(stack.size() - 1);
                    if (gone.controller != null) gone.controller.pause().stop().destroy();
                }
            } else if (topController() != null) {
                topController().pause().stop();
            }
            stack.add(new Entry(next, parent));
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (entry.controller != null && entry.controller.get().isFinishing()) {
                stack.remove(i);
                boolean wasTop = i == stack.size();
                ShadowActivity shadow = shadowOf(entry.controller.get());
                entry.controller.pause().stop().destroy();
                if (entry.parent != null && stack.contains(entry.parent) && entry.parent.controller != null) {
                    shadowOf(entry.parent.controller.get()).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && topController() != null) {
                    topController().restart().resume();
                }
                changed = true;
            }
        }
        if (!stack.isEmpty() && topController() == null) {
            Entry entry = stack.get(stack.size() - 1);
            entry.controller = Robolectric.buildActivity(activityClass(entry.intent), entry.intent).setup();
            changed = true;
        }
        return changed;
    }

    private static boolean isOurs(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageName().equals(intent.getComponent().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public AppDriver click(int id) {
        top().findViewById(id).performClick();
        return settle();
    }

    public AppDriver type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
        return settle();
    }

    /** Picks an item of the screen's navigation drawer. */
    public AppDriver menu(int item) {
        ((NavigationView) top().findViewById(R.id.navigation_menu)).getMenu().performIdentifierAction(item, 0);
        return settle();
    }

    /** A finger's drag down the view, as to pull a list to refresh. */
    public AppDriver pull(int id) {
        View view = top().findViewById(id);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            // Robolectric runs no view animation to its end: end the spinner's, as the display would.
            ReflectionHelpers.<Animation.AnimationListener>getField(view, "mRefreshListener").onAnimationEnd(null);
        }
        return settle();
    }

    public AppDriver back() {
        top().onBackPressed();
        return settle();
    }

    /** The top screen: its activity and every text a user sees on it. */
    public String describe() {
        StringBuilder out = new StringBuilder("Screen: " + top().getClass().getSimpleName() + "\n");
        texts(top().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (String line : describe().split("\n")) {
            if (line.startsWith("  ")) texts.add(line.trim());
        }
        return texts;
    }

    /** The shown text view at or under the view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append("  ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public void screenshot(String path) throws IOException {
        frame();
        try (FileOutputStream out = new FileOutputStream(path)) {
            shown.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
