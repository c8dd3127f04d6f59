/*
 * Checks that each list shows the other side of a follow made from the logged-in account. The
 * follow list shows the followed user, and tapping that user opens their home page. The followed
 * user's fan list shows the logged-in one. The names looked for end in the last four digits of
 * each registered mobile.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppTest;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;

import org.junit.Test;

/** Whom a user follows and who follows them, after following through the app's own call. */
public class FollowListActivityTest extends AppTest {

    @Test
    public void listsFollowsAndFansAndOpensAFollowedUser() throws Exception {
        String li = backend.register("13900000002", "123456").id();
        login("13800000001");
        String me = UserSession.getUserId();
        // followParams gets the followed id and 0. execute() runs synchronously, so the follow
        // exists before the screens open.
        ApiClient.getApi().followUser(ApiParams.followParams(li, "0")).execute();

        FollowListActivity follows = open(FollowListActivity.class, new Intent().putExtra("id", me).putExtra("title", "我的关注"));
        waitFor(() -> texts(follows).contains("用户0002"));
        assertTrue(texts(follows).contains("我的关注"));
        tap(follows.getWindow().getDecorView(), "用户0002");
        Intent home = started(follows, PersonalHomePageActivity.class);
        // The home page receives the whole user entity as the seller extra, so its id is compared.
        assertEquals(li, ((UserInfo.ResultEntity) home.getSerializableExtra("seller")).getId());

        FansListActivity fans = open(FansListActivity.class, new Intent().putExtra("id", li).putExtra("title", "他的粉丝"));
        waitFor(() -> texts(fans).contains("用户0001"));
    }
}
