package com.common.design;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int material_dialog_in_anim = 2130771998;

    public static final int material_dialog_out_anim = 2130771999;
  }

  public static final class attr {
    private attr() {}

    public static final int color_checked = 2130903171;

    public static final int color_tick = 2130903172;

    public static final int color_unchecked = 2130903173;

    public static final int color_unchecked_stroke = 2130903174;

    public static final int draw_circle = 2130903218;

    public static final int duration = 2130903224;

    public static final int enable = 2130903234;

    public static final int stroke_width = 2130903547;
  }

  public static final class color {
    private color() {}

    public static final int black_de = 2131034159;

    public static final int card_shadow = 2131034171;

    public static final int colorPrimary = 2131034179;
  }

  public static final class dimen {
    private dimen() {}

    public static final int action_button_height = 2131099722;

    public static final int action_button_min_width = 2131099723;

    public static final int action_button_padding_horizontal = 2131099724;

    public static final int action_button_text_size = 2131099725;

    public static final int content_title_paddingLeft = 2131099769;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_button_normal = 2131165318;

    public static final int bg_button_pressed = 2131165319;

    public static final int button = 2131165347;

    public static final int material_card = 2131165465;
  }

  public static final class id {
    private id() {}

    public static final int btn_negative = 2131230808;

    public static final int btn_neutral = 2131230809;

    public static final int btn_positive = 2131230811;

    public static final int ll_bottom_layout = 2131231013;

    public static final int ll_content_layout = 2131231017;

    public static final int ll_material_layout = 2131231029;

    public static final int multi_choice_item_checkBox = 2131231111;

    public static final int multi_choice_item_title = 2131231112;

    public static final int single_choice_item_checkBox = 2131231219;

    public static final int single_choice_item_title = 2131231220;

    public static final int text = 2131231255;

    public static final int tv_message = 2131231347;

    public static final int tv_title = 2131231365;
  }

  public static final class layout {
    private layout() {}

    public static final int material_dialog_layout = 2131361944;

    public static final int material_dialog_list_item_layout = 2131361945;

    public static final int material_dialog_listview_layout = 2131361946;

    public static final int material_dialog_multi_choice_item_layout = 2131361947;

    public static final int material_dialog_single_choice_item_layout = 2131361948;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131624031;

    public static final int cancel = 2131624064;

    public static final int confirm = 2131624135;
  }

  public static final class style {
    private style() {}

    public static final int ActionButton = 2131689472;

    public static final int MaterialDialogAnimation = 2131689668;

    public static final int MaterialDialogStyle = 2131689669;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] SmoothCheckBox = { 0x7f030083, 0x7f030084, 0x7f030085, 0x7f030086, 0x7f0300b2, 0x7f0300b8, 0x7f0300c2, 0x7f0301fb };

    public static final int SmoothCheckBox_color_checked = 0;

    public static final int SmoothCheckBox_color_tick = 1;

    public static final int SmoothCheckBox_color_unchecked = 2;

    public static final int SmoothCheckBox_color_unchecked_stroke = 3;

    public static final int SmoothCheckBox_draw_circle = 4;

    public static final int SmoothCheckBox_duration = 5;

    public static final int SmoothCheckBox_enable = 6;

    public static final int SmoothCheckBox_stroke_width = 7;
  }
}
