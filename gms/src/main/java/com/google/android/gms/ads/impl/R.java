package com.google.android.gms.ads.impl;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static int s1 = 2132017229;

        public static int s2 = 2132017230;

        public static int s3 = 2132017231;

        public static int s4 = 2132017232;

        public static int s5 = 2132017233;

        public static int s6 = 2132017234;

        public static int s7 = 2132017235;
    }
}
