/*
 * Checks DispatchRunnable variants that reach UI and framework objects. Kind 12 stores a biometric
 * result in a live value, and the boolean form settles a swipe drag over animation frames. Kind 14
 * forwards an animated event, 15 registers a view state only on the main thread, and 22 starts an
 * intent through a module's context.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.biometric.o_2;
import androidx.biometric.r_2;
import androidx.biometric.t_2;
import app.dispatch.DispatchRunnable;
import com.burnweb.rnsendintent.RNSendIntentModule;
import com.facebook.react.animated.x_2;
import com.facebook.react.uimanager.E_2;
import com.facebook.react.uimanager.U_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import drag.DragHelper;
import handlers.AnimatedEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewDispatchTest {
    @Test
    public void biometricResultReusesLiveValue() {
        o_2 fragment = new o_2();
        // The first dispatch must create the live value; the second must reuse it and only replace
        // its value.
        new DispatchRunnable(fragment, 12, new r_2()).run();
        t_2 live = fragment.p0.e;
        r_2 second = new r_2();
        new DispatchRunnable(fragment, 12, second).run();
        assertSame(live, fragment.p0.e);
        assertSame(second, live.value);
    }

    @Test
    public void swipeSettlesOnAnimationFrames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        Runnable settle = new DispatchRunnable(behavior, view, false);
        // Run before any drag helper is set, settling must do nothing and not throw.
        settle.run();
        behavior.a = new DragHelper();
        behavior.a.settleViewAt(view, 100, 0);
        settle.run();
        // The first run moves the view halfway, to 50 of the 100 target.
        assertEquals(50, view.getLeft());
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        // Each further frame is a posted task; 20 frames bound the loop, and the view must reach
        // 100 with nothing left queued.
        for (int frame = 0; frame < 20 && !looper.isIdle(); frame++) {
            looper.runOneTask();
        }
        assertEquals(100, view.getLeft());
        assertTrue(looper.isIdle());
    }

    @Test
    public void animatedEventReachesModule() {
        x_2 module = new x_2();
        AnimatedEvent event = new AnimatedEvent(3, "onScroll");
        new DispatchRunnable(module, 14, event).run();
        assertSame(event, module.events.get(0));
    }

    @Test
    public void viewRegistrationIsGuarded() throws Exception {
        U_2 manager = new U_2();
        Thread other = new Thread(new DispatchRunnable(manager, 15, new E_2(8)));
        // Registration from a non-main thread is expected to throw, and the handler swallows that
        // so the error does not escape the thread.
        other.setUncaughtExceptionHandler((thread, error) -> { });
        other.start();
        other.join(5000);
        // Nothing must have been registered from the other thread.
        assertEquals(0, manager.d.views.size());
        E_2 state = new E_2(7);
        // On the test thread, which Robolectric runs as the main thread, the state must be stored
        // under its tag 7 with its flag set.
        new DispatchRunnable(manager, 15, state).run();
        assertSame(state, manager.d.views.get(7));
        assertTrue(manager.d.flags.get(7));
    }

    @Test
    public void sendIntentStartsActivity() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Kind 22 starts the intent from the module's context, which the shadow application
        // records as the next started activity.
        new DispatchRunnable(new RNSendIntentModule(RuntimeEnvironment.getApplication()), 22, intent).run();
        assertSame(intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
