package com.facebook.ads;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int adSize = 2130903082;

    public static final int adSizes = 2130903083;

    public static final int adUnitId = 2130903084;

    public static final int buttonSize = 2130903132;

    public static final int circleCrop = 2130903150;

    public static final int colorScheme = 2130903169;

    public static final int fastScrollEnabled = 2130903248;

    public static final int fastScrollHorizontalThumbDrawable = 2130903249;

    public static final int fastScrollHorizontalTrackDrawable = 2130903250;

    public static final int fastScrollVerticalThumbDrawable = 2130903251;

    public static final int fastScrollVerticalTrackDrawable = 2130903252;

    public static final int font = 2130903258;

    public static final int fontProviderAuthority = 2130903260;

    public static final int fontProviderCerts = 2130903261;

    public static final int fontProviderFetchStrategy = 2130903262;

    public static final int fontProviderFetchTimeout = 2130903263;

    public static final int fontProviderPackage = 2130903264;

    public static final int fontProviderQuery = 2130903265;

    public static final int fontStyle = 2130903266;

    public static final int fontWeight = 2130903267;

    public static final int imageAspectRatio = 2130903289;

    public static final int imageAspectRatioAdjust = 2130903290;

    public static final int layoutManager = 2130903305;

    public static final int reverseLayout = 2130903503;

    public static final int scopeUris = 2130903511;

    public static final int spanCount = 2130903531;

    public static final int stackFromEnd = 2130903537;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 2130968576;
  }

  public static final class color {
    private color() {}

    public static final int common_google_signin_btn_text_dark = 2131034281;

    public static final int common_google_signin_btn_text_dark_default = 2131034282;

    public static final int common_google_signin_btn_text_dark_disabled = 2131034283;

    public static final int common_google_signin_btn_text_dark_focused = 2131034284;

    public static final int common_google_signin_btn_text_dark_pressed = 2131034285;

    public static final int common_google_signin_btn_text_light = 2131034286;

    public static final int common_google_signin_btn_text_light_default = 2131034287;

    public static final int common_google_signin_btn_text_light_disabled = 2131034288;

    public static final int common_google_signin_btn_text_light_focused = 2131034289;

    public static final int common_google_signin_btn_text_light_pressed = 2131034290;

    public static final int notification_action_color_filter = 2131034357;

    public static final int notification_icon_bg_color = 2131034358;

    public static final int notification_material_background_media_default_color = 2131034359;

    public static final int primary_text_default_material_dark = 2131034366;

    public static final int ripple_material_light = 2131034374;

    public static final int secondary_text_default_material_dark = 2131034378;

    public static final int secondary_text_default_material_light = 2131034379;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131099763;

    public static final int compat_button_inset_vertical_material = 2131099764;

    public static final int compat_button_padding_horizontal_material = 2131099765;

    public static final int compat_button_padding_vertical_material = 2131099766;

    public static final int compat_control_corner_material = 2131099767;

    public static final int fastscroll_default_thickness = 2131099818;

    public static final int fastscroll_margin = 2131099819;

    public static final int fastscroll_minimum_range = 2131099820;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099829;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099830;

    public static final int item_touch_helper_swipe_escape_velocity = 2131099831;

    public static final int notification_action_icon_size = 2131099876;

    public static final int notification_action_text_size = 2131099877;

    public static final int notification_big_circle_margin = 2131099878;

    public static final int notification_content_margin_start = 2131099879;

    public static final int notification_large_icon_height = 2131099880;

    public static final int notification_large_icon_width = 2131099881;

    public static final int notification_main_column_padding_top = 2131099882;

    public static final int notification_media_narrow_margin = 2131099883;

    public static final int notification_right_icon_size = 2131099884;

    public static final int notification_right_side_padding_top = 2131099885;

    public static final int notification_small_icon_background_padding = 2131099886;

    public static final int notification_small_icon_size_as_large = 2131099887;

    public static final int notification_subtext_size = 2131099888;

    public static final int notification_top_pad = 2131099890;

    public static final int notification_top_pad_large_text = 2131099891;
  }

  public static final class drawable {
    private drawable() {}

    public static final int common_full_open_on_phone = 2131165385;

    public static final int common_google_signin_btn_icon_dark = 2131165386;

    public static final int common_google_signin_btn_icon_dark_focused = 2131165387;

    public static final int common_google_signin_btn_icon_dark_normal = 2131165388;

    public static final int common_google_signin_btn_icon_light = 2131165391;

    public static final int common_google_signin_btn_icon_light_focused = 2131165392;

    public static final int common_google_signin_btn_icon_light_normal = 2131165393;

    public static final int common_google_signin_btn_text_dark = 2131165395;

    public static final int common_google_signin_btn_text_dark_focused = 2131165396;

    public static final int common_google_signin_btn_text_dark_normal = 2131165397;

    public static final int common_google_signin_btn_text_light = 2131165400;

    public static final int common_google_signin_btn_text_light_focused = 2131165401;

    public static final int common_google_signin_btn_text_light_normal = 2131165402;

    public static final int notification_action_background = 2131165495;

    public static final int notification_bg = 2131165496;

    public static final int notification_bg_low = 2131165497;

    public static final int notification_bg_low_normal = 2131165498;

    public static final int notification_bg_low_pressed = 2131165499;

    public static final int notification_bg_normal = 2131165500;

    public static final int notification_bg_normal_pressed = 2131165501;

    public static final int notification_icon_background = 2131165502;

    public static final int notification_template_icon_bg = 2131165503;

    public static final int notification_template_icon_low_bg = 2131165504;

    public static final int notification_tile_bg = 2131165505;

    public static final int notify_panel_notification_icon_bg = 2131165506;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 2131230730;

    public static final int action_container = 2131230738;

    public static final int action_divider = 2131230740;

    public static final int action_image = 2131230741;

    public static final int action_text = 2131230747;

    public static final int actions = 2131230748;

    public static final int adjust_height = 2131230753;

    public static final int adjust_width = 2131230754;

    public static final int async = 2131230787;

    public static final int auto = 2131230788;

    public static final int blocking = 2131230795;

    public static final int button = 2131230815;

    public static final int cancel_action = 2131230818;

    public static final int center = 2131230823;

    public static final int chronometer = 2131230830;

    public static final int dark = 2131230859;

    public static final int end_padder = 2131230875;

    public static final int forever = 2131230907;

    public static final int icon = 2131230914;

    public static final int icon_group = 2131230915;

    public static final int icon_only = 2131230916;

    public static final int info = 2131230932;

    public static final int italic = 2131230936;

    public static final int item_touch_helper_previous_elevation = 2131230938;

    public static final int light = 2131230995;

    public static final int line1 = 2131230996;

    public static final int line3 = 2131230997;

    public static final int media_actions = 2131231096;

    public static final int none = 2131231124;

    public static final int normal = 2131231125;

    public static final int notification_background = 2131231126;

    public static final int notification_main_column = 2131231127;

    public static final int notification_main_column_container = 2131231128;

    public static final int radio = 2131231158;

    public static final int right_icon = 2131231167;

    public static final int right_side = 2131231168;

    public static final int standard = 2131231239;

    public static final int status_bar_latest_event_content = 2131231249;

    public static final int text = 2131231255;

    public static final int text2 = 2131231256;

    public static final int time = 2131231269;

    public static final int title = 2131231272;

    public static final int toolbar = 2131231276;

    public static final int url = 2131231386;

    public static final int wide = 2131231400;

    public static final int wrap_content = 2131231404;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 2131296260;

    public static final int google_play_services_version = 2131296263;

    public static final int status_bar_notification_info_maxnum = 2131296266;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 2131361988;

    public static final int notification_action_tombstone = 2131361989;

    public static final int notification_media_action = 2131361990;

    public static final int notification_media_cancel_action = 2131361991;

    public static final int notification_template_big_media = 2131361993;

    public static final int notification_template_big_media_custom = 2131361994;

    public static final int notification_template_big_media_narrow = 2131361995;

    public static final int notification_template_big_media_narrow_custom = 2131361996;

    public static final int notification_template_custom_big = 2131361997;

    public static final int notification_template_icon_group = 2131361998;

    public static final int notification_template_lines_media = 2131361999;

    public static final int notification_template_media = 2131362000;

    public static final int notification_template_media_custom = 2131362001;

    public static final int notification_template_part_chronometer = 2131362002;

    public static final int notification_template_part_time = 2131362003;
  }

  public static final class string {
    private string() {}

    public static final int common_google_play_services_enable_button = 2131624117;

    public static final int common_google_play_services_enable_text = 2131624118;

    public static final int common_google_play_services_enable_title = 2131624119;

    public static final int common_google_play_services_install_button = 2131624120;

    public static final int common_google_play_services_install_text = 2131624121;

    public static final int common_google_play_services_install_title = 2131624122;

    public static final int common_google_play_services_notification_ticker = 2131624124;

    public static final int common_google_play_services_unknown_issue = 2131624125;

    public static final int common_google_play_services_unsupported_text = 2131624126;

    public static final int common_google_play_services_update_button = 2131624127;

    public static final int common_google_play_services_update_text = 2131624128;

    public static final int common_google_play_services_update_title = 2131624129;

    public static final int common_google_play_services_updating_text = 2131624130;

    public static final int common_google_play_services_wear_update_text = 2131624131;

    public static final int common_open_on_phone = 2131624132;

    public static final int common_signin_button_text = 2131624133;

    public static final int common_signin_button_text_long = 2131624134;

    public static final int status_bar_notification_info_overflow = 2131624395;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 2131689776;

    public static final int TextAppearance_Compat_Notification_Info = 2131689777;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131689778;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131689779;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689780;

    public static final int TextAppearance_Compat_Notification_Media = 2131689781;

    public static final int TextAppearance_Compat_Notification_Time = 2131689782;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131689783;

    public static final int TextAppearance_Compat_Notification_Title = 2131689784;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131689785;

    public static final int Theme_IAPTheme = 2131689823;

    public static final int Widget_Compat_NotificationActionContainer = 2131689903;

    public static final int Widget_Compat_NotificationActionText = 2131689904;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AdsAttrs = { 0x7f03002a, 0x7f03002b, 0x7f03002c };

    public static final int AdsAttrs_adSize = 0;

    public static final int AdsAttrs_adSizes = 1;

    public static final int AdsAttrs_adUnitId = 2;

    public static final int[] FontFamily = { 0x7f0300dc, 0x7f0300dd, 0x7f0300de, 0x7f0300df, 0x7f0300e0, 0x7f0300e1 };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = { 0x7f0300da, 0x7f0300e2, 0x7f0300e3 };

    public static final int FontFamilyFont_font = 0;

    public static final int FontFamilyFont_fontStyle = 1;

    public static final int FontFamilyFont_fontWeight = 2;

    public static final int[] LoadingImageView = { 0x7f03006e, 0x7f0300f9, 0x7f0300fa };

    public static final int LoadingImageView_circleCrop = 0;

    public static final int LoadingImageView_imageAspectRatio = 1;

    public static final int LoadingImageView_imageAspectRatioAdjust = 2;

    public static final int[] RecyclerView = { 0x10100c4, 0x10100f1, 0x7f0300d0, 0x7f0300d1, 0x7f0300d2, 0x7f0300d3, 0x7f0300d4, 0x7f030109, 0x7f0301cf, 0x7f0301eb, 0x7f0301f1 };

    public static final int RecyclerView_android_descendantFocusability = 1;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 2;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;

    public static final int RecyclerView_layoutManager = 7;

    public static final int RecyclerView_reverseLayout = 8;

    public static final int RecyclerView_spanCount = 9;

    public static final int RecyclerView_stackFromEnd = 10;

    public static final int[] SignInButton = { 0x7f03005c, 0x7f030081, 0x7f0301d7 };

    public static final int SignInButton_buttonSize = 0;

    public static final int SignInButton_colorScheme = 1;

    public static final int SignInButton_scopeUris = 2;
  }
}
