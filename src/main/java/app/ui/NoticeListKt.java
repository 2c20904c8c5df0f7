package app.ui;

import androidx.activity.result.b_2;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import c0.h_2;
import e1.a_2;
import e1.c;
import e1.e;
import e1.f;

import com.alritor.earthquake.NoficeViewModel;

/**
 * A Box holding a LazyColumn whose items follow the view model's state.
 */
public abstract class NoticeListKt {
    public static final void RefreshableList(NoficeViewModel viewModel, Modifier modifier, Composer composer, int i, int i2) {
        Modifier modifier2;
        int defaultsInvalid;
        h_2.s(viewModel, "viewModel");
        Composer startRestartGroup = composer.startRestartGroup(-634006553);
        // Bit 2 of i2 means the caller left modifier out, so the empty Modifier is used.
        if ((i2 & 2) != 0) {
            modifier2 = Modifier.Companion;
        } else {
            modifier2 = modifier;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-634006553, i, -1, "com.alritor.earthquake.RefreshableList (SettingActivity.kt:308)");
        }
        // Recomposes this function whenever viewModel.state emits a new value.
        State collectAsState = SnapshotStateKt.collectAsState(viewModel.state, null, startRestartGroup, 8, 1);
        Alignment topStart = Alignment.Companion.getTopStart();
        // Every start call below must be closed by its matching end in reverse order, or the
        // composer's group structure breaks.
        startRestartGroup.startReplaceableGroup(733328855);
        int defaultsInvalid2 = (i >> 3) & 14;
        MeasurePolicy rememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(topStart, false, startRestartGroup, ((defaultsInvalid2 >> 3) & 112) | ((defaultsInvalid2 >> 3) & 14));
        startRestartGroup.startReplaceableGroup(-1323940314);
        int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
        CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        a_2 constructor = companion.getConstructor();
        f modifierMaterializerOf = LayoutKt.modifierMaterializerOf(modifier2);
        defaultsInvalid = ((((defaultsInvalid2 << 3) & 112) << 9) & 7168) | 6;
        if (!(startRestartGroup.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        startRestartGroup.startReusableNode();
        // A new node is created only on first insertion. On recomposition the existing node is
        // reused.
        if (startRestartGroup.getInserting()) {
            startRestartGroup.createNode(constructor);
        } else {
            startRestartGroup.useNode();
        }
        Composer constructor_impl = Updater.constructor_impl(startRestartGroup);
        e keyHashSetter = b_2.g(companion, constructor_impl, rememberBoxMeasurePolicy, constructor_impl, currentCompositionLocalMap);
        // The key hash is written only when inserting or when it differs from the remembered one.
        if (constructor_impl.getInserting() || !h_2.c((Object) constructor_impl.rememberedValue(), (Object) Integer.valueOf(currentCompositeKeyHash))) {
            b_2.w(currentCompositeKeyHash, constructor_impl, currentCompositeKeyHash, keyHashSetter);
        }
        b_2.x((defaultsInvalid >> 3) & 112, modifierMaterializerOf, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(startRestartGroup)), startRestartGroup, 2058660585);
        BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
        startRestartGroup.startReplaceableGroup(1157296644);
        // The item content is rebuilt only when the state object changes, not on every
        // recomposition.
        boolean changed = startRestartGroup.changed((Object) collectAsState);
        Object rememberedValue = startRestartGroup.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new LazyColumnContent(collectAsState);
            startRestartGroup.updateRememberedValue(rememberedValue);
        }
        startRestartGroup.endReplaceableGroup();
        // 255 marks the first eight parameters as defaulted, so only the content lambda is passed.
        LazyDslKt.LazyColumn(null, null, null, false, null, null, null, false, (c) rememberedValue, startRestartGroup, 0, 255);
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.endNode();
        startRestartGroup.endReplaceableGroup();
        startRestartGroup.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // Null when nothing read here can change. Otherwise it registers a restart with the same
        // arguments.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new RecomposeCallback(viewModel, modifier2, i, i2, 1));
        }
    }
}
