/*
 * Compose parts of the quake list: a pull-to-refresh wrapper whose pull reloads the view model, a
 * card list that opens a quake's detail on click, and 20sp heavy text boxed by a stroke.
 * RefreshableList, RefreshAction and RefreshableListContent share one DzViewModel, whose loading
 * and quakeList flows drive the indicator and the rows.
 */
package app.ui

import android.content.Context
import android.graphics.Paint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alritor.earthquake.DzViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Wraps the view model's content in a swipe-to-refresh inside a top-start Box. Pulling down
 * runs RefreshAction on dzViewModel, and RefreshableListContent draws the rows.
 */
@Composable
fun RefreshableList(dzViewModel: DzViewModel, modifier: Modifier = Modifier) {
    // The indicator follows dzViewModel.loading as collected state, so this function
    // recomposes whenever that flag flips.
    val swipeRefreshState = rememberSwipeRefreshState(dzViewModel.loading.collectAsState().value)
    // The context is read during composition because the click handler runs later, outside
    // composition, where LocalContext can't be read.
    val context = LocalContext.current
    Box(modifier) {
        // Pulling down calls RefreshAction, which reloads through loadData; the indicator then
        // follows the loading flow.
        SwipeRefresh(state = swipeRefreshState, onRefresh = RefreshAction(dzViewModel, 1)) {
            // The content class is built and invoked at once, inside SwipeRefresh's content slot.
            RefreshableListContent(dzViewModel, context)()
        }
    }
}

/** Pulling the list down (kind 1) loads it again. */
class RefreshAction(private val dzViewModel: DzViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dzViewModel.loadData()
    }
}

/** One card per quake; clicking a card opens its detail. */
class RefreshableListContent(private val dzViewModel: DzViewModel, private val context: Context) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Collecting here makes the list recompose each time quakeList takes a new value.
        val quakes = dzViewModel.quakeList.collectAsState().value
        LazyColumn(Modifier.fillMaxSize()) {
            // Rows are counted and identified by position, so an empty list shows no cards at all.
            items(quakes.size) { index ->
                val quake = quakes[index]
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp)
                        .clickable { BackgroundTask(1, context, quake)() },
                    shape = RoundedCornerShape(5.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
                ) {
                    // The card's column scope is kept so EarthquakeCardContent can be invoked with
                    // it as receiver.
                    val scope = this
                    with(EarthquakeCardContent(quake)) { scope.invoke() }
                }
            }
        }
    }
}

/**
 * Size is fixed at 20sp and weight at W900, with color as the text color. Callers can set only
 * the text and the outline inputs.
 */
@Composable
fun TextWithOutline(text: String, color: Color, outlineColor: Color, outlineWidth: Dp) {
    // A new framework Paint is built on every composition and captured by the draw
    // callback.
    val paint = Paint()
    // Density is read from the composition and passed along with the Paint.
    val density = LocalDensity.current.density
    // The outline is drawn behind the text with the stroke color outlineColor and width outlineWidth
    Text(
        text,
        Modifier.drawBehind(OutlineDrawBehind(paint, outlineColor, outlineWidth, density)),
        fontSize = 20.sp,
        style = TextStyle(color = color, fontWeight = FontWeight.W900)
    )
}

/** A stroke of the outline colour around the text, width × density pixels wide. */
class OutlineDrawBehind(
    private val paint: Paint,
    private val color: Color,
    private val width: Dp,
    private val density: Float,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // STROKE paints only the rectangle's edges, leaving the text visible inside.
        paint.style = Paint.Style.STROKE
        paint.color = color.toArgb()
        // The Dp value times density gives pixels: 2dp at density 3 strokes 6 pixels.
        paint.strokeWidth = width.value * density
        // The rectangle spans the whole drawing area, so the stroke boxes the text's bounds and is
        // centred on their edges.
        scope.drawIntoCanvas { it.nativeCanvas.drawRect(0f, 0f, scope.size.width, scope.size.height, paint) }
    }
}
