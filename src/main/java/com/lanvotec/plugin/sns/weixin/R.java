package com.lanvotec.plugin.sns.weixin;

public final class R {

    public static final class array {
        public static final int lanvotec_sns_umeng_wx_shareable_targets = 2131427328;
    }

    public static final class drawable {
        public static final int lanvotec_sns_icon_umeng_wx_group_m = 2130837856;
        public static final int lanvotec_sns_icon_umeng_wx_m = 2130837857;
    }

    public static final class integer {
        public static final int lanvotec_sns_umeng_wx_prop_priority = 2131361792;
    }

    public static final class string {
        public static final int lanvotec_sns_umeng_wx_name_wx = 2131230722;
        public static final int lanvotec_sns_umeng_wx_name_wx_group = 2131230723;
        public static final int lanvotec_sns_umeng_wx_prop_category = 2131230741;
        public static final int lanvotec_sns_umeng_wx_prop_disable_features = 2131230749;
        public static final int lanvotec_sns_umeng_wx_prop_name = 2131230743;

        public static final int lanvotec_sns_umeng_wx_prop_region = 2131230742;
        public static final int lanvotec_sns_umeng_wx_prop_sharetype_image = 2131230744;
        public static final int lanvotec_sns_umeng_wx_prop_sharetype_imagepath = 2131230745;
        public static final int lanvotec_sns_umeng_wx_prop_version = 2131230746;
        public static final int lanvotec_sns_umeng_wx_suggestion_unknow = 2131230721;
        public static final int lanvotec_sns_umeng_wx_target_weixin = 2131230747;

        public static final int lanvotec_sns_umeng_wx_target_weixin_group = 2131230748;
        public static final int lanvotec_sns_umeng_weixin_error_app_unavailable = 2131230724;
        public static final int lanvotec_sns_umeng_weixin_error_not_install_app = 2131230725;
        public static final int lanvotec_sns_umeng_weixin_suggestion_install_app = 2131230726;
        public static final int lanvotec_sns_umeng_weixin_error_network_unavailable = 2131230727;
        public static final int lanvotec_sns_umeng_weixin_error_network_not_inline = 2131230728;
        public static final int lanvotec_sns_umeng_weixin_error_network_set = 2131230729;
        public static final int lanvotec_sns_umeng_wx_error_description_miss_metadata = 2131230730;
        public static final int lanvotec_sns_umeng_wx_error_failureReason_miss_metadata = 2131230731;
        public static final int lanvotec_sns_umeng_wx_suggestion_miss_metadata = 2131230732;
        public static final int lanvotec_sns_umeng_wx_error_necessary_description_perssion_not_set = 2131230733;
        public static final int lanvotec_sns_umeng_wx_error_necessary_perssion_not_set = 2131230734;
        public static final int lanvotec_sns_umeng_wx_suggestion_set_necessary_perssion = 2131230735;
        public static final int lanvotec_sns_umeng_wx_error_description_miss_activity = 2131230736;
        public static final int lanvotec_sns_umeng_wx_error_failureReason_miss_activity = 2131230737;
        public static final int lanvotec_sns_umeng_wx_suggestion_miss_activity = 2131230738;
        public static final int lanvotec_sns_umeng_wx_suggestion_compress_image = 2131230740;
        public static final int lanvotec_sns_umeng_wx_error_imagesize_out = 2131230739;

    }

}
