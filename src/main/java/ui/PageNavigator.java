/*
 * Builds the intent that opens a page inside SimpleBackActivity and starts it, and gives two ways
 * to tell the user something. Every navigate, navigateTo and openPage overload ends in pageIntent,
 * so the extras and the task flag are set in one place. The overloads differ only in whether args
 * and a request code are passed.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ThreadUtils;
import com.dormetix.convforhome.pageUtils.PageType;
import com.dormetix.convforhome.pageUtils.SimpleBackActivity;

/**
 * Opens a PageType page in SimpleBackActivity and shows short toasts and message dialogs.
 */
public final class PageNavigator {

    private PageNavigator() {
    }

    public static void showToast(Context context, String message) {
        // A null context or message shows nothing.
        if (context == null || message == null) return;
        // On the main thread, as ToastUtils does: callers include the web page's JS bridge thread.
        ThreadUtils.runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    /** A message the user has to dismiss (an alert on an activity, else a long toast). */
    public static void showMessage(Context context, String message) {
        if (context == null) return;
        // A finishing activity no longer has a window fit for a new dialog, so it gets the long
        // toast instead. Unlike showToast, this runs on the calling thread.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static Intent pageIntent(Context context, PageType page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // The page goes in as its getValue() under PAGE_KEY, and args go under ARGS_KEY only when
        // given, so a null Bundle adds no extra.
        intent.putExtra(SimpleBackActivity.PAGE_KEY, page.getValue());
        if (args != null) {
            intent.putExtra(SimpleBackActivity.ARGS_KEY, args);
        }
        // Android refuses to start an activity from a context that is not an activity, such as the
        // application, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void navigate(Context context, PageType page) {
        navigate(context, page, null);
    }

    public static void navigate(Context context, PageType page, Bundle args) {
        context.startActivity(pageIntent(context, page, args));
    }

    /**
     * The page's result comes back to this activity's onActivityResult under requestCode.
     */
    public static void navigate(Activity activity, int requestCode, PageType page, Bundle args) {
        activity.startActivityForResult(pageIntent(activity, page, args), requestCode);
    }

    public static void navigateTo(Context context, PageType page) {
        navigate(context, page, null);
    }

    public static void openPage(Context context, PageType page) {
        navigate(context, page, null);
    }

    public static void openPage(Context context, PageType page, Bundle args) {
        navigate(context, page, args);
    }

    public static void openPageWithBundle(Context context, PageType page, Bundle args) {
        navigate(context, page, args);
    }
}
