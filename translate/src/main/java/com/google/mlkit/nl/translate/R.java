package com.google.mlkit.nl.translate;

public final class R {

    public static final class raw { public static int translate_models_metadata = 0x7f130001;

        private raw() {}
    }

    public static final class xml { public static int rapid_response_client_defaults = 0x7f180001;

        private xml() {}
    }

    private R() {}
}
