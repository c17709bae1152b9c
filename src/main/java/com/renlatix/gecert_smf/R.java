package com.renlatix.gecert_smf;

public final class R {
  private R() {}

  public static final class anim {
    public static final int dialog_in = 2130772022;

    public static final int dialog_out = 2130772023;

    public static final int menu_close_bottom_left = 2130772026;

    public static final int menu_close_bottom_right = 2130772027;

    public static final int menu_close_top_left = 2130772028;

    public static final int menu_close_top_right = 2130772029;

    public static final int menu_open_bottom_left = 2130772030;

    public static final int menu_open_bottom_right = 2130772031;

    public static final int menu_open_top_left = 2130772032;

    public static final int menu_open_top_right = 2130772033;

    private anim() {}
  }

  public static final class attr {
    public static final int font = 2130969005;

    public static final int fontProviderAuthority = 2130969007;

    public static final int fontProviderCerts = 2130969008;

    public static final int fontProviderFetchStrategy = 2130969009;

    public static final int fontProviderFetchTimeout = 2130969010;

    public static final int fontProviderPackage = 2130969011;

    public static final int fontProviderQuery = 2130969012;

    public static final int fontStyle = 2130969014;

    public static final int fontWeight = 2130969016;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int isQ = 2131034114;

    private bool() {}
  }

  public static final class color {
    public static final int aliceblue = 2131099677;

    public static final int antiquewhite = 2131099680;

    public static final int aqua = 2131099682;

    public static final int aquamarine = 2131099683;

    public static final int azure = 2131099684;

    public static final int beige = 2131099691;

    public static final int bisque = 2131099701;

    public static final int black = 2131099702;

    public static final int blanchedalmond = 2131099717;

    public static final int blue = 2131099718;

    public static final int blueviolet = 2131099720;

    public static final int brown = 2131099729;

    public static final int burlywood = 2131099781;

    public static final int cadetblue = 2131099784;

    public static final int chartreuse = 2131099790;

    public static final int chocolate = 2131099792;

    public static final int coral = 2131099800;

    public static final int cornflowerblue = 2131099802;

    public static final int cornsilk = 2131099803;

    public static final int crimson = 2131099804;

    public static final int cyan = 2131099816;

    public static final int darkblue = 2131099819;

    public static final int darkcyan = 2131099820;

    public static final int darkgoldenrod = 2131099821;

    public static final int darkgreen = 2131099822;

    public static final int darkgrey = 2131099823;

    public static final int darkkhaki = 2131099824;

    public static final int darkmagenta = 2131099825;

    public static final int darkolivegreen = 2131099826;

    public static final int darkorange = 2131099827;

    public static final int darkorchid = 2131099828;

    public static final int darkred = 2131099829;

    public static final int darksalmon = 2131099830;

    public static final int darkseagreen = 2131099831;

    public static final int darkslateblue = 2131099832;

    public static final int darkslategrey = 2131099833;

    public static final int darkturquoise = 2131099834;

    public static final int darkviolet = 2131099835;

    public static final int deeppink = 2131099836;

    public static final int deepskyblue = 2131099837;

    public static final int dimgrey = 2131099885;

    public static final int dodgerblue = 2131099887;

    public static final int firebrick = 2131099906;

    public static final int floralwhite = 2131099907;

    public static final int forestgreen = 2131099910;

    public static final int fuchsia = 2131099911;

    public static final int gainsboro = 2131099912;

    public static final int ghostwhite = 2131099914;

    public static final int globalBackgroundGrey = 2131099915;

    public static final int globalThemeBlue = 2131099916;

    public static final int global_background = 2131099917;

    public static final int global_text = 2131099918;

    public static final int gold = 2131099919;

    public static final int goldenrod = 2131099920;

    public static final int green = 2131099929;

    public static final int greenyellow = 2131099930;

    public static final int grey = 2131099931;

    public static final int honeydew = 2131099939;

    public static final int hotpink = 2131099940;

    public static final int indianred = 2131099941;

    public static final int indigo = 2131099942;

    public static final int ivory = 2131099943;

    public static final int khaki = 2131099944;

    public static final int renlatix_blue = 2131099945;

    public static final int lavender = 2131099970;

    public static final int lavenderblush = 2131099971;

    public static final int lawngreen = 2131099972;

    public static final int lemonchiffon = 2131099973;

    public static final int lightblue = 2131099974;

    public static final int lightcoral = 2131099975;

    public static final int lightcyan = 2131099976;

    public static final int lightgoldenrodyellow = 2131099977;

    public static final int lightgreen = 2131099978;

    public static final int lightgrey = 2131099979;

    public static final int lightpink = 2131099980;

    public static final int lightsalmon = 2131099981;

    public static final int lightseagreen = 2131099982;

    public static final int lightskyblue = 2131099983;

    public static final int lightslategrey = 2131099984;

    public static final int lightsteelblue = 2131099985;

    public static final int lightyellow = 2131099986;

    public static final int lime = 2131099987;

    public static final int limegreen = 2131099988;

    public static final int linen = 2131099990;

    public static final int maroon = 2131099991;

    public static final int mediumaquamarine = 2131100026;

    public static final int mediumblue = 2131100027;

    public static final int mediumorchid = 2131100028;

    public static final int mediumpurple = 2131100029;

    public static final int mediumseagreen = 2131100030;

    public static final int mediumslateblue = 2131100031;

    public static final int mediumspringgreen = 2131100032;

    public static final int mediumturquoise = 2131100033;

    public static final int mediumvioletred = 2131100034;

    public static final int midnightblue = 2131100035;

    public static final int mintcream = 2131100036;

    public static final int mistyrose = 2131100037;

    public static final int moccasin = 2131100038;

    public static final int navajowhite = 2131100090;

    public static final int navy = 2131100091;

    public static final int notification_action_color_filter = 2131100092;

    public static final int notification_icon_bg_color = 2131100093;

    public static final int oldlace = 2131100101;

    public static final int olive = 2131100102;

    public static final int olivedrab = 2131100103;

    public static final int orange = 2131100105;

    public static final int orangered = 2131100106;

    public static final int orchid = 2131100107;

    public static final int palegoldenrod = 2131100108;

    public static final int palegreen = 2131100109;

    public static final int paleturquoise = 2131100110;

    public static final int palevioletred = 2131100111;

    public static final int papayawhip = 2131100112;

    public static final int peachpuff = 2131100113;

    public static final int peru = 2131100114;

    public static final int pink = 2131100115;

    public static final int plum = 2131100116;

    public static final int powderblue = 2131100118;

    public static final int purple = 2131100127;

    public static final int red = 2131100136;

    public static final int ripple_material_light = 2131100143;

    public static final int rosybrown = 2131100144;

    public static final int royalblue = 2131100145;

    public static final int saddlebrown = 2131100168;

    public static final int salmon = 2131100169;

    public static final int sandybrown = 2131100170;

    public static final int seaShell = 2131100177;

    public static final int seagreen = 2131100178;

    public static final int secondary_text_default_material_light = 2131100180;

    public static final int shallow1gray = 2131100183;

    public static final int shallowgray = 2131100184;

    public static final int sienna = 2131100187;

    public static final int silver = 2131100188;

    public static final int skyblue = 2131100189;

    public static final int slateblue = 2131100190;

    public static final int slategrey = 2131100191;

    public static final int snow = 2131100193;

    public static final int springgreen = 2131100194;

    public static final int steelblue = 2131100199;

    public static final int tan = 2131100209;

    public static final int teal = 2131100210;

    public static final int thistle = 2131100229;

    public static final int tomato = 2131100232;

    public static final int turquoise = 2131100245;

    public static final int violet = 2131100278;

    public static final int wheat = 2131100279;

    public static final int white = 2131100280;

    public static final int whitesmoke = 2131100294;

    public static final int yellow = 2131100295;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165303;

    public static final int compat_button_inset_vertical_material = 2131165304;

    public static final int compat_button_padding_horizontal_material = 2131165305;

    public static final int compat_button_padding_vertical_material = 2131165306;

    public static final int compat_control_corner_material = 2131165307;

    public static final int dp_0 = 2131165365;

    public static final int dp_05 = 2131165366;

    public static final int dp_1 = 2131165367;

    public static final int dp_10 = 2131165368;

    public static final int dp_100 = 2131165369;

    public static final int dp_101 = 2131165370;

    public static final int dp_102 = 2131165371;

    public static final int dp_104 = 2131165372;

    public static final int dp_105 = 2131165373;

    public static final int dp_106 = 2131165374;

    public static final int dp_11 = 2131165375;

    public static final int dp_110 = 2131165376;

    public static final int dp_112 = 2131165377;

    public static final int dp_113 = 2131165378;

    public static final int dp_114 = 2131165379;

    public static final int dp_115 = 2131165380;

    public static final int dp_12 = 2131165381;

    public static final int dp_120 = 2131165382;

    public static final int dp_122 = 2131165383;

    public static final int dp_124 = 2131165384;

    public static final int dp_129 = 2131165385;

    public static final int dp_13 = 2131165386;

    public static final int dp_130 = 2131165387;

    public static final int dp_135 = 2131165388;

    public static final int dp_14 = 2131165389;

    public static final int dp_141 = 2131165390;

    public static final int dp_15 = 2131165391;

    public static final int dp_150 = 2131165392;

    public static final int dp_152 = 2131165393;

    public static final int dp_157 = 2131165394;

    public static final int dp_16 = 2131165395;

    public static final int dp_168 = 2131165396;

    public static final int dp_17 = 2131165397;

    public static final int dp_170 = 2131165398;

    public static final int dp_18 = 2131165399;

    public static final int dp_180 = 2131165400;

    public static final int dp_184 = 2131165401;

    public static final int dp_188 = 2131165402;

    public static final int dp_19 = 2131165403;

    public static final int dp_190 = 2131165404;

    public static final int dp_194 = 2131165405;

    public static final int dp_2 = 2131165406;

    public static final int dp_20 = 2131165407;

    public static final int dp_200 = 2131165408;

    public static final int dp_21 = 2131165409;

    public static final int dp_210 = 2131165410;

    public static final int dp_214 = 2131165411;

    public static final int dp_22 = 2131165412;

    public static final int dp_228 = 2131165413;

    public static final int dp_23 = 2131165414;

    public static final int dp_230 = 2131165415;

    public static final int dp_24 = 2131165416;

    public static final int dp_240 = 2131165417;

    public static final int dp_25 = 2131165418;

    public static final int dp_250 = 2131165419;

    public static final int dp_26 = 2131165420;

    public static final int dp_260 = 2131165421;

    public static final int dp_27 = 2131165422;

    public static final int dp_270 = 2131165423;

    public static final int dp_28 = 2131165424;

    public static final int dp_280 = 2131165425;

    public static final int dp_285 = 2131165426;

    public static final int dp_29 = 2131165427;

    public static final int dp_290 = 2131165428;

    public static final int dp_3 = 2131165429;

    public static final int dp_30 = 2131165430;

    public static final int dp_300 = 2131165431;

    public static final int dp_31 = 2131165432;

    public static final int dp_32 = 2131165433;

    public static final int dp_320 = 2131165434;

    public static final int dp_33 = 2131165435;

    public static final int dp_34 = 2131165436;

    public static final int dp_340 = 2131165437;

    public static final int dp_35 = 2131165438;

    public static final int dp_36 = 2131165439;

    public static final int dp_37 = 2131165440;

    public static final int dp_38 = 2131165441;

    public static final int dp_39 = 2131165442;

    public static final int dp_4 = 2131165443;

    public static final int dp_40 = 2131165444;

    public static final int dp_400 = 2131165445;

    public static final int dp_41 = 2131165446;

    public static final int dp_42 = 2131165447;

    public static final int dp_43 = 2131165448;

    public static final int dp_44 = 2131165449;

    public static final int dp_45 = 2131165450;

    public static final int dp_46 = 2131165451;

    public static final int dp_47 = 2131165452;

    public static final int dp_48 = 2131165453;

    public static final int dp_49 = 2131165454;

    public static final int dp_5 = 2131165455;

    public static final int dp_50 = 2131165456;

    public static final int dp_51 = 2131165457;

    public static final int dp_52 = 2131165458;

    public static final int dp_53 = 2131165459;

    public static final int dp_54 = 2131165460;

    public static final int dp_55 = 2131165461;

    public static final int dp_56 = 2131165462;

    public static final int dp_57 = 2131165463;

    public static final int dp_58 = 2131165464;

    public static final int dp_59 = 2131165465;

    public static final int dp_6 = 2131165466;

    public static final int dp_60 = 2131165467;

    public static final int dp_61 = 2131165468;

    public static final int dp_62 = 2131165469;

    public static final int dp_63 = 2131165470;

    public static final int dp_64 = 2131165471;

    public static final int dp_65 = 2131165472;

    public static final int dp_66 = 2131165473;

    public static final int dp_67 = 2131165474;

    public static final int dp_68 = 2131165475;

    public static final int dp_69 = 2131165476;

    public static final int dp_7 = 2131165477;

    public static final int dp_70 = 2131165478;

    public static final int dp_72 = 2131165479;

    public static final int dp_75 = 2131165480;

    public static final int dp_78 = 2131165481;

    public static final int dp_79 = 2131165482;

    public static final int dp_8 = 2131165483;

    public static final int dp_80 = 2131165484;

    public static final int dp_84 = 2131165485;

    public static final int dp_85 = 2131165486;

    public static final int dp_88 = 2131165487;

    public static final int dp_9 = 2131165488;

    public static final int dp_90 = 2131165489;

    public static final int dp_95 = 2131165490;

    public static final int dp_98 = 2131165491;

    public static final int notification_action_icon_size = 2131166816;

    public static final int notification_action_text_size = 2131166817;

    public static final int notification_big_circle_margin = 2131166818;

    public static final int notification_content_margin_start = 2131166819;

    public static final int notification_large_icon_height = 2131166820;

    public static final int notification_large_icon_width = 2131166821;

    public static final int notification_main_column_padding_top = 2131166822;

    public static final int notification_media_narrow_margin = 2131166823;

    public static final int notification_right_icon_size = 2131166824;

    public static final int notification_right_side_padding_top = 2131166825;

    public static final int notification_small_icon_background_padding = 2131166826;

    public static final int notification_small_icon_size_as_large = 2131166827;

    public static final int notification_subtext_size = 2131166828;

    public static final int notification_top_pad = 2131166829;

    public static final int notification_top_pad_large_text = 2131166830;

    public static final int sp_10 = 2131166838;

    public static final int sp_12 = 2131166839;

    public static final int sp_13 = 2131166840;

    public static final int sp_14 = 2131166841;

    public static final int sp_15 = 2131166842;

    public static final int sp_16 = 2131166843;

    public static final int sp_17 = 2131166844;

    public static final int sp_18 = 2131166845;

    public static final int sp_20 = 2131166846;

    public static final int sp_21 = 2131166847;

    public static final int sp_24 = 2131166848;

    public static final int sp_28 = 2131166849;

    public static final int sp_36 = 2131166850;

    public static final int sp_48 = 2131166851;

    public static final int sp_6 = 2131166852;

    public static final int spiltBold = 2131166859;

    public static final int spiltThin = 2131166860;

    public static final int spiltThin2 = 2131166861;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_shadow = 2131230816;

    public static final int dialog_bg_color = 2131230935;

    public static final int dt_dialog_bg = 2131230963;

    public static final int notification_action_background = 2131231232;

    public static final int notification_bg = 2131231233;

    public static final int notification_bg_low = 2131231234;

    public static final int notification_bg_low_normal = 2131231235;

    public static final int notification_bg_low_pressed = 2131231236;

    public static final int notification_bg_normal = 2131231237;

    public static final int notification_bg_normal_pressed = 2131231238;

    public static final int notification_icon_background = 2131231239;

    public static final int notification_template_icon_bg = 2131231240;

    public static final int notification_template_icon_low_bg = 2131231241;

    public static final int notification_tile_bg = 2131231242;

    public static final int notify_panel_notification_icon_bg = 2131231243;

    public static final int selector_item = 2131231301;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 2131361902;

    public static final int action_divider = 2131361904;

    public static final int action_image = 2131361905;

    public static final int action_text = 2131361911;

    public static final int actions = 2131361912;

    public static final int async = 2131361940;

    public static final int blocking = 2131361958;

    public static final int btn_negative = 2131362064;

    public static final int btn_neutral = 2131362065;

    public static final int btn_positive = 2131362073;

    public static final int buttons_layout = 2131362084;

    public static final int chronometer = 2131362135;

    public static final int dialog_text_tv = 2131362218;

    public static final int dialog_title_tv = 2131362219;

    public static final int forever = 2131362413;

    public static final int horizontal_divider = 2131362443;

    public static final int icon = 2131362449;

    public static final int icon_group = 2131362450;

    public static final int info = 2131362535;

    public static final int italic = 2131362543;

    public static final int iv_icon = 2131362594;

    public static final int line1 = 2131362745;

    public static final int line3 = 2131362746;

    public static final int normal = 2131363002;

    public static final int notification_background = 2131363004;

    public static final int notification_main_column = 2131363008;

    public static final int notification_main_column_container = 2131363009;

    public static final int right_icon = 2131363191;

    public static final int right_side = 2131363192;

    public static final int text = 2131363433;

    public static final int text2 = 2131363434;

    public static final int time = 2131363458;

    public static final int title = 2131363464;

    public static final int vertical_divider = 2131363926;

    public static final int vertical_divider2 = 2131363927;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131427350;

    private integer() {}
  }

  public static final class layout {
    public static final int dialog_default = 2131558624;

    public static final int notification_action = 2131558853;

    public static final int notification_action_tombstone = 2131558854;

    public static final int notification_template_custom_big = 2131558861;

    public static final int notification_template_icon_group = 2131558862;

    public static final int notification_template_part_chronometer = 2131558866;

    public static final int notification_template_part_time = 2131558867;

    private layout() {}
  }

  public static final class mipmap {
    public static final int upload = 2131689912;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131886124;

    public static final int status_bar_notification_info_overflow = 2131887259;

    private string() {}
  }

  public static final class style {
    public static final int Animation_bottom_left = 2131951626;

    public static final int Animation_bottom_right = 2131951627;

    public static final int Animation_top_left = 2131951628;

    public static final int Animation_top_right = 2131951629;

    public static final int DT_DIALOG_THEME = 2131951864;

    public static final int DialogOutAndInStyle = 2131951867;

    public static final int TextAppearance_Compat_Notification = 2131952045;

    public static final int TextAppearance_Compat_Notification_Info = 2131952046;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131952048;

    public static final int TextAppearance_Compat_Notification_Time = 2131952051;

    public static final int TextAppearance_Compat_Notification_Title = 2131952053;

    public static final int Widget_Compat_NotificationActionContainer = 2131952293;

    public static final int Widget_Compat_NotificationActionText = 2131952294;

    public static final int horizontal_divider = 2131952444;

    public static final int horizontal_width_divider = 2131952445;

    public static final int vertical_divider = 2131952487;

    public static final int vertical_width_divider = 2131952488;

    private style() {}
  }

  public static final class styleable {
    public static final int[] FontFamily = new int[] {
      2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
      2130969012, 2130969013
    };

    public static final int[] FontFamilyFont = new int[] {
      16844082, 16844083, 16844095, 16844143, 16844144,
      2130969005, 2130969014, 2130969015, 2130969016, 2130969767
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int FontFamily_fontProviderSystemFontFamily = 6;

    private styleable() {}
  }

  public static final class xml {
    public static final int file_paths = 2132082692;

    private xml() {}
  }
}
