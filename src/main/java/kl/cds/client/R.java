package kl.cds.client;

// Resource ids forwarded from the host application's R class.
public final class R {
	
	public static final class color {
		public static final int beige = com.renlatix.gecert_smf.R.color.beige;
		public static final int global_background = com.renlatix.gecert_smf.R.color.global_background;
		public static final int global_text = com.renlatix.gecert_smf.R.color.global_text;
		public static final int aliceblue = com.renlatix.gecert_smf.R.color.aliceblue;
		public static final int antiquewhite = com.renlatix.gecert_smf.R.color.antiquewhite;
		public static final int aqua = com.renlatix.gecert_smf.R.color.aqua;
		public static final int aquamarine = com.renlatix.gecert_smf.R.color.aquamarine;
		public static final int azure = com.renlatix.gecert_smf.R.color.azure;
		public static final int bisque = com.renlatix.gecert_smf.R.color.bisque;
		public static final int black = com.renlatix.gecert_smf.R.color.black;
		public static final int blanchedalmond = com.renlatix.gecert_smf.R.color.blanchedalmond;
		public static final int blue = com.renlatix.gecert_smf.R.color.blue;
		public static final int blueviolet = com.renlatix.gecert_smf.R.color.blueviolet;
		public static final int brown = com.renlatix.gecert_smf.R.color.brown;
		public static final int burlywood = com.renlatix.gecert_smf.R.color.burlywood;
		public static final int cadetblue = com.renlatix.gecert_smf.R.color.cadetblue;
		public static final int chartreuse = com.renlatix.gecert_smf.R.color.chartreuse;
		public static final int chocolate = com.renlatix.gecert_smf.R.color.chocolate;
		public static final int coral = com.renlatix.gecert_smf.R.color.coral;
		public static final int cornflowerblue = com.renlatix.gecert_smf.R.color.cornflowerblue;
		public static final int cornsilk = com.renlatix.gecert_smf.R.color.cornsilk;
		public static final int crimson = com.renlatix.gecert_smf.R.color.crimson;
		public static final int cyan = com.renlatix.gecert_smf.R.color.cyan;
		public static final int darkblue = com.renlatix.gecert_smf.R.color.darkblue;
		public static final int darkcyan = com.renlatix.gecert_smf.R.color.darkcyan;
		public static final int darkgoldenrod = com.renlatix.gecert_smf.R.color.darkgoldenrod;
		public static final int darkgreen = com.renlatix.gecert_smf.R.color.darkgreen;
		public static final int darkgrey = com.renlatix.gecert_smf.R.color.darkgrey;
		public static final int darkkhaki = com.renlatix.gecert_smf.R.color.darkkhaki;
		public static final int darkmagenta = com.renlatix.gecert_smf.R.color.darkmagenta;
		public static final int darkolivegreen = com.renlatix.gecert_smf.R.color.darkolivegreen;
		public static final int darkorange = com.renlatix.gecert_smf.R.color.darkorange;
		public static final int darkorchid = com.renlatix.gecert_smf.R.color.darkorchid;
		public static final int darkred = com.renlatix.gecert_smf.R.color.darkred;
		public static final int darksalmon = com.renlatix.gecert_smf.R.color.darksalmon;
		public static final int darkseagreen = com.renlatix.gecert_smf.R.color.darkseagreen;
		public static final int darkslateblue = com.renlatix.gecert_smf.R.color.darkslateblue;
		public static final int darkslategrey = com.renlatix.gecert_smf.R.color.darkslategrey;
		public static final int darkturquoise = com.renlatix.gecert_smf.R.color.darkturquoise;
		public static final int darkviolet = com.renlatix.gecert_smf.R.color.darkviolet;
		public static final int deeppink = com.renlatix.gecert_smf.R.color.deeppink;
		public static final int deepskyblue = com.renlatix.gecert_smf.R.color.deepskyblue;
		public static final int dimgrey = com.renlatix.gecert_smf.R.color.dimgrey;
		public static final int dodgerblue = com.renlatix.gecert_smf.R.color.dodgerblue;
		public static final int firebrick = com.renlatix.gecert_smf.R.color.firebrick;
		public static final int floralwhite = com.renlatix.gecert_smf.R.color.floralwhite;
		public static final int forestgreen = com.renlatix.gecert_smf.R.color.forestgreen;
		public static final int fuchsia = com.renlatix.gecert_smf.R.color.fuchsia;
		public static final int gainsboro = com.renlatix.gecert_smf.R.color.gainsboro;
		public static final int ghostwhite = com.renlatix.gecert_smf.R.color.ghostwhite;
		public static final int gold = com.renlatix.gecert_smf.R.color.gold;
		public static final int goldenrod = com.renlatix.gecert_smf.R.color.goldenrod;
		public static final int green = com.renlatix.gecert_smf.R.color.green;
		public static final int greenyellow = com.renlatix.gecert_smf.R.color.greenyellow;
		public static final int grey = com.renlatix.gecert_smf.R.color.grey;
		public static final int honeydew = com.renlatix.gecert_smf.R.color.honeydew;
		public static final int hotpink = com.renlatix.gecert_smf.R.color.hotpink;
		public static final int indianred = com.renlatix.gecert_smf.R.color.indianred;
		public static final int indigo = com.renlatix.gecert_smf.R.color.indigo;
		public static final int ivory = com.renlatix.gecert_smf.R.color.ivory;
		public static final int khaki = com.renlatix.gecert_smf.R.color.khaki;
		public static final int lavender = com.renlatix.gecert_smf.R.color.lavender;
		public static final int lavenderblush = com.renlatix.gecert_smf.R.color.lavenderblush;
		public static final int lawngreen = com.renlatix.gecert_smf.R.color.lawngreen;
		public static final int lemonchiffon = com.renlatix.gecert_smf.R.color.lemonchiffon;
		public static final int lightblue = com.renlatix.gecert_smf.R.color.lightblue;
		public static final int lightcoral = com.renlatix.gecert_smf.R.color.lightcoral;
		public static final int lightcyan = com.renlatix.gecert_smf.R.color.lightcyan;
		public static final int lightgoldenrodyellow = com.renlatix.gecert_smf.R.color.lightgoldenrodyellow;
		public static final int lightgreen = com.renlatix.gecert_smf.R.color.lightgreen;
		public static final int lightgrey = com.renlatix.gecert_smf.R.color.lightgrey;
		public static final int lightpink = com.renlatix.gecert_smf.R.color.lightpink;
		public static final int lightsalmon = com.renlatix.gecert_smf.R.color.lightsalmon;
		public static final int lightseagreen = com.renlatix.gecert_smf.R.color.lightseagreen;
		public static final int lightskyblue = com.renlatix.gecert_smf.R.color.lightskyblue;
		public static final int lightslategrey = com.renlatix.gecert_smf.R.color.lightslategrey;
		public static final int lightsteelblue = com.renlatix.gecert_smf.R.color.lightsteelblue;
		public static final int lightyellow = com.renlatix.gecert_smf.R.color.lightyellow;
		public static final int lime = com.renlatix.gecert_smf.R.color.lime;
		public static final int limegreen = com.renlatix.gecert_smf.R.color.limegreen;
		public static final int linen = com.renlatix.gecert_smf.R.color.linen;
		public static final int maroon = com.renlatix.gecert_smf.R.color.maroon;
		public static final int mediumaquamarine = com.renlatix.gecert_smf.R.color.mediumaquamarine;
		public static final int mediumblue = com.renlatix.gecert_smf.R.color.mediumblue;
		public static final int mediumorchid = com.renlatix.gecert_smf.R.color.mediumorchid;
		public static final int mediumpurple = com.renlatix.gecert_smf.R.color.mediumpurple;
		public static final int mediumseagreen = com.renlatix.gecert_smf.R.color.mediumseagreen;
		public static final int mediumslateblue = com.renlatix.gecert_smf.R.color.mediumslateblue;
		public static final int mediumspringgreen = com.renlatix.gecert_smf.R.color.mediumspringgreen;
		public static final int mediumturquoise = com.renlatix.gecert_smf.R.color.mediumturquoise;
		public static final int mediumvioletred = com.renlatix.gecert_smf.R.color.mediumvioletred;
		public static final int midnightblue = com.renlatix.gecert_smf.R.color.midnightblue;
		public static final int mintcream = com.renlatix.gecert_smf.R.color.mintcream;
		public static final int mistyrose = com.renlatix.gecert_smf.R.color.mistyrose;
		public static final int moccasin = com.renlatix.gecert_smf.R.color.moccasin;
		public static final int navajowhite = com.renlatix.gecert_smf.R.color.navajowhite;
		public static final int navy = com.renlatix.gecert_smf.R.color.navy;
		public static final int oldlace = com.renlatix.gecert_smf.R.color.oldlace;
		public static final int olive = com.renlatix.gecert_smf.R.color.olive;
		public static final int olivedrab = com.renlatix.gecert_smf.R.color.olivedrab;
		public static final int orange = com.renlatix.gecert_smf.R.color.orange;
		public static final int orangered = com.renlatix.gecert_smf.R.color.orangered;
		public static final int orchid = com.renlatix.gecert_smf.R.color.orchid;
		public static final int palegoldenrod = com.renlatix.gecert_smf.R.color.palegoldenrod;
		public static final int palegreen = com.renlatix.gecert_smf.R.color.palegreen;
		public static final int paleturquoise = com.renlatix.gecert_smf.R.color.paleturquoise;
		public static final int palevioletred = com.renlatix.gecert_smf.R.color.palevioletred;
		public static final int papayawhip = com.renlatix.gecert_smf.R.color.papayawhip;
		public static final int peachpuff = com.renlatix.gecert_smf.R.color.peachpuff;
		public static final int peru = com.renlatix.gecert_smf.R.color.peru;
		public static final int pink = com.renlatix.gecert_smf.R.color.pink;
		public static final int plum = com.renlatix.gecert_smf.R.color.plum;
		public static final int powderblue = com.renlatix.gecert_smf.R.color.powderblue;
		public static final int purple = com.renlatix.gecert_smf.R.color.purple;
		public static final int red = com.renlatix.gecert_smf.R.color.red;
		public static final int rosybrown = com.renlatix.gecert_smf.R.color.rosybrown;
		public static final int royalblue = com.renlatix.gecert_smf.R.color.royalblue;
		public static final int saddlebrown = com.renlatix.gecert_smf.R.color.saddlebrown;
		public static final int salmon = com.renlatix.gecert_smf.R.color.salmon;
		public static final int sandybrown = com.renlatix.gecert_smf.R.color.sandybrown;
		public static final int seaShell = com.renlatix.gecert_smf.R.color.seaShell;
		public static final int seagreen = com.renlatix.gecert_smf.R.color.seagreen;
		public static final int sienna = com.renlatix.gecert_smf.R.color.sienna;
		public static final int silver = com.renlatix.gecert_smf.R.color.silver;
		public static final int skyblue = com.renlatix.gecert_smf.R.color.skyblue;
		public static final int slateblue = com.renlatix.gecert_smf.R.color.slateblue;
		public static final int slategrey = com.renlatix.gecert_smf.R.color.slategrey;
		public static final int snow = com.renlatix.gecert_smf.R.color.snow;
		public static final int springgreen = com.renlatix.gecert_smf.R.color.springgreen;
		public static final int steelblue = com.renlatix.gecert_smf.R.color.steelblue;
		public static final int tan = com.renlatix.gecert_smf.R.color.tan;
		public static final int teal = com.renlatix.gecert_smf.R.color.teal;
		public static final int thistle = com.renlatix.gecert_smf.R.color.thistle;
		public static final int tomato = com.renlatix.gecert_smf.R.color.tomato;
		public static final int turquoise = com.renlatix.gecert_smf.R.color.turquoise;
		public static final int violet = com.renlatix.gecert_smf.R.color.violet;
		public static final int wheat = com.renlatix.gecert_smf.R.color.wheat;
		public static final int white = com.renlatix.gecert_smf.R.color.white;
		public static final int whitesmoke = com.renlatix.gecert_smf.R.color.whitesmoke;
		public static final int yellow = com.renlatix.gecert_smf.R.color.yellow;
		public static final int shallowgray = com.renlatix.gecert_smf.R.color.shallowgray;
		public static final int notification_action_color_filter = com.renlatix.gecert_smf.R.color.notification_action_color_filter;
		public static final int globalBackgroundGrey = com.renlatix.gecert_smf.R.color.globalBackgroundGrey;
		public static final int globalThemeBlue = com.renlatix.gecert_smf.R.color.globalThemeBlue;
		public static final int ripple_material_light = com.renlatix.gecert_smf.R.color.ripple_material_light;
		public static final int shallow1gray = com.renlatix.gecert_smf.R.color.shallow1gray;
		public static final int secondary_text_default_material_light = com.renlatix.gecert_smf.R.color.secondary_text_default_material_light;
		public static final int notification_icon_bg_color = com.renlatix.gecert_smf.R.color.notification_icon_bg_color;
	}
	
	public static final class anim {
		public static final int dialog_in = com.renlatix.gecert_smf.R.anim.dialog_in;
    	public static final int dialog_out = com.renlatix.gecert_smf.R.anim.dialog_out;
    	public static final int menu_open_top_left = com.renlatix.gecert_smf.R.anim.menu_open_top_left;
    	public static final int menu_open_top_right = com.renlatix.gecert_smf.R.anim.menu_open_top_right;
    	public static final int menu_open_bottom_left = com.renlatix.gecert_smf.R.anim.menu_open_bottom_left;
    	public static final int menu_open_bottom_right = com.renlatix.gecert_smf.R.anim.menu_open_bottom_right;
    	public static final int menu_close_top_left = com.renlatix.gecert_smf.R.anim.menu_close_top_left;
    	public static final int menu_close_top_right = com.renlatix.gecert_smf.R.anim.menu_close_top_right;
    	public static final int menu_close_bottom_left = com.renlatix.gecert_smf.R.anim.menu_close_bottom_left;
    	public static final int menu_close_bottom_right = com.renlatix.gecert_smf.R.anim.menu_close_bottom_right;
    	
	}
	
	public static final class attr {
		public static final int fontProviderPackage = com.renlatix.gecert_smf.R.attr.fontProviderPackage;
		public static final int fontProviderAuthority = com.renlatix.gecert_smf.R.attr.fontProviderAuthority;
		public static final int fontProviderQuery = com.renlatix.gecert_smf.R.attr.fontProviderQuery;
		public static final int fontProviderCerts = com.renlatix.gecert_smf.R.attr.fontProviderCerts;
		public static final int fontProviderFetchStrategy = com.renlatix.gecert_smf.R.attr.fontProviderFetchStrategy;
		public static final int fontProviderFetchTimeout = com.renlatix.gecert_smf.R.attr.fontProviderFetchTimeout;
		public static final int fontStyle = com.renlatix.gecert_smf.R.attr.fontStyle;
		public static final int font = com.renlatix.gecert_smf.R.attr.font;
		public static final int fontWeight = com.renlatix.gecert_smf.R.attr.fontWeight;
	}
	
	
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = com.renlatix.gecert_smf.R.bool.abc_action_bar_embed_tabs;
	}
	
	public static final class dimen {
		
		public static final int dp_129 = com.renlatix.gecert_smf.R.dimen.dp_129;
		public static final int dp_101 = com.renlatix.gecert_smf.R.dimen.dp_101;
		public static final int dp_190 = com.renlatix.gecert_smf.R.dimen.dp_190;
		public static final int dp_300 = com.renlatix.gecert_smf.R.dimen.dp_300;
		public static final int dp_58 = com.renlatix.gecert_smf.R.dimen.dp_58;
		public static final int dp_8 = com.renlatix.gecert_smf.R.dimen.dp_8;
		public static final int dp_29 = com.renlatix.gecert_smf.R.dimen.dp_29;
		public static final int dp_4 = com.renlatix.gecert_smf.R.dimen.dp_4;
		public static final int dp_56 = com.renlatix.gecert_smf.R.dimen.dp_56;
		public static final int dp_65 = com.renlatix.gecert_smf.R.dimen.dp_65;
		public static final int dp_23 = com.renlatix.gecert_smf.R.dimen.dp_23;
		public static final int dp_102 = com.renlatix.gecert_smf.R.dimen.dp_102;
		public static final int dp_19 = com.renlatix.gecert_smf.R.dimen.dp_19;
		public static final int dp_170 = com.renlatix.gecert_smf.R.dimen.dp_170;
		public static final int dp_110 = com.renlatix.gecert_smf.R.dimen.dp_110;
		public static final int dp_150 = com.renlatix.gecert_smf.R.dimen.dp_150;
		public static final int dp_40 = com.renlatix.gecert_smf.R.dimen.dp_40;
		public static final int dp_152 = com.renlatix.gecert_smf.R.dimen.dp_152;
		public static final int dp_104 = com.renlatix.gecert_smf.R.dimen.dp_104;
		public static final int dp_84 = com.renlatix.gecert_smf.R.dimen.dp_84;
		public static final int dp_78 = com.renlatix.gecert_smf.R.dimen.dp_78;
		public static final int dp_75 = com.renlatix.gecert_smf.R.dimen.dp_75;
		public static final int dp_67 = com.renlatix.gecert_smf.R.dimen.dp_67;
		public static final int dp_53 = com.renlatix.gecert_smf.R.dimen.dp_53;
		public static final int dp_46 = com.renlatix.gecert_smf.R.dimen.dp_46;
		public static final int dp_11 = com.renlatix.gecert_smf.R.dimen.dp_11;
		public static final int dp_59 = com.renlatix.gecert_smf.R.dimen.dp_59;
		public static final int dp_38 = com.renlatix.gecert_smf.R.dimen.dp_38;
		public static final int dp_13 = com.renlatix.gecert_smf.R.dimen.dp_13;
		public static final int dp_62 = com.renlatix.gecert_smf.R.dimen.dp_62;
		public static final int dp_50 = com.renlatix.gecert_smf.R.dimen.dp_50;
		public static final int dp_7 = com.renlatix.gecert_smf.R.dimen.dp_7;
		public static final int dp_20 = com.renlatix.gecert_smf.R.dimen.dp_20;
		public static final int dp_25 = com.renlatix.gecert_smf.R.dimen.dp_25;
		public static final int dp_200 = com.renlatix.gecert_smf.R.dimen.dp_200;
		public static final int dp_270 = com.renlatix.gecert_smf.R.dimen.dp_270;
		public static final int dp_21 = com.renlatix.gecert_smf.R.dimen.dp_21;
		public static final int dp_49 = com.renlatix.gecert_smf.R.dimen.dp_49;
		public static final int dp_12 = com.renlatix.gecert_smf.R.dimen.dp_12;
		public static final int dp_98 = com.renlatix.gecert_smf.R.dimen.dp_98;
		public static final int dp_6 = com.renlatix.gecert_smf.R.dimen.dp_6;
		public static final int dp_340 = com.renlatix.gecert_smf.R.dimen.dp_340;
		public static final int dp_61 = com.renlatix.gecert_smf.R.dimen.dp_61;
		public static final int dp_290 = com.renlatix.gecert_smf.R.dimen.dp_290;
		public static final int dp_66 = com.renlatix.gecert_smf.R.dimen.dp_66;
		public static final int dp_90 = com.renlatix.gecert_smf.R.dimen.dp_90;
		public static final int dp_42 = com.renlatix.gecert_smf.R.dimen.dp_42;
		public static final int dp_33 = com.renlatix.gecert_smf.R.dimen.dp_33;
		public static final int dp_120 = com.renlatix.gecert_smf.R.dimen.dp_120;
		public static final int dp_95 = com.renlatix.gecert_smf.R.dimen.dp_95;
		public static final int dp_240 = com.renlatix.gecert_smf.R.dimen.dp_240;
		public static final int dp_24 = com.renlatix.gecert_smf.R.dimen.dp_24;
		public static final int dp_9 = com.renlatix.gecert_smf.R.dimen.dp_9;
		public static final int dp_51 = com.renlatix.gecert_smf.R.dimen.dp_51;
		public static final int dp_228 = com.renlatix.gecert_smf.R.dimen.dp_228;
		public static final int sp_10 = com.renlatix.gecert_smf.R.dimen.sp_10;
		public static final int dp_260 = com.renlatix.gecert_smf.R.dimen.dp_260;
		public static final int dp_45 = com.renlatix.gecert_smf.R.dimen.dp_45;
		public static final int dp_30 = com.renlatix.gecert_smf.R.dimen.dp_30;
		public static final int dp_3 = com.renlatix.gecert_smf.R.dimen.dp_3;
		public static final int dp_105 = com.renlatix.gecert_smf.R.dimen.dp_105;
		public static final int dp_113 = com.renlatix.gecert_smf.R.dimen.dp_113;
		public static final int dp_43 = com.renlatix.gecert_smf.R.dimen.dp_43;
		public static final int dp_41 = com.renlatix.gecert_smf.R.dimen.dp_41;
		public static final int dp_37 = com.renlatix.gecert_smf.R.dimen.dp_37;
		public static final int dp_52 = com.renlatix.gecert_smf.R.dimen.dp_52;
		public static final int dp_15 = com.renlatix.gecert_smf.R.dimen.dp_15;
		public static final int dp_106 = com.renlatix.gecert_smf.R.dimen.dp_106;
		public static final int spiltBold = com.renlatix.gecert_smf.R.dimen.spiltBold;
		public static final int dp_54 = com.renlatix.gecert_smf.R.dimen.dp_54;
		public static final int dp_157 = com.renlatix.gecert_smf.R.dimen.dp_157;
		public static final int dp_130 = com.renlatix.gecert_smf.R.dimen.dp_130;
		public static final int dp_64 = com.renlatix.gecert_smf.R.dimen.dp_64;
		public static final int dp_400 = com.renlatix.gecert_smf.R.dimen.dp_400;
		public static final int dp_122 = com.renlatix.gecert_smf.R.dimen.dp_122;
		public static final int dp_44 = com.renlatix.gecert_smf.R.dimen.dp_44;
		public static final int dp_26 = com.renlatix.gecert_smf.R.dimen.dp_26;
        public static final int dp_36 = com.renlatix.gecert_smf.R.dimen.dp_36;
		public static final int dp_320 = com.renlatix.gecert_smf.R.dimen.dp_320;
		public static final int dp_48 = com.renlatix.gecert_smf.R.dimen.dp_48;
		public static final int dp_280 = com.renlatix.gecert_smf.R.dimen.dp_280;
		public static final int dp_250 = com.renlatix.gecert_smf.R.dimen.dp_250;
		public static final int dp_100 = com.renlatix.gecert_smf.R.dimen.dp_100;
		public static final int dp_16 = com.renlatix.gecert_smf.R.dimen.dp_16;
		public static final int dp_112 = com.renlatix.gecert_smf.R.dimen.dp_112;
		public static final int dp_180 = com.renlatix.gecert_smf.R.dimen.dp_180;
		public static final int dp_5 = com.renlatix.gecert_smf.R.dimen.dp_5;
		public static final int dp_57 = com.renlatix.gecert_smf.R.dimen.dp_57;
		public static final int dp_0 = com.renlatix.gecert_smf.R.dimen.dp_0;
		public static final int dp_1 = com.renlatix.gecert_smf.R.dimen.dp_1;
		public static final int dp_210 = com.renlatix.gecert_smf.R.dimen.dp_210;
		public static final int dp_60 = com.renlatix.gecert_smf.R.dimen.dp_60;
		public static final int dp_114 = com.renlatix.gecert_smf.R.dimen.dp_114;
		public static final int dp_80 = com.renlatix.gecert_smf.R.dimen.dp_80;
		public static final int compat_button_inset_horizontal_material = com.renlatix.gecert_smf.R.dimen.compat_button_inset_horizontal_material;
		public static final int dp_85 = com.renlatix.gecert_smf.R.dimen.dp_85;
		public static final int compat_button_inset_vertical_material = com.renlatix.gecert_smf.R.dimen.compat_button_inset_vertical_material;
		public static final int dp_17 = com.renlatix.gecert_smf.R.dimen.dp_17;
		public static final int dp_230 = com.renlatix.gecert_smf.R.dimen.dp_230;
		public static final int spiltThin2 = com.renlatix.gecert_smf.R.dimen.spiltThin2;
		public static final int dp_124 = com.renlatix.gecert_smf.R.dimen.dp_124;
		public static final int dp_135 = com.renlatix.gecert_smf.R.dimen.dp_135;
		public static final int dp_285 = com.renlatix.gecert_smf.R.dimen.dp_285;
		public static final int dp_31 = com.renlatix.gecert_smf.R.dimen.dp_31;
		public static final int spiltThin = com.renlatix.gecert_smf.R.dimen.spiltThin;
		public static final int dp_88 = com.renlatix.gecert_smf.R.dimen.dp_88;
		public static final int dp_18 = com.renlatix.gecert_smf.R.dimen.dp_18;
		public static final int dp_72 = com.renlatix.gecert_smf.R.dimen.dp_72;
		public static final int sp_13 = com.renlatix.gecert_smf.R.dimen.sp_13;
		public static final int sp_48 = com.renlatix.gecert_smf.R.dimen.sp_48;
		public static final int dp_05 = com.renlatix.gecert_smf.R.dimen.dp_05;
		public static final int dp_34 = com.renlatix.gecert_smf.R.dimen.dp_34;
		public static final int dp_55 = com.renlatix.gecert_smf.R.dimen.dp_55;
		public static final int sp_12 = com.renlatix.gecert_smf.R.dimen.sp_12;
		public static final int dp_32 = com.renlatix.gecert_smf.R.dimen.dp_32;
		public static final int dp_10 = com.renlatix.gecert_smf.R.dimen.dp_10;
		public static final int dp_141 = com.renlatix.gecert_smf.R.dimen.dp_141;
		public static final int dp_14 = com.renlatix.gecert_smf.R.dimen.dp_14;
		public static final int dp_115 = com.renlatix.gecert_smf.R.dimen.dp_115;
		public static final int dp_2 = com.renlatix.gecert_smf.R.dimen.dp_2;
		public static final int dp_22 = com.renlatix.gecert_smf.R.dimen.dp_22;
		public static final int dp_27 = com.renlatix.gecert_smf.R.dimen.dp_27;
		public static final int dp_28 = com.renlatix.gecert_smf.R.dimen.dp_28;
		public static final int dp_35 = com.renlatix.gecert_smf.R.dimen.dp_35;
		public static final int dp_39 = com.renlatix.gecert_smf.R.dimen.dp_39;
		public static final int dp_47 = com.renlatix.gecert_smf.R.dimen.dp_47;
		public static final int dp_63 = com.renlatix.gecert_smf.R.dimen.dp_63;
		public static final int dp_68 = com.renlatix.gecert_smf.R.dimen.dp_68;
		public static final int dp_69 = com.renlatix.gecert_smf.R.dimen.dp_69;
		public static final int dp_70 = com.renlatix.gecert_smf.R.dimen.dp_70;
		public static final int dp_79 = com.renlatix.gecert_smf.R.dimen.dp_79;
        public static final int compat_control_corner_material = com.renlatix.gecert_smf.R.dimen.compat_control_corner_material;
        public static final int sp_36 = com.renlatix.gecert_smf.R.dimen.sp_36;
        public static final int sp_28 = com.renlatix.gecert_smf.R.dimen.sp_28;
        public static final int sp_24 = com.renlatix.gecert_smf.R.dimen.sp_24;
        public static final int sp_16 = com.renlatix.gecert_smf.R.dimen.sp_16;
        public static final int sp_6 = com.renlatix.gecert_smf.R.dimen.sp_6;
        public static final int sp_17 = com.renlatix.gecert_smf.R.dimen.sp_17;
        public static final int sp_18 = com.renlatix.gecert_smf.R.dimen.sp_18;
        public static final int sp_14 = com.renlatix.gecert_smf.R.dimen.sp_14;
        public static final int sp_20 = com.renlatix.gecert_smf.R.dimen.sp_20;
		public static final int sp_21 = com.renlatix.gecert_smf.R.dimen.sp_21;
		public static final int sp_15 = com.renlatix.gecert_smf.R.dimen.sp_15;
		public static final int compat_button_padding_vertical_material = com.renlatix.gecert_smf.R.dimen.compat_button_padding_vertical_material;
		public static final int compat_button_padding_horizontal_material = com.renlatix.gecert_smf.R.dimen.compat_button_padding_horizontal_material;
		public static final int dp_194 = com.renlatix.gecert_smf.R.dimen.dp_194;
		public static final int dp_168 = com.renlatix.gecert_smf.R.dimen.dp_168;
		public static final int dp_214 = com.renlatix.gecert_smf.R.dimen.dp_214;
		public static final int dp_184 = com.renlatix.gecert_smf.R.dimen.dp_184;
		public static final int dp_188 = com.renlatix.gecert_smf.R.dimen.dp_188;
		public static final int notification_large_icon_width = com.renlatix.gecert_smf.R.dimen.notification_large_icon_width;
		public static final int notification_big_circle_margin = com.renlatix.gecert_smf.R.dimen.notification_big_circle_margin;
		public static final int notification_subtext_size = com.renlatix.gecert_smf.R.dimen.notification_subtext_size;
		public static final int notification_large_icon_height = com.renlatix.gecert_smf.R.dimen.notification_large_icon_height;
		public static final int notification_small_icon_background_padding = com.renlatix.gecert_smf.R.dimen.notification_small_icon_background_padding;
		public static final int notification_right_icon_size = com.renlatix.gecert_smf.R.dimen.notification_right_icon_size;
		public static final int notification_small_icon_size_as_large = com.renlatix.gecert_smf.R.dimen.notification_small_icon_size_as_large;
		public static final int notification_top_pad_large_text = com.renlatix.gecert_smf.R.dimen.notification_top_pad_large_text;
		public static final int notification_top_pad = com.renlatix.gecert_smf.R.dimen.notification_top_pad;
		public static final int notification_content_margin_start = com.renlatix.gecert_smf.R.dimen.notification_content_margin_start;
		public static final int notification_action_icon_size = com.renlatix.gecert_smf.R.dimen.notification_action_icon_size;
		public static final int notification_media_narrow_margin = com.renlatix.gecert_smf.R.dimen.notification_media_narrow_margin;
		public static final int notification_right_side_padding_top = com.renlatix.gecert_smf.R.dimen.notification_right_side_padding_top;
		public static final int notification_action_text_size = com.renlatix.gecert_smf.R.dimen.notification_action_text_size;
		public static final int notification_main_column_padding_top = com.renlatix.gecert_smf.R.dimen.notification_main_column_padding_top;
	}

	public static final class drawable{
		public static final int bg_shadow = com.renlatix.gecert_smf.R.drawable.bg_shadow;
		public static final int dialog_bg_color = com.renlatix.gecert_smf.R.drawable.dialog_bg_color;
		public static final int dt_dialog_bg = com.renlatix.gecert_smf.R.drawable.dt_dialog_bg;
		public static final int selector_item = com.renlatix.gecert_smf.R.drawable.selector_item;
		public static final int notification_action_background = com.renlatix.gecert_smf.R.drawable.notification_action_background;
		public static final int notification_icon_background = com.renlatix.gecert_smf.R.drawable.notification_icon_background;
		public static final int notification_tile_bg = com.renlatix.gecert_smf.R.drawable.notification_tile_bg;
		public static final int notification_template_icon_bg = com.renlatix.gecert_smf.R.drawable.notification_template_icon_bg;
		public static final int notify_panel_notification_icon_bg = com.renlatix.gecert_smf.R.drawable.notify_panel_notification_icon_bg;
		public static final int notification_template_icon_low_bg = com.renlatix.gecert_smf.R.drawable.notification_template_icon_low_bg;
		public static final int notification_bg_low = com.renlatix.gecert_smf.R.drawable.notification_bg_low;
		public static final int notification_bg_low_pressed = com.renlatix.gecert_smf.R.drawable.notification_bg_low_pressed;
		public static final int notification_bg = com.renlatix.gecert_smf.R.drawable.notification_bg;
		public static final int notification_bg_normal = com.renlatix.gecert_smf.R.drawable.notification_bg_normal;
		public static final int notification_bg_normal_pressed = com.renlatix.gecert_smf.R.drawable.notification_bg_normal_pressed;
		public static final int notification_bg_low_normal = com.renlatix.gecert_smf.R.drawable.notification_bg_low_normal;
	}

	public static final class integer {

		public static final int status_bar_notification_info_maxnum = com.renlatix.gecert_smf.R.integer.status_bar_notification_info_maxnum;
	}

	public static final class layout{
		public static final int dialog_default = com.renlatix.gecert_smf.R.layout.dialog_default;
		public static final int notification_template_custom_big = com.renlatix.gecert_smf.R.layout.notification_template_custom_big;		
		public static final int notification_action = com.renlatix.gecert_smf.R.layout.notification_action;
		public static final int notification_template_icon_group = com.renlatix.gecert_smf.R.layout.notification_template_icon_group;
		public static final int notification_action_tombstone = com.renlatix.gecert_smf.R.layout.notification_action_tombstone;
		public static final int notification_template_part_chronometer = com.renlatix.gecert_smf.R.layout.notification_template_part_chronometer;
		public static final int notification_template_part_time = com.renlatix.gecert_smf.R.layout.notification_template_part_time;
	}

	public static final class mipmap {
		public static final int upload = com.renlatix.gecert_smf.R.mipmap.upload;
	}
	
	public static final class string{
	    
		public static final int app_name = com.renlatix.gecert_smf.R.string.app_name;

		public static final int status_bar_notification_info_overflow = com.renlatix.gecert_smf.R.string.status_bar_notification_info_overflow;
	}

	public static final class id {
		public static final int dialog_title_tv = com.renlatix.gecert_smf.R.id.dialog_title_tv;
		public static final int forever = com.renlatix.gecert_smf.R.id.forever;
		public static final int async = com.renlatix.gecert_smf.R.id.async;
		public static final int dialog_text_tv = com.renlatix.gecert_smf.R.id.dialog_text_tv;
		public static final int line3 = com.renlatix.gecert_smf.R.id.line3;
		public static final int btn_positive = com.renlatix.gecert_smf.R.id.btn_positive;
		public static final int vertical_divider = com.renlatix.gecert_smf.R.id.vertical_divider;
		public static final int actions = com.renlatix.gecert_smf.R.id.actions;
		public static final int vertical_divider2 = com.renlatix.gecert_smf.R.id.vertical_divider2;
		public static final int btn_neutral = com.renlatix.gecert_smf.R.id.btn_neutral;
		public static final int chronometer = com.renlatix.gecert_smf.R.id.chronometer;
		public static final int text2 = com.renlatix.gecert_smf.R.id.text2;
		public static final int time = com.renlatix.gecert_smf.R.id.time;
		public static final int buttons_layout = com.renlatix.gecert_smf.R.id.buttons_layout;
		public static final int right_side = com.renlatix.gecert_smf.R.id.right_side;
		public static final int icon = com.renlatix.gecert_smf.R.id.icon;
		public static final int title = com.renlatix.gecert_smf.R.id.title;
		public static final int icon_group = com.renlatix.gecert_smf.R.id.icon_group;
		public static final int text = com.renlatix.gecert_smf.R.id.text;
		public static final int info = com.renlatix.gecert_smf.R.id.info;
		public static final int btn_negative = com.renlatix.gecert_smf.R.id.btn_negative;
		public static final int normal = com.renlatix.gecert_smf.R.id.normal;
		public static final int action_text = com.renlatix.gecert_smf.R.id.action_text;
		public static final int action_container = com.renlatix.gecert_smf.R.id.action_container;
		public static final int right_icon = com.renlatix.gecert_smf.R.id.right_icon;
		public static final int action_divider = com.renlatix.gecert_smf.R.id.action_divider;
		public static final int iv_icon = com.renlatix.gecert_smf.R.id.iv_icon;
		public static final int italic = com.renlatix.gecert_smf.R.id.italic;
		public static final int notification_main_column_container = com.renlatix.gecert_smf.R.id.notification_main_column_container;
		public static final int notification_main_column = com.renlatix.gecert_smf.R.id.notification_main_column;
		public static final int action_image = com.renlatix.gecert_smf.R.id.action_image;
		public static final int line1 = com.renlatix.gecert_smf.R.id.line1;
		public static final int notification_background = com.renlatix.gecert_smf.R.id.notification_background;
		public static final int horizontal_divider = com.renlatix.gecert_smf.R.id.horizontal_divider;
		public static final int blocking = com.renlatix.gecert_smf.R.id.blocking;
	}

	public static final class xml {
		public static final int file_paths = com.renlatix.gecert_smf.R.xml.file_paths;
	}
	
	public static final class styleable {
		public static final int[] FontFamily = com.renlatix.gecert_smf.R.styleable.FontFamily;
		public static final int FontFamily_fontProviderAuthority = com.renlatix.gecert_smf.R.styleable.FontFamily_fontProviderAuthority;
		public static final int FontFamily_fontProviderCerts = com.renlatix.gecert_smf.R.styleable.FontFamily_fontProviderCerts;
		public static final int FontFamily_fontProviderFetchStrategy = com.renlatix.gecert_smf.R.styleable.FontFamily_fontProviderFetchStrategy;
		public static final int FontFamily_fontProviderFetchTimeout = com.renlatix.gecert_smf.R.styleable.FontFamily_fontProviderFetchTimeout;
		public static final int FontFamily_fontProviderPackage = com.renlatix.gecert_smf.R.styleable.FontFamily_fontProviderPackage;
		public static final int FontFamily_fontProviderQuery = com.renlatix.gecert_smf.R.styleable.FontFamily_fontProviderQuery;
		public static final int[] FontFamilyFont = com.renlatix.gecert_smf.R.styleable.FontFamilyFont;
		public static final int FontFamilyFont_font = com.renlatix.gecert_smf.R.styleable.FontFamilyFont_font;
		public static final int FontFamilyFont_fontStyle = com.renlatix.gecert_smf.R.styleable.FontFamilyFont_fontStyle;
		public static final int FontFamilyFont_fontWeight = com.renlatix.gecert_smf.R.styleable.FontFamilyFont_fontWeight;
	}

	
	public static final class style{

		
		public static final int horizontal_width_divider = com.renlatix.gecert_smf.R.style.horizontal_width_divider;
		public static final int Widget_Compat_NotificationActionContainer = com.renlatix.gecert_smf.R.style.Widget_Compat_NotificationActionContainer;
		public static final int Animation_top_right = com.renlatix.gecert_smf.R.style.Animation_top_right;
		public static final int Animation_top_left = com.renlatix.gecert_smf.R.style.Animation_top_left;
		public static final int DT_DIALOG_THEME = com.renlatix.gecert_smf.R.style.DT_DIALOG_THEME;
		public static final int TextAppearance_Compat_Notification_Info = com.renlatix.gecert_smf.R.style.TextAppearance_Compat_Notification_Info;
		public static final int Widget_Compat_NotificationActionText = com.renlatix.gecert_smf.R.style.Widget_Compat_NotificationActionText;
		public static final int TextAppearance_Compat_Notification = com.renlatix.gecert_smf.R.style.TextAppearance_Compat_Notification;
		public static final int Animation_bottom_right = com.renlatix.gecert_smf.R.style.Animation_bottom_right;
		public static final int horizontal_divider = com.renlatix.gecert_smf.R.style.horizontal_divider;
		public static final int TextAppearance_Compat_Notification_Title = com.renlatix.gecert_smf.R.style.TextAppearance_Compat_Notification_Title;
		public static final int vertical_divider = com.renlatix.gecert_smf.R.style.vertical_divider;
		public static final int vertical_width_divider = com.renlatix.gecert_smf.R.style.vertical_width_divider;
		public static final int TextAppearance_Compat_Notification_Time = com.renlatix.gecert_smf.R.style.TextAppearance_Compat_Notification_Time;
		public static final int Animation_bottom_left = com.renlatix.gecert_smf.R.style.Animation_bottom_left;
		public static final int TextAppearance_Compat_Notification_Line2 = com.renlatix.gecert_smf.R.style.TextAppearance_Compat_Notification_Line2;
		public static final int DialogOutAndInStyle = com.renlatix.gecert_smf.R.style.DialogOutAndInStyle;
	}

}
