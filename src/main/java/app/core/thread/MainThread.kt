package app.core.thread

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Execute next function on io dispatcher
 * in a new [CoroutineScope]
 * @param block suspend function to run on io thread.
 * */
fun runOnIOScope(block: suspend () -> Unit) {
    // Each call makes a new unowned scope, so the launched job is never cancelled with a screen or
    // caller.
    CoroutineScope(Dispatchers.IO).launch { block() }
}
