package com.dranonia.im.fabao;

public final class R {

	public static final class anim {
		public static final int anim_scale_enter=0x7f050000;
		public static final int anim_scale_exit=0x7f050001;
		public static final int fade_in=0x7f050002;
		public static final int fade_out=0x7f050003;
		public static final int listview_click_item_delete_anim=0x7f050004;
		public static final int login_splash=0x7f050005;
		public static final int new_firend_search_out=0x7f050006;
		public static final int new_friend_search_upanddown=0x7f050007;
		public static final int rotate_repeat=0x7f050008;
		public static final int slide_in=0x7f050009;
		public static final int slide_in_from_bottom=0x7f05000a;
		public static final int slide_in_from_top=0x7f05000b;
		public static final int slide_out=0x7f05000c;
		public static final int slide_out_to_bottom=0x7f05000d;
		public static final int slide_out_to_top=0x7f05000e;
		public static final int translucent_exit=0x7f05000f;
		public static final int translucent_exit_destory=0x7f050010;
		public static final int tt_album_enter=0x7f050011;
		public static final int tt_album_exit=0x7f050012;
		public static final int tt_image_enter=0x7f050013;
		public static final int tt_image_exit=0x7f050014;
		public static final int tt_image_left_enter=0x7f050015;
		public static final int tt_image_left_exit=0x7f050016;
		public static final int tt_speeker_in=0x7f050017;
		public static final int tt_speeker_out=0x7f050018;
		public static final int tt_stay=0x7f050019;
		public static final int tt_stay_x=0x7f05001a;
		public static final int tt_voice_play_mine=0x7f05001b;
		public static final int tt_voice_play_other=0x7f05001c;
	}
	public static final class array {
		public static final int bank_logo_id=0x7f080007;
		public static final int bank_name=0x7f080008;

		public static final int classification_id=0x7f080001;

		public static final int classification_p=0x7f080000;

		public static final int data=0x7f08000d;
		public static final int default_emo_phrase=0x7f08000e;

		public static final int doc_class_name=0x7f080004;
/**文件发送类型
    	 */

		public static final int fileclass_send_names=0x7f080003;

		public static final int new_class_name=0x7f080006;

		public static final int order_class_name=0x7f080005;

		public static final int practicetime=0x7f080002;

		public static final int timeUnitId=0x7f08000a;

		public static final int timesId=0x7f080009;

		public static final int viptimeUnitId=0x7f08000c;

		public static final int viptimesId=0x7f08000b;

		public static final int yaya_emo_phrase=0x7f08000f;
	}
	public static final class attr {
/** 字体 
     */

		public static final int fontPath=0x7f010000;
		
		/**
		 * 进度条
		 */

		public static final int progress_current=0x7f010002;

		public static final int progress_max=0x7f010003;

		public static final int progress_reached_color=0x7f010005;

		public static final int progress_unreached_color=0x7f010004;

		public static final int right_width=0x7f010001;

		public static final int bubble_angle=0x7f010014;

		public static final int bubble_arrowHeight=0x7f010012;

		public static final int bubble_arrowLocation=0x7f010015;

		public static final int bubble_arrowOffset=0x7f010013;

		public static final int bubble_arrowTop=0x7f010010;

		public static final int bubble_arrowWidth=0x7f010011;

		public static final int cornerSize=0x7f010018;

		public static final int cover=0x7f010016;

		public static final int shape=0x7f010017;

		public static final int isOpen=0x7f01000e;

		public static final int shapeswitch=0x7f01000f;

		public static final int progress_reached_bar_height=0x7f010006;

		public static final int progress_text_color=0x7f010009;

		public static final int progress_text_offset=0x7f01000a;

		public static final int progress_text_size=0x7f010008;

		public static final int progress_text_visibility=0x7f01000b;

		public static final int progress_unreached_bar_height=0x7f010007;

		public static final int themeColor=0x7f01000d;

		public static final int numberProgressBarStyle=0x7f01000c;
		public static final int item_bottom_margin=0x7f01001c;
		public static final int item_left_margin=0x7f010019;
		public static final int item_right_margin=0x7f01001b;
		public static final int item_top_margin=0x7f01001a;
		public static final int row_count_limited=0x7f01001d;
		public static final int fixedProportion=0x7f01001e;
		public static final int heightBased=0x7f01001f;
		public static final int maskedColor=0x7f010020;
		public static final int needColorMask=0x7f010021;
		public static final int ptrHeaderTextColor=0x7f010024;

		public static final int ptrAdapterViewBackground=0x7f010032;

		public static final int ptrAnimationStyle=0x7f01002e;

		public static final int ptrDrawable=0x7f010028;

		public static final int ptrDrawableBottom=0x7f010034;

		public static final int ptrDrawableEnd=0x7f01002a;

		public static final int ptrDrawableStart=0x7f010029;

		public static final int ptrDrawableTop=0x7f010033;

		public static final int ptrHeaderBackground=0x7f010023;

		public static final int ptrHeaderSubTextColor=0x7f010025;

		public static final int ptrMode=0x7f010026;

		public static final int ptrOverScroll=0x7f01002b;

		public static final int ptrRefreshableViewBackground=0x7f010022;

		public static final int ptrRotateDrawableWhilePulling=0x7f010031;

		public static final int ptrScrollingWhileRefreshingEnabled=0x7f01002f;

		public static final int ptrShowIndicator=0x7f010027;

		public static final int ptrSubHeaderTextAppearance=0x7f01002d;

		public static final int ptrHeaderTextAppearance=0x7f01002c;

		public static final int ptrListViewExtrasEnabled=0x7f010030;
	}
	public static final class color {

		public static final int accept_friend=0x7f0a0010;
		public static final int album_list_item_count_color=0x7f0a003f;
		public static final int bg_page=0x7f0a0015;
		public static final int bg_tab_normal=0x7f0a0021;
		public static final int bg_tab_pressed=0x7f0a0016;
		public static final int bg_window=0x7f0a0014;
		public static final int black=0x7f0a0005;
		public static final int black_order_text=0x7f0a0025;
		public static final int blue=0x7f0a000c;
		public static final int blue_btn_tran=0x7f0a0013;
		public static final int blue_light=0x7f0a000d;
		public static final int blue_order_text=0x7f0a0024;
		public static final int blue_search=0x7f0a0011;
		public static final int checkbox_background=0x7f0a0066;
		public static final int contact_category_text_color=0x7f0a0058;
		public static final int contact_category_title_bk=0x7f0a0056;
		public static final int contact_default_bk=0x7f0a0055;
		public static final int contact_list_item_bk=0x7f0a0057;
		public static final int contact_name_color=0x7f0a004f;
		public static final int contact_realname_color=0x7f0a0050;
		public static final int contact_side_word_color=0x7f0a0059;
		public static final int darkgrey=0x7f0a0006;
		public static final int darkyellow=0x7f0a0009;
		public static final int default_bk=0x7f0a0041;
		public static final int default_black_color=0x7f0a0049;
		public static final int default_blue_color=0x7f0a0048;
		public static final int default_fragment_bk_color=0x7f0a004b;
		public static final int default_fragment_search_bk_color=0x7f0a004d;
		public static final int default_fragment_title_bk_color=0x7f0a004c;
		public static final int default_key_color=0x7f0a0051;
		public static final int default_light_black_color=0x7f0a0037;
		public static final int default_light_grey_color=0x7f0a0047;
		public static final int default_line_color=0x7f0a0052;
		public static final int default_title_black=0x7f0a0053;
		public static final int default_title_color=0x7f0a004a;
		public static final int default_title_red=0x7f0a0054;
		public static final int default_value_color=0x7f0a004e;
		public static final int detail_screen_bg=0x7f0a001d;
		public static final int download_press=0x7f0a002b;
		public static final int download_up=0x7f0a002c;
		public static final int emo_bk_color=0x7f0a0036;
		public static final int fa_transparent=0x7f0a0001;
		public static final int fabao_left_menu_selector=0x7f0a0030;
		public static final int fabao_order_title_color=0x7f0a002f;
		public static final int fabao_title_color=0x7f0a0000;
		public static final int file_state_color=0x7f0a0031;
		public static final int file_state_failure=0x7f0a0032;
		public static final int font_green=0x7f0a0012;
		public static final int friend_info_detail_bottom_bg=0x7f0a002a;
		public static final int gray=0x7f0a000f;
		public static final int gray_light=0x7f0a000e;
		public static final int green=0x7f0a0022;
		public static final int grey=0x7f0a0004;
		public static final int grey_order_text=0x7f0a0026;
		public static final int group_manager_group_title=0x7f0a005a;
		public static final int group_manager_user_title=0x7f0a005b;
		public static final int half_transparent_dark=0x7f0a0042;
		public static final int half_transparent_light=0x7f0a0043;
		public static final int head_textcolor_1=0x7f0a0002;
		public static final int head_textcolor_2=0x7f0a0003;
		public static final int im_chat_bottom_bg=0x7f0a0062;
		public static final int im_chat_bottom_line_bg=0x7f0a0063;
		public static final int item_divider=0x7f0a001c;
		public static final int layout_bg=0x7f0a002d;
		public static final int list_divider_color=0x7f0a003e;
		public static final int list_item_sel_color=0x7f0a005c;
		public static final int list_item_unsel_color=0x7f0a005d;
		public static final int listview_color=0x7f0a0033;
		public static final int login_btn_press=0x7f0a0046;
		public static final int login_hint_color=0x7f0a0045;
		public static final int menu_bg_normal=0x7f0a001f;
		public static final int menu_bg_press=0x7f0a0020;
		public static final int message_body_nottext_color=0x7f0a003c;
		public static final int message_body_text_color=0x7f0a003b;
		public static final int message_date=0x7f0a0034;
		public static final int message_time_color=0x7f0a003d;
		public static final int messgae_uname_color=0x7f0a0039;
		public static final int messgae_uname_dark_color=0x7f0a003a;
		public static final int new_text_color=0x7f0a0067;
		public static final int panel_bk_color=0x7f0a0035;
		public static final int pickimage_item_bg=0x7f0a005f;
		public static final int progress=0x7f0a001e;
		public static final int province_line_border=0x7f0a000b;
		public static final int recharge_color=0x7f0a000a;
		public static final int red=0x7f0a0008;
		public static final int red_order_text=0x7f0a0027;
		public static final int refresh_textColor_selected=0x7f0a0060;
		public static final int refresh_textColor_unselected=0x7f0a0061;
		public static final int sort_side_bar_normal_bg_color=0x7f0a0065;
		public static final int sort_side_bar_pressed_bg_color=0x7f0a0064;
		public static final int sort_side_bar_selector=0x7f0a0068;
		public static final int tab_text_color=0x7f0a0069;
		public static final int tab_text_color_normal=0x7f0a0018;
		public static final int tab_text_color_selected=0x7f0a0017;
		public static final int textview_color_selector=0x7f0a006a;
		public static final int tilte_bar_textview_color=0x7f0a0029;
		public static final int title_bar_color_blue=0x7f0a0028;
		public static final int toggle_checkbox_background=0x7f0a006b;
		public static final int transparent=0x7f0a0044;
		public static final int tt_dialog_negative_text_color=0x7f0a006c;
		public static final int tt_positive_text_color=0x7f0a006d;
		public static final int txt_big=0x7f0a001b;
		public static final int txt_hint_color=0x7f0a0038;
		public static final int txt_small=0x7f0a001a;
		public static final int txt_title=0x7f0a0019;
		public static final int upload_text_color=0x7f0a002e;
		public static final int user_detail_base=0x7f0a005e;
		public static final int user_portrait_bk=0x7f0a0040;
		public static final int white=0x7f0a0007;
		public static final int yellow=0x7f0a0023;
	}
	public static final class dimen {
		public static final int actionbar_height=0x7f0b0000;
		public static final int actionbar_left_view_size=0x7f0b0003;
		public static final int actionbar_margin=0x7f0b0002;
		public static final int actionbar_right_view_height=0x7f0b0005;
		public static final int actionbar_right_view_width=0x7f0b0006;
		public static final int actionbar_text_size=0x7f0b0004;
		public static final int actionbar_title_text_size=0x7f0b0001;

		public static final int activity_horizontal_margin=0x7f0b000b;

		public static final int activity_vertical_margin=0x7f0b000e;
		public static final int album_list_item_name_size=0x7f0b001a;
		public static final int album_top_cancel_size=0x7f0b001b;
		public static final int bottom_bar_default_height=0x7f0b0013;
		public static final int conversation_head_height=0x7f0b001c;
		public static final int conversation_list_height=0x7f0b001d;
		public static final int dialog_width=0x7f0b0008;
		public static final int fourmodul_relativeLayout_height=0x7f0b001e;
		public static final int head_heigth=0x7f0b0007;
		public static final int head_view_height=0x7f0b000d;
		public static final int header_footer_left_right_padding=0x7f0b0022;
		public static final int header_footer_top_bottom_padding=0x7f0b0023;
		public static final int indicator_corner_radius=0x7f0b0020;
		public static final int indicator_internal_padding=0x7f0b0021;
		public static final int indicator_right_padding=0x7f0b001f;
		public static final int message_item_popup_height=0x7f0b0018;
		public static final int message_item_popup_width_double_long=0x7f0b0015;
		public static final int message_item_popup_width_double_short=0x7f0b0014;
		public static final int message_item_popup_width_single_long=0x7f0b0017;
		public static final int message_item_popup_width_single_short=0x7f0b0016;
		public static final int need_refresh_delta=0x7f0b000c;
		public static final int order_details_line_height=0x7f0b0009;
		public static final int order_read_red_size=0x7f0b000a;
		public static final int top_bar_btn_minWidth=0x7f0b0012;
		public static final int top_bar_btn_right_margin=0x7f0b0019;
		public static final int top_bar_default_height=0x7f0b000f;
		public static final int top_bar_icon_vertical_padding=0x7f0b0010;
		public static final int top_title_size=0x7f0b0011;
	}
	public static final class drawable {

		public static final int account_icon=0x7f020000;
		public static final int ad_icon=0x7f020001;
		public static final int add_annex=0x7f020002;
		public static final int alipay_logo=0x7f020003;
		public static final int amap_marker=0x7f020004;
		public static final int anquan=0x7f020005;
		public static final int auth_follow_cb_chd=0x7f020006;
		public static final int auth_follow_cb_unc=0x7f020007;
		public static final int auth_reward=0x7f020008;
		public static final int auth_title_back=0x7f020009;
		public static final int baney1=0x7f02000a;
		public static final int baney1s=0x7f02000b;
		public static final int baney2=0x7f02000c;
		public static final int baney3=0x7f02000d;
		public static final int baney4=0x7f02000e;
		public static final int baseline_login=0x7f02000f;
		public static final int beijingtiao=0x7f020010;
		public static final int bg_common_toast=0x7f020011;
		public static final int bg_tab_text=0x7f020012;
		public static final int bgongshangyh0=0x7f020013;
		public static final int bguangdayh9=0x7f020014;
		public static final int bguangfayh7=0x7f020015;
		public static final int bjiansheyh2=0x7f020016;
		public static final int bjiaotongyh5=0x7f020017;
		public static final int blue_point=0x7f020018;
		public static final int bminshengyh12=0x7f020019;
		public static final int bningboyh17=0x7f02001a;
		public static final int bnongcunxinyongshe13=0x7f02001b;
		public static final int bnongyeyh4=0x7f02001c;
		public static final int bother_bank_logo=0x7f02001d;
		public static final int bpinganyh15=0x7f02001e;
		public static final int bpufayh6=0x7f02001f;
		public static final int bshanghaiyh16=0x7f020020;
		public static final int bshenzhenfazhanyh11=0x7f020021;
		public static final int btn_back_nor=0x7f020022;
		public static final int button_bule=0x7f020023;
		public static final int button_red=0x7f020024;
		public static final int bxingyeyh10=0x7f020025;
		public static final int byouzhengyh14=0x7f020026;
		public static final int bzhongguoyh3=0x7f020027;
		public static final int bzhongxingyh8=0x7f020028;
		public static final int calculator_button_bg=0x7f020029;
		public static final int camera=0x7f02002a;
		public static final int captcha_lib_image_layout_shape=0x7f02002b;
		public static final int capture=0x7f02002c;
		public static final int category_empty=0x7f02002d;
		public static final int chart_add_friend_icon=0x7f02002e;
		public static final int chart_add_friend_scan_selector=0x7f02002f;
		public static final int chart_background_for_module=0x7f020030;
		public static final int chart_button_white_background_selector=0x7f020031;
		public static final int chart_headbar_button_selector=0x7f020032;
		public static final int chart_save_dialog_background=0x7f020033;
		public static final int chart_search_selector=0x7f020034;
		public static final int chat_add_adj_normal=0x7f020035;
		public static final int chat_add_adj_select=0x7f020036;
		public static final int chat_add_emo_normal=0x7f020037;
		public static final int chat_add_emo_select=0x7f020038;
		public static final int chat_bg=0x7f020039;
		public static final int chat_bg_left=0x7f02003a;
//关闭

		public static final int chat_doc_close=0x7f02003b;
//打开

		public static final int chat_doc_open=0x7f02003c;
		/**聊天附加状态音频

	 */
		public static final int chat_doc_type_audio=0x7f02003d;
		public static final int chat_doc_type_doc=0x7f02003e;
		public static final int chat_doc_type_excel=0x7f02003f;
		public static final int chat_doc_type_file=0x7f020040;
		public static final int chat_doc_type_flv=0x7f020041;
		public static final int chat_doc_type_html=0x7f020042;
		/**聊天附加状态图片

	 */
		public static final int chat_doc_type_image=0x7f020043;
		public static final int chat_doc_type_mp3=0x7f020044;
		public static final int chat_doc_type_mp4=0x7f020045;
		public static final int chat_doc_type_pdf=0x7f020046;
		public static final int chat_doc_type_ppt=0x7f020047;
		public static final int chat_doc_type_rar=0x7f020048;
		public static final int chat_doc_type_txt=0x7f020049;
		public static final int chat_doc_type_video=0x7f02004a;
		public static final int chat_doc_type_zip=0x7f02004b;
		public static final int chat_im_camera_selector=0x7f02004c;
		public static final int chat_im_case_delegation_selector=0x7f02004d;
		public static final int chat_im_personal_card_selector=0x7f02004e;
		public static final int chat_im_photo_selctor=0x7f02004f;
		public static final int chat_im_position_share_selector=0x7f020050;
		public static final int chat_im_send_file_selector=0x7f020051;
		public static final int chat_send_file_shape_blue=0x7f020052;
		public static final int chat_sending_file_bg=0x7f020053;
		/**切换到键盘按钮
    	 */
		public static final int chat_switch_to_keyboard_btn_normal=0x7f020054;
		public static final int chat_switch_to_keyboard_btn_select=0x7f020055;
		/**录音
    	 */
		public static final int chat_voice_normal=0x7f020056;
		public static final int chat_voice_select=0x7f020057;
		public static final int chatfrom_bg=0x7f020058;
		public static final int chatfrom_bg_focused=0x7f020059;
		public static final int chatfrom_bg_normal=0x7f02005a;
		public static final int chatfrom_bg_pressed=0x7f02005b;
		public static final int chatto_bg=0x7f02005c;
		public static final int chatto_bg_focused=0x7f02005d;
		public static final int chatto_bg_normal=0x7f02005e;
		public static final int chatto_bg_pressed=0x7f02005f;
		public static final int check=0x7f020060;
		public static final int check_box=0x7f020061;
		public static final int checkicon_select=0x7f020062;
		public static final int checkicon_unselect=0x7f020063;
		public static final int china_merchants_bank_logo=0x7f020064;
		public static final int classic_platform_corners_bg=0x7f020065;
		public static final int clickscreen=0x7f020066;
		public static final int clickscreendown=0x7f020067;
		/**电脑
	 */
		public static final int computer=0x7f020068;
		public static final int conversation_add_friend=0x7f020069;
		public static final int conversation_group_chat=0x7f02006a;
		public static final int conversation_qr=0x7f02006b;
		public static final int conversation_title1_selector=0x7f02006c;
		public static final int conversation_title_1=0x7f02006d;
		public static final int conversation_title_2=0x7f02006e;
		public static final int conversation_title_3=0x7f02006f;
		public static final int conversation_title_4=0x7f020070;
		public static final int coupon_with=0x7f020071;
		public static final int coupon_without=0x7f020072;
		public static final int daguansi=0x7f020073;
		public static final int default_ptr_flip=0x7f020074;
		public static final int default_ptr_rotate=0x7f020075;
		public static final int del_icon_normal=0x7f020076;
		public static final int delete_friend_button_selector=0x7f020077;
		public static final int delete_icon=0x7f020078;
		public static final int delivery_time=0x7f020079;
		public static final int delivery_time_pressed=0x7f02007a;
		public static final int delivery_time_selector=0x7f02007b;
		public static final int dialog_bg=0x7f02007c;
		public static final int dialog_fragment_selector=0x7f02007d;
		/**电话
	 */
		public static final int dianhua=0x7f02007e;
		public static final int dingdan_select=0x7f02007f;
		public static final int dingdan_unselect=0x7f020080;
		/**讨论组
	 */
		public static final int discuss=0x7f020081;
		public static final int discussion_group_default=0x7f020082;
		/**引导点
	 */
		public static final int dot_focused=0x7f020083;
		public static final int dot_normal=0x7f020084;

		public static final int download_or_openfile_selector=0x7f020085;
		public static final int edit_chat_bg=0x7f020086;
		public static final int edittext_back=0x7f020087;
		public static final int edittext_bg=0x7f020088;
		public static final int edittext_search_bg=0x7f020089;
		public static final int emotionstore_progresscancelbtn=0x7f02008a;
		public static final int expression=0x7f02008b;
		public static final int faao_sumbit_ok=0x7f02008c;
		public static final int fabao_add_img=0x7f02008d;
		public static final int fabao_check_nul=0x7f02008e;
		public static final int fabao_check_sel=0x7f02008f;
		public static final int fabao_contact_linear=0x7f020090;
		public static final int fabao_del_img=0x7f020091;
		public static final int fabao_download_pro_bg=0x7f020092;
		public static final int fabao_fragment_faxin_view_hits=0x7f020093;

		public static final int fabao_law_pay_hint=0x7f020094;
		public static final int fabao_law_tab_img=0x7f020095;
		public static final int fabao_law_type_p1=0x7f020096;
		public static final int fabao_law_type_p10=0x7f020097;
		public static final int fabao_law_type_p11=0x7f020098;

		public static final int fabao_law_type_p12=0x7f020099;
		public static final int fabao_law_type_p13=0x7f02009a;
		public static final int fabao_law_type_p14=0x7f02009b;
		public static final int fabao_law_type_p15=0x7f02009c;
		public static final int fabao_law_type_p2=0x7f02009d;
		public static final int fabao_law_type_p3=0x7f02009e;
		public static final int fabao_law_type_p4=0x7f02009f;
		public static final int fabao_law_type_p5=0x7f0200a0;
		public static final int fabao_law_type_p6=0x7f0200a1;
		public static final int fabao_law_type_p7=0x7f0200a2;
		public static final int fabao_law_type_p8=0x7f0200a3;
		public static final int fabao_law_type_p9=0x7f0200a4;
		public static final int fabao_load_one=0x7f0200a5;
		public static final int fabao_load_two=0x7f0200a6;
		public static final int fabao_main_more=0x7f0200a7;
		public static final int fabao_my_order=0x7f0200a8;
		public static final int fabao_my_zhi=0x7f0200a9;
		public static final int fabao_new_null=0x7f0200aa;
		public static final int fabao_ok_law=0x7f0200ab;
		public static final int fabao_order_acceptance=0x7f0200ac;
		public static final int fabao_order_back=0x7f0200ad;
		public static final int fabao_order_be_overdue=0x7f0200ae;
		public static final int fabao_order_cancel=0x7f0200af;
//左箭头

		public static final int fabao_order_details_left=0x7f0200b0;
//右箭头

		public static final int fabao_order_details_right=0x7f0200b1;
		public static final int fabao_order_grab_failure=0x7f0200b2;
		public static final int fabao_order_handle=0x7f0200b3;
		public static final int fabao_order_mode_img=0x7f0200b4;
		public static final int fabao_order_none=0x7f0200b5;
		public static final int fabao_order_norush=0x7f0200b6;
		public static final int fabao_order_ok=0x7f0200b7;
		public static final int fabao_order_one=0x7f0200b8;
		public static final int fabao_order_over=0x7f0200b9;
		public static final int fabao_order_pay=0x7f0200ba;
		public static final int fabao_order_pay_point=0x7f0200bb;
		public static final int fabao_order_pay_point2=0x7f0200bc;
		public static final int fabao_order_show=0x7f0200bd;
		public static final int fabao_order_star_no=0x7f0200be;
		public static final int fabao_order_star_yes=0x7f0200bf;
		public static final int fabao_order_three=0x7f0200c0;
		public static final int fabao_order_tobeok=0x7f0200c1;
		public static final int fabao_order_two=0x7f0200c2;
		public static final int fabao_order_yes=0x7f0200c3;
		public static final int fabao_pay_bg=0x7f0200c4;

	}

}
