/*
 * Wraps a Material TextField as a full-width, single-line field with a transparent background and
 * the hint as its placeholder.
 */
package input

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Single-line text field showing hint while empty; every edit goes to onValueChange. */
@Composable
fun InputField(hint: String, value: String, onValueChange: (String) -> Unit) {
    // The field shows only value, so typed text appears only once the caller stores it from
    // onValueChange and passes it back.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(hint) },
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent)
    )
}
