/*
 * Returns the activity's default ViewModel creation extras each time it is invoked, whatever the
 * variant value.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(val activity: ComponentActivity, val variant: Int) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Both branches read the same property, so extras never differ between variants.
        when (variant) {
            0 -> return activity.defaultViewModelCreationExtras
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
