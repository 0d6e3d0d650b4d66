/*
 * Robolectric tests for service-side helpers reached through DispatchRunnable. They cover
 * ServiceClient losing its service and retrying failed connections, ServiceConnector's status
 * handling, the RETRY_DELAY flag, ServiceWorker running work on its own thread, and kind 3
 * forwarding job completion to a JobCompletion service.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import connection.ConnectionStatus;
import service.ServiceHolder;

import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServiceDispatchTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final ComponentName name = new ComponentName("app", "app.Remote");

    @Test
    public void lostService() {
        // The shadow binds name to a Binder, and with the second setting, unbinding triggers
        // onServiceDisconnected, which surfaces as onServiceLost.
        shadowOf(application).setComponentNameAndServiceForBindService(name, new Binder());
        shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(true);
        ComponentName[] lost = {null};
        new ServiceClient(application, new Intent().setComponent(name)) {
            @Override
            public void onServiceLost(ComponentName lostName) {
                lost[0] = lostName;
            }
        }.connect();
        // Idling lets the bind callback run before the connection is unbound.
        ShadowLooper.idleMainLooper();
        application.unbindService(shadowOf(application).getBoundServiceConnections().get(0));
        ShadowLooper.idleMainLooper();
        assertEquals(name, lost[0]);
    }

    @Test
    public void failedConnectionRetries() throws Exception {
        // An unbindable component makes the first connect fail, and the test expects a scheduled
        // retry to call connect a second time.
        shadowOf(application).declareComponentUnbindable(name);
        AtomicInteger connects = new AtomicInteger();
        ServiceClient client = new ServiceClient(application, new Intent().setComponent(name)) {
            @Override
            public void connect() {
                super.connect();
                connects.incrementAndGet();
            }
        };
        // The property shortens the retry interval so the retry comes quickly; clearing it in
        // finally keeps the default for other tests.
        System.setProperty("measurement.sgtm.upload.retry_interval", "1");
        try {
            client.connect();
            ShadowLooper.idleMainLooper();
            // Polls up to 300 times at 10 ms, about 3 s in all, for the second connect.
            for (int i = 0; i < 300 && connects.get() < 2; i++) {
                Thread.sleep(10);
            }
            assertEquals(2, connects.get());
            // Shutting down stops the retry thread so it cannot call connect again after the test.
            client.retryExecutor.shutdownNow();
        } finally {
            System.clearProperty("measurement.sgtm.upload.retry_interval");
        }
    }

    @Test
    public void onlyCode7777Retries() {
        // Three statuses go through one connector, and each iteration resets pendingConnection and
        // service first.
        ServiceClient client = new ServiceClient(application, new Intent());
        ServiceConnector connector = new ServiceConnector(client);
        for (int code : new int[] {0, 7777, 7777}) {
            client.pendingConnection = connector;
            client.service = new Binder();
            new DispatchRunnable(connector, new ConnectionStatus(code, null, "")).run();
            // Every code clears pendingConnection, whether or not a retry follows.
            assertNull(client.pendingConnection);
            // onConnectionFailure clears the service
            assertEquals(code == 7777, client.service != null);
            // Code 0 creates no retry executor; each 7777 has one afterwards.
            assertEquals(code == 7777, client.retryExecutor != null);
        }
        // both retries wait on one scheduler
        List<Runnable> retries = client.retryExecutor.shutdownNow();
        // shutdownNow returns the queued tasks that have not run, so getting two shows both
        // retries still waiting.
        assertEquals(2, retries.size());
        // The first retry's delay is the RETRY_DELAY default of 600000 ms, give or take 1000.
        assertEquals(600000, ((Delayed) retries.get(0)).getDelay(TimeUnit.MILLISECONDS), 1000);
    }

    @Test
    public void retryDelayFlag() {
        // A null argument yields the default 600000, while a given value such as 5 comes back as
        // is.
        assertEquals(600000L, ServiceFlags.RETRY_DELAY.get(null));
        assertEquals(5L, ServiceFlags.RETRY_DELAY.get(5L));
    }

    @Test
    public void workRunsOnWorkerThread() throws Exception {
        ServiceWorker worker = new ServiceWorker();
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        // Binds a holder with no service, the worker, and work that records the thread it runs on.
        Runnable work = new DispatchRunnable(new ServiceHolder(null), worker, () -> ranOn.set(Thread.currentThread()));
        // Run directly on the test thread, the runnable throws both before and after start, so
        // work has to go through the worker's scheduler.
        assertThrows(IllegalStateException.class, work::run);
        worker.start();
        assertThrows(IllegalStateException.class, work::run);
        // pendingTasks stays null after start until work is submitted, and is empty once that work
        // has run.
        assertNull(worker.pendingTasks);
        worker.getScheduler().execute(work);
        for (int i = 0; i < 300 && ranOn.get() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("ServiceWorker", ranOn.get().getName());
        assertTrue(worker.pendingTasks.isEmpty());
    }

    @Test
    public void jobFinished() {
        // A local Service that also implements JobCompletion and records the parameters it
        // receives.
        class FinishingService extends Service implements JobCompletion {
            JobParameters finished;

            @Override
            public IBinder onBind(Intent intent) {
                return null;
            }

            @Override
            public void onJobFinished(JobParameters params) {
                this.finished = params;
            }
        }
        FinishingService service = new FinishingService();
        JobParameters params = new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null);
        // Kind 3 with a ServiceHolder passes params to the held service's onJobFinished.
        new DispatchRunnable(params, 3, new ServiceHolder(service)).run();
        assertSame(params, service.finished);
    }
}
