package util.logging;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one logger. Each line goes to Android's log and to every planted tree: log at DEBUG,
 * warn and logWarning at WARN, error, logError and logException at ERROR.
 */
public final class LogHelper {

    private static final String TAG = "Analytics";
    private static final List<Tree> trees = new CopyOnWriteArrayList<>();

    private LogHelper() {
    }

    public static void plant(Tree tree) {
        trees.add(tree);
    }

    public static void log(String message) {
        println(Log.DEBUG, message, null);
    }

    public static void log(Throwable t, String message) {
        println(Log.DEBUG, message, t);
    }

    public static void warn(String message) {
        println(Log.WARN, message, null);
    }

    public static void logWarning(String message) {
        println(Log.WARN, message, null);
    }

    public static void error(Throwable t, String message) {
        println(Log.ERROR, message, t);
    }

    public static void logError(Throwable t) {
        println(Log.ERROR, String.valueOf(t), t);
    }

    public static void logError(Throwable t, String message) {
        println(Log.ERROR, message, t);
    }

    public static void logException(Throwable t, String message) {
        println(Log.ERROR, message, t);
    }

    private static void println(int priority, String message, Throwable t) {
        Log.println(priority, TAG, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        for (Tree tree : trees) {
            tree.log(priority, TAG, message, t);
        }
    }

    /**
     * Receives every line written through LogHelper once planted.
     */
    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message, Throwable t);
    }
}
