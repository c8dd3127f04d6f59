/*
 * Holds constant integers for styled attribute lookups. Each int array lists the attribute IDs of
 * one styleable group. Each index constant prefixed with that group's name gives the position of
 * one attribute inside the group's array. The nested styleable class only groups these values;
 * nothing is computed at run time.
 */
package com.jalbeno.res;

public final class R2 {

    public static final class styleable {
        /**
         * Indices 0 to 15 address the 16 entries of the BaseBanner array; for example
         * BaseBanner_bb_delay, which is 5, picks its sixth element.
         */
        public static final int BaseBanner_bb_barColor = 0;
        public static final int BaseBanner_bb_barPaddingBottom = 1;
        public static final int BaseBanner_bb_barPaddingLeft = 2;
        public static final int BaseBanner_bb_barPaddingRight = 3;
        public static final int BaseBanner_bb_barPaddingTop = 4;
        public static final int BaseBanner_bb_delay = 5;
        public static final int BaseBanner_bb_indicatorGravity = 6;
        public static final int BaseBanner_bb_isAutoScrollEnable = 7;
        public static final int BaseBanner_bb_isBarShowWhenLast = 8;
        public static final int BaseBanner_bb_isIndicatorShow = 9;
        public static final int BaseBanner_bb_isLoopEnable = 10;
        public static final int BaseBanner_bb_isTitleShow = 11;
        public static final int BaseBanner_bb_period = 12;
        public static final int BaseBanner_bb_scale = 13;
        public static final int BaseBanner_bb_textColor = 14;
        public static final int BaseBanner_bb_textSize = 15;
        /**
         * BaseIndicatorBanner indices run from 0 to 8 over its nine-entry array.
         */
        public static final int BaseIndicatorBanner_bb_indicatorCornerRadius = 0;
        public static final int BaseIndicatorBanner_bb_indicatorGap = 1;
        public static final int BaseIndicatorBanner_bb_indicatorHeight = 2;
        public static final int BaseIndicatorBanner_bb_indicatorSelectColor = 3;
        public static final int BaseIndicatorBanner_bb_indicatorSelectRes = 4;
        public static final int BaseIndicatorBanner_bb_indicatorStyle = 5;
        public static final int BaseIndicatorBanner_bb_indicatorUnselectColor = 6;
        public static final int BaseIndicatorBanner_bb_indicatorUnselectRes = 7;
        public static final int BaseIndicatorBanner_bb_indicatorWidth = 8;
        /**
         * Here the values do not follow declaration order: fontWeight is 1 and fontStyle is 2,
         * matching positions in the FontFamilyFont array rather than the listing.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * FontFamily indices 0 to 5 cover its six-entry array.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Array order must stay aligned with the index constants above; reordering either side
         * makes a lookup by index return another attribute's value.
         */
        public static final int[] BaseBanner = new int[]{2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968661, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677};
        public static final int[] BaseIndicatorBanner = new int[]{2130968659, 2130968660, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668};
        public static final int[] FontFamily = new int[]{2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968805, 2130968813, 2130968814};
    }
}
