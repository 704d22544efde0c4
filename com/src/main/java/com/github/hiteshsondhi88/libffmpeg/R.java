package com.github.hiteshsondhi88.libffmpeg;

public final class R {
    public static final class string {
        public static int shipped_ffmpeg_version = 0x7f15002a;
    }
}
