package com.android.databinding.library;

public final class R
{
    private R() {}

    public static final class attr
    {
        private attr() {}
        
        public static final int font = 2130968868;
        public static final int fontProviderAuthority = 2130968870;
        public static final int fontProviderCerts = 2130968871;
        public static final int fontProviderFetchStrategy = 2130968872;
        public static final int fontProviderFetchTimeout = 2130968873;
        public static final int fontProviderPackage = 2130968874;
        public static final int fontProviderQuery = 2130968875;
        public static final int fontStyle = 2130968876;
        public static final int fontWeight = 2130968878;
    }
    
    public static final class bool
    {
        private bool() {}
        
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    
    public static final class color
    {
        private color() {}
        
        public static final int notification_action_color_filter = 2131099850;
        public static final int notification_icon_bg_color = 2131099851;
        public static final int ripple_material_light = 2131099872;
        public static final int secondary_text_default_material_light = 2131099880;
    }
    
    public static final class dimen
    {
        private dimen() {}
        
        public static final int compat_button_inset_horizontal_material = 2131165300;
        public static final int compat_button_inset_vertical_material = 2131165301;
        public static final int compat_button_padding_horizontal_material = 2131165302;
        public static final int compat_button_padding_vertical_material = 2131165303;
        public static final int compat_control_corner_material = 2131165304;
        public static final int notification_action_icon_size = 2131166377;
        public static final int notification_action_text_size = 2131166378;
        public static final int notification_big_circle_margin = 2131166379;
        public static final int notification_content_margin_start = 2131166380;
        public static final int notification_large_icon_height = 2131166381;
        public static final int notification_large_icon_width = 2131166382;
        public static final int notification_main_column_padding_top = 2131166383;
        public static final int notification_media_narrow_margin = 2131166384;
        public static final int notification_right_icon_size = 2131166385;
        public static final int notification_right_side_padding_top = 2131166386;
        public static final int notification_small_icon_background_padding = 2131166387;
        public static final int notification_small_icon_size_as_large = 2131166388;
        public static final int notification_subtext_size = 2131166389;
        public static final int notification_top_pad = 2131166390;
        public static final int notification_top_pad_large_text = 2131166391;
    }
    
    public static final class drawable
    {
        private drawable() {}
        
        public static final int notification_action_background = 2131231335;
        public static final int notification_bg = 2131231336;
        public static final int notification_bg_low = 2131231337;
        public static final int notification_bg_low_normal = 2131231338;
        public static final int notification_bg_low_pressed = 2131231339;
        public static final int notification_bg_normal = 2131231340;
        public static final int notification_bg_normal_pressed = 2131231341;
        public static final int notification_icon_background = 2131231342;
        public static final int notification_template_icon_bg = 2131231343;
        public static final int notification_template_icon_low_bg = 2131231344;
        public static final int notification_tile_bg = 2131231345;
        public static final int notify_panel_notification_icon_bg = 2131231346;
    }
    
    public static final class id
    {
        private id() {}
        
        public static final int action_container = 2131296298;
        public static final int action_divider = 2131296300;
        public static final int action_image = 2131296301;
        public static final int action_text = 2131296307;
        public static final int actions = 2131296308;
        public static final int async = 2131296370;
        public static final int blocking = 2131296427;
        public static final int chronometer = 2131296549;
        public static final int dataBinding = 2131296620;
        public static final int forever = 2131296798;
        public static final int icon = 2131296916;
        public static final int icon_group = 2131296917;
        public static final int info = 2131297025;
        public static final int italic = 2131297039;
        public static final int line1 = 2131297176;
        public static final int line3 = 2131297177;
        public static final int normal = 2131297476;
        public static final int notification_background = 2131297477;
        public static final int notification_main_column = 2131297478;
        public static final int notification_main_column_container = 2131297479;
        public static final int right_icon = 2131297678;
        public static final int right_side = 2131297681;
        public static final int text = 2131297985;
        public static final int text2 = 2131297986;
        public static final int time = 2131298054;
        public static final int title = 2131298063;
    }
    
    public static final class integer
    {
        private integer() {}
        
        public static final int status_bar_notification_info_maxnum = 2131361806;
    }
    
    public static final class layout
    {
        private layout() {}
        
        public static final int notification_action = 2131493456;
        public static final int notification_action_tombstone = 2131493457;
        public static final int notification_template_custom_big = 2131493464;
        public static final int notification_template_icon_group = 2131493465;
        public static final int notification_template_part_chronometer = 2131493469;
        public static final int notification_template_part_time = 2131493470;
    }
    
    public static final class string
    {
        private string() {}
        
        public static final int status_bar_notification_info_overflow = 2131755351;
    }
    
    public static final class style
    {
        private style() {}
        
        public static final int TextAppearance_Compat_Notification = 2131820904;
        public static final int TextAppearance_Compat_Notification_Info = 2131820905;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820907;
        public static final int TextAppearance_Compat_Notification_Time = 2131820910;
        public static final int TextAppearance_Compat_Notification_Title = 2131820912;
        public static final int Widget_Compat_NotificationActionContainer = 2131821100;
        public static final int Widget_Compat_NotificationActionText = 2131821101;
    }
    
    public static final class styleable
    {
        private styleable() {}
        
        public static final int[] FontFamily = { 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875 };
        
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968868, 2130968876, 2130968877, 2130968878, 2130969385 };
    }
}
