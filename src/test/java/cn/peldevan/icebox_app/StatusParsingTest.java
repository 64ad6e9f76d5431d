/*
 * Feeds status lines to NettyMessageHandler, or to the older MessageHandler, on an
 * EmbeddedChannel. It checks the StatusSettingEvent posted on the EventBus, the flags left in
 * ConstantUtil and the alert screens started. washer registers the test itself on the default bus,
 * so onEvent collects events into mEvents. That registration must come before the first write,
 * because writeInbound runs the handler at once.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.peldevan.icebox_app.event.Event;
import cn.peldevan.icebox_app.service.MessageHandler;
import cn.peldevan.icebox_app.service.NettyMessageHandler;
import cn.peldevan.icebox_app.util.ConstantUtil;

import de.greenrobot.event.EventBus;

import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Washer status lines as the gateway sends them, through the washer's message handler. */
public class StatusParsingTest extends AppTestBase {

    /**
     * onEvent fills this in posting order, so index 0 is the test's first status.
     */
    private final List<Event.StatusSettingEvent> mEvents = new ArrayList<>();

    public void onEvent(Event.StatusSettingEvent event) {
        mEvents.add(event);
    }

    private EmbeddedChannel washer() {
        EventBus.getDefault().register(this);
        return new EmbeddedChannel(new NettyMessageHandler(mApp, null));
    }

    /**
     * Builds a 24-entry srcode array: every slot is 256 except the fixed values at 2, 5, 6, 9, 22
     * and 23, with state at 7 and lock at 20. The alarm goes in the first arcode slot.
     */
    private static String report(String state, String lock, String alarm) {
        String[] srcode = new String[24];
        Arrays.fill(srcode, "256");
        srcode[2] = "1";
        srcode[5] = "0";
        srcode[6] = "20";
        srcode[7] = state;
        srcode[9] = "4";
        srcode[20] = lock;
        srcode[22] = "1";
        srcode[23] = "5";
        return "{\"code\":101,\"srcode\":[\"" + String.join("\",\"", srcode) + "\"],\"arcode\":[\"" + alarm + "\",\"256\",\"256\"]}";
    }

    @Test
    public void aPausedWashIsWorkingAndPausedWithLockAndSound() {
        // State 9 with lock 6 reads as working and paused, with power, child lock and sound all
        // on. mMin 20 and mTotalMin 5 match slots 6 and 23.
        washer().writeInbound(report("9", "6", "256"));

        Event.StatusSettingEvent event = mEvents.get(0);
        assertTrue(event.mIsWorking && event.mIsPaused && event.mPower);
        assertTrue(event.mKidsLock && event.mSound && ConstantUtil.isChildLock && ConstantUtil.isSound);
        assertEquals("棉麻", event.mMode);
        assertEquals("20", event.mMin);
        assertEquals("5", event.mTotalMin);
        assertFalse(ConstantUtil.isBreakFromNet);
    }

    @Test
    public void aShortStatusLeavesTheKeptStateAndHeartbeatRepliesAreIgnored() {
        ConstantUtil.isPower = true;
        EmbeddedChannel washer = washer();

        // A code 0 line posts no event.
        washer.writeInbound("{\"code\":0}");
        assertTrue(mEvents.isEmpty());
        // With only ten srcode entries the event still goes out with power off, while
        // ConstantUtil.isPower keeps the true value set above.
        washer.writeInbound("{\"code\":101,\"srcode\":[\"0\",\"1\",\"256\",\"256\",\"256\",\"256\",\"256\",\"0\",\"256\",\"16\"],\"arcode\":[]}");

        assertTrue(ConstantUtil.isPower);
        assertFalse(mEvents.get(0).mPower);
        assertEquals("空气洗", mEvents.get(0).mMode);
    }

    @Test
    public void theOlderHandlerPostsAShortStatusToo() {
        EventBus.getDefault().register(this);
        EmbeddedChannel washer = new EmbeddedChannel(new MessageHandler(mApp));

        // Eight entries are enough for this handler to post an event, and it starts no service.
        washer.writeInbound("{\"code\":101,\"srcode\":[\"0\",\"1\",\"256\",\"256\",\"256\",\"256\",\"256\",\"0\"],\"arcode\":[]}");

        assertFalse(mEvents.get(0).mPower);
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void aFaultOpensItsAlertExceptRightAfterAWashOrOnTheFaultPage() {
        EmbeddedChannel washer = washer();

        // An end-of-wash time of now suppresses the alert for alarm 2. With that time reset to 0,
        // the same report starts the error dialog, titled by the fault.
        ConstantUtil.endWorkTime = System.currentTimeMillis();
        washer.writeInbound(report("1", "4", "2"));
        assertNull(shadowOf(mApp).getNextStartedActivity());

        ConstantUtil.endWorkTime = 0;
        washer.writeInbound(report("1", "4", "2"));
        assertEquals("排水异常", nextStarted(WashingErrorActivityDialog.class).getStringExtra("title"));

        // Code 404 starts the power-down dialog instead.
        washer.writeInbound("{\"code\":404}");
        nextStarted(WashingPowerDownActivityDialog.class);
    }
}
