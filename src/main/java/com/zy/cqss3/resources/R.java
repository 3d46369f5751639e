package com.zy.cqss3.resources;

public final class R {
    private R() {}

    public static final class dimen {
        private dimen() {}

        public static final int padding_large=0x7f060076;
        public static final int padding_medium=0x7f060077;
        public static final int padding_small=0x7f060078;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_action_search=0x7f0700ac;
        public static final int ic_launcher=0x7f0700ad;
        public static final int login=0x7f0700bb;
    }

    public static final class id {
        private id() {}

        public static final int charge_button=0x7f080052;
        public static final int charge_result_text=0x7f080053;
        public static final int check_login_button=0x7f080054;
        public static final int login_button=0x7f0801d7;
        public static final int logout_button=0x7f0801d8;
        public static final int pay_button=0x7f0801e6;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main=0x7f0b001c;
    }

    public static final class string {
        private string() {}

        public static final int app_name=0x7f0d001b;
        public static final int charge_button_namee=0x7f0d001d;
        public static final int hello_world=0x7f0d0020;
        public static final int login_button_name=0x7f0d00c3;
        public static final int menu_settings=0x7f0d00c4;
        public static final int title_activity_main=0x7f0d00c9;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme=0x7f0e0007;
    }
}
