package app.ui.text

import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrotra.sollezo.R
import java.text.SimpleDateFormat
import kotlinx.coroutines.delay

//文本相关的compose个性化函数

/**
 * 将 HTML 文本解析为纯文本并去除末尾的换行符，然后使用 Text 组件显示（最多 3 行，超出省略）。
 *
 * @param htmlText HTML 格式的文本
 * @param modifier 修饰符，默认为 Modifier
 */
@Composable
fun htmlText(
    modifier: Modifier = Modifier,
    htmlText: String,
    color: Color,
    fontSize: TextUnit,
) {
    // 将 HTML 文本解析为 Spanned 对象，包含样式信息
    val spanned = Html.fromHtml(htmlText)
    // 将 Spanned 对象转换为纯文本
    val builder = AnnotatedString.Builder()
    // Only one trailing newline is removed. Converting to a string also drops the spans, so the
    // HTML styling is not shown.
    builder.append(spanned.toString().replace("\\n$".toRegex(), ""))
    val annotatedString = builder.toAnnotatedString()
    // Long text is cut at three lines with an ellipsis.
    Text(
        text = annotatedString,
        color = color,
        fontSize = fontSize,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = TextStyle(lineHeight = 20.sp)
    )

}

/**
 * Counts down to the end time given in [text] ("yyyy-MM-dd HH:mm:ss"), refreshing every second.
 * Shows nothing when [text] is null or blank.
 */
@Composable
fun CountDownText(
    modifier: Modifier = Modifier,
    text: String?,
    fontSize: TextUnit,
    color: Color
) {
    // Shown until the first tick, and kept when the end time is unparseable or already past.
    var displayText by remember { mutableStateOf("00:00:00") }

    // Blank input shows an empty text rather than zeros.
    if (text.isNullOrBlank()) {
        displayText = ""
    } else {
        // Keyed on the text, so a new non-blank value restarts the loop with the new end time,
        // while a blank value removes the effect and cancels it.
        LaunchedEffect(text) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Text that does not parse ends the effect and leaves "00:00:00" showing. Parsing uses
            // the device's default time zone.
            val millis = runCatching { dateFormat.parse(text) }.getOrNull()?.time ?: return@LaunchedEffect
            var timeDiff = millis - System.currentTimeMillis()

            while (timeDiff > 0) {
                // Int holds about 68 years of seconds; end times further away overflow here.
                val seconds = (timeDiff / 1000).toInt()
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                val secs = seconds % 60

                val days = hours / 24
                val remainingHoursAfterDays = hours % 24

                // Example: 90,061,000 ms left gives 90061 s, so hours 25, minutes 1, secs 1, shown
                // as "1天01:01:01"; 3725 s left shows "01:02:05".
                displayText = if (days > 0) {
                    String.format("%d天%02d:%02d:%02d", days, remainingHoursAfterDays, minutes, secs)
                } else {
                    String.format("%02d:%02d:%02d", hours, minutes, secs)
                }

                delay(1000L)
                // The remaining time is read from the clock again instead of subtracting 1000, so
                // a late tick does not build up drift.
                timeDiff = millis - System.currentTimeMillis()
            }

            // When the end time is reached the display settles on zeros.
            displayText = "00:00:00"
        }
    }

    Text(
        text = displayText,
        color = color,
        fontSize = fontSize,
        modifier = modifier
    )

}


@Composable
fun ellipsizedText(
    modifier: Modifier = Modifier,
    text: String,
    maxCharacters: Int,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified
) {
    var displayText = text
    // Length counts UTF-16 chars. Example: "abcdef" with maxCharacters 4 shows "abcd...", so the
    // result can be three chars longer than the limit. A negative maxCharacters makes substring
    // throw.
    if (text.length > maxCharacters) {
        displayText = text.substring(0, maxCharacters) + "..."
    }

    Text(
        text = displayText,
        modifier = modifier,
        color = color,
        fontSize = fontSize
    )
}

/**
 *draw-text-with-icon
 * @ param text: text ， color： text-color，fontSize:text font-size
 * @Param iconRes:icon pic (Painter or ImageVector), iconWidth： icon- width, iconSpacing： spacing
 */
@Composable
fun iconWithText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    fontSize: TextUnit,
    iconRes: Any,
    iconWidth: Dp,
    iconSpacing: Dp,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clickable { onClick() } // Reuse the modifier parameter and make it clickable

    ) {
        // Only Painter and ImageVector are drawn; any other iconRes draws no icon, but the spacer
        // is still added.
        if (iconRes is Painter) {
            Image(
                painter = iconRes,
                contentDescription = null,
                modifier = Modifier.size(iconWidth),
                contentScale = ContentScale.FillBounds
            )
        } else if (iconRes is ImageVector) {
            // Vector icons are tinted with the text color; Painter images keep their own colors.
            Icon(
                imageVector = iconRes,
                contentDescription = null,
                modifier = Modifier.size(iconWidth),
                tint = color
            )
        }
        Spacer(modifier = Modifier.width(iconSpacing))

        Text(
            text = text,
            color = color,
            fontSize = fontSize
        )
    }
}

@Composable
fun iconWithTextCentered(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    fontSize: TextUnit,
    iconRes: Any,
    iconWidth: Dp,
    iconSpacing: Dp,
    onClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.clickable { onClick() } // Reuse the modifier parameter and make it clickable

    ) {
        if (iconRes is Painter) {
            Image(
                painter = iconRes,
                contentDescription = null,
                modifier = Modifier.size(iconWidth),
                contentScale = ContentScale.FillBounds
            )
        } else if (iconRes is ImageVector) {
            Icon(
                imageVector = iconRes,
                contentDescription = null,
                modifier = Modifier.size(iconWidth),
                tint = color
            )
        }
        Spacer(modifier = Modifier.width(iconSpacing))
        Text(
            text = text,
            color = color,
            fontSize = fontSize
        )
    }

}

/**
 * draw price
 * @param otPrice : origin price (struck through), price: current price, fontSize: font size of the origin price,
 * priceFontSize: font size of the current price, iconSpacing: spacing before the origin price
 */
@Composable
fun priceText(
    modifier: Modifier = Modifier,
    otPrice: String,
    price: String,
    fontSize: TextUnit,
    priceFontSize: TextUnit,
    iconSpacing: Dp = 1.dp
) {
    Row(
        modifier = modifier
    ) {
        // Current price comes first; both texts align by baseline so the two font sizes share one
        // baseline.
        Text(
            text = price,
            modifier = Modifier.alignByBaseline(),
            color = Color(0xFFFA5232),
            fontSize = priceFontSize
        )
        // The original price gets iconSpacing on its start side and a strike-through.
        Text(
            text = otPrice,
            modifier = Modifier.alignByBaseline().padding(start = iconSpacing),
            color = Color.Gray,
            fontSize = fontSize,
            style = TextStyle(textDecoration = TextDecoration.LineThrough)
        )

    }
}

@Composable
fun iconWithTextFont(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    fontSize: TextUnit,
    iconRes: Any,
    iconWidth: Dp,
    iconSpacing: Dp,
    fontWeight: FontWeight? = null,

    onClick: () -> Unit
) {
    Row(
        modifier = modifier.clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
        Spacer(modifier = Modifier.width(iconSpacing))
        // Here the icon follows the text.
        if (iconRes is Painter) {
            Image(
                painter = iconRes,
                contentDescription = null,
                modifier = Modifier.size(iconWidth),
                contentScale = ContentScale.FillBounds
            )
        } else if (iconRes is ImageVector) {
            Icon(
                imageVector = iconRes,
                contentDescription = null,
                modifier = Modifier.size(iconWidth),
                tint = color
            )
        }
    }


}

@Composable
fun arrowRowItem(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    fontSize: TextUnit,
    iconWidth: Dp,
    iconSpacing: Dp = 3.dp,
    showArrow: Boolean = true,
    onClick: () -> Unit


) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clickable { onClick() } // make the whole area clickable

    ) {

        Text(
            text = text,
            color = color,
            fontSize = fontSize
        )
        // With showArrow false neither the spacer nor the arrow is laid out, so the text ends
        // flush.
        if (showArrow) {
            Spacer(
                modifier = Modifier
                    .width(iconSpacing)
            )
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(iconWidth),
                tint = color
            )
        }
    }
}

/**
 * Small pill-shaped label: bordered, filled background and centered 8sp text.
 */
@Composable
fun subtitleText(
    text: String,
    borderWidth: Dp = 1.dp,
    borderColor: Color = Color.White,
    backgroundColor: Color = Color(0xFFFA5232),
    textColor: Color = Color.White,
    modifier: Modifier = Modifier,
) {
    // Padding comes after border and background, so both cover the padded area and the text sits
    // inset inside the pill.
    Box(
        modifier = modifier
            .border(borderWidth, borderColor, CircleShape)
            .background(backgroundColor, CircleShape)
            .padding(horizontal = 6.dp)
            .padding(vertical = 1.dp)
    ) {
        // Text size is fixed at 8sp; only colors and border are configurable.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = 8.sp,
            textAlign = TextAlign.Center
        )
    }

}
