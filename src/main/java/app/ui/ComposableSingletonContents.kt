/*
 * Fixed titles and button text for Compose screens, each lambda built once and shared rather than
 * made anew on every composition.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The title of the privacy dialog (ComposableSingletons.dialogLambda). */
class DialogContent {
    companion object {
        /**
         * JvmField exposes INSTANCE as a static field, so Java callers read it without going
         * through Companion.
         */
        @JvmField
        val INSTANCE: @Composable () -> Unit = { Text("隐私政策") }
    }
}

/** The title over the notice list (ComposableSingletons.listLambda). */
class ListContent {
    companion object {
        @JvmField
        val INSTANCE: @Composable () -> Unit = { Text("最新推送消息") }
    }
}

/** The title of the subscription card (ComposableSingletons.cardLambda). */
class CardContent {
    companion object {
        @JvmField
        val INSTANCE: @Composable () -> Unit = { Text("消息类型：地震消息速报") }
    }
}

/**
 * The RowScope receiver lets this lambda be passed straight in as a button's content.
 */
object PrivacyDialogParts {
    /** The privacy dialog's decline button (ComposeLambdaSwitch case 3). */
    val textButtonContent: @Composable RowScope.() -> Unit = { Text("不同意") }
}
