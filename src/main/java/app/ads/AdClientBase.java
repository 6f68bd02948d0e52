package app.ads;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.b_2;

/**
 * Base for service clients bound through b_2; the final string argument is not forwarded.
 */
public abstract class AdClientBase<T extends IInterface> extends b_2<T> {
    protected AdClientBase(Context context, Looper looper, int i,
                           b_2.a_2 connectionCallbacks, b_2.b_3 failureListener, String str) {
        // Passes null in place of str, so the subclass string never reaches the superclass.
        super(context, looper, i, connectionCallbacks, failureListener, null);
    }
}
