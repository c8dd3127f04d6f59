package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppTest;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;

import org.junit.Test;

/** Whom a user follows and who follows them, after following and unfollowing through the app's own call. */
public class FollowListActivityTest extends AppTest {

    private static void follow(String userId, String type) throws Exception {
        ApiClient.getApi().followUser(ApiParams.followParams(userId, type)).execute();
    }

    @Test
    public void listsFollowsAndFansAndDropsAnUnfollowedUser() throws Exception {
        String li = backend.register("13900000002", "123456").id();
        String wang = backend.register("13900000003", "123456").id();
        login("13800000001");
        String me = UserSession.getUserId();
        follow(li, "0");
        follow(wang, "0");

        FollowListActivity follows = open(FollowListActivity.class, new Intent().putExtra("id", me).putExtra("title", "我的关注"));
        waitFor(() -> texts(follows).contains("用户0002") && texts(follows).contains("用户0003"));
        assertTrue(texts(follows).contains("我的关注"));
        tap(follows.getWindow().getDecorView(), "用户0002");
        Intent home = shadowOf(follows).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(li, ((UserInfo.ResultEntity) home.getSerializableExtra("seller")).getId());

        follow(wang, "1");
        FollowListActivity again = open(FollowListActivity.class, new Intent().putExtra("id", me).putExtra("title", "我的关注"));
        waitFor(() -> texts(again).contains("用户0002"));
        assertFalse(texts(again).contains("用户0003"));

        FansListActivity fans = open(FansListActivity.class, new Intent().putExtra("id", li).putExtra("title", "他的粉丝"));
        waitFor(() -> texts(fans).contains("用户0001"));
    }
}
