package app.ui;

import android.content.Context;
import android.graphics.Paint;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.AndroidPaint_androidKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.google.accompanist.swiperefresh.SwipeRefreshKt;
import com.google.accompanist.swiperefresh.SwipeRefreshState;
import com.alritor.earthquake.DzViewModel;

public abstract class QuakeMagnitudeText {
    /**
     * Wraps the view model's content in a swipe-to-refresh inside a top-start Box. Pulling down
     * runs RefreshAction on dzViewModel, and RefreshableListContent draws the rows.
     */
    public static final void RefreshableList(final DzViewModel dzViewModel, Modifier modifier, Composer composer, final int i, final int i2) {
        c0.h_2.s(dzViewModel, "viewModel");
        Composer composerStartRestartGroup = composer.startRestartGroup(526961008);
        // Bit 2 of i2 marks modifier as omitted by the caller, so the empty Modifier is used
        // instead.
        if ((i2 & 2) != 0) {
            modifier = Modifier.Companion;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(526961008, i, -1, "com.alritor.earthquake.RefreshableList (MainActivity.kt:582)");
        }
        // The indicator follows dzViewModel.isRefreshing as collected state, so this function
        // recomposes whenever that flag flips.
        SwipeRefreshState swipeRefreshStateRememberSwipeRefreshState = SwipeRefreshKt.rememberSwipeRefreshState(SnapshotStateKt.collectAsState(dzViewModel.isRefreshing, null, composerStartRestartGroup, 8, 1).getValue().booleanValue(), composerStartRestartGroup, 0);
        final Context context = (Context) composerStartRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        int i4 = (i >> 3) & 14;
        composerStartRestartGroup.startReplaceableGroup(733328855);
        Alignment topStart = Alignment.Companion.getTopStart();
        int i5 = i4 >> 3;
        MeasurePolicy measurePolicyRememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(topStart, false, composerStartRestartGroup, (i5 & 112) | (i5 & 14));
        composerStartRestartGroup.startReplaceableGroup(-1323940314);
        int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composerStartRestartGroup, 0);
        CompositionLocalMap currentCompositionLocalMap = composerStartRestartGroup.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        e1.a_2 constructor = companion.getConstructor();
        e1.f modifierMaterializerOf = LayoutKt.modifierMaterializerOf(modifier);
        int i6 = ((((i4 << 3) & 112) << 9) & 7168) | 6;
        // A layout node can only be emitted under a matching Applier, so composition stops here
        // otherwise.
        if (!(composerStartRestartGroup.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        composerStartRestartGroup.startReusableNode();
        // The node is created on first composition and reused on later ones.
        if (composerStartRestartGroup.getInserting()) {
            composerStartRestartGroup.createNode(constructor);
        } else {
            composerStartRestartGroup.useNode();
        }
        Composer updaterComposer = Updater.constructor_impl(composerStartRestartGroup);
        // Applies the measure policy and composition locals, returning the composite key hash setter
        e1.e setCompositeKeyHash = androidx.activity.result.b_2.g(companion, updaterComposer, measurePolicyRememberBoxMeasurePolicy, updaterComposer, currentCompositionLocalMap);
        // The key hash is written only on insert or when it differs from the remembered value, so
        // an unchanged hash costs no update.
        if (updaterComposer.getInserting() || !c0.h_2.c(updaterComposer.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
            androidx.activity.result.b_2.w(currentCompositeKeyHash, updaterComposer, currentCompositeKeyHash, setCompositeKeyHash);
        }
        androidx.activity.result.b_2.x((i6 >> 3) & 112, modifierMaterializerOf, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composerStartRestartGroup)), composerStartRestartGroup, 2058660585);
        BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
        SwipeRefreshKt.SwipeRefresh_Fsagccs(swipeRefreshStateRememberSwipeRefreshState, new RefreshAction(dzViewModel, 1), null, false, 0.0f, null, null, null, false, ComposableLambdaKt.composableLambda(composerStartRestartGroup, 1738985421, true, new RefreshableListContent(dzViewModel, context)), composerStartRestartGroup, 805306368, 508);
        // These ends must mirror the group and node starts above in reverse order, or the
        // composer's group structure no longer matches.
        composerStartRestartGroup.endReplaceableGroup();
        composerStartRestartGroup.endNode();
        composerStartRestartGroup.endReplaceableGroup();
        composerStartRestartGroup.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The restart scope reruns just this function with the same arguments when state it read
        // changes.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new RefreshableListRestart(dzViewModel, modifier, i, i2, 0));
        }
    }

    /**
     * Size is fixed at 20sp and weight at W900, with j4 as the text color. Callers can set only
     * the text and the outline inputs.
     */
    public static final void TextWithOutline(final String str, final long j4, final long j5, final float f4, Composer composer, final int i) {
        int i2;
        c0.h_2.s(str, "text");
        Composer composerStartRestartGroup = composer.startRestartGroup(-1211560522);
        // Each parameter has a three-bit slot in i, masked by 14, 112, 896 and 7168 in order. An
        // empty slot means the caller gave no stability hint, so the value is compared with the
        // last composition and marked changed or unchanged.
        if ((i & 14) == 0) {
            i2 = (composerStartRestartGroup.changed(str) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 112) == 0) {
            i2 |= composerStartRestartGroup.changed(j4) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i2 |= composerStartRestartGroup.changed(j5) ? 256 : 128;
        }
        if ((i & 7168) == 0) {
            i2 |= composerStartRestartGroup.changed(f4) ? 2048 : 1024;
        }
        // Work is skipped only when every slot reports unchanged and the composer allows skipping.
        if ((i2 & 5851) != 1170 || !composerStartRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1211560522, i2, -1, "com.alritor.earthquake.TextWithOutline (MainActivity.kt:693)");
            }
            // A new framework Paint is built on every composition and captured by the draw
            // callback.
            final Paint paint = AndroidPaint_androidKt.Paint().asFrameworkPaint();
            // Density is read from the composition and passed along with the Paint.
            final float f5 = composerStartRestartGroup.consume(CompositionLocalsKt.getLocalDensity()).getDensity();
            // The outline is drawn behind the text with the stroke color j5 and width factor f4
            TextKt.Text_fLXpl1I(str, DrawModifierKt.drawBehind(Modifier.Companion, new OutlineDrawBehind(paint, j5, f4, f5)), 0L, TextUnitKt.getSp(20), null, null, null, 0L, null, null, 0L, 0, false, 0, null, new TextStyle(j4, 0L, FontWeight.Companion.getW900(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null), composerStartRestartGroup, (i2 & 14) | 3072, 0, 32756);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new TextWithOutlineRestart(str, j4, j5, f4, i));
        }
    }
}
