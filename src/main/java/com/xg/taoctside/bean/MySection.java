/*
 * Section list entry for cart results. The two-argument constructor makes a header row with text,
 * the other wraps one ShopcartInfo.ResultEntity, and isMore starts false.
 */
package com.xg.taoctside.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<ShopcartInfo.ResultEntity> {
        private boolean isMore;

        public MySection(boolean isHeader, String header) {
                super(isHeader, header);
        }

        public MySection(ShopcartInfo.ResultEntity m) {
                super(m);
        }

        public boolean isMore() {
                return isMore;
        }

        public void setMore(boolean more) {
                isMore = more;
        }
}
