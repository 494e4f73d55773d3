package com.meltevia.yuguwangpai;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int animation_set=0x7f01000c;
    public static final int slide_in_from_left=0x7f01003a;
    public static final int slide_out_from_right=0x7f01003b;
  }

  public static final class attr {
    private attr() {}

    public static final int buttonColor=0x7f030095;
    public static final int cornerRadius=0x7f030119;
    public static final int maxProgress=0x7f03027a;
    public static final int minProgress=0x7f030281;
    public static final int progress=0x7f0302f2;
    public static final int progressBackColor=0x7f0302f3;
    public static final int progressButtonStrokeColor=0x7f0302f6;
    public static final int progressColor=0x7f0302f7;
    public static final int progressMargin=0x7f0302f8;
    public static final int progressbtn_backgroud_color=0x7f0302f9;
    public static final int progressbtn_backgroud_second_color=0x7f0302fa;
    public static final int progressbtn_radius=0x7f0302fb;
    public static final int progressbtn_text_color=0x7f0302fc;
    public static final int progressbtn_text_covercolor=0x7f0302fd;
    public static final int text=0x7f030389;
    public static final int textColor=0x7f0303a6;
    public static final int textSize=0x7f0303b2;
  }

  public static final class color {
    private color() {}

    public static final int appblue=0x7f05001d;
    public static final int appred=0x7f05001e;
    public static final int appsmallblue=0x7f05001f;
    public static final int appwrite=0x7f050020;
    public static final int appyellow=0x7f050021;
    public static final int black=0x7f050039;
    public static final int colorAccent=0x7f05004a;
    public static final int colorMytru=0x7f05004b;
    public static final int colorPrimary=0x7f05004c;
    public static final int colorPrimaryDark=0x7f05004d;
    public static final int color_white=0x7f05004e;
    public static final int gray=0x7f050080;
    public static final int green=0x7f050083;
    public static final int loginblack=0x7f050086;
    public static final int loginphonegotologin=0x7f050087;
    public static final int loginphonetipsgray=0x7f050088;
    public static final int picture_color_black=0x7f0500fb;
    public static final int realnamebackgroundcolor=0x7f05011d;
    public static final int realnamegray=0x7f05011e;
    public static final int realnametextcolor=0x7f05011f;
    public static final int translucent_background=0x7f050151;
    public static final int white=0x7f05016e;
  }

  public static final class dimen {
    private dimen() {}

    public static final int fab_margin=0x7f06009a;
    public static final int otherloginiconsize=0x7f06015f;
    public static final int otherloginicontextsize=0x7f060160;
  }

  public static final class drawable {
    private drawable() {}

    public static final int alipay=0x7f070056;
    public static final int bg_item_task_manager=0x7f070065;
    public static final int btlogin_corner=0x7f07006c;
    public static final int btlogin_cornerblue=0x7f07006d;
    public static final int btlogin_cornerred=0x7f07006e;
    public static final int btlogin_gotologinbuttoncorner=0x7f07006f;
    public static final int btphonenumberbackground=0x7f070078;
    public static final int check_box=0x7f070079;
    public static final int color_progressbar=0x7f07007a;
    public static final int decenicon=0x7f07007b;
    public static final int downloaddelete=0x7f070084;
    public static final int downloadinstall=0x7f070085;
    public static final int downloadstart=0x7f070086;
    public static final int downloadstop=0x7f070087;
    public static final int floweran=0x7f07008a;
    public static final int go=0x7f07008b;
    public static final int guamix=0x7f07008e;
    public static final int gx=0x7f07008f;
    public static final int ic_launcher_background=0x7f070090;
    public static final int ic_launcher_foreground=0x7f070091;
    public static final int icon_close=0x7f070096;
    public static final int loading_1=0x7f07009a;
    public static final int loading_10=0x7f07009b;
    public static final int loading_11=0x7f07009c;
    public static final int loading_12=0x7f07009d;
    public static final int loading_13=0x7f07009e;
    public static final int loading_14=0x7f07009f;
    public static final int loading_15=0x7f0700a0;
    public static final int loading_16=0x7f0700a1;
    public static final int loading_17=0x7f0700a2;
    public static final int loading_18=0x7f0700a3;
    public static final int loading_19=0x7f0700a4;
    public static final int loading_2=0x7f0700a5;
    public static final int loading_20=0x7f0700a6;
    public static final int loading_21=0x7f0700a7;
    public static final int loading_22=0x7f0700a8;
    public static final int loading_23=0x7f0700a9;
    public static final int loading_24=0x7f0700aa;
    public static final int loading_25=0x7f0700ab;
    public static final int loading_3=0x7f0700ac;
    public static final int loading_4=0x7f0700ad;
    public static final int loading_5=0x7f0700ae;
    public static final int loading_6=0x7f0700af;
    public static final int loading_7=0x7f0700b0;
    public static final int loading_8=0x7f0700b1;
    public static final int loading_9=0x7f0700b2;
    public static final int loading_holder=0x7f0700b3;
    public static final int loading_holder2=0x7f0700b4;
    public static final int loadinggide=0x7f0700b5;
    public static final int login_boxcheck=0x7f0700b6;
    public static final int login_boxchecked=0x7f0700b7;
    public static final int login_phoneicon=0x7f0700b8;
    public static final int login_usericon=0x7f0700b9;
    public static final int managerbutton=0x7f0700ba;
    public static final int pre=0x7f070128;
    public static final int preitem_background=0x7f070129;
    public static final int prev=0x7f07012a;
    public static final int progressbackground=0x7f07012b;
    public static final int realnameavatarimage1=0x7f07012c;
    public static final int realnamexuxian=0x7f07012d;
    public static final int select=0x7f070182;
    public static final int selected=0x7f070183;
    public static final int shape_tip=0x7f070184;
    public static final int shape_tipconfirmbutton_bg=0x7f070185;
    public static final int shape_toast_bg_r10=0x7f070186;
    public static final int smallplayclose=0x7f070187;
    public static final int splash=0x7f070188;
    public static final int startlogo=0x7f070189;
    public static final int taskpre=0x7f07018c;
    public static final int yaya_privacy_btlogin_corner=0x7f0701a9;
    public static final int yaya_privacy_btlogin_cornerblue=0x7f0701aa;
    public static final int yinsi_corner=0x7f0701ab;
    public static final int yuguicon=0x7f0701ac;
    public static final int yw_1222_0670=0x7f0701ad;
  }

  public static final class id {
    private id() {}

    public static final int SmallPlayViewRelativeLayout=0x7f08000c;
    public static final int agree=0x7f080065;
    public static final int aliyunSmallVodPlayerViewcloseimg=0x7f080068;
    public static final int base_view=0x7f08008b;
    public static final int bt_addtask1=0x7f08009a;
    public static final int bt_addtask2=0x7f08009b;
    public static final int bt_addtask3=0x7f08009c;
    public static final int bt_dialogStop=0x7f08009d;
    public static final int bt_dialogframe=0x7f08009e;
    public static final int bt_gotodownload=0x7f08009f;
    public static final int bt_gotodownload2=0x7f0800a0;
    public static final int bt_gototakepicture_gotonext=0x7f0800a1;
    public static final int bt_installtip_confirm=0x7f0800a2;
    public static final int bt_parttwo_pre=0x7f0800a3;
    public static final int bt_permissiontips_confirm=0x7f0800a4;
    public static final int bt_permissiontips_reject=0x7f0800a5;
    public static final int bt_redagree=0x7f0800a6;
    public static final int bt_upload_manpic=0x7f0800a7;
    public static final int btn_close=0x7f0800ad;
    public static final int button=0x7f0800af;
    public static final int container_icon=0x7f0800d4;
    public static final int danmu_giftimg=0x7f0800e5;
    public static final int danmu_img=0x7f0800e6;
    public static final int danmu_text=0x7f0800e7;
    public static final int frame_animation=0x7f080125;
    public static final int frame_web_video=0x7f080126;
    public static final int game_icon=0x7f080129;
    public static final int gamepre_icon=0x7f08012a;
    public static final int guideline=0x7f080134;
    public static final int guideline2=0x7f080135;
    public static final int guideline3=0x7f080136;
    public static final int guideline5=0x7f080137;
    public static final int guideline6=0x7f080138;
    public static final int guideline7=0x7f080139;
    public static final int guideline8=0x7f08013a;
    public static final int im_gototakepicture_front=0x7f080149;
    public static final int im_gototakepicture_manpic=0x7f08014a;
    public static final int im_gototakepicture_opposite=0x7f08014b;
    public static final int im_guajian1=0x7f08014c;
    public static final int im_guajian2=0x7f08014d;
    public static final int im_installtip_nottip=0x7f08014e;
    public static final int im_installtip_nottiped=0x7f08014f;
    public static final int im_splash=0x7f080150;
    public static final int im_touxiang1=0x7f080151;
    public static final int im_touxiang2=0x7f080152;
    public static final int ima_pre=0x7f080153;
    public static final int imageView=0x7f080155;
    public static final int importantname=0x7f08015f;
    public static final int iv_item_pre=0x7f080176;
    public static final int iv_preitem_close=0x7f08017d;
    public static final int layer_animation=0x7f080186;
    public static final int linearLayout3=0x7f080191;
    public static final int ll_acountlogin=0x7f080195;
    public static final int ll_gototakepicture_front=0x7f080197;
    public static final int ll_gototakepicture_manpic=0x7f080198;
    public static final int ll_gototakepicture_opposite=0x7f080199;
    public static final int ll_installtip_nottip=0x7f08019a;
    public static final int ll_oterphonelogin=0x7f08019b;
    public static final int ll_renamepartone=0x7f08019d;
    public static final int ll_renamepartwo=0x7f08019e;
    public static final int noagree=0x7f0801d3;
    public static final int permissionPromptTextView=0x7f0801eb;
    public static final int pre_image=0x7f080200;
    public static final int privacy_checkbox=0x7f080203;
    public static final int progress=0x7f080204;
    public static final int recycler_view=0x7f08020c;
    public static final int renamerenxiangmian_tx=0x7f08020e;
    public static final int rl_installtipbackground=0x7f080215;
    public static final int rl_preitem=0x7f080217;
    public static final int rl_preitembaseview=0x7f080218;
    public static final int rl_splash=0x7f080219;
    public static final int task_action_btn_install=0x7f080283;
    public static final int task_action_btn_start=0x7f080284;
    public static final int task_delebutton=0x7f080285;
    public static final int task_gameinfo_tv=0x7f080286;
    public static final int task_installbutton=0x7f080287;
    public static final int task_llinstall=0x7f080288;
    public static final int task_name_tv=0x7f080289;
    public static final int task_opengameinfo_tv=0x7f08028a;
    public static final int task_pb=0x7f08028b;
    public static final int task_progressbutton=0x7f08028c;
    public static final int task_status_tv=0x7f08028d;
    public static final int task_status_tv_jindu=0x7f08028e;
    public static final int task_tv_playercount=0x7f08028f;
    public static final int taskmanger_btedit=0x7f080290;
    public static final int taskmanger_btfinsh=0x7f080291;
    public static final int textView3=0x7f08029c;
    public static final int textView4=0x7f08029d;
    public static final int textView5=0x7f08029e;
    public static final int textView6=0x7f08029f;
    public static final int titles=0x7f0802b1;
    public static final int tv_addtask1=0x7f0802cb;
    public static final int tv_addtask2=0x7f0802cc;
    public static final int tv_addtask3=0x7f0802cd;
    public static final int tv_givename1=0x7f0802d7;
    public static final int tv_givename2=0x7f0802d8;
    public static final int tv_givesize=0x7f0802d9;
    public static final int tv_givetext=0x7f0802da;
    public static final int tv_permissiontips_message=0x7f0802e5;
    public static final int tv_privacytips1=0x7f0802ec;
    public static final int tv_privacytips2=0x7f0802ed;
    public static final int tv_title=0x7f0802f5;
    public static final int webFrameLayoutview=0x7f080313;
    public static final int web_view=0x7f080314;
    public static final int web_view1=0x7f080315;
    public static final int xieyi1=0x7f08032b;
    public static final int xieyi2=0x7f08032c;
    public static final int xieyi3=0x7f08032d;
    public static final int yaya_privacy_agree=0x7f08032f;
    public static final int yaya_privacy_noagree=0x7f080330;
    public static final int yinsiwebview=0x7f080331;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_permissiontransparent=0x7f0b001c;
    public static final int activity_real_name=0x7f0b001d;
    public static final int activity_splash=0x7f0b001e;
    public static final int activity_splashtem=0x7f0b001f;
    public static final int activity_tasks_manager=0x7f0b0020;
    public static final int activity_tasks_manager_demo=0x7f0b0021;
    public static final int activity_test=0x7f0b0023;
    public static final int activity_web_view=0x7f0b0024;
    public static final int activity_web_view1=0x7f0b0025;
    public static final int activity_web_view3=0x7f0b0026;
    public static final int custom_land_dialog=0x7f0b0038;
    public static final int custom_port_dialog_action_bar=0x7f0b0039;
    public static final int danmu=0x7f0b003a;
    public static final int fragment_first=0x7f0b004b;
    public static final int fragment_second=0x7f0b004c;
    public static final int giftdialog=0x7f0b004d;
    public static final int giftdialogtem=0x7f0b004e;
    public static final int installtip=0x7f0b004f;
    public static final int installtip2=0x7f0b0050;
    public static final int installtiptemp=0x7f0b0051;
    public static final int item_tasks_manager=0x7f0b0052;
    public static final int item_tasks_managertemp=0x7f0b0053;
    public static final int login_main=0x7f0b0054;
    public static final int otherlogin=0x7f0b0078;
    public static final int permissiontips_layout=0x7f0b0079;
    public static final int preitem=0x7f0b0092;
    public static final int shimingrenzheng=0x7f0b00a4;
    public static final int yaya_privacy=0x7f0b00be;
    public static final int yinsixieyi=0x7f0b00bf;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=0x7f0d0009;
    public static final int ic_launcher_foreground=0x7f0d000a;
    public static final int ic_launcher_round=0x7f0d000b;
  }

  public static final class string {
    private string() {}

    public static final int app_name=0x7f10001e;
    public static final int avoid_missing_screen_frames=0x7f100021;
    public static final int del_cache_files=0x7f100039;
    public static final int del_file_error_empty=0x7f10003a;
    public static final int downloaded=0x7f10003e;
    public static final int hybrid_test_deleted_file=0x7f1000cb;
    public static final int hybrid_test_multiple_tasks_parallel_title=0x7f1000cc;
    public static final int hybrid_test_multiple_tasks_serial_title=0x7f1000cd;
    public static final int hybrid_test_single_task_title=0x7f1000ce;
    public static final int hybrid_test_start_multiple_tasks_parallel=0x7f1000cf;
    public static final int hybrid_test_start_multiple_tasks_serial=0x7f1000d0;
    public static final int hybrid_test_start_single_task=0x7f1000d1;
    public static final int hybrid_test_title=0x7f1000d2;
    public static final int logingotologinbt=0x7f1000ef;
    public static final int loginotherlogintext=0x7f1000f0;
    public static final int loginphonenumbertip=0x7f1000f1;
    public static final int logintext=0x7f1000f2;
    public static final int multitask_test_title=0x7f100118;
    public static final int namesong=0x7f100119;
    public static final int notification_demo_title=0x7f10011a;
    public static final int notification_min_set_desc=0x7f10011b;
    public static final int notification_min_set_title=0x7f10011c;
    public static final int notification_sample_show=0x7f10011d;
    public static final int notification_sample_title=0x7f10011e;
    public static final int performance_test_output=0x7f100127;
    public static final int performance_test_parcel=0x7f100128;
    public static final int performance_test_title=0x7f100129;
    public static final int privacytips1=0x7f100168;
    public static final int privacytips2=0x7f100169;
    public static final int privacytips3=0x7f10016a;
    public static final int privacytips4=0x7f10016b;
    public static final int single_task_test_title=0x7f100170;
    public static final int task_delete=0x7f100176;
    public static final int task_error=0x7f100177;
    public static final int task_install=0x7f100178;
    public static final int task_not_downloaded=0x7f100179;
    public static final int task_open=0x7f10017a;
    public static final int task_pause=0x7f10017b;
    public static final int task_start=0x7f10017c;
    public static final int tasks_manager_demo_name=0x7f10017d;
    public static final int tasks_manager_demo_status_completed=0x7f10017e;
    public static final int tasks_manager_demo_status_connected=0x7f10017f;
    public static final int tasks_manager_demo_status_downloading=0x7f100180;
    public static final int tasks_manager_demo_status_error=0x7f100181;
    public static final int tasks_manager_demo_status_loading=0x7f100182;
    public static final int tasks_manager_demo_status_not_downloaded=0x7f100183;
    public static final int tasks_manager_demo_status_paused=0x7f100184;
    public static final int tasks_manager_demo_status_pending=0x7f100185;
    public static final int tasks_manager_demo_status_progress=0x7f100186;
    public static final int tasks_manager_demo_status_started=0x7f100187;
    public static final int tasks_manager_demo_title=0x7f100188;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme=0x7f110008;
    public static final int AppTheme_AppBarOverlay=0x7f110009;
    public static final int AppTheme_Main=0x7f11000a;
    public static final int AppTheme_NoActionBar=0x7f11000b;
    public static final int AppTheme_PopupOverlay=0x7f11000c;
    public static final int MyAppTheme=0x7f1100f6;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AnimDownloadProgressButton={
      0x7f0302f9, 0x7f0302fa, 0x7f0302fb, 0x7f0302fc, 0x7f0302fd
    };
    public static final int AnimDownloadProgressButton_progressbtn_backgroud_color=0;
    public static final int AnimDownloadProgressButton_progressbtn_backgroud_second_color=1;
    public static final int AnimDownloadProgressButton_progressbtn_radius=2;
    public static final int AnimDownloadProgressButton_progressbtn_text_color=3;
    public static final int AnimDownloadProgressButton_progressbtn_text_covercolor=4;
    public static final int[] ProgressButton={
      0x7f030095, 0x7f030119, 0x7f03027a, 0x7f030281, 0x7f0302f2,
      0x7f0302f3, 0x7f0302f6, 0x7f0302f7, 0x7f0302f8, 0x7f030389,
      0x7f0303a6, 0x7f0303b2
    };
    public static final int ProgressButton_buttonColor=0;
    public static final int ProgressButton_cornerRadius=1;
    public static final int ProgressButton_maxProgress=2;
    public static final int ProgressButton_minProgress=3;
    public static final int ProgressButton_progress=4;
    public static final int ProgressButton_progressBackColor=5;
    public static final int ProgressButton_progressButtonStrokeColor=6;
    public static final int ProgressButton_progressColor=7;
    public static final int ProgressButton_progressMargin=8;
    public static final int ProgressButton_text=9;
    public static final int ProgressButton_textColor=10;
    public static final int ProgressButton_textSize=11;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules=0x7f130000;
    public static final int data_extraction_rules=0x7f130002;
    public static final int file_paths=0x7f130003;
  }
}
