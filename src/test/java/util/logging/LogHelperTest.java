package util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {

    @Test
    public void plantedTreeGetsEachLineWithThePriorityItsNameImplies() {
        List<Object[]> lines = new ArrayList<>();
        LogHelper.plant(new LogHelper.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                lines.add(new Object[] {priority, tag, message, t});
            }
        });
        Exception failure = new Exception("boom");

        LogHelper.logError(failure, "Get token error");
        LogHelper.warn("Unknown grouping");
        LogHelper.log("Scanned");

        assertEquals(3, lines.size());
        assertEquals(Log.ERROR, lines.get(0)[0]);
        assertEquals("Analytics", lines.get(0)[1]);
        assertEquals("Get token error", lines.get(0)[2]);
        assertSame(failure, lines.get(0)[3]);
        assertEquals(Log.WARN, lines.get(1)[0]);
        assertEquals(Log.DEBUG, lines.get(2)[0]);
    }
}
