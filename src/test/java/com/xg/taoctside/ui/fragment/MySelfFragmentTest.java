/*
 * Tests of the me tab inside MainActivity: the header switching between its logged-out and user
 * views, and the menu grid demanding a login. me() opens the main screen and selects that tab.
 * Every change of session is followed by Navigator.sendLoginStatusChanged and idle() so that the
 * fragment has redrawn before the assertions run.
 */
package com.xg.taoctside.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.activity.LoginOrRegistPreActivity;
import com.xg.taoctside.ui.activity.MainActivity;
import com.xg.taoctside.ui.activity.OrderActivity;
import com.xg.taoctside.util.Navigator;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MySelfFragmentTest extends AppTest {

    private static MainActivity me() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_me));
        return main;
    }

    private static void assertShown(MainActivity main, int id, boolean shown) {
        // Hidden parts of the header are expected to be GONE, not INVISIBLE.
        assertEquals(shown ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
    }

    @Test
    public void theHeaderTurnsFromLoggedOutToTheUserOnLogin() throws Exception {
        String fan = backend.register("13800000002", "123456").s("token");
        MainActivity main = me();
        assertShown(main, R.id.btn_login, true);
        assertShown(main, R.id.tv_user_name, false);
        assertShown(main, R.id.ll_num_root, false);

        login("13800000001");
        // The other user follows this one, which must then show as 1 fan.
        backend.call("user/follow", Map.of("uniqid", fan, "user_id", UserSession.getUserId()));
        // Logs in again after the follow, so the session user is loaded with the new fan count.
        login("13800000001");
        Navigator.sendLoginStatusChanged(main);
        idle();
        assertShown(main, R.id.btn_login, false);
        assertEquals("用户0001", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("1\n粉丝", ((TextView) main.findViewById(R.id.tv_fs_num)).getText().toString());
        assertEquals("0\n关注", ((TextView) main.findViewById(R.id.tv_follow_num)).getText().toString());

        // Clearing the session acts as the logout; after the broadcast the login button shows
        // again.
        UserSession.clearUser();
        Navigator.sendLoginStatusChanged(main);
        idle();
        assertShown(main, R.id.btn_login, true);
        assertShown(main, R.id.tv_user_name, false);
    }

    @Test
    public void theMenuGridNeedsLogin() throws Exception {
        MainActivity main = me();
        AdapterView<?> grid = main.findViewById(R.id.grid_view);
        // Grid position 2 leads to OrderActivity once logged in; when logged out it shows a toast
        // and opens the login choice screen instead.
        grid.performItemClick(null, 2, 2);
        assertEquals("需要登陆才能继续操作哦", ShadowToast.getTextOfLatestToast());
        started(main, LoginOrRegistPreActivity.class);

        login("13800000001");
        grid.performItemClick(null, 2, 2);
        started(main, OrderActivity.class);
    }
}
