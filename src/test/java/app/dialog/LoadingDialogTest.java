/*
 * Checks on a Robolectric activity that a LoadingDialog shows and puts its message in the
 * title_text view.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.selrotra.bspaymentplaformsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    /** A loading dialog made for an activity shows with the message set before it. */
    @Test
    public void showsTheMessageOverTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setMessage chains back to a LoadingDialog, and the message is set before show is called.
        LoadingDialog dialog = new LoadingDialog(activity).setMessage("加载中...");
        dialog.show();

        assertTrue(dialog.isShowing());
        // The message is read back from the title_text view of the dialog's layout.
        assertEquals("加载中...", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
    }
}
