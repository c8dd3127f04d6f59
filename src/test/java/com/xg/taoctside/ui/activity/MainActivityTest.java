package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xg.taoctside.AppTest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void homeTabListsTheGoodsOnSale() throws Exception {
        String token = backend.register("13800000001", "123456").s("token");
        Map<String, String> fields = new HashMap<>();
        fields.put("name", "九成新自行车");
        fields.put("sell_price", "120");
        backend.publish(token, "1", fields);

        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> texts(main).contains("九成新自行车"));
        assertTrue(texts(main).contains("¥120"));
        assertTrue(main.findViewById(com.xg.taoctside.R.id.tab_home).isSelected());
    }
}
