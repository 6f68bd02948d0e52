/*
 * Starts MainActivity from the given context with a plain explicit intent; no flags or extras are
 * set, and context must be non-null.
 */
package ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import com.inventory.atdev.presentation.activities.MainActivity;

public final class Navigator {
    public final void openMain(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
