/*
 * Packs many unrelated deferred actions into one Runnable. The kind field picks a branch in run(),
 * and payload and target carry the two objects that branch works on. The typed constructors fix
 * the kind for their argument pair, while the generic ones leave the kind to the caller. Branches
 * cover service binding and IPC request timeouts, chaining and listener delivery for Operation
 * results, running callables into futures or handlers, loader result delivery, batched draining of
 * a LimitedQueue, and sign-in, connection and failed-connection handling for an ApiManager.
 * Because run() casts payload and target without checks, a kind paired with the wrong objects
 * fails with ClassCastException only when the runnable executes.
 */
package app.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.biometric.o_2;
import androidx.biometric.r_2;
import androidx.biometric.t_2;
import androidx.biometric.w_2;

import api.ApiClient;
import apimanager.ClientRunner;
import apimanager.ErrorResolver;
import apimanager.FailedConnection;
import apimanager.ListenerHolder;
import apimanager.SignInHandler;
import callbacks.CompletionHandler;
import com.burnweb.rnsendintent.RNSendIntentModule;
import com.facebook.react.animated.x_2;
import com.facebook.react.uimanager.E_2;
import com.facebook.react.uimanager.U_2;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.internal.measurement.H2_2;
import com.google.android.gms.internal.measurement.Q2_2;
import com.google.android.gms.internal.measurement.f6;
import com.google.android.gms.internal.measurement.j6_2;
import com.google.android.gms.internal.measurement.m6_2;
import com.google.android.gms.internal.measurement.n6_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import common.AccessorProxy;
import common.AccountAccessor;
import common.AccountResponse;
import common.BaseClient;
import common.Checks;
import common.ErrorMessages;
import common.ScopedClient;
import compat.ContextCompatHelper;
import connect.ConnectionHandler;
import connection.AvailabilityHelper;
import connection.ConnectionStatus;
import connection.ResponseCallback;
import connection.UpdateChecker;
import contexts.EmptyContext;
import coroutines.ExceptionHandling;
import coroutines.TaskDispatcher;
import drag.DragHelper;
import errors.IpcException;
import executors.ExecutorHandle;
import futures.ResultFuture;
import handlers.AnimatedEvent;
import handlers.IndexedRunnable;
import ipc.IpcConnection;
import ipc.IpcRequest;
import ipc.IpcTask;
import loading.LoadTask;
import loading.TaskLoader;
import messaging.MessengerHandle;
import receivers.PackageReceiver;
import results.ResultSource;
import serial.SerialRunner;
import service.ServiceHolder;
import signin.SignInResult;
import tasks.CancelListener;
import tasks.CompleteListener;
import tasks.ContinuationRunner;
import tasks.ExecutionWrapper;
import tasks.FailureListener;
import tasks.ListenerEntry;
import tasks.Operation;
import tasks.OperationExecutors;
import tasks.OperationImpl;
import tasks.SuccessContinuation;
import tasks.SuccessListener;
import ui.DialogDismisser;
import ui.ViewRegistry;
import upload.UploadState;
import workers.LimitedQueue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatchRunnable implements Runnable {
    // selects which action run() performs
    public final int kind;
    /**
     * Not final because kind 16 replaces it with each next queued task while draining; every other
     * kind only reads it.
     */
    public Object payload;
    public final Object target;

    /**
     * Generic constructor: the caller picks the kind and must pass objects of the types that
     * run()'s branch for that kind casts to. For example, kind 20 expects an IpcConnection payload
     * and an IBinder target.
     */
    public DispatchRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 20 completes a binding for the IpcConnection in payload using the IBinder in target,
     * all under the connection's monitor so messenger and state change together for other holders
     * of that lock. A null binder fails the connection. Otherwise the messenger is wrapped, state
     * becomes 2 and an IpcTask is queued on the client's executor. A RemoteException from wrapping
     * fails the connection with its message instead.
     */
    private final void handleServiceConnection() {
        IpcConnection connection = (IpcConnection) this.payload;
        IBinder iBinder = (IBinder) this.target;
        synchronized (connection) {
            if (iBinder == null) {
                connection.fail("Null service connection");
            } else {
                try {
                    // If this constructor throws, state keeps its old value and no IpcTask is
                    // queued.
                    connection.messenger = new MessengerHandle(iBinder);
                    // State is set before the task is queued, so by the time the task can run the
                    // connection already reads as 2.
                    connection.state = 2;
                    connection.client.executor.execute(new IpcTask(connection, 0));
                } catch (RemoteException e) {
                    connection.fail(e.getMessage());
                }
            }
        }
    }

    /**
     * Kind 21: target is the IpcRequest that timed out and payload its connection. The request is
     * looked up by id under the connection lock. If a response already removed it, the lookup
     * yields null and the timeout has no effect.
     */
    private final void handleRequestTimeout() {
        IpcConnection connection = (IpcConnection) this.payload;
        int requestId = ((IpcRequest) this.target).id;
        synchronized (connection) {
            IpcRequest request = connection.requests.get(requestId);
            if (request != null) {
                Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                // The request is removed from the table before it is failed, so finishIfIdle below
                // sees the reduced set of outstanding requests.
                connection.requests.remove(requestId);
                request.fail(new IpcException("Timed out waiting for response", null));
                connection.finishIfIdle();
            }
        }
    }

    /**
     * Kind 24 parses the byte array in the Q2_2 target and, for each listener in the host's list,
     * checks the keys the parsed result reports against the shared map in m6_2.i_2. The host's a()
     * is called once if any listener saw a change.
     */
    private final void processResponse() {
        ResponseCallback callback = (ResponseCallback) this.payload;
        Q2_2 response = (Q2_2) this.target;
        // With no holder registered, the response is dropped without being parsed.
        ListenerHolder holder = callback.holder;
        if (holder != null) {
            H2_2 host = holder.host;
            Objects.requireNonNull(response);
            n6_2 parsed;
            try {
                byte[] bytes = (byte[]) response.u;
                parsed = n6_2.u(bytes, ExtensionRegistryLite.getEmptyRegistry());
            } catch (InvalidProtocolBufferException e) {
                return;
            }
            boolean notified = false;
            for (j6_2 listener : host.v.f) {
                Collection keys = parsed.t();
                Objects.requireNonNull(listener);
                Q2_2 stateHolder = m6_2.i_2;
                Objects.requireNonNull(stateHolder);
                boolean changed = false;
                // A null or empty key collection leaves changed false for this listener.
                if (keys != null && !keys.isEmpty()) {
                    for (String key : (Collection<String>) keys) {
                        // Keys with no entry in the map are skipped and never count as a change.
                        f6 entry = (f6) ((ConcurrentHashMap) stateHolder.u).get(key);
                        if (entry != null) {
                            m6_2 state = entry.a;
                            boolean reset;
                            // An entry whose e flag is false counts as a change. For example, keys
                            // {a, b} where only a has an entry, with e false, give changed = true.
                            if (!state.e) {
                                reset = true;
                            } else {
                                UploadState upload = state.a;
                                // With e set, the entry never counts as a change. It only drops
                                // its upload when that upload is cancelled, has status state 3, or
                                // h.I() returns true.
                                if (upload != null && (upload.cancelled || upload.status.state == 3 || state.h.I())) {
                                    // The condition is tested again under the state's lock, so if
                                    // another thread already cleared or replaced the upload, this
                                    // thread leaves it alone.
                                    synchronized (state) {
                                        UploadState current = state.a;
                                        if (current != null && (current.cancelled || current.status.state == 3 || state.h.I())) {
                                            // Clearing the upload and incrementing the g counter
                                            // happen in the same locked block, so each cleared
                                            // upload adds exactly one to the counter.
                                            state.a = null;
                                            ((AtomicInteger) state.g.u).incrementAndGet();
                                        }
                                    }
                                }
                                reset = false;
                            }
                            changed |= reset;
                        }
                    }
                }
                // notify the host at most once per response
                if (changed && !notified) {
                    host.u.a();
                    // The flag spans all listeners of this response, so later listeners that also
                    // report changes do not call a() again.
                    notified = true;
                }
            }
        }
    }

    /**
     * Dispatches on kind, and every branch returns, so one call performs exactly one action. Kind
     * 26 and any value without a case fall to the default branch, which expects an ErrorResolver
     * target.
     */
    @Override
    public final void run() {
        Object data = this.payload;
        switch (this.kind) {
            // Kind 0 reports the ComponentName in payload as lost to the connector's client.
            case 0:
                ((ServiceConnector) this.target).client.onServiceLost((ComponentName) data);
                return;
            // Kind 1 clears the pending connection before acting, so neither the failure handler
            // nor a retry sees a stale one. Only error code 7777 is retried: an IndexedRunnable of
            // index 9 wrapping this instance is scheduled after ServiceFlags.RETRY_DELAY
            // milliseconds. Every other code, including 0, goes to onConnectionFailure.
            case 1:
                ServiceClient serviceClient = ((ServiceConnector) this.target).client;
                serviceClient.pendingConnection = null;
                if (((ConnectionStatus) data).errorCode != 7777) {
                    serviceClient.onConnectionFailure();
                } else if (serviceClient.retryExecutor == null) {
                    // The single-thread scheduler is created on the first retry and reused
                    // afterwards, so retries run one at a time.
                    serviceClient.retryExecutor = Executors.newScheduledThreadPool(1);
                    serviceClient.retryExecutor.schedule(new IndexedRunnable(9, this), ((Long) ServiceFlags.RETRY_DELAY.get(null)).longValue(), TimeUnit.MILLISECONDS);
                } else {
                    serviceClient.retryExecutor.schedule(new IndexedRunnable(9, this), ((Long) ServiceFlags.RETRY_DELAY.get(null)).longValue(), TimeUnit.MILLISECONDS);
                }
                return;
            // Kind 2 runs checkInitialized and the worker-thread check before touching the pending
            // list, so misuse fails before anything is queued. The list is created on first use,
            // then the target runnable is appended and the list is run.
            case 2:
                ServiceWorker worker = (ServiceWorker) data;
                worker.checkInitialized();
                worker.getScheduler().checkOnWorkerThread();
                if (worker.pendingTasks == null) {
                    worker.pendingTasks = new ArrayList<>();
                }
                worker.pendingTasks.add((Runnable) this.target);
                worker.runPendingTasks();
                return;
            // Kind 3 logs, then tells the service in the holder that the JobParameters in target
            // has finished. That service must implement JobCompletion, or the cast fails.
            case 3:
                ServiceHolder serviceHolder = (ServiceHolder) data;
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobCompletion) serviceHolder.service).onJobFinished((JobParameters) this.target);
                return;
            // Kind 4 applies the runner's continuation to the finished source and completes
            // runner.outcome with its return value. A canceled source cancels the outcome without
            // calling the continuation. An ExecutionWrapper is unwrapped so the outcome holds its
            // Exception cause; a cause that is not an Exception leaves the wrapper itself as the
            // exception.
            case 4:
                ContinuationRunner runner = (ContinuationRunner) this.target;
                Operation source = (Operation) data;
                if (((OperationImpl) source).canceled) {
                    runner.outcome.setCanceled();
                    return;
                }
                Object result;
                try {
                    result = runner.continuation.apply(source);
                } catch (ExecutionWrapper e) {
                    if (e.getCause() instanceof Exception) {
                        runner.outcome.setException((Exception) e.getCause());
                        return;
                    } else {
                        runner.outcome.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    runner.outcome.setException(e);
                    return;
                }
                runner.outcome.setResult(result);
                return;
            // Kind 5 is like kind 4, except the continuation returns another Operation that the
            // outcome then follows. The runner is attached to it as success, failure and cancel
            // listener on the main executor. There is no canceled check on the source here, so the
            // continuation runs for canceled sources too. A null returned operation is reported as
            // a NullPointerException failure.
            case 5:
                ContinuationRunner chainRunner = (ContinuationRunner) this.target;
                Operation chained;
                try {
                    chained = (Operation) chainRunner.continuation.apply((Operation) data);
                } catch (ExecutionWrapper e) {
                    if (e.getCause() instanceof Exception) {
                        chainRunner.outcome.setException((Exception) e.getCause());
                        return;
                    } else {
                        chainRunner.outcome.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    chainRunner.outcome.setException(e);
                    return;
                }
                if (chained == null) {
                    chainRunner.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                ExecutorHandle mainExecutor = OperationExecutors.MAIN;
                chained.addSuccessListener(mainExecutor, chainRunner);
                chained.addFailureListener(mainExecutor, chainRunner);
                OperationImpl chainedImpl = (OperationImpl) chained;
                // The cancel entry goes straight into the listeners list rather than through an
                // add method. notifyListeners follows, so the list is processed with all three
                // entries present.
                ListenerEntry chainEntry = new ListenerEntry(mainExecutor, (CancelListener) chainRunner);
                chainedImpl.listeners.add(chainEntry);
                chainedImpl.notifyListeners();
                return;
            // Kinds 6 to 8 each deliver a finished operation to one listener. The entry's handle
            // lock is held during the call, so the listener field is read and invoked under the
            // same lock other code uses for that entry.
            case 6:
                ListenerEntry completeEntry = (ListenerEntry) this.target;
                synchronized (completeEntry.handle) {
                    ((CompleteListener) completeEntry.listener).onComplete((Operation) data);
                }
                return;
            // In kind 7 a null listener is skipped. checkNotNull requires the operation to hold an
            // exception before onFailure is called.
            case 7:
                ListenerEntry failureEntry = (ListenerEntry) this.target;
                synchronized (failureEntry.handle) {
                    FailureListener failureListener = (FailureListener) failureEntry.listener;
                    if (failureListener != null) {
                        Exception exception = ((Operation) data).getException();
                        Checks.checkNotNull(exception);
                        failureListener.onFailure(exception);
                    }
                }
                return;
            // In kind 8 a null listener is skipped, and getResult is passed through unchanged,
            // even when it is null.
            case 8:
                ListenerEntry successEntry = (ListenerEntry) this.target;
                synchronized (successEntry.handle) {
                    SuccessListener successListener = (SuccessListener) successEntry.listener;
                    if (successListener != null) {
                        successListener.onSuccess(((Operation) data).getResult());
                    }
                }
                return;
            // Kind 9 runs the SuccessContinuation in the entry's handle on the operation's result,
            // then wires the entry to the returned operation the same way as kind 5. Unlike kinds
            // 4 and 5, a CancellationException maps to onCanceled. Failures go to the entry itself
            // rather than to an outcome.
            case 9:
                ListenerEntry continuationEntry = (ListenerEntry) this.target;
                OperationImpl nextOperation;
                try {
                    nextOperation = ((SuccessContinuation) continuationEntry.handle).then(((Operation) data).getResult());
                } catch (ExecutionWrapper e) {
                    if (e.getCause() instanceof Exception) {
                        continuationEntry.onFailure((Exception) e.getCause());
                        return;
                    } else {
                        continuationEntry.onFailure(e);
                        return;
                    }
                } catch (CancellationException e) {
                    continuationEntry.onCanceled();
                    return;
                } catch (Exception e) {
                    continuationEntry.onFailure(e);
                    return;
                }
                if (nextOperation == null) {
                    continuationEntry.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                ExecutorHandle continuationExecutor = OperationExecutors.MAIN;
                nextOperation.addSuccessListener(continuationExecutor, continuationEntry);
                nextOperation.addFailureListener(continuationExecutor, continuationEntry);
                ListenerEntry nextEntry = new ListenerEntry(continuationExecutor, (CancelListener) continuationEntry);
                nextOperation.listeners.add(nextEntry);
                nextOperation.notifyListeners();
                return;
            // Kind 10 runs the Callable target and completes the operation with its value.
            // Exceptions are stored as they are, while Errors and other Throwables are wrapped in
            // RuntimeException, so setException always receives an Exception.
            case 10:
                OperationImpl callableOperation = (OperationImpl) data;
                try {
                    callableOperation.setResult(((Callable) this.target).call());
                    return;
                } catch (Exception e) {
                    callableOperation.setException(e);
                    return;
                } catch (Throwable th) {
                    callableOperation.setException(new RuntimeException(th));
                    return;
                }
            // Kind 11 calls the Callable and sets the future. If trySet returns false, the
            // IllegalStateException thrown inside the try is caught by the Exception clause and
            // passed to setException. The IllegalStateException after a failed tryCancel is thrown
            // from a catch clause, so it escapes run().
            case 11:
                ResultSource resultSource = (ResultSource) data;
                ResultFuture future = resultSource.future;
                try {
                    if (!future.trySet(((Callable) this.target).call())) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                    return;
                } catch (CancellationException e) {
                    if (!future.tryCancel()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                    return;
                } catch (Exception e) {
                    resultSource.setException(e);
                    return;
                }
            // Kind 12 creates the t_2 held in field e of the target's p0 on first use, then passes
            // the payload to its n method.
            case 12:
                w_2 biometricState = ((o_2) this.target).p0;
                if (biometricState.e == null) {
                    biometricState.e = new t_2();
                }
                biometricState.e.n((r_2) data);
                return;
            // Kind 13 reposts this same instance on the view's next animation frame while the drag
            // helper keeps settling, so one object drives the whole settle. It stops once
            // continueSettling returns false or there is no helper.
            case 13:
                DragHelper dragHelper = ((SwipeDismissBehavior) this.target).a;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    ((View) data).postOnAnimation(this);
                    return;
                }
                return;
            case 14:
                // Kind 14 hands the AnimatedEvent payload to k on the target.
                x_2 animatedModule = (x_2) this.target;
                AnimatedEvent animatedEvent = (AnimatedEvent) data;
                animatedModule.k(animatedEvent);
                return;
            case 15:
                // Kind 15 calls verify on the registry's guard first, then stores the state under
                // its t_3 tag and marks that tag true in flags. A repeated tag overwrites the
                // earlier entry.
                ViewRegistry registry = ((U_2) this.target).d;
                registry.guard.verify();
                E_2 viewState = (E_2) data;
                int tag = viewState.t_3;
                registry.views.put(tag, viewState);
                registry.flags.put(tag, true);
                return;
            case 16:
                // run queued tasks in place, handing back to the dispatcher after a batch of 16
                int runCount = 0;
                LimitedQueue queue;
                TaskDispatcher dispatcher;
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th) {
                        // A task that throws is reported, and the drain continues with the next
                        // task.
                        ExceptionHandling.handle(EmptyContext.INSTANCE, th);
                    }
                    queue = (LimitedQueue) this.target;
                    Runnable next = queue.nextTask();
                    // An empty queue ends the drain without dispatching again.
                    if (next == null) {
                        return;
                    }
                    this.payload = next;
                    if (++runCount < 16) {
                        continue;
                    }
                    dispatcher = queue.dispatcher;
                    if (dispatcher.isDispatchNeeded(queue)) {
                        break;
                    }
                }
                dispatcher.dispatch(queue, this);
                return;
            // Kind 17 delivers a finished LoadTask's result to its loader. A cancelled task, or
            // one that is no longer loader.task, has its result passed to onCanceled. If it was
            // also the cancellingTask, any change that was in progress is recorded and the pending
            // task is started. An abandoned loader only cancels the result; otherwise the result
            // is delivered.
            case 17:
                LoadTask loadTask = (LoadTask) this.target;
                Object loadResult = this.payload;
                if (loadTask.cancelled.get()) {
                    TaskLoader loader = loadTask.loader;
                    loader.onCanceled(loadResult);
                    if (loader.cancellingTask == loadTask) {
                        if (loader.processingChange) {
                            // A content change that came in while this task was being cancelled is
                            // replayed now if the loader is started, or kept as a flag until it
                            // starts.
                            if (loader.started) {
                                loader.onContentChanged();
                            } else {
                                loader.contentChanged = true;
                            }
                        }
                        // Cleared before executePendingTask, so that call sees no task still
                        // cancelling.
                        loader.cancellingTask = null;
                        loader.executePendingTask();
                    }
                } else {
                    TaskLoader activeLoader = loadTask.loader;
                    if (activeLoader.task != loadTask) {
                        activeLoader.onCanceled(loadResult);
                        if (activeLoader.cancellingTask == loadTask) {
                            if (activeLoader.processingChange) {
                                if (activeLoader.started) {
                                    activeLoader.onContentChanged();
                                } else {
                                    activeLoader.contentChanged = true;
                                }
                            }
                            activeLoader.cancellingTask = null;
                            activeLoader.executePendingTask();
                        }
                    } else if (activeLoader.abandoned) {
                        activeLoader.onCanceled(loadResult);
                    } else {
                        // processingChange and task are reset before deliverResult, so the loader
                        // reads as idle while the result is handled.
                        activeLoader.processingChange = false;
                        activeLoader.task = null;
                        activeLoader.deliverResult(loadResult);
                    }
                }
                // Status 3 is set on every path, after the loader has been updated.
                loadTask.status = 3;
                return;
            // Kind 18 runs the payload runnable. scheduleNext sits in finally, so the serial chain
            // moves on even when the task throws, and the exception still propagates.
            case 18:
                SerialRunner serialRunner = (SerialRunner) this.target;
                try {
                    ((Runnable) data).run();
                    return;
                } finally {
                    serialRunner.scheduleNext();
                }
            // Kind 19 runs the Callable and routes the outcome: a value to onResult,
            // CancellationException to onCancelled, and any other Exception to onError. Because
            // onResult is inside the try, an exception it throws is routed by the same clauses.
            case 19:
                CompletionHandler completionHandler = (CompletionHandler) data;
                try {
                    completionHandler.onResult(((Callable) this.target).call());
                    return;
                } catch (CancellationException e) {
                    completionHandler.onCancelled();
                    return;
                } catch (Exception e) {
                    completionHandler.onError(e);
                    return;
                }
            case 20:
                handleServiceConnection();
                return;
            case 21:
                handleRequestTimeout();
                return;
            case 22:
                // Kind 22 calls startActivity with the payload Intent on the result of
                // RNSendIntentModule.b for the target.
                RNSendIntentModule.b((RNSendIntentModule) this.target).startActivity((Intent) data);
                return;
            case 23:
                // Kind 23 handles a connection result for the ClientRunner registered under the
                // handler's apiKey. With no runner registered, the result is dropped. A nonzero
                // error code reports failure; code 0 marks the handler connected and asks for the
                // remote service.
                ConnectionHandler connectionHandler = (ConnectionHandler) this.target;
                ClientRunner clientRunner = connectionHandler.manager.clients.get(connectionHandler.apiKey);
                if (clientRunner == null) {
                    return;
                }
                ConnectionStatus connectionStatus = (ConnectionStatus) data;
                if (connectionStatus.errorCode != 0) {
                    clientRunner.onConnectionFailed(connectionStatus, null);
                    return;
                }
                connectionHandler.connected = true;
                ApiClient apiClient = connectionHandler.client;
                // A client that does not require sign-in gets the service with no account
                // accessor. Its scopes are used only if the ScopedClient view reports that sign-in
                // is required; otherwise the set is empty.
                if (!apiClient.requiresSignIn()) {
                    try {
                        ScopedClient scopedClient = (ScopedClient) apiClient;
                        Set set = scopedClient.requiresSignIn() ? scopedClient.scopes : Collections.emptySet();
                        BaseClient baseClient = (BaseClient) apiClient;
                        baseClient.getRemoteService(null, set);
                        return;
                    } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        ((BaseClient) apiClient).disconnectWithReason("Failed to get service from broker.");
                        clientRunner.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                        return;
                    }
                } else {
                    // A client that requires sign-in gets the service here only if kind 25 has
                    // already stored an accessor; otherwise nothing happens until sign-in
                    // completes.
                    if (connectionHandler.connected) {
                        AccountAccessor accountAccessor = connectionHandler.accessor;
                        if (accountAccessor != null) {
                            ((BaseClient) apiClient).getRemoteService(accountAccessor, connectionHandler.scopes);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 24:
                processResponse();
                return;
            case 25:
                // Kind 25 finishes a sign-in attempt, and the sign-in client is disconnected on
                // every path. A failed sign-in status or a failed account status goes to
                // onSignInFailed with that status.
                SignInHandler signInHandler = (SignInHandler) this.target;
                Objects.requireNonNull(signInHandler);
                SignInResult signInResult = (SignInResult) data;
                ConnectionStatus signInStatus = signInResult.status;
                if (signInStatus.errorCode == 0) {
                    AccountResponse accountResponse = signInResult.response;
                    Checks.checkNotNull(accountResponse);
                    ConnectionStatus accountStatus = accountResponse.status;
                    if (accountStatus.errorCode != 0) {
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + accountStatus, new Exception());
                        signInHandler.callbacks.onSignInFailed(accountStatus);
                        signInHandler.signInClient.disconnect();
                        return;
                    }
                    ConnectionHandler resolvedHandler = signInHandler.callbacks;
                    IBinder binder = accountResponse.binder;
                    AccountAccessor accessor;
                    // On success, the binder becomes an AccountAccessor: the local interface is
                    // used when queryLocalInterface returns one, and a proxy otherwise.
                    if (binder == null) {
                        accessor = null;
                    } else {
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountAccessor) {
                            accessor = (AccountAccessor) localInterface;
                        } else {
                            accessor = new AccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
                        }
                    }
                    Objects.requireNonNull(resolvedHandler);
                    Set scopes;
                    // Both an accessor and scopes are needed. They are stored on the connection
                    // handler, so kind 23 can use them later, and the service is requested right
                    // away only if the handler is already connected. A null binder or null scopes
                    // is reported as a failure with code 4.
                    if (accessor != null && (scopes = signInHandler.scopes) != null) {
                        resolvedHandler.accessor = accessor;
                        resolvedHandler.scopes = scopes;
                        if (resolvedHandler.connected) {
                            ((BaseClient) resolvedHandler.client).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        resolvedHandler.onSignInFailed(new ConnectionStatus(4, null, null));
                    }
                } else {
                    signInHandler.callbacks.onSignInFailed(signInStatus);
                }
                signInHandler.signInClient.disconnect();
                return;
            default:
                // The default branch handles kind 26 and only acts while the resolver is started.
                // It launches a resolution if the status carries one; otherwise it shows an error
                // dialog, shows a progress dialog for code 18, or reports the failure.
                ErrorResolver resolver = (ErrorResolver) this.target;
                if (!resolver.started) {
                    return;
                }
                FailedConnection failedConnection = (FailedConnection) data;
                boolean hasResolution = false;
                // A status with code 0 never counts as resolvable, even if it carries a
                // PendingIntent.
                if (failedConnection.status.errorCode != 0) {
                    PendingIntent pendingIntent = failedConnection.status.resolution;
                    if (pendingIntent != null) {
                        hasResolution = true;
                    }
                }
                if (hasResolution) {
                    Activity activity = resolver.getActivity();
                    PendingIntent resolution = failedConnection.status.resolution;
                    Checks.checkNotNull(resolution);
                    int clientId = failedConnection.clientId;
                    // GoogleApiActivity is started for result with request code 1, and the
                    // PendingIntent and failing client id are passed as extras.
                    Intent intent = new Intent(activity, GoogleApiActivity.class);
                    intent.putExtra("pending_intent", resolution);
                    intent.putExtra("failing_client_id", clientId);
                    intent.putExtra("notify_manager", false);
                    resolver.fragment.startActivityForResult(intent, 1);
                    return;
                }
                AvailabilityHelper availability = resolver.availability;
                Activity currentActivity = resolver.getActivity();
                // An error code that has a resolution intent gets the helper's error dialog, with
                // the resolver passed as its last argument.
                if (availability.getResolutionIntent(failedConnection.status.errorCode, currentActivity, null) != null) {
                    ConnectionStatus errorStatus = failedConnection.status;
                    availability.showErrorDialog(resolver.getActivity(), resolver.fragment, errorStatus.errorCode, resolver);
                } else if (failedConnection.status.errorCode == 18) {
                    Activity updatingActivity = resolver.getActivity();
                    ProgressBar progressBar = new ProgressBar(updatingActivity, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(View.VISIBLE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(updatingActivity);
                    builder.setView(progressBar);
                    builder.setMessage(ErrorMessages.getMessage(updatingActivity, 18));
                    builder.setPositiveButton("", null);
                    AlertDialog dialog = builder.create();
                    AvailabilityHelper.showDialog(updatingActivity, dialog, "GooglePlayServicesUpdatingDialog", resolver);
                    Context applicationContext = resolver.getActivity().getApplicationContext();
                    DialogDismisser dismisser = new DialogDismisser(this, dialog);
                    IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                    intentFilter.addDataScheme("package");
                    PackageReceiver receiver = new PackageReceiver(dismisser);
                    ContextCompatHelper.registerReceiver(applicationContext, receiver, intentFilter);
                    // The context is stored after registration so the unregister below uses the
                    // same one. It is nulled under the receiver's lock, so that block unregisters
                    // at most once.
                    receiver.context = applicationContext;
                    // If no update is in progress right after the dialog is shown, the failure is
                    // cleared and the dialog and receiver are removed at once.
                    if (!UpdateChecker.isUpdating(applicationContext)) {
                        ErrorResolver current = (ErrorResolver) this.target;
                        current.failure.set(null);
                        current.clearFailure();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        synchronized (receiver) {
                            Context registeredContext = receiver.context;
                            if (registeredContext != null) {
                                registeredContext.unregisterReceiver(receiver);
                            }
                            receiver.context = null;
                        }
                        return;
                    }
                    return;
                }
                int failedClientId = failedConnection.clientId;
                // The stored failure is cleared before onFailure, so the resolver no longer holds
                // it when the callback runs.
                resolver.failure.set(null);
                resolver.onFailure(failedConnection.status, failedClientId);
                return;
        }
    }

    /**
     * Takes payload before target, the reverse of the three-argument constructor; callers must not
     * swap them.
     */
    public DispatchRunnable(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fixes kind 23. requireNonNull makes a null handler fail here at construction rather than
     * later inside run().
     */
    public DispatchRunnable(ConnectionHandler handler, ConnectionStatus status) {
        this.kind = 23;
        this.payload = status;
        Objects.requireNonNull(handler);
        this.target = handler;
    }

    /**
     * Fixes kind 1 with the connector as target and the status as payload.
     */
    public DispatchRunnable(ServiceConnector connector, ConnectionStatus status) {
        this.kind = 1;
        this.payload = status;
        Objects.requireNonNull(connector);
        this.target = connector;
    }

    /**
     * Fixes kind 4, applying the runner's continuation to the operation.
     */
    public DispatchRunnable(ContinuationRunner runner, Operation operation) {
        this.kind = 4;
        this.payload = operation;
        Objects.requireNonNull(runner);
        this.target = runner;
    }

    /**
     * Fixes kind 5; the byte only picks this overload over the kind 4 constructor.
     */
    public DispatchRunnable(ContinuationRunner runner, Operation operation, byte marker) {
        this.kind = 5;
        this.payload = operation;
        Objects.requireNonNull(runner);
        this.target = runner;
    }

    /**
     * Fixes kind 6, completion delivery for the entry.
     */
    public DispatchRunnable(ListenerEntry entry, Operation operation) {
        this.kind = 6;
        this.payload = operation;
        Objects.requireNonNull(entry);
        this.target = entry;
    }

    /**
     * Fixes kind 7; the byte parameter only picks this overload.
     */
    public DispatchRunnable(ListenerEntry entry, Operation operation, byte marker) {
        this.kind = 7;
        this.payload = operation;
        Objects.requireNonNull(entry);
        this.target = entry;
    }

    /**
     * Fixes kind 8; the char parameter only picks this overload.
     */
    public DispatchRunnable(ListenerEntry entry, Operation operation, char marker) {
        this.kind = 8;
        this.payload = operation;
        Objects.requireNonNull(entry);
        this.target = entry;
    }

    /**
     * Fixes kind 9; the int parameter only picks this overload.
     */
    public DispatchRunnable(ListenerEntry entry, Operation operation, int marker) {
        this.kind = 9;
        this.payload = operation;
        Objects.requireNonNull(entry);
        this.target = entry;
    }

    /**
     * Fixes kind 2: the worker goes in payload and the runnable in target, matching the casts in
     * run(). The holder is only null-checked.
     */
    public DispatchRunnable(ServiceHolder holder, ServiceWorker worker, Runnable runnable) {
        this.kind = 2;
        this.payload = worker;
        this.target = runnable;
        Objects.requireNonNull(holder);
    }

    /**
     * Kind 26 has no case of its own, so run() handles it in the default branch.
     */
    public DispatchRunnable(ErrorResolver resolver, FailedConnection failedConnection) {
        this.kind = 26;
        Objects.requireNonNull(resolver);
        this.target = resolver;
        this.payload = failedConnection;
    }

    /**
     * Fixes kind 25 with the sign-in result as payload.
     */
    public DispatchRunnable(SignInHandler handler, SignInResult result) {
        this.kind = 25;
        this.payload = result;
        Objects.requireNonNull(handler);
        this.target = handler;
    }

    /**
     * Fixes kind 13. Nothing is null-checked, so a null view only fails once the helper is still
     * settling and postOnAnimation is called.
     */
    public DispatchRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean marker) {
        this.kind = 13;
        this.target = swipeDismissBehavior;
        this.payload = view;
    }
}
