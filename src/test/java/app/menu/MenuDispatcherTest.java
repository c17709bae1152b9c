/*
 * Checks through Robolectric's shadow activity which page MenuDispatcher starts for a web link and
 * for a menu that needs a signed-in user.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dormetix.convforhome.activity.WebViewActivity;
import com.selrotra.bean.MenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuDispatcherTest {

    @Test
    public void webLinksOpenTheH5ContainerAndBlankOnesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A link made only of spaces counts as blank and starts nothing.
        MenuDispatcher.INSTANCE.openWebView(activity, "  ", 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The URL and the load type reach WebViewActivity packed into a MenuBean under the
        // MENU_BEAN extra.
        MenuDispatcher.INSTANCE.openWebView(activity, "http://127.0.0.1/h5/index.html", 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        MenuBean bean = (MenuBean) started.getSerializableExtra("MENU_BEAN");
        assertEquals("http://127.0.0.1/h5/index.html", bean.getMenuAppUrl());
        assertEquals(1, bean.getLoadType());
    }

    /** A menu whose meta asks for a signed-in user (bsInfo) opens login, not its page, while signed out. */
    @Test
    public void loginMenuSignedOutOpensLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MenuBean menu = new MenuBean();
        // Nothing in this test signs a user in, so a bsInfo of 1 in the meta JSON must send the
        // click to LoginActivity instead of the URL.
        menu.setMenuMeta("{\"bsInfo\":\"1\"}");
        menu.setMenuAppUrl("http://127.0.0.1/h5/huji");
        MenuDispatcher.INSTANCE.onMenuClick(activity, menu);
        // The login screen is matched by its class name given as a string.
        assertEquals("com.dormetix.convforhome.activity.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
