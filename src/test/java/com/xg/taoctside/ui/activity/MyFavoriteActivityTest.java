/*
 * Favourites are seeded through the app's API and then checked on two paths. The first test checks
 * that the favourites screen lists the goods and opens a detail page carrying their id. The second
 * enters the screen from the "me" tab's grid and checks that its go-shopping button sends the main
 * screen back to its home tab.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;

public class MyFavoriteActivityTest extends AppTest {

    @Test
    public void listsFavouriteGoodsAndOpensThem() throws Exception {
        String seller = backend.register("13900000001", "123456").s("token");
        String lamp = backend.publish(seller, "1", Map.of("name", "旧台灯", "sell_price", "30")).id();
        login("13800000001");
        // The favourite is made through the app's own API client after login, so it belongs to
        // buyer 13800000001 and not to the seller who published the goods.
        ApiClient.getApi().favoriteArticle(ApiParams.channelRidParams("2", lamp, "0")).execute();

        MyFavoriteActivity a = open(MyFavoriteActivity.class, new Intent());
        waitFor(() -> texts(a).contains("旧台灯"));
        tap(a.getWindow().getDecorView(), "旧台灯");
        Intent detail = started(a, DetailActivity.class);
        assertTrue(detail.getExtras().toString().contains(lamp));
    }

    @Test
    public void goShoppingFromAnEmptyTabLandsOnHome() throws Exception {
        login("13800000001");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_me));
        ((AdapterView<?>) main.findViewById(R.id.grid_view)).performItemClick(null, 3, 3);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        MyFavoriteActivity a = open(MyFavoriteActivity.class, request);
        waitFor(() -> a.findViewById(R.id.btn_go) != null && a.findViewById(R.id.btn_go).isShown());
        click(a.findViewById(R.id.btn_go));
        assertTrue(a.isFinishing());
        // The finished screen's result code is handed back to the main screen by hand, and the
        // main screen's handling of it is what selects the home tab.
        shadowOf(main).receiveResult(request, shadowOf(a).getResultCode(), null);
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }
}
