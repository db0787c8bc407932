// Stand-in for Anko's coroutine listener (Anko is not served by any registry): only the one
// call this app makes, RadioGroup.onCheckedChange, run as a coroutine in the given context.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.RadioGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun RadioGroup.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(group: RadioGroup?, checkedId: Int) -> Unit
) {
    setOnCheckedChangeListener { group, checkedId ->
        GlobalScope.launch(context) { handler(group, checkedId) }
    }
}
