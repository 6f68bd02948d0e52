// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): the base of an API entry point (GoogleApi) with its settings (Settings.DEFAULT = a_2.c).
package n3;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class e_2<O> {
    private final Context context;
    private final n3.a_2<O> api;
    private final O options;

    protected e_2(Context context, n3.a_2<O> api, O options, a_2 settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /**
     * Runs a call on the API's service. Google Play services are not on this machine, so no client
     * connects and the task fails with API_NOT_CONNECTED.
     */
    protected <R> Task<R> c(com.google.android.gms.common.api.internal.n_2<?, R> call) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }

    public static final class a_2 {
        public static final a_2 c = new a_2();
    }
}
