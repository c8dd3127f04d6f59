/*
 * Static cache that turns a SelCategoryInfo result into a two-column table of names and ids, read
 * back through getCategories. The table is null until load receives a non-empty result, and a null
 * or empty input leaves any earlier table in place.
 */
package com.xg.taoctside.session;

import com.xg.taoctside.bean.SelCategoryInfo;

import java.lang.reflect.Array;
import java.util.List;

public class CategoryTable {

    /**
     * Shared by all callers, and load replaces the whole array rather than editing rows.
     */
    protected static String[][] categories;

    public static String[][] getCategories() {
        return categories;
    }

    /**
     * 保存Category
     */
    public static void load(SelCategoryInfo categoryInfo) {
        if (categoryInfo != null) {
            List<SelCategoryInfo.ResultEntity> resultEntities = categoryInfo.getResult();
            if (resultEntities != null && resultEntities.size() != 0) {
                // each row holds a category's name and id
                categories = (String[][]) Array.newInstance(String.class, new int[]{resultEntities.size(), 2});
                // For results [A, B] the table becomes {{A name, A id}, {B name, B id}}.
                for (int i = 0; i < resultEntities.size(); i += 1) {
                    SelCategoryInfo.ResultEntity resultEntity = resultEntities.get(i);
                    categories[i][0] = resultEntity.getName();
                    categories[i][1] = resultEntity.getId();
                }
            }
        }
    }
}
