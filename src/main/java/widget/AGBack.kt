/*
 * Wraps a screen's content in a Material 3 scaffold whose top app bar shows the title resource and
 * a back arrow. Tapping the arrow finishes the hosting activity. The content is padded by the
 * scaffold's insets, so it is not drawn under the bar.
 */
package widget

import android.app.Activity
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/**
 * A screen with a top bar: the title and a back arrow that closes the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AGBack(@StringRes titleRes: Int, content: @Composable () -> Unit) {
    // This cast throws ClassCastException when the composition's context is not itself an
    // Activity, for example when it is a wrapped context.
    val activity = LocalContext.current as Activity
    Scaffold(topBar = {
        TopAppBar(title = { Text(stringResource(titleRes)) }, navigationIcon = {
            IconButton(onClick = { activity.finish() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        })
    }) { padding ->
        Box(Modifier.padding(padding)) { content() }
    }
}
