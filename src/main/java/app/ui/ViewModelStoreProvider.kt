/*
 * Returns the activity's ViewModelStore when invoked, so view models it holds follow that
 * activity's scope.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val activity: ComponentActivity, val variant: Int) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Every variant value yields the same store.
        when (variant) {
            0 -> return activity.viewModelStore
            else -> return activity.viewModelStore
        }
    }
}
