package telemetry;

import com.google.android.gms.common.api.internal.l_2;
import com.google.android.gms.common.internal.i_2;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryConfigRequest implements l_2 {

    public final i_2 config;

    public TelemetryConfigRequest(final i_2 config) {
        this.config = config;
    }

    /**
     * Hands the stored data to the connected telemetry service and completes the task.
     */
    @Override
    public final void a(final Object api, final Object result) throws RemoteException {
        // This runs inside the call built by TelemetryApi.a(), which sends the stored config to
        // the service.
        // These casts assume api is a TelemetryServiceClient and result is a TaskCompletionSource; any other type
        // throws ClassCastException.
        TelemetryServiceClient client = (TelemetryServiceClient) api;
        TaskCompletionSource task = (TaskCompletionSource) result;
        TelemetryServiceProxy service = (TelemetryServiceProxy) client.getService();
        service.sendConfig(this.config);

        // This is reached only after sendConfig returns; if it throws, setResult() is never called.
        task.setResult(null);
    }
}
