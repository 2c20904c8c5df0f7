/*
 * Holds one ComposableLambda around MarkerInfoContentKt.MarkerInfoContent, built once at class
 * load and shared by every caller.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdas {
    public static final ComposableLambda markerInfoLambda = ComposableLambdaKt.composableLambdaInstance(-340086151, false, MarkerInfoContentKt.MarkerInfoContent);
}
