package com.almevia.torsatra.dalmeza;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f080002;
        public static final int padding_medium=0x7f080001;
        public static final int padding_small=0x7f080000;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int umeng_common_gradient_green=0x7f020001;
        public static final int umeng_common_gradient_orange=0x7f020002;
        public static final int umeng_common_gradient_red=0x7f020003;
    }
    public static final class id {
        public static final int umeng_common_icon_view=0x7f090000;
        public static final int umeng_common_notification=0x7f090004;
        public static final int umeng_common_notification_controller=0x7f090001;
        public static final int umeng_common_progress_bar=0x7f090007;
        public static final int umeng_common_progress_text=0x7f090006;
        public static final int umeng_common_rich_notification_cancel=0x7f090003;
        public static final int umeng_common_rich_notification_continue=0x7f090002;
        public static final int umeng_common_title=0x7f090005;
    }
    public static final class layout {
        public static final int umeng_common_download_notification=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int umeng_common_action_cancel=0x7f050005;
        public static final int umeng_common_action_continue=0x7f050004;
        public static final int umeng_common_action_info_exist=0x7f050001;
        public static final int umeng_common_action_pause=0x7f050003;
        public static final int umeng_common_download_failed=0x7f05000b;
        public static final int umeng_common_download_finish=0x7f05000c;
        public static final int umeng_common_download_notification_prefix=0x7f050006;
        public static final int umeng_common_icon=0x7f05000f;
        public static final int umeng_common_info_interrupt=0x7f050002;
        public static final int umeng_common_network_break_alert=0x7f05000a;
        public static final int umeng_common_patch_finish=0x7f05000d;
        public static final int umeng_common_pause_notification_prefix=0x7f050007;
        public static final int umeng_common_silent_download_finish=0x7f05000e;
        public static final int umeng_common_start_download_notification=0x7f050008;
        public static final int umeng_common_start_patch_notification=0x7f050009;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
