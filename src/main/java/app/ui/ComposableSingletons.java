package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Each lambda is built once at class load and shared. sheetLambda wraps MultiLambda.privacyGuideTitleContent
 * rather than a singleton content object.
 */
public abstract class ComposableSingletons {
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-350274099, false, DialogContent.INSTANCE);

    public static final ComposableLambda listLambda = ComposableLambdaKt.composableLambdaInstance(-159711221, false, ListContent.INSTANCE);

    public static final ComposableLambda cardLambda = ComposableLambdaKt.composableLambdaInstance(1567433741, false, CardContent.INSTANCE);

    public static final ComposableLambda sheetLambda = ComposableLambdaKt.composableLambdaInstance(2051205778, false, MultiLambda.privacyGuideTitleContent);
}
