/*
 * Two Robolectric tests of the telemetry path. The first calls TelemetryApi.a with no service
 * registered for binding and expects the task to fail with an ApiException whose status is
 * API_NOT_CONNECTED. The second registers a local Binder behind the component
 * com.google.android.gms/Telemetry and builds a TelemetryServiceClient through
 * TelemetryClientFactory.a. It connects the client, idles the main looper, then runs a
 * TelemetryConfigRequest, and checks that one transaction with code 1 reached the binder and that
 * the result task succeeded.
 */
package telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;


import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.internal.i_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

import o3.l_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryApiTest {

    @Test
    public void withoutPlayServicesTheLogCallFails() {
        Task<Void> task = new TelemetryApi(RuntimeEnvironment.getApplication(), new l_2("ads")).a(new i_2(3));
        // The cast assumes the failure is an ApiException: a different exception type fails the
        // test with ClassCastException, and a successful task, whose exception is null, fails it
        // with NullPointerException.
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, ((ApiException) task.getException()).getStatusCode());
    }

    @Test
    public void configRequestSendsDataToBoundServiceAndCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> codes = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
                codes.add(code);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Telemetry"), service);
        TelemetryServiceClient client = (TelemetryServiceClient) new TelemetryClientFactory()
                .a(app, Looper.getMainLooper(), null, new l_2("ads"), null, null);
        assertTrue(client.connect());
        // Robolectric delivers the service connection through the main looper, so idling here lets
        // binding finish before the request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        new TelemetryConfigRequest(new i_2(3)).a(client, result);
        assertEquals(1, (int) codes.get(0));
        assertTrue(result.getTask().isSuccessful());
    }
}
