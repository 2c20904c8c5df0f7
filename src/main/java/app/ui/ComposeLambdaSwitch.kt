/*
 * Runs one of several bodies over a single captured object, picked by caseIndex. The no-argument
 * invoke draws Compose content: the detail screen with its header bar, the main, settings and
 * welcome surfaces, or a dialog button that clears a Boolean state, and it calls capturedObject as
 * a composable for any other index. The two-argument invoke either sets an animation or a listener
 * on a map marker, or acts as one step that checks a coroutine context element against a
 * SafeCollector's context. Both overloads read the same caseIndex, so an index meant for one
 * overload falls into the other overload's else branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.amap.api.maps.model.animation.Animation
import com.alritor.earthquake.DetailActivity
import com.alritor.earthquake.MainActivity
import com.alritor.earthquake.R
import com.alritor.earthquake.SettingActivity
import com.alritor.earthquake.WelcomeActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import app.map.MarkerOverlayNode
import theme.AppTheme
import kotlin.coroutines.CoroutineContext

/**
 * capturedObject must have the type that the chosen branch casts it to, or that cast throws
 * ClassCastException.
 */
class ComposeLambdaSwitch(
    private val caseIndex: Int,
    private val capturedObject: Any?,
) {
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            0 -> {
                val activity = capturedObject as DetailActivity
                return AppTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        Column(verticalArrangement = Arrangement.Top) {
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height(40.dp)
                                    .background(MaterialTheme.colorScheme.primary)
                                    .padding(horizontal = 10.dp)
                            ) {
                                // The icon sits at the left of the 40 dp bar, and tapping it calls
                                // finish on the captured activity.
                                Image(
                                    painter = painterResource(id = R.drawable.map),
                                    contentDescription = "Map",
                                    modifier = Modifier
                                        .width(30.dp)
                                        .height(30.dp)
                                        .align(Alignment.CenterStart)
                                        .clickable { activity.finish() }
                                )
                                Text(
                                    text = "地震详情",
                                    modifier = Modifier.align(Alignment.Center),
                                    fontSize = 16.sp
                                )
                            }
                            // The detail body is placed under the fixed header because the Column
                            // stacks its children from the top.
                            activity.DetailContent()
                        }
                    }
                }
            }

            1 -> {
                return AppTheme {
                    MainActivitySurfaceContent(capturedObject as MainActivity)
                }
            }

            2 -> {
                val activity = capturedObject as SettingActivity
                // remember reads spConfig only on the first composition, so both states keep their
                // values across recompositions; false is the value passed as the default for a
                // missing key.
                val dzsbToggle1 =
                    remember { mutableStateOf(value = activity.spConfig.getBoolean("dzsb1", false)) }
                val dzsbToggle2 =
                    remember { mutableStateOf(value = activity.spConfig.getBoolean("dzsb2", false)) }
                return AppTheme {
                    // Both MutableState objects go to SettingsScreen, so it can read and change
                    // the two switches.
                    SettingsScreen(activity, dzsbToggle1, dzsbToggle2).invoke()
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val dialogState = capturedObject as MutableState<Boolean>
                // Keyed on dialogState, the same click lambda is reused while the state object
                // stays the same, and a click sets the flag to false.
                val onClick = remember(dialogState) { { dialogState.value = false } }
                return TextButton(onClick = onClick, content = PrivacyDialogParts.textButtonContent)
            }

            4 -> return AppTheme {
                WelcomeSurfaceContent(capturedObject as WelcomeActivity)
            }

            // info window content handed over by the map adapter
            else -> (capturedObject as @Composable () -> Unit)()
        }
    }

    /**
     * Returns Unit for the marker cases and an Int for the context-check case.
     */
    operator fun invoke(first: Any?, second: Any?): Any {
        when (caseIndex) {
            6 -> {
                val node = first as MarkerOverlayNode
                // A null animation is still passed to setAnimation, but startAnimation is then
                // skipped.
                val animation = capturedObject as Animation?
                node.marker.setAnimation(animation)
                if (animation != null) {
                    node.marker.startAnimation()
                }
                return Unit
            }

            7 -> {
                val node = first as MarkerOverlayNode
                node.marker.setAnimationListener(capturedObject as Animation.AnimationListener?)
                return Unit
            }

            // counts context elements that match the collector's context; Int.MIN_VALUE on mismatch
            else -> {
                // Has the shape of a fold step over a context: count is the running total and
                // element is the next element of the emitting context.
                val count = first as Int
                val element = second as CoroutineContext.Element
                val key = element.key
                // Looks up the element with the same key in the context where collection happens.
                val collectElement = (capturedObject as SafeCollector<*>).collectContext[key]
                // Job elements are found by the Job key object, not by equality with the
                // collector's element.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob: Job? = element as Job?
                    // skip scope coroutines until the collector's job or another job is reached
                    while (emissionParentJob != null &&
                        emissionParentJob !== collectJob &&
                        emissionParentJob is ScopeCoroutine<*>
                    ) {
                        // Each ScopeCoroutine is skipped by moving to its parent, so emissions
                        // from scope-only wrappers still reach the collector's job.
                        emissionParentJob = emissionParentJob.parentHandle?.parent
                    }
                    // The walk can end at null or at a job that is not a scope coroutine; if that
                    // result is not the collector's job, the emission came from another coroutine.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParentJob, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // This line is reached with a null collectJob only when the walk ended at
                    // null, and then the count stays the same.
                    return if (collectJob != null) count + 1 else count
                }
                // Every other element must be the very same instance. After one mismatch the
                // result stays negative, because each later step adds at most one; for example,
                // Int.MIN_VALUE + 3 is still negative.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
    }
}
