package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The title of the privacy dialog (ComposableSingletons.dialogLambda). */
object DialogContent : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text("隐私政策")
}

/** The title over the notice list (ComposableSingletons.listLambda). */
object ListContent : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text("最新推送消息")
}

/** The title of the subscription card (ComposableSingletons.cardLambda). */
object CardContent : @Composable () -> Unit {
    @Composable
    override fun invoke() = Text("消息类型：地震消息速报")
}

object PrivacyDialogParts {
    /** The privacy dialog's decline button (ComposeLambdaSwitch case 3). */
    val textButtonContent: @Composable RowScope.() -> Unit = { Text("不同意") }
}
