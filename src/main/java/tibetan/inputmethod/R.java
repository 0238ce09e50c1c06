package tibetan.inputmethod;

public final class R {
    public static final class anim {
        public static final int fade_in = 0x7f040000;
        public static final int fade_out = 0x7f040001;
    }
    public static final class attr {
        public static final int customFont = 0x7f010000;
    }
    public static final class color {
        public static final int blue = 0x7f080000;
        public static final int candidate_background = 0x7f080001;
        public static final int candidate_normal = 0x7f080002;
        public static final int candidate_other = 0x7f080003;
        public static final int candidate_recommended = 0x7f080004;
        public static final int text_disable = 0x7f080005;
        public static final int text_enable = 0x7f080006;
        public static final int tip_text = 0x7f080007;
        public static final int warning_text = 0x7f080008;
    }
    public static final class dimen {
        public static final int candidate_font_height = 0x7f090000;
        public static final int candidate_gap = 0x7f090001;
        public static final int candidate_vertical_padding = 0x7f090002;
        public static final int key_font_size = 0x7f090003;
        public static final int key_height = 0x7f090004;
    }
    public static final class drawable {
        public static final int board_bg = 0x7f020000;
        public static final int candidate_bg = 0x7f020001;
        public static final int candidatebg = 0x7f020002;
        public static final int cbg = 0x7f020003;
        public static final int cbgc = 0x7f020004;
        public static final int ctr_bg = 0x7f020005;
        public static final int ctr_bgn = 0x7f020006;
        public static final int ic_launcher = 0x7f020007;
        public static final int icon = 0x7f020008;
        public static final int icon_instate_bg = 0x7f020009;
        public static final int icon_normal_state_bg = 0x7f02000a;
        public static final int icon_state_bg = 0x7f02000b;
        public static final int key_bg = 0x7f02000c;
        public static final int key_bgn = 0x7f02000d;
        public static final int keyboard_down = 0x7f02000e;
        public static final int oo = 0x7f02000f;
        public static final int radiusbackblue = 0x7f020010;
        public static final int sym_keyboard_delete = 0x7f020011;
        public static final int sym_keyboard_done = 0x7f020012;
        public static final int sym_keyboard_return = 0x7f020013;
        public static final int sym_keyboard_search = 0x7f020014;
        public static final int sym_keyboard_shift = 0x7f020015;
        public static final int sym_keyboard_space = 0x7f020016;
        public static final int tvfocusbg = 0x7f020017;
        public static final int xx = 0x7f020018;
    }
    public static final class id {
        public static final int btn = 0x7f0c000e;
        public static final int candidate = 0x7f0c0008;
        public static final int fontsize = 0x7f0c0002;
        public static final int fstext = 0x7f0c0003;
        public static final int imported = 0x7f0c0000;
        public static final int keyboard = 0x7f0c000a;
        public static final int list = 0x7f0c000f;
        public static final int noticeme = 0x7f0c0010;
        public static final int result = 0x7f0c000c;
        public static final int seekBar1 = 0x7f0c0006;
        public static final int selecter = 0x7f0c000b;
        public static final int subtitle = 0x7f0c000d;
        public static final int switchselect = 0x7f0c0009;
        public static final int test = 0x7f0c0005;
        public static final int title = 0x7f0c0004;
        public static final int update = 0x7f0c0001;
        public static final int updateme = 0x7f0c0011;
        public static final int web = 0x7f0c0007;
    }
    public static final class integer {
        public static final int contrl_key_class = 0x7f0a0000;
    }
    public static final class layout {
        public static final int about = 0x7f030000;
        public static final int dbupdate = 0x7f030001;
        public static final int display = 0x7f030002;
        public static final int fontsize = 0x7f030003;
        public static final int help = 0x7f030004;
        public static final int input = 0x7f030005;
        public static final int listitem2line = 0x7f030006;
        public static final int my_preview = 0x7f030007;
        public static final int onebuttonline = 0x7f030008;
        public static final int setting = 0x7f030009;
        public static final int test = 0x7f03000a;
        public static final int update = 0x7f03000b;
    }
    public static final class raw {
        public static final int mydb = 0x7f060000;
    }
    public static final class string {
        public static final int about = 0x7f070000;
        public static final int about_desc = 0x7f070001;
        public static final int already_import_count = 0x7f070002;
        public static final int already_newest_version = 0x7f070003;
        public static final int app_name = 0x7f070004;
        public static final int app_update = 0x7f070005;
        public static final int cancel = 0x7f070006;
        public static final int candidate_font_size = 0x7f070007;
        public static final int contacts_db_import = 0x7f070008;
        public static final int copyalert = 0x7f070009;
        public static final int copyrigth = 0x7f07000a;
        public static final int curr_import_count = 0x7f07000b;
        public static final int display_setting = 0x7f07000c;
        public static final int display_setting_desc = 0x7f07000d;
        public static final int enable_change_wordfre = 0x7f07000e;
        public static final int enable_word_legend = 0x7f07000f;
        public static final int help = 0x7f070010;
        public static final int help_desc = 0x7f070011;
        public static final int import_contacts = 0x7f070012;
        public static final int input_setting = 0x7f070013;
        public static final int input_setting_desc = 0x7f070014;
        public static final int no = 0x7f070015;
        public static final int notice_me_update = 0x7f070016;
        public static final int ok = 0x7f070017;
        public static final int reset_all_setting = 0x7f070018;
        public static final int reset_all_setting_desc = 0x7f070019;
        public static final int setup_name = 0x7f07001a;
        public static final int sjk = 0x7f07001b;
        public static final int testword = 0x7f07001c;
        public static final int update = 0x7f07001d;
        public static final int update_setting = 0x7f07001e;
        public static final int update_setting_desc = 0x7f07001f;
        public static final int version = 0x7f070020;
        public static final int website = 0x7f070021;
        public static final int word_db_setting = 0x7f070022;
        public static final int word_db_setting_desc = 0x7f070023;
        public static final int yes = 0x7f070024;
    }
    public static final class style {
        public static final int Theme_MyCustomTheme = 0x7f0b0000;
        public static final int anim = 0x7f0b0001;
        public static final int keyboard_1_style = 0x7f0b0002;
        public static final int popupstyle = 0x7f0b0003;
    }
    public static final class styleable {
        public static final int[] TextViewPlus = {
            0x7f010000
        };
        public static final int TextViewPlus_customFont = 0;
    };
    public static final class xml {
        public static final int method = 0x7f050000;
        public static final int popup_template = 0x7f050001;
        public static final int setting = 0x7f050002;
        public static final int tibetboard1 = 0x7f050003;
        public static final int tibetboard2 = 0x7f050004;
        public static final int tibetboard3 = 0x7f050005;
        public static final int tibetboard4 = 0x7f050006;
    }
}
