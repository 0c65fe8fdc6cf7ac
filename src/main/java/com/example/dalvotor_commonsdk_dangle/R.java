package com.example.dalvotor_commonsdk_dangle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    private R() {}

    public static final class anim {
        public static final int dcn_left_in = 0x7f010000;
        public static final int dcn_left_out = 0x7f010001;

        private anim() {}
    }

    public static final class color {
        public static final int colorAccent = 0x7f020000;
        public static final int colorPrimaryDark = 0x7f020002;

        private color() {}
    }

    public static final class drawable {
        public static final int dcn_animation_splash = 0x7f030000;
        public static final int dcn_sdk_loading01 = 0x7f030001;
        public static final int dcn_sdk_loading02 = 0x7f030002;
        public static final int dcn_sdk_loading03 = 0x7f030003;
        public static final int dcn_sdk_loading04 = 0x7f030004;
        public static final int dcn_sdk_loading05 = 0x7f030005;
        public static final int dcn_sdk_splash = 0x7f030006;
        public static final int dalvotor_alipay = 0x7f030007;
        public static final int dalvotor_back_black = 0x7f030008;
        public static final int dalvotor_icon_mrz_dangle = 0x7f03000a;
        public static final int dalvotor_pay_stroke = 0x7f03000c;
        public static final int dalvotor_wxpay = 0x7f030010;

        private drawable() {}
    }

    public static final class id {
        public static final int dcn_init_img = 0x7f040002;
        public static final int dcn_init_msg = 0x7f040003;
        public static final int dcn_splash_img_frame = 0x7f040004;
        public static final int dcn_splash_linear = 0x7f040005;
        public static final int dcn_version_tv = 0x7f040006;
        public static final int dalvotor_loading_img = 0x7f040007;
        public static final int dalvotor_loading_message = 0x7f040008;

        private id() {}
    }

    public static final class layout {
        public static final int dcn_sdk_splash = 0x7f050001;
        public static final int dalvotor_pay_native = 0x7f050002;

        private layout() {}
	}

    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int dcn_frame_version_name = 0x7f060001;
        public static final int dcn_full_version = 0x7f060002;
        public static final int dcn_init_msg = 0x7f060003;
        public static final int dcn_update_plugin_failed = 0x7f060004;
        public static final int dcn_update_plugin_finish = 0x7f060005;
        public static final int dcn_update_plugin_md5_failed = 0x7f060006;
        public static final int dcn_update_plugin_progress = 0x7f060007;
        public static final int dcn_update_plugin_sign_failed = 0x7f060008;
        public static final int dcn_version_name = 0x7f060009;

        private string() {}
    }

    public static final class style {
        public static final int dcn_dialogWindowAnim = 0x7f070003;
        public static final int dcn_dialog_activity = 0x7f070004;
        public static final int dcn_float_activity = 0x7f070005;
        public static final int dcn_full_screen_activity = 0x7f070006;

        private style() {}
    }

    public static final class xml {
        public static final int dcn_fileprovider_paths = 0x7f080000;
        public static final int network_security_config = 0x7f080001;

        private xml() {}
    }
}
