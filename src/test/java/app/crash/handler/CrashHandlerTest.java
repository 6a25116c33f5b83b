/*
 * Checks under Robolectric that CrashHandler installs itself as the default uncaught-exception
 * handler and passes work on to the handler it replaced. Before each registration, a lambda that
 * records the thread is set as the default, so handedOn shows what was forwarded. The original
 * default is restored after each test. The second test reaches the private handleException method
 * through reflection and then waits for the toast it shows.
 */
package app.crash.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private Thread.UncaughtExceptionHandler original;
    private final AtomicReference<Thread> handedOn = new AtomicReference<>();
    private final CrashHandler handler = new CrashHandler();

    @Before
    public void register() {
        original = Thread.getDefaultUncaughtExceptionHandler();
        // This is set before register runs, so it is the previous default that the forwarding
        // check later observes.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(thread));
        handler.register(RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void registerReplacesDefaultHandlerAndHandsOnNull() {
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        // A null throwable is expected to be forwarded to the previous handler, not handled here.
        handler.uncaughtException(Thread.currentThread(), null);

        assertSame(Thread.currentThread(), handedOn.get());
    }

    @Test
    public void handledCrashShowsToastAndCollectsDeviceInfo() throws Exception {
        Method handleException = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handleException.setAccessible(true);

        assertEquals(true, handleException.invoke(handler, new IllegalStateException("boom")));

        assertEquals(Build.MODEL, handler.deviceInfo.get("MODEL"));
        // Polls at most 50 times, 100 ms apart (about 5 s), because the toast may appear only
        // after handleException has returned.
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
