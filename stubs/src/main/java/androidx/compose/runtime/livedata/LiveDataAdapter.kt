// Stand-in for androidx.compose.runtime:runtime-livedata, which the registry does not serve:
// observeAsState, which turns a LiveData into Compose State. The State starts with the LiveData's
// current value (or the initial value given) and follows every value the LiveData emits while the
// composition's lifecycle owner is at least STARTED; the observer is removed when the call leaves
// the composition. Kotlin, since callers use it as an extension function: it needs the Kotlin
// compiler with the Compose plugin.
package androidx.compose.runtime.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> = observeAsState(value)

@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val owner = LocalLifecycleOwner.current
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this, owner) {
        val observer = Observer<T> { state.value = it }
        observe(owner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
