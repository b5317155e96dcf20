package com.dralenix.widget.gridview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 0x7f0300da;
        public static final int fontProviderAuthority = 0x7f0300dc;
        public static final int fontProviderCerts = 0x7f0300dd;
        public static final int fontProviderFetchStrategy = 0x7f0300de;
        public static final int fontProviderFetchTimeout = 0x7f0300df;
        public static final int fontProviderPackage = 0x7f0300e0;
        public static final int fontProviderQuery = 0x7f0300e1;
        public static final int fontStyle = 0x7f0300e2;
        public static final int fontWeight = 0x7f0300e3;

        private attr() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f070137;
        public static final int notification_bg = 0x7f070138;
        public static final int notification_bg_low = 0x7f070139;
        public static final int notification_bg_low_normal = 0x7f07013a;
        public static final int notification_bg_low_pressed = 0x7f07013b;
        public static final int notification_bg_normal = 0x7f07013c;
        public static final int notification_bg_normal_pressed = 0x7f07013d;
        public static final int notification_icon_background = 0x7f07013e;
        public static final int notification_template_icon_bg = 0x7f07013f;
        public static final int notification_template_icon_low_bg = 0x7f070140;
        public static final int notification_tile_bg = 0x7f070141;
        public static final int notify_panel_notification_icon_bg = 0x7f070142;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 0x7f08000a;
        public static final int action_container = 0x7f080012;
        public static final int action_divider = 0x7f080014;
        public static final int action_image = 0x7f080015;
        public static final int action_text = 0x7f08001b;
        public static final int actions = 0x7f08001c;
        public static final int async = 0x7f080043;
        public static final int blocking = 0x7f08004b;
        public static final int cancel_action = 0x7f080062;
        public static final int chronometer = 0x7f08006e;
        public static final int end_padder = 0x7f08009b;
        public static final int forever = 0x7f0800bb;
        public static final int icon = 0x7f0800c2;
        public static final int icon_group = 0x7f0800c3;
        public static final int info = 0x7f0800d4;
        public static final int italic = 0x7f0800d8;
        public static final int line1 = 0x7f080114;
        public static final int line3 = 0x7f080115;
        public static final int media_actions = 0x7f080178;
        public static final int normal = 0x7f080195;
        public static final int notification_background = 0x7f080196;
        public static final int notification_main_column = 0x7f080197;
        public static final int notification_main_column_container = 0x7f080198;
        public static final int right_icon = 0x7f0801bf;
        public static final int right_side = 0x7f0801c0;
        public static final int status_bar_latest_event_content = 0x7f080211;
        public static final int text = 0x7f080217;
        public static final int text2 = 0x7f080218;
        public static final int time = 0x7f080225;
        public static final int title = 0x7f080228;

        private id() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f060073;
        public static final int compat_button_inset_vertical_material = 0x7f060074;
        public static final int compat_button_padding_horizontal_material = 0x7f060075;
        public static final int compat_button_padding_vertical_material = 0x7f060076;
        public static final int compat_control_corner_material = 0x7f060077;
        public static final int notification_action_icon_size = 0x7f0600e4;
        public static final int notification_action_text_size = 0x7f0600e5;
        public static final int notification_big_circle_margin = 0x7f0600e6;
        public static final int notification_content_margin_start = 0x7f0600e7;
        public static final int notification_large_icon_height = 0x7f0600e8;
        public static final int notification_large_icon_width = 0x7f0600e9;
        public static final int notification_main_column_padding_top = 0x7f0600ea;
        public static final int notification_media_narrow_margin = 0x7f0600eb;
        public static final int notification_right_icon_size = 0x7f0600ec;
        public static final int notification_right_side_padding_top = 0x7f0600ed;
        public static final int notification_small_icon_background_padding = 0x7f0600ee;
        public static final int notification_small_icon_size_as_large = 0x7f0600ef;
        public static final int notification_subtext_size = 0x7f0600f0;
        public static final int notification_top_pad = 0x7f0600f2;
        public static final int notification_top_pad_large_text = 0x7f0600f3;

        private dimen() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090004;
        public static final int status_bar_notification_info_maxnum = 0x7f09000a;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 0x7f0a00c4;
        public static final int notification_action_tombstone = 0x7f0a00c5;
        public static final int notification_media_action = 0x7f0a00c6;
        public static final int notification_media_cancel_action = 0x7f0a00c7;
        public static final int notification_template_big_media = 0x7f0a00c9;
        public static final int notification_template_big_media_custom = 0x7f0a00ca;
        public static final int notification_template_big_media_narrow = 0x7f0a00cb;
        public static final int notification_template_big_media_narrow_custom = 0x7f0a00cc;
        public static final int notification_template_custom_big = 0x7f0a00cd;
        public static final int notification_template_icon_group = 0x7f0a00ce;
        public static final int notification_template_lines_media = 0x7f0a00cf;
        public static final int notification_template_media = 0x7f0a00d0;
        public static final int notification_template_media_custom = 0x7f0a00d1;
        public static final int notification_template_part_chronometer = 0x7f0a00d2;
        public static final int notification_template_part_time = 0x7f0a00d3;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f0e005f;
        public static final int define_AnimatedGridView = 0x7f0e00df;
        public static final int library_AnimatedGridView_author = 0x7f0e0117;
        public static final int library_AnimatedGridView_authorWebsite = 0x7f0e0118;
        public static final int library_AnimatedGridView_isOpenSource = 0x7f0e0119;
        public static final int library_AnimatedGridView_libraryDescription = 0x7f0e011a;
        public static final int library_AnimatedGridView_libraryName = 0x7f0e011b;
        public static final int library_AnimatedGridView_libraryVersion = 0x7f0e011c;
        public static final int library_AnimatedGridView_libraryWebsite = 0x7f0e011d;
        public static final int library_AnimatedGridView_licenseId = 0x7f0e011e;
        public static final int library_AnimatedGridView_repositoryLink = 0x7f0e011f;
        public static final int status_bar_notification_info_overflow = 0x7f0e01cb;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0f0130;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0131;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0132;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0133;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0134;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0135;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0136;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0137;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0138;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0139;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01af;
        public static final int Widget_Compat_NotificationActionText = 0x7f0f01b0;

        private style() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0500f5;
        public static final int notification_icon_bg_color = 0x7f0500f6;
        public static final int notification_material_background_media_default_color = 0x7f0500f7;
        public static final int primary_text_default_material_dark = 0x7f0500fe;
        public static final int ripple_material_light = 0x7f050106;
        public static final int secondary_text_default_material_dark = 0x7f05010a;
        public static final int secondary_text_default_material_light = 0x7f05010b;

        private color() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {}
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                0x7f0300da, 0x7f0300e2, 0x7f0300e3
        };
        public static final int[] FontFamily = {
                0x7f0300dc, 0x7f0300dd, 0x7f0300de, 0x7f0300df,
                0x7f0300e0, 0x7f0300e1
        };

        private styleable() {
        }
    }
}
