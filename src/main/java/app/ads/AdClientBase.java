package app.ads;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Base for service clients bound through BaseGmsClient; the final string argument is not forwarded.
 */
public abstract class AdClientBase<T extends IInterface> extends BaseGmsClient<T> {
    protected AdClientBase(Context context, Looper looper, int serviceId,
                           BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener failureListener, String realClientName) {
        // Passes null in place of realClientName, so the subclass string never reaches the superclass.
        super(context, looper, serviceId, connectionCallbacks, failureListener, null);
    }
}
