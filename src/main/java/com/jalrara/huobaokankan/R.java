package com.jalrara.huobaokankan;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int countdownTime = 2130903382;
        public static int progressTextColor = 2130904106;
        public static int progressTextSize = 2130904107;
        public static int progressbar_ProgressToFrameWidth = 2130904112;
        public static int progressbar_height = 2130904113;
        public static int progressbar_width = 2130904114;
        public static int ringColor = 2130904137;
        public static int ringWidth = 2130904138;
        public static int sl_cornerRadius = 2130904201;
        public static int sl_dx = 2130904202;
        public static int sl_dy = 2130904203;
        public static int sl_oval = 2130904204;
        public static int sl_shadowColor = 2130904205;
        public static int sl_shadowRadius = 2130904206;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034158;
        public static int colorPrimary = 2131034159;
        public static int colorPrimaryDark = 2131034160;
        public static int normalTask = 2131034906;
        public static int pastTask = 2131034909;
        public static int selector_sign_day_text = 2131034931;
        public static int tab_text_color_selector = 2131034939;
        public static int trans = 2131034944;
        public static int white = 2131034953;

        private color() {
        }
    }

    public static final class dimen {
        public static int default_corner_radius = 2131099742;
        public static int default_shadow_radius = 2131099743;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int back_button = 2131165309;
        public static int bg_cash_num_select = 2131165393;
        public static int bg_friend_activity_hongbao = 2131165394;
        public static int bg_get_coin = 2131165395;
        public static int bg_invite_top = 2131165396;
        public static int bg_new_red_packet = 2131165397;
        public static int bg_new_red_packet_receive = 2131165398;
        public static int bg_red_packet_receive = 2131165399;
        public static int bg_red_packet_receive_double = 2131165400;
        public static int bg_red_packet_receive_top = 2131165401;
        public static int bg_task_top = 2131165402;
        public static int dialog_shape = 2131165416;
        public static int ic_chat_message_click = 2131165462;
        public static int ic_chat_packet_open_video = 2131165463;
        public static int ic_checkbox_checked = 2131165464;
        public static int ic_checkbox_normal = 2131165465;
        public static int ic_detail_close = 2131165468;
        public static int ic_dialog_close1 = 2131165469;
        public static int ic_get_coin_ad = 2131165471;
        public static int ic_get_packet_coin = 2131165472;
        public static int ic_home_box_tip_bg = 2131165473;
        public static int ic_invite_submit = 2131165474;
        public static int ic_invite_title_top = 2131165475;
        public static int ic_invitte_top_rule = 2131165476;
        public static int ic_new_red_packet_open = 2131165486;
        public static int ic_red_gold_coin = 2131165487;
        public static int ic_red_packet_send = 2131165488;
        public static int ic_reward_coin_ad = 2131165489;
        public static int ic_reward_coin_let = 2131165490;
        public static int ic_reward_coin_video = 2131165491;
        public static int ic_reward_ic_red = 2131165492;
        public static int ic_send_red_packet = 2131165494;
        public static int ic_share_icon_we = 2131165495;
        public static int ic_sign_done = 2131165496;
        public static int ic_sign_red = 2131165497;
        public static int ic_socialize_wechat = 2131165498;
        public static int ic_splash_bg = 2131165499;
        public static int ic_uninstall_ic_red = 2131165501;
        public static int ic_user_avatar_default = 2131165502;
        public static int ic_wechat_receive_close = 2131165503;
        public static int ic_widget_eighth = 2131165504;
        public static int ic_widget_fifth = 2131165505;
        public static int ic_widget_first = 2131165506;
        public static int ic_widget_fourth = 2131165507;
        public static int ic_widget_ninth = 2131165508;
        public static int ic_widget_normal = 2131165509;
        public static int ic_widget_second = 2131165510;
        public static int ic_widget_seventh = 2131165511;
        public static int ic_widget_sixth = 2131165512;
        public static int ic_widget_tenth = 2131165513;
        public static int ic_widget_third = 2131165514;
        public static int ic_withdraw_coin = 2131165515;
        public static int ic_withdraw_top_right = 2131165516;
        public static int icon_arrow_right = 2131165517;
        public static int selector_sign_img = 2131166096;
        public static int shape_round_05c160 = 2131166097;
        public static int shape_round_0abc28 = 2131166098;
        public static int shape_round_2cd169 = 2131166099;
        public static int shape_round_58bd6d = 2131166100;
        public static int shape_round_6a442f = 2131166101;
        public static int shape_round_9c9c9c = 2131166102;
        public static int shape_round_black = 2131166103;
        public static int shape_round_c6425e = 2131166104;
        public static int shape_round_e6794b = 2131166105;
        public static int shape_round_e86125 = 2131166106;
        public static int shape_round_f17d54 = 2131166107;
        public static int shape_round_f1d19d = 2131166108;
        public static int shape_round_f64d30 = 2131166109;
        public static int shape_round_f8574f = 2131166110;
        public static int shape_round_f8afbb = 2131166111;
        public static int shape_round_f95054 = 2131166112;
        public static int shape_round_fbfbfb = 2131166113;
        public static int shape_round_fcc96e = 2131166114;
        public static int shape_round_fd3e6a = 2131166115;
        public static int shape_round_fd550c = 2131166116;
        public static int shape_round_fd550c_all = 2131166117;
        public static int shape_round_fdbb5d = 2131166118;
        public static int shape_round_fe8a33 = 2131166119;
        public static int shape_round_ff3620 = 2131166120;
        public static int shape_round_ff4f5a = 2131166121;
        public static int shape_round_ffedeb = 2131166122;
        public static int shape_round_gray_0abc28 = 2131166123;
        public static int shape_round_red = 2131166124;
        public static int shape_round_red_bottom_left = 2131166125;
        public static int shape_round_white = 2131166126;
        public static int shape_round_white_0abc28 = 2131166127;
        public static int shape_round_white_gray = 2131166128;
        public static int shape_round_white_red = 2131166129;
        public static int shape_round_white_top_round = 2131166130;
        public static int shape_round_yellow = 2131166131;
        public static int tab_contact_selector = 2131166154;
        public static int tab_record_selector = 2131166155;
        public static int tab_setting_selector = 2131166156;
        public static int tab_sign_selector = 2131166157;
        public static int udpate_bg = 2131166208;

        private drawable() {
        }
    }

    public static final class id {
        public static int appwidget_container = 2131230803;
        public static int appwidget_icon = 2131230804;
        public static int appwidget_show_container = 2131230805;
        public static int appwidget_text = 2131230806;
        public static int container = 2131230870;
        public static int content_alliance_ad_container = 2131230873;
        public static int content_tv = 2131230877;
        public static int cv_coin_task = 2131230889;
        public static int fl_content = 2131230957;
        public static int fragment_container = 2131230966;
        public static int gv_withdraw_coin_num = 2131230987;
        public static int invite_tab = 2131231007;
        public static int iv_agree_login = 2131231011;
        public static int iv_chat_message_pachet_close = 2131231015;
        public static int iv_chat_message_packet_click = 2131231016;
        public static int iv_chat_message_packet_open = 2131231017;
        public static int iv_coin_down = 2131231018;
        public static int iv_get_gold_coin = 2131231020;
        public static int iv_gold_coin_left = 2131231021;
        public static int iv_gold_coin_sign_fifth = 2131231022;
        public static int iv_gold_coin_sign_first = 2131231023;
        public static int iv_gold_coin_sign_fourth = 2131231024;
        public static int iv_gold_coin_sign_second = 2131231025;
        public static int iv_gold_coin_sign_seventh = 2131231026;
        public static int iv_gold_coin_sign_sixth = 2131231027;
        public static int iv_gold_coin_sign_third = 2131231028;
        public static int iv_invite_submit = 2131231030;
        public static int iv_invite_title = 2131231031;
        public static int iv_invite_title_top = 2131231032;
        public static int iv_mine_avator = 2131231033;
        public static int iv_mine_icon_upload = 2131231034;
        public static int iv_mine_invite = 2131231035;
        public static int iv_mine_link = 2131231036;
        public static int iv_mine_photo = 2131231037;
        public static int iv_mine_update = 2131231038;
        public static int iv_my_gold_coin_tip = 2131231039;
        public static int iv_need_bind_wechat_close = 2131231040;
        public static int iv_picture_link = 2131231072;
        public static int iv_picture_link_close = 2131231073;
        public static int iv_red_coin_process = 2131231076;
        public static int iv_red_packet_coin_close = 2131231077;
        public static int iv_red_packet_open = 2131231078;
        public static int iv_red_packet_receive = 2131231079;
        public static int iv_sign_day = 2131231082;
        public static int iv_thumb = 2131231083;
        public static int iv_update_bg = 2131231084;
        public static int iv_withdraw_coin_tip = 2131231085;
        public static int ll_agree_login = 2131232224;
        public static int ll_coin_task = 2131232225;
        public static int ll_invite_code = 2131232227;
        public static int ll_invite_record = 2131232228;
        public static int ll_invite_record_rule = 2131232229;
        public static int ll_main_login = 2131232230;
        public static int ll_mine_detail_fans = 2131232231;
        public static int ll_mine_detail_follow = 2131232232;
        public static int ll_mine_detail_trend = 2131232233;
        public static int ll_mine_to_withdraw = 2131232234;
        public static int ll_picture_link = 2131232235;
        public static int ll_sign_day = 2131232236;
        public static int ll_sign_day_fifth = 2131232237;
        public static int ll_sign_day_first = 2131232238;
        public static int ll_sign_day_fourth = 2131232239;
        public static int ll_sign_day_second = 2131232240;
        public static int ll_sign_day_seventh = 2131232241;
        public static int ll_sign_day_sixth = 2131232242;
        public static int ll_sign_day_third = 2131232243;
        public static int ll_sign_day_tip = 2131232244;
        public static int ll_withdraw_coin = 2131232245;
        public static int main = 2131232249;
        public static int message = 2131232278;
        public static int mine_tab = 2131232281;
        public static int no = 2131232330;
        public static int none_tab = 2131232334;
        public static int notification_content = 2131232339;
        public static int notification_title = 2131232342;
        public static int play_btn = 2131232377;
        public static int rl_fragment_video = 2131232399;
        public static int rl_get_fold_coin_num = 2131232400;
        public static int rl_gold_coin_sign_fifth = 2131232401;
        public static int rl_gold_coin_sign_first = 2131232402;
        public static int rl_gold_coin_sign_fourth = 2131232403;
        public static int rl_gold_coin_sign_second = 2131232404;
        public static int rl_gold_coin_sign_seventh = 2131232405;
        public static int rl_gold_coin_sign_sixth = 2131232406;
        public static int rl_gold_coin_sign_third = 2131232407;
        public static int rl_gold_coin_theatre = 2131232408;
        public static int rl_mine_about = 2131232409;
        public static int rl_mine_gold_coin_top = 2131232410;
        public static int rl_mine_info_top = 2131232411;
        public static int rl_mine_invite = 2131232412;
        public static int rl_mine_link = 2131232413;
        public static int rl_mine_policy = 2131232414;
        public static int rl_mine_protocol = 2131232415;
        public static int rl_mine_update = 2131232416;
        public static int rl_top_bar = 2131232417;
        public static int rl_top_bar_back = 2131232418;
        public static int rl_withdraw_coin = 2131232419;
        public static int rv_invite_record = 2131232424;
        public static int rv_my_coin_task = 2131232425;
        public static int rv_withdraw_record = 2131232426;
        public static int sign_iv = 2131232528;
        public static int sign_tv = 2131232529;
        public static int state_progress = 2131232560;
        public static int tabs_rg = 2131232574;
        public static int tiktok_View = 2131232605;
        public static int title = 2131232607;
        public static int top_bar_title = 2131232671;
        public static int tv = 2131232694;
        public static int tv_coin_down = 2131232700;
        public static int tv_coin_num = 2131232701;
        public static int tv_coin_status = 2131232702;
        public static int tv_coin_task = 2131232703;
        public static int tv_coin_time = 2131232704;
        public static int tv_dialog_content = 2131232707;
        public static int tv_every_sign_status = 2131232711;
        public static int tv_exit_no = 2131232712;
        public static int tv_exit_yes = 2131232713;
        public static int tv_get_coin_today = 2131232714;
        public static int tv_get_fold_coin_num = 2131232715;
        public static int tv_gold_coin_detail = 2131232717;
        public static int tv_gold_coin_num = 2131232718;
        public static int tv_gold_coin_sign_fifth = 2131232719;
        public static int tv_gold_coin_sign_first = 2131232720;
        public static int tv_gold_coin_sign_fourth = 2131232721;
        public static int tv_gold_coin_sign_second = 2131232722;
        public static int tv_gold_coin_sign_seventh = 2131232723;
        public static int tv_gold_coin_sign_sixth = 2131232724;
        public static int tv_gold_coin_sign_third = 2131232725;
        public static int tv_gold_coin_status = 2131232726;
        public static int tv_gold_coin_title = 2131232727;
        public static int tv_invite_code = 2131232728;
        public static int tv_invite_code_clip = 2131232729;
        public static int tv_invite_name = 2131232730;
        public static int tv_invite_record_left = 2131232731;
        public static int tv_invite_record_right = 2131232732;
        public static int tv_invite_record_rule = 2131232733;
        public static int tv_invite_record_title = 2131232734;
        public static int tv_invite_rule_title = 2131232735;
        public static int tv_invite_status = 2131232736;
        public static int tv_invite_time = 2131232737;
        public static int tv_main_login = 2131232738;
        public static int tv_mine_description = 2131232739;
        public static int tv_mine_detail_fans = 2131232740;
        public static int tv_mine_detail_trend = 2131232741;
        public static int tv_mine_invite_code = 2131232742;
        public static int tv_mine_invite_code_clip = 2131232743;
        public static int tv_mine_nickname = 2131232744;
        public static int tv_mine_nicknameStr = 2131232745;
        public static int tv_mine_update_version = 2131232746;
        public static int tv_mine_value = 2131232747;
        public static int tv_my_gold_coin_num = 2131232748;
        public static int tv_my_gold_coin_withdraw = 2131232749;
        public static int tv_open_login_close = 2131232766;
        public static int tv_open_login_policy = 2131232767;
        public static int tv_open_notify = 2131232768;
        public static int tv_open_notify_close = 2131232769;
        public static int tv_open_notify_content = 2131232770;
        public static int tv_red_packet_receive = 2131232774;
        public static int tv_sign_day_des = 2131232775;
        public static int tv_sign_day_fifth = 2131232776;
        public static int tv_sign_day_first = 2131232777;
        public static int tv_sign_day_fourth = 2131232778;
        public static int tv_sign_day_second = 2131232779;
        public static int tv_sign_day_seventh = 2131232780;
        public static int tv_sign_day_sixth = 2131232781;
        public static int tv_sign_day_third = 2131232782;
        public static int tv_sign_day_tip = 2131232783;
        public static int tv_sign_day_tip_second = 2131232784;
        public static int tv_sign_num_fifth = 2131232785;
        public static int tv_sign_num_first = 2131232786;
        public static int tv_sign_num_fourth = 2131232787;
        public static int tv_sign_num_second = 2131232788;
        public static int tv_sign_num_seventh = 2131232789;
        public static int tv_sign_num_sixth = 2131232790;
        public static int tv_sign_num_third = 2131232791;
        public static int tv_submit_yes = 2131232793;
        public static int tv_title = 2131232794;
        public static int tv_update_no = 2131232795;
        public static int tv_update_yes = 2131232796;
        public static int tv_withdraw_ad = 2131232797;
        public static int tv_withdraw_cash_num = 2131232798;
        public static int tv_withdraw_coin_mine = 2131232799;
        public static int tv_withdraw_coin_num = 2131232800;
        public static int tv_withdraw_coin_record = 2131232801;
        public static int tv_withdraw_describe = 2131232802;
        public static int tv_withdraw_submit = 2131232803;
        public static int video_tab = 2131232822;
        public static int view_fragment_video_coin = 2131232823;
        public static int webview_container = 2131232835;
        public static int webview_toolbar = 2131232836;
        public static int webview_toolbar_title = 2131232837;
        public static int withdraw_tab = 2131232841;
        public static int yes = 2131232875;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_ad_upper_limit = 2131427356;
        public static int activity_every_day_sign = 2131427357;
        public static int activity_exit_dialog = 2131427358;
        public static int activity_get_gold_coin = 2131427359;
        public static int activity_invite_record = 2131427360;
        public static int activity_main = 2131427361;
        public static int activity_me_info = 2131427362;
        public static int activity_my_gold_coin = 2131427363;
        public static int activity_new_red_packet = 2131427364;
        public static int activity_red_dialog_packet = 2131427365;
        public static int activity_spalsh = 2131427366;
        public static int activity_timer_limit = 2131427367;
        public static int activity_update_dialog = 2131427368;
        public static int activity_web_view = 2131427369;
        public static int activity_withdraw_record = 2131427370;
        public static int activity_witthdraw_success = 2131427371;
        public static int common_dialog = 2131427375;
        public static int dialog_need_bind_wechat = 2131427392;
        public static int dialog_open_login = 2131427393;
        public static int dialog_open_notify = 2131427394;
        public static int dialog_open_picture_link = 2131427395;
        public static int dialog_open_second_login = 2131427396;
        public static int dialog_open_share = 2131427397;
        public static int dialog_send_red_packet = 2131427398;
        public static int floating_red_view = 2131427408;
        public static int floating_view = 2131427409;
        public static int fragmennt_me_info = 2131427410;
        public static int fragment_blank = 2131427411;
        public static int fragment_cash = 2131427412;
        public static int fragment_invite = 2131427413;
        public static int fragment_single_layout = 2131427414;
        public static int fragment_video = 2131427415;
        public static int item_cash_grid = 2131427416;
        public static int item_dialog_content = 2131427417;
        public static int item_fragement_task = 2131427418;
        public static int item_fragement_video = 2131427419;
        public static int item_invite_record = 2131427420;
        public static int item_sign_day = 2131427421;
        public static int item_withdraw_record = 2131427422;
        public static int layout_tiktok_controller = 2131427738;
        public static int notification_floating_layout = 2131427794;
        public static int widget_app_main = 2131427834;
        public static int widget_app_main_second = 2131427835;
        public static int widget_app_show = 2131427836;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_nav_main_task = 2131558401;
        public static int ic_nav_main_task_url = 2131558402;
        public static int ic_nav_short_video = 2131558403;
        public static int ic_nav_short_video_sel = 2131558404;
        public static int tab_gold_coin = 2131558407;
        public static int tabbar_contact_default = 2131558408;
        public static int tabbar_contact_pressed = 2131558409;
        public static int tabbar_record_default = 2131558410;
        public static int tabbar_record_pressed = 2131558411;
        public static int tabbar_settings_default = 2131558412;
        public static int tabbar_settings_pressed = 2131558413;
        public static int tabbar_sign_default = 2131558414;
        public static int tabbar_sign_pressed = 2131558415;

        private mipmap() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820557;
        public static int Base_Theme_Latest = 2131820638;
        public static int BottomSheetDialog = 2131820838;
        public static int Custom = 2131820843;
        public static int Custom_TabRadioButton = 2131820844;
        public static int DialogTheme = 2131820849;
        public static int Theme_Latest = 2131821128;
        public static int bottomSheetStyleWrapper = 2131821699;
        public static int titlestyle = 2131821722;
        public static int toolBar = 2131821726;

        private style() {
        }
    }

    public static final class styleable {
        public static int CountDownView_countdownTime = 0;
        public static int CountDownView_progressTextColor = 1;
        public static int CountDownView_progressTextSize = 2;
        public static int CountDownView_ringColor = 3;
        public static int CountDownView_ringWidth = 4;
        public static int ShadowLayout_sl_cornerRadius = 0;
        public static int ShadowLayout_sl_dx = 1;
        public static int ShadowLayout_sl_dy = 2;
        public static int ShadowLayout_sl_oval = 3;
        public static int ShadowLayout_sl_shadowColor = 4;
        public static int ShadowLayout_sl_shadowRadius = 5;
        public static int StateProgressbar_progressbar_ProgressToFrameWidth = 0;
        public static int StateProgressbar_progressbar_height = 1;
        public static int StateProgressbar_progressbar_width = 2;
        public static int[] CountDownView = {R.attr.countdownTime, R.attr.progressTextColor, R.attr.progressTextSize, R.attr.ringColor, R.attr.ringWidth};
        public static int[] ShadowLayout = {R.attr.sl_cornerRadius, R.attr.sl_dx, R.attr.sl_dy, R.attr.sl_oval, R.attr.sl_shadowColor, R.attr.sl_shadowRadius};
        public static int[] StateProgressbar = {R.attr.progressbar_ProgressToFrameWidth, R.attr.progressbar_height, R.attr.progressbar_width};

        private styleable() {
        }
    }

    public static final class string {
        public static int app_name = 2131755068;
        public static int main_get_coin_num = 2131755272;
        public static int main_get_coin_receive = 2131755273;
        public static int main_new_red_num = 2131755274;
        public static int main_new_red_private = 2131755275;
        public static int main_new_red_receive = 2131755276;
        public static int main_new_red_tip = 2131755277;
        public static int main_send_red_packet_ad = 2131755278;
        public static int main_send_red_packet_tip = 2131755279;
        public static int short_cut_coin = 2131755396;
        public static int short_cut_uninstall = 2131755397;
        public static int update_new_no = 2131755461;
        public static int update_new_tip_one = 2131755462;
        public static int update_new_tip_three = 2131755463;
        public static int update_new_tip_two = 2131755464;
        public static int update_new_version = 2131755465;
        public static int update_new_yes = 2131755466;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951620;
        public static int data_extraction_rules = 2131951622;
        public static int desk_menu = 2131951623;
        public static int network_security_config = 2131951627;
        public static int widget_app_main_info = 2131951633;

        private xml() {
        }
    }
}
