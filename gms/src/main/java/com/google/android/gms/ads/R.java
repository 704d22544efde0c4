package com.google.android.gms.ads;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static int adSize = 2130968614;

        public static int adSizes = 2130968615;

        public static int adUnitId = 2130968616;
    }

    public static final class style {

        private style() {}

        public static int Theme_IAPTheme = 2132082977;
    }

    public static final class styleable {

        private styleable() {}

        public static int AdsAttrs_adSize = 0;

        public static int AdsAttrs_adSizes = 1;

        public static int AdsAttrs_adUnitId = 2;

        public static int[] AdsAttrs = {2130968614, 2130968615, 2130968616};
    }
}
