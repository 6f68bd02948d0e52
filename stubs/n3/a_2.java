// Stand-in for an obfuscated Google Play services internal (play-services-base, not served by any registry): an API descriptor: its name, client builder and client key (Api).
package n3;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.j_2;
import com.google.android.gms.common.internal.c_2;

public final class a_2<O> {
    private final String name;
    final a_3<?, O> builder;
    private final g_2<?> clientKey;

    public <C extends f_2> a_2(String name, a_3<C, O> builder, g_2<C> clientKey) {
        this.name = name;
        this.builder = builder;
        this.clientKey = clientKey;
    }

    public interface f_2 {
    }

    public static class g_2<C extends f_2> {
    }

    public abstract static class a_3<T extends f_2, O> {
        public abstract T a(Context context, Looper looper, c_2 settings, O options, d_2 callbacks, j_2 listener);
    }
}
