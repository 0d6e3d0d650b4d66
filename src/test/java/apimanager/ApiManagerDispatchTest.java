/*
 * Robolectric tests that drive ApiManager callbacks through DispatchRunnable: connection results
 * on a ConnectionHandler, sign-in results via a SignInHandler, and failed connections on an
 * ErrorResolver. Each test calls run() synchronously and then inspects handler state, the
 * arguments recorded in received by the anonymous client's getRemoteService, and runner.failure,
 * where reported error codes land. The failing flag makes getRemoteService throw SecurityException
 * so the error path can be reached.
 */
package apimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller.SessionParams;
import android.net.Uri;
import android.os.Binder;

import app.dispatch.DispatchRunnable;
import com.google.android.gms.common.api.GoogleApiActivity;
import common.AccessorProxy;
import common.AccountAccessor;
import common.AccountResponse;
import common.BaseClient;
import common.ScopedClient;
import connect.ConnectionHandler;
import connection.ConnectionStatus;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import signin.SignInResult;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerDispatchTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ApiManager manager = new ApiManager();
    private final ApiKey key = new ApiKey("api");
    private final ClientRunner runner = new ClientRunner(7);
    /**
     * received[0] and received[1] hold the accessor and scopes of the last getRemoteService call,
     * and stay null until one happens.
     */
    private final Object[] received = new Object[2];
    private final Set scopes = Set.of("email");
    private final AccountAccessor accessor = () -> null;
    private boolean failing;
    /**
     * plain has no scopes and signed has the email scope. Both share key, runner and the recording
     * client, and these two lines must stay below the fields that handler() reads during
     * initialization.
     */
    private final ConnectionHandler plain = handler(Set.of());
    private final ConnectionHandler signed = handler(scopes);

    private ConnectionHandler handler(Set clientScopes) {
        // Registering runner under key is what lets results for these handlers take effect; a
        // handler with an unregistered key ignores them, as the dropped case shows.
        manager.clients.put(key, runner);
        return new ConnectionHandler(manager, key, new ScopedClient(context, clientScopes) {
            @Override
            public void getRemoteService(AccountAccessor accessor, Set scopes) {
                // When failing is set, a SecurityException stands in for a remote call that was
                // refused.
                if (failing) {
                    throw new SecurityException();
                }
                received[0] = accessor;
                received[1] = scopes;
            }
        });
    }

    private static ConnectionStatus status(int code) {
        return new ConnectionStatus(code, null, null);
    }

    @Test
    public void connectionResult() {
        // Code 0 connects; with no accessor set, getRemoteService receives null and the client's
        // empty scope set.
        new DispatchRunnable(plain, status(0)).run();
        assertTrue(plain.connected);
        assertNull(received[0]);
        assertEquals(Set.of(), received[1]);
        // A non-zero code such as 8 is reported to the runner unchanged.
        new DispatchRunnable(plain, status(8)).run();
        assertEquals(8, runner.failure.errorCode);
    }

    @Test
    public void connectionResultBranches() {
        // Once an accessor and scopes are set on the handler, a successful connection passes that
        // same accessor on.
        signed.accessor = accessor;
        signed.scopes = scopes;
        new DispatchRunnable(signed, status(0)).run();
        assertSame(accessor, received[0]);

        // A SecurityException from getRemoteService disconnects the client, setting
        // disconnectReason, and reports error code 10.
        failing = true;
        new DispatchRunnable(plain, status(0)).run();
        assertTrue(((BaseClient) plain.client).disconnectReason != null);
        assertEquals(10, runner.failure.errorCode);

        // This handler's key is not in manager.clients, so a success code leaves it unconnected.
        ConnectionHandler dropped = new ConnectionHandler(manager, new ApiKey("other"), plain.client);
        new DispatchRunnable(dropped, status(0)).run();
        assertFalse(dropped.connected);
    }

    /**
     * Builds a sign-in result from a top-level code, an account code and a binder, and runs it
     * through a SignInHandler for signed. Whatever the outcome, the sign-in client's service must
     * end up cleared.
     */
    private void signIn(Set scopes, int code, int accountCode, Binder binder) {
        BaseClient signInClient = new BaseClient(context);
        signInClient.service = new Binder();
        SignInResult result = new SignInResult(status(code), new AccountResponse(status(accountCode), binder));
        new DispatchRunnable(new SignInHandler(signed, signInClient, scopes), result).run();
        assertNull(signInClient.service);
    }

    @Test
    public void signInResult() {
        // Marking signed connected is what makes a successful sign-in go on to call
        // getRemoteService.
        signed.connected = true;
        // A plain Binder is wrapped in an AccessorProxy, which becomes signed.accessor and is
        // passed along with the sign-in scopes.
        signIn(scopes, 0, 0, new Binder());
        assertTrue(signed.accessor instanceof AccessorProxy);
        assertSame(signed.accessor, received[0]);
        assertSame(scopes, signed.scopes);
    }

    @Test
    public void signInResultBranches() {
        Binder binder = new Binder();
        // attachInterface makes queryLocalInterface return accessor for that descriptor, so the
        // binder's accessor is used directly instead of through a proxy.
        binder.attachInterface(accessor, "com.google.android.gms.common.internal.IAccountAccessor");
        signIn(scopes, 0, 0, binder);
        assertSame(accessor, signed.accessor);
        // signed is not connected in this test, so getRemoteService is never called.
        assertNull(received[0]);

        // A failing top-level code is reported as is (7), then a failing account code (5); a null
        // binder with both codes 0 reports 4.
        signIn(scopes, 7, 0, binder);
        assertEquals(7, runner.failure.errorCode);
        signIn(scopes, 0, 5, binder);
        assertEquals(5, runner.failure.errorCode);
        signIn(scopes, 0, 0, null);
        assertEquals(4, runner.failure.errorCode);
        // failure is reset so the next assertion shows that a null scope set alone also yields 4.
        runner.failure = null;
        signIn(null, 0, 0, binder);
        assertEquals(4, runner.failure.errorCode);
    }

    /**
     * Builds an ErrorResolver on a real activity through a committed ResultFragment, marks it
     * started, and registers runner so that reports land in runner.failure.
     */
    private ErrorResolver resolver() {
        manager.clients.put(key, runner);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultFragment fragment = new ResultFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "tag").commitNow();
        ErrorResolver resolver = new ErrorResolver(manager, fragment);
        resolver.started = true;
        return resolver;
    }

    private static void fail(ErrorResolver resolver, ConnectionStatus status) {
        // Wraps the status in a FailedConnection with client id 7 and delivers it synchronously.
        new DispatchRunnable(resolver, new FailedConnection(status, 7)).run();
    }

    @Test
    public void failedConnection() {
        ErrorResolver resolver = resolver();
        PendingIntent resolution = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // Code 6 with a resolution PendingIntent starts GoogleApiActivity for a result with
        // request code 1, carrying the pending intent and client id 7 as extras.
        fail(resolver, new ConnectionStatus(6, resolution, null));
        var started = shadowOf(resolver.getActivity()).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(GoogleApiActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(resolution, started.intent.getParcelableExtra("pending_intent"));
        assertEquals(7, started.intent.getIntExtra("failing_client_id", 0));
    }

    @Test
    public void failedConnectionBranches() throws Exception {
        ErrorResolver resolver = resolver();
        // Code 2 shows an error dialog.
        fail(resolver, status(2));
        assertTrue(getLatestDialog().isShowing());
        ConnectionStatus other = status(8);
        // When failure already holds the same status, delivery clears it and reports that status
        // to runner.
        resolver.failure.set(other);
        fail(resolver, other);
        assertNull(resolver.failure.get());
        assertSame(other, runner.failure);

        // The package-added broadcast checked below, both for receivers that were left registered
        // and as the event that ends an update.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.google.android.gms"));
        // Code 18 with no install session for the package leaves no dialog showing, reports
        // nothing and leaves no receiver registered.
        fail(resolver, status(18));
        assertFalse(getLatestDialog().isShowing());
        assertNull(runner.failure);
        assertTrue(shadowOf(context).getReceiversForIntent(added).isEmpty());

        // With an install session for the package, code 18 shows the updating dialog. The
        // package-added broadcast then dismisses it, clears runner.failure (set to other just
        // before) and unregisters the receiver.
        SessionParams params = new SessionParams(SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName("com.google.android.gms");
        context.getPackageManager().getPackageInstaller().createSession(params);
        runner.failure = other;
        fail(resolver, status(18));
        assertTrue(getLatestDialog().isShowing());
        context.sendBroadcast(added);
        // Idling the main looper runs the receiver and the dismissal before the assertions.
        ShadowLooper.idleMainLooper();
        assertFalse(getLatestDialog().isShowing());
        assertNull(runner.failure);
        assertTrue(shadowOf(context).getReceiversForIntent(added).isEmpty());

        // A resolver that is not started leaves runner.failure null.
        resolver.started = false;
        fail(resolver, other);
        assertNull(runner.failure);
    }
}
