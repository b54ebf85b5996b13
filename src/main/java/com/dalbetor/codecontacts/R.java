package com.dalbetor.codecontacts;

public final class R {

    public static final class anim {
        public static final int loading_animation = 2130968576;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int contents_text = 2131099648;
        public static final int encode_view = 2131099649;
        public static final int help_button_view = 2131099650;
        public static final int help_view = 2131099651;
        public static final int possible_result_points = 2131099652;
        public static final int result_image_border = 2131099653;
        public static final int result_minor_text = 2131099654;
        public static final int result_points = 2131099655;
        public static final int result_text = 2131099656;
        public static final int result_view = 2131099657;
        public static final int sbc_header_text = 2131099658;
        public static final int sbc_header_view = 2131099659;
        public static final int sbc_layout_view = 2131099661;
        public static final int sbc_list_item = 2131099660;
        public static final int sbc_page_number_text = 2131099662;
        public static final int sbc_snippet_text = 2131099663;
        public static final int share_text = 2131099664;
        public static final int share_view = 2131099665;
        public static final int status_text = 2131099667;
        public static final int status_view = 2131099666;
        public static final int transparent = 2131099668;
        public static final int viewfinder_frame = 2131099669;
        public static final int viewfinder_laser = 2131099670;
        public static final int viewfinder_mask = 2131099671;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int about = 2130837504;
        public static final int about_down = 2130837505;
        public static final int addcontact_down = 2130837506;
        public static final int addcontact_show = 2130837507;
        public static final int beifen = 2130837508;
        public static final int beifen_down = 2130837509;
        public static final int biaotilan = 2130837510;
        public static final int bottom = 2130837511;
        public static final int btnaddcontactsoption = 2130837512;
        public static final int btncameraoption = 2130837513;
        public static final int btncontactoption = 2130837514;
        public static final int btnmycardoption = 2130837515;
        public static final int btnsave = 2130837516;
        public static final int camera_down = 2130837517;
        public static final int camera_show = 2130837518;
        public static final int cbxchooseoption = 2130837519;
        public static final int checkbox_bg1 = 2130837520;
        public static final int checkbox_selected = 2130837521;
        public static final int checkbox_selected_press = 2130837522;
        public static final int checkbox_unselect = 2130837523;
        public static final int checkbox_unselect_press = 2130837524;
        public static final int choose = 2130837525;
        public static final int choose_down = 2130837526;
        public static final int closebtn = 2130837527;
        public static final int closebtndown = 2130837528;
        public static final int contact_down = 2130837529;
        public static final int contact_show = 2130837530;
        public static final int edit_login = 2130837531;
        public static final int erweima_down = 2130837532;
        public static final int erweima_show = 2130837533;
        public static final int fenxiang = 2130837534;
        public static final int fenxiang_down = 2130837535;
        public static final int helpbtn = 2130837536;
        public static final int helpbtn1 = 2130837537;
        public static final int helpbtndown = 2130837538;
        public static final int ic_launcher = 2130837539;
        public static final int input_over = 2130837540;
        public static final int line = 2130837541;
        public static final int listviewbt = 2130837542;
        public static final int loading_bg = 2130837543;
        public static final int loading_bg1 = 2130837544;
        public static final int loading_bg2 = 2130837545;
        public static final int login_back = 2130837546;
        public static final int login_bg = 2130837547;
        public static final int login_input = 2130837548;
        public static final int logo = 2130837549;
        public static final int menuback = 2130837550;
        public static final int mycard_down = 2130837551;
        public static final int mycard_show = 2130837552;
        public static final int option = 2130837553;
        public static final int option_normal = 2130837554;
        public static final int option_selected = 2130837555;
        public static final int optionbtnabout = 2130837556;
        public static final int optionbtnbeifen = 2130837557;
        public static final int optionbtnclose = 2130837558;
        public static final int optionbtnfenxiang = 2130837559;
        public static final int optionbtnhelp = 2130837560;
        public static final int optionbtnssetting = 2130837561;
        public static final int optioncheckall = 2130837562;
        public static final int optionerweima = 2130837563;
        public static final int picture = 2130837564;
        public static final int publicloading = 2130837565;
        public static final int settingsz = 2130837566;
        public static final int settingsz_down = 2130837567;
        public static final int title_bar = 2130837568;
        public static final int title_bar_down = 2130837569;
    }

    public static final class id {
        public static final int RelativeLayout0002 = 2131230757;
        public static final int RelativeLayout0004 = 2131230739;
        public static final int RelativeLayout01 = 2131230732;
        public static final int RelativeLayout02 = 2131230748;
        public static final int RelativeLayout03 = 2131230756;
        public static final int RelativeLayout05 = 2131230733;
        public static final int RelativeLayout0user = 2131230749;
        public static final int RelativeLayout0userdata = 2131230735;
        public static final int TableLayout01 = 2131230755;
        public static final int TableLayout02 = 2131230767;
        public static final int TextView01 = 2131230752;
        public static final int TextView02 = 2131230754;
        public static final int abt_imagevw_address = 2131230737;
        public static final int abt_txt_Code = 2131230736;
        public static final int action_settings = 2131230782;
        public static final int allchecked = 2131230769;
        public static final int auto_focus = 2131230720;
        public static final int backup_btn_save = 2131230740;
        public static final int backup_listshow_item = 2131230738;
        public static final int decode = 2131230721;
        public static final int decode_failed = 2131230722;
        public static final int decode_succeeded = 2131230723;
        public static final int edittextshow = 2131230781;
        public static final int encode_failed = 2131230724;
        public static final int encode_succeeded = 2131230725;
        public static final int imagebtnmenuinster = 2131230772;
        public static final int imagebtnmenushow = 2131230773;
        public static final int imagebtnmyerweima = 2131230743;
        public static final int imagebtnsaomiao = 2131230741;
        public static final int imagebtnshengchen = 2131230742;
        public static final int imagevwdata = 2131230734;
        public static final int item_checkb = 2131230777;
        public static final int item_id = 2131230774;
        public static final int item_phone = 2131230776;
        public static final int item_username = 2131230775;
        public static final int kuandu = 2131230765;
        public static final int launch_product_query = 2131230726;
        public static final int listshow_item = 2131230770;
        public static final int mian_imagebtnabout = 2131230746;
        public static final int mian_imagebtnbeifen = 2131230745;
        public static final int mian_imagebtnfenxiang = 2131230747;
        public static final int mian_imagebtnsetting = 2131230744;
        public static final int picture = 2131230750;
        public static final int preview_view = 2131230778;
        public static final int quit = 2131230727;
        public static final int restart_preview = 2131230728;
        public static final int return_scan_result = 2131230729;
        public static final int search_book_contents_failed = 2131230730;
        public static final int search_book_contents_succeeded = 2131230731;
        public static final int set_automatic_checked = 2131230763;
        public static final int set_btn_Reduction = 2131230766;
        public static final int set_btn_save = 2131230768;
        public static final int set_edit_phone = 2131230753;
        public static final int set_edit_username = 2131230751;
        public static final int set_imagebtn_hou = 2131230761;
        public static final int set_imagebtn_qian = 2131230759;
        public static final int set_imagevw = 2131230764;
        public static final int show_pgb = 2131230771;
        public static final int test_iv = 2131230780;
        public static final int txterweimaautomatic = 2131230762;
        public static final int txterweimahou = 2131230760;
        public static final int txterweimaqian = 2131230758;
        public static final int viewfinder_view = 2131230779;
    }

    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_backup_contact = 2130903041;
        public static final int activity_main = 2130903042;
        public static final int activity_setting = 2130903043;
        public static final int activity_show_contact = 2130903044;
        public static final int activity_show_item = 2130903045;
        public static final int captureactivity = 2130903046;
        public static final int createqrimage = 2130903047;
    }

    public static final class menu {
        public static final int main = 2131427328;
    }

    public static final class raw {
        public static final int beep = 2131034112;
    }

    public static final class string {
        public static final int about = 2131296265;
        public static final int abt_QQ = 2131296287;
        public static final int abt_QQ_tel = 2131296288;
        public static final int abt_V = 2131296283;
        public static final int abt_code = 2131296284;
        public static final int abt_email = 2131296289;
        public static final int abt_email_tel = 2131296290;
        public static final int abt_website = 2131296291;
        public static final int abt_website_address = 2131296292;
        public static final int abt_zuozhe = 2131296285;
        public static final int abt_zuozhe_name = 2131296286;
        public static final int action_settings = 2131296257;
        public static final int app_name = 2131296256;
        public static final int automatic = 2131296279;
        public static final int beifen = 2131296266;
        public static final int cardname = 2131296272;
        public static final int cardphone = 2131296273;
        public static final int check = 2131296263;
        public static final int choosecolor = 2131296281;
        public static final int createqrtitle = 2131296269;
        public static final int editcardname = 2131296274;
        public static final int editcardphone = 2131296275;
        public static final int fenxiang = 2131296268;
        public static final int hello_world = 2131296258;
        public static final int nodata = 2131296278;
        public static final int phone = 2131296262;
        public static final int pleasewait = 2131296282;
        public static final int qrhoucolor = 2131296277;
        public static final int qrqiancolor = 2131296276;
        public static final int saomiao = 2131296259;
        public static final int save = 2131296270;
        public static final int setdefault = 2131296280;
        public static final int setting = 2131296267;
        public static final int settitle = 2131296271;
        public static final int shengcheng = 2131296260;
        public static final int strIDInputLabel = 2131296264;
        public static final int username = 2131296261;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361795;
        public static final int AppTheme = 2131361792;
        public static final int MyDialogStyle = 2131361793;
        public static final int loading_dialog = 2131361794;
    }

    public R() {
    }
}
