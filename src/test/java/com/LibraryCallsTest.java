/*
 * Runs under Robolectric so that Pair, Bundle, accessibility nodes and the log shadow work in a
 * plain JVM. Each test builds its inputs inline, and lambdas or anonymous subclasses record what
 * the class under test hands them. Assertions then check returned values, recorded calls and log
 * entries rather than internal fields.
 */
package com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.gms.internal.ads.zzatl;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The library classes of package com, each called as its caller calls it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void clickableSpanPerformsItsActionOnTheHostWithTheSpanId() {
        // Records the action first and the span id second, so their order can be asserted.
        List<Integer> performed = new ArrayList<>();
        // Overriding performAction captures what the span asks the host node to do, instead of
        // acting on a real node.
        AccessibilityNodeInfoCompat host = new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain()) {
            @Override
            public boolean performAction(int action, Bundle arguments) {
                performed.add(action);
                performed.add(arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
                return true;
            }
        };
        // The expected list [16, 5] shows that the third argument arrives as the action and the
        // first as the span id under ACCESSIBILITY_CLICKABLE_SPAN_ID. The clicked widget is passed
        // as null.
        new AccessibleClickableSpan(5, host, 16).onClick(null);
        assertEquals(Arrays.asList(16, 5), performed);
    }

    @Test
    public void appEventHandlerHandsNameAndInfoOnAndLogsANamelessEvent() {
        List<String> received = new ArrayList<>();
        // The receiver records each event as name=info.
        AppEventHandler handler = new AppEventHandler((name, info) -> received.add(name + "=" + info));
        Map<String, String> event = new HashMap<>();
        event.put("name", "reward");
        // This event has only a name, so it records "reward=null".
        handler.handle(null, event);
        event.put("info", "10");
        // With info added as "10", the same map now records "reward=10".
        handler.handle(null, event);
        event.remove("name");
        // Without a name nothing reaches the receiver; a log entry under tag Ads appears instead.
        handler.handle(null, event);
        assertEquals(Arrays.asList("reward=null", "reward=10"), received);
        assertEquals("App event with no name parameter.", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void byteArraySliceReadsRelativeToItsOffsetAndChecksBounds() {
        // The slice starts at offset 4 and has length 3, so it covers the values 4, 5 and 6.
        ByteArraySlice slice = new ByteArraySlice(new byte[]{0, 1, 2, 3, 4, 5, 6, 7}, 4, 3);
        // Slice index 2 maps to array index 4 + 2 = 6, which holds 6.
        assertEquals(6, slice.byteAt(2));
        byte[] target = new byte[3];
        // Source offset 1 is relative to the slice, so the values 5 and 6 land in target[0] and
        // target[1], and target[2] stays 0.
        slice.copyTo(target, 1, 0, 2);
        assertArrayEquals(new byte[]{5, 6, 0}, target);
        try {
            // Index 3 equals the slice length of 3, so it is out of range even though the array
            // has a byte there.
            slice.byteAt(3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // Offset 6 plus length 3 reaches 9, past the array length of 8, so construction itself
            // throws.
            new ByteArraySlice(new byte[8], 6, 3);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void enumSwitchMapsNumberTheCasesOneToThree() {
        // Both maps number the three constants 1, 2 and 3 in declaration order.
        assertArrayEquals(new int[]{1, 2, 3}, EnumSwitchMaps.$SwitchMap$com$ValueType);
        assertArrayEquals(new int[]{1, 2, 3}, EnumSwitchMaps.$SwitchMap$com$CollectionKind);
    }

    @Test
    public void serviceFactoryBuildsANewServiceFromTheProvidersOnEveryGet() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda return a value the test changes later, since lambdas
        // capture only effectively final locals.
        ServiceState[] state = {new ServiceState()};
        ServiceConfig config = new ServiceConfig();
        ServiceFactory factory = ServiceFactory.create(() -> context, () -> config, () -> state[0]);
        ContextService first = (ContextService) factory.get();
        // Swapping the state between calls shows that get asks the providers again rather than
        // caching the first service.
        state[0] = new ServiceState();
        ContextService second = (ContextService) factory.get();
        assertNotSame(first, second);
        assertSame(context, second.context);
        assertSame(config, second.config);
        assertSame(state[0], second.state);
        // The two services hold different states, one from each provider call.
        assertNotSame(first.state, second.state);
    }

    @Test
    public void signalTransformerPairsTheFetchedResponseWithItsRequestOnTheExecutor() throws Exception {
        List<Runnable> ran = new ArrayList<>();
        // The executor runs each command at once on the test thread and records it, so the future
        // is complete before get is called.
        Executor executor = command -> {
            ran.add(command);
            command.run();
        };
        // The request source answers with an already-completed future holding "response".
        SignalTransformer transformer = new SignalTransformer(executor, request -> Futures.immediateFuture("response"));
        zzatl request = new zzatl();
        // The pair carries the response first and the request second.
        Pair<?, ?> pair = (Pair<?, ?>) transformer.transform(request).get();
        assertEquals("response", pair.first);
        assertSame(request, pair.second);
        // Exactly one task went through the executor for one transform.
        assertEquals(1, ran.size());
        try {
            // A request that is not a zzatl fails at the transform call itself, not later inside
            // the future.
            transformer.transform("not a request");
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
