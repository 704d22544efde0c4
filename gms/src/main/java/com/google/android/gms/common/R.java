package com.google.android.gms.common;

public final class R {

    private R() {}

    public static final class integer {

        private integer() {}

        public static int google_play_services_version = 2131492869;
    }

    public static final class string {

        private string() {}

        public static int common_google_play_services_unknown_issue = 2132017218;
    }
}
