/*
 * Builds the notice strips shown inside cards. Each composable gets the MainViewModel, asks it
 * once to load notices, observes the resulting LiveData and shows one notice title per page in a
 * vertical pager. C0020Component, D0063Component and D0106Component read noticeList after
 * fetchNoticeSwiper and differ mainly in the logo they draw and in their sizes. D0062Component
 * reads noticeAndNews after fetchNoticeList and repeats its notice list. Tapping a page passes
 * that page's NoticeBean to showNoticeDialog, which opens a NoticeStatusDialog and calls the
 * caller's NotificationCallback only from the dialog's confirm listener.
 */
package com.selrotra.api.component

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import app.dialog2.NoticeStatusDialog
import app.news.viewmodel.MainViewModel
import com.selrotra.bean.MenuBean
import com.selrotra.bean.NewsContentBean
import com.selrotra.bean.NoticeBean
import sollezo.pager.BsVerticalPager
import sollezo.pager.BsVerticalPager2
import ui.card.BsCard
import ui.button.SettingButton as Badge
import widget.IconButton
import widget.UrlButton

/**
 * Compact notice strip with a plain red circle in place of a logo; the circle calls onLogoClick
 * and each pager page opens the dialog for its own notice.
 */
@ExperimentalPagerApi
@Composable
fun C0020Component(onClick: NotificationCallback, onLogoClick: () -> Unit) {
    val context = LocalContext.current
    // viewModel() returns the instance kept by the current owner, so every strip under the same
    // owner shares one MainViewModel and its LiveData; with no owner in the composition this
    // throws instead of creating a model.
    val viewModel: MainViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    // Null until the LiveData holds a value; each new list recomposes the strip and resizes the
    // pager.
    val noticeMessages by viewModel.noticeList.observeAsState()

    // Keyed on Unit, so the fetch runs once when the strip enters the composition, not on every
    // recomposition; leaving and re-entering fetches again.
    LaunchedEffect(Unit) {
        viewModel.fetchNoticeSwiper()
    }

    BsCard {
        Row(
            modifier = Modifier
                .height(45.dp)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Height 25 dp with aspectRatio 1 gives a 25 by 25 dp circle, and clickable comes
            // after the sizing, so the tap area is just the circle.
            Surface(
                modifier = Modifier
                    .height(25.dp)
                    .aspectRatio(1f)
                    .clickable {
                        onLogoClick()
                    },
                shape = CircleShape,
                color = Color.Red.copy(alpha = 0.8f),
            ) {
            }
            // With no notices, no pager and no filler are added, so the arrow sits right after the
            // circle instead of at the row's end.
            if (!noticeMessages.isNullOrEmpty()) {
                // weight(1f) gives the pager all width left over by the circle and the arrow, with
                // one page per notice.
                BsVerticalPager(
                    Modifier.weight(1f),
                    noticeMessages!!.size,
                ) { page ->
                    Row(
                        modifier = Modifier
                            .clickable {
                                // page indexes the same list that set the page count, so page n
                                // opens notice n.
                                showNoticeDialog(
                                    context = context,
                                    noticeMessages!![page],
                                    onClick
                                )
                            }
                            .fillMaxWidth()
                            .padding(start = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // One line with an ellipsis keeps long titles inside the 45 dp row.
                        Text(
                            text = noticeMessages!![page].noticeTitle,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
            IconButton(
                modifier = Modifier.size(12.dp),
                imageId = com.selrotra.sollezo.R.drawable.ic_arrow_right,
                tint = Color.Gray
            )
        }
    }
}

/**
 * Menu card variant: an icon loaded from item.menuIconUrl beside a pager of notice titles, each
 * page with a tag image and an arrow.
 */
@ExperimentalPagerApi
@Composable
fun D0062Component(
    item: MenuBean,
    onClick: NotificationCallback,
    onNewClick: (NewsContentBean) -> Unit
) {
    val context = LocalContext.current
    val viewModel: MainViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )

    // This observes noticeAndNews, which is filled by fetchNoticeList, not the noticeList used by
    // the other strips.
    val noticeMessages by viewModel.noticeAndNews.observeAsState()

    LaunchedEffect(Unit) {
        viewModel.fetchNoticeList()
    }

    // testList is rebuilt on every recomposition: empty while the LiveData has no value or the
    // record has no notices, otherwise the notices doubled.
    var testList: List<NoticeBean> = ArrayList()
    if (noticeMessages != null) {
        testList = emptyList()
        // record and notices may both be null; either case leaves testList empty.
        val notices = noticeMessages!!.record?.notices
        if (!notices.isNullOrEmpty()) {
            testList = notices
            // The notices are shown twice in sequence
            testList = notices + notices
        }
    }

    BsCard {
        Row(modifier = Modifier.padding(vertical = 6.dp)) {
            //菜单图标
            UrlButton(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(51.dp),
                url = item.menuIconUrl
            )

            Column(modifier = Modifier.padding(horizontal = 8.dp)) {
                Row(
                    modifier = Modifier.height(50.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Without notices the 50 dp row is still laid out but stays empty.
                    if (!testList.isNullOrEmpty()) {
                        BsVerticalPager2(
                            Modifier.fillMaxWidth(),
                            testList.size,
                        ) { page ->
                            Row(
                                modifier = Modifier
                                    .clickable {
                                        // testList[page] maps a page of the doubled list back to
                                        // its notice, so both copies open the same notice.
                                        showNoticeDialog(
                                            context = context,
                                            testList[page],
                                            onClick
                                        )
                                    }
                                    .height(25.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f) lets the title shrink and ellipsize, so the tag and
                                // the arrow after it keep their fixed sizes.
                                Text(
                                    text = testList[page].noticeTitle,
                                    modifier = Modifier.weight(1f),
                                    fontSize = 13.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                // The tag is drawn on every page, with no check on the notice.
                                Badge(
                                    modifier = Modifier.size(20.dp, 12.dp),
                                    resId = com.selrotra.api.R.mipmap.ic_new_tag
                                )
                                IconButton(
                                    modifier = Modifier.size(12.dp),
                                    imageId = com.selrotra.sollezo.R.drawable.ic_arrow_right,
                                    tint = Color.Gray
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same strip as C0020Component, except that the left slot is an image from logoUrl with a packaged
 * default image, and the title and arrow share one fixed colour.
 */
@ExperimentalPagerApi
@Composable
fun D0063Component(logoUrl: String?, onClick: NotificationCallback, onLogoClick: () -> Unit) {
    val context = LocalContext.current
    val viewModel: MainViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    val noticeMessages by viewModel.noticeList.observeAsState()

    LaunchedEffect(Unit) {
        viewModel.fetchNoticeSwiper()
    }

    BsCard {
        Row(
            modifier = Modifier
                .height(45.dp)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // A 37 by 16 dp logo that runs onLogoClick when tapped; logoUrl may be null and is
            // passed unchanged together with the default image resource.
            UrlButton(
                modifier = Modifier
                    .size(37.dp, 16.dp)
                    .clickable {
                        onLogoClick()
                    },
                url = logoUrl,
                defaultImageId = com.selrotra.resource.R.mipmap.ic_nitice_and_logo_default
            )

            // As in C0020Component, a missing or empty list adds nothing, so the arrow follows the
            // logo directly.
            if (!noticeMessages.isNullOrEmpty()) {
                BsVerticalPager(
                    Modifier.weight(1f),
                    noticeMessages!!.size,
                ) { page ->
                    Row(
                        modifier = Modifier
                            .clickable {
                                showNoticeDialog(
                                    context = context,
                                    noticeMessages!![page],
                                    onClick
                                )
                            }
                            .fillMaxWidth()
                            .padding(start = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = noticeMessages!![page].noticeTitle,
                            color = Color(0xFF4A4A4A),
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
            IconButton(
                modifier = Modifier.size(12.dp),
                imageId = com.selrotra.sollezo.R.drawable.ic_arrow_right,
                tint = Color(0xFF4A4A4A)
            )
        }
    }
}

/**
 * Shorter 38 dp variant with a small logo and a fixed badge image, both of which call onLogoClick.
 */
@ExperimentalPagerApi
@Composable
fun D0106Component(logoUrl: String?, onClick: NotificationCallback, onLogoClick: () -> Unit) {
    val context = LocalContext.current
    val viewModel: MainViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    val noticeMessages by viewModel.noticeList.observeAsState()
    LaunchedEffect(Unit) {
        viewModel.fetchNoticeSwiper()
    }

    BsCard {
        Row(
            modifier = Modifier
                .height(38.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            UrlButton(
                modifier = Modifier
                    .padding(start = 9.dp)
                    .size(17.dp)
                    .clickable {
                        onLogoClick()
                    },
                url = logoUrl
            )

            // The badge and the logo share onLogoClick, so the left part has two tap targets with
            // one action.
            Badge(
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(31.dp, 13.dp)
                    .clickable {
                        onLogoClick()
                    },
                resId = com.selrotra.resource.R.mipmap.ic_notice_d0106
            )
            // In the else branch a weighted Spacer takes the pager's place, so the arrow stays at
            // the row's right end whether or not notices exist.
            if (!noticeMessages.isNullOrEmpty()) {
                BsVerticalPager(
                    Modifier.weight(1f),
                    noticeMessages!!.size,
                ) { page ->
                    Row(
                        modifier = Modifier
                            .clickable {
                                showNoticeDialog(
                                    context = context,
                                    noticeMessages!![page],
                                    onClick
                                )
                            }
                            .fillMaxWidth()
                            .padding(start = 13.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = noticeMessages!![page].noticeTitle,
                            color = Color(0xFF4A4A4A),
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }

            // The row has no horizontal padding here, so the arrow carries its own 14 dp end
            // padding and the logo its own 9 dp start padding.
            IconButton(
                modifier = Modifier
                    .padding(end = 14.dp)
                    .size(12.dp),
                imageId = com.selrotra.sollezo.R.drawable.ic_arrow_right,
                tint = Color(0xFF4A4A4A)
            )
        }
    }
}

/**
 * Requires context to be a FragmentActivity, because the cast throws ClassCastException otherwise;
 * each tap creates a new dialog, shown under the tag NoticeDialog.
 */
fun showNoticeDialog(context: Context, noticeBean: NoticeBean, onClick: NotificationCallback) {
    val fragment = NoticeStatusDialog()
    fragment.setNotice(noticeBean)
    // Confirm passes the notice to onClick before dismissing; cancel only dismisses, without
    // calling onClick.
    fragment.setOnCommDialogClickListener {
        onClick(noticeBean)
        fragment.dismiss()
    }
    fragment.setOnCancelDialogClickListener {
        fragment.dismiss()
    }
    fragment.show((context as FragmentActivity).supportFragmentManager, "NoticeDialog")
}

/**
 * Receives the notice whose dialog was confirmed.
 */
typealias NotificationCallback = ((NoticeBean) -> Unit)
