package com.valbeno.zt;

public final class R {

	public static final class drawable {
		public static final int zhjk_main_item5=0x7f0203f7;
		public static final int zhjk_main_item6=0x7f0203f8;
		public static final int zhjk_main_item7=0x7f0203f9;
		public static final int znwz_bg=0x7f0203fa;
		public static final int znwz_bg_main=0x7f0203fb;
		public static final int znwz_main_item8=0x7f0203fc;
	}

	public static final class id {
	
		public static final int Lstate=0x7f0703aa;
		public static final int Lname=0x7f0703b8;
		public static final int Lsex=0x7f0703bb;
		public static final int Lidnum=0x7f0703be;
		public static final int Lassociate=0x7f0702d9;
		public static final int Lphonenum=0x7f0703c4;
		public static final int Lhealthcare=0x7f0703c1;
		public static final int Ltitle=0x7f0703a4;
		public static final int Lhos=0x7f07039b;
		public static final int Lsec=0x7f07039e;
		public static final int Ldoc=0x7f0703a1;
		public static final int Ltime=0x7f0703a7;
		public static final int RgetPassword=0x7f0703b5;
		public static final int Rvirtualnum=0x7f0703ad;
		public static final int Rgettime=0x7f0703b1;
		public static final int CarRelLay=0x7f070429;
		public static final int LinearLayout01=0x7f070374;
		public static final int TextView01=0x7f070376;
		public static final int LinearLayout02=0x7f070375;
		public static final int TextView02=0x7f070377;
		public static final int TextView03=0x7f070378;
		public static final int editkeywords1=0x7f0701a2;
		public static final int btnsearch1=0x7f0701a0;
		public static final int btncityselect1=0x7f07019b;
		public static final int hospital_title=0x7f070046;
		public static final int cityselect1=0x7f070197;
		public static final int citytxtbtn1=0x7f070199;
		public static final int clinic1=0x7f0701a7;
		public static final int hospital1=0x7f0701a6;
		public static final int drugstore1=0x7f0701a8;
		public static final int id2=0x7f0702de;
		public static final int id001=0x7f0701b7;
		public static final int id002=0x7f0701b8;
		public static final int id003=0x7f070325;
		public static final int id004=0x7f070327;
		public static final int id005=0x7f070329;
		public static final int id006=0x7f07032a;
		public static final int id007=0x7f07034f;
		public static final int id008=0x7f07032c;
		
		public static final int bmapView=0x7f07019e;
		public static final int cell=0x7f07015a;
		
		public static final int TextView1=0x7f070240;
		public static final int MapsView=0x7f070392;
		public static final int btndinggou=0x7f070308;
		public static final int btnstate=0x7f0702e1;
		public static final int circle01=0x7f0701dd;
		public static final int circle02=0x7f0701de;
		public static final int circle03=0x7f0701df;
		public static final int circle04=0x7f0701e0;
		
		public static final int btnsex=0x7f0702c7;
		public static final int editname=0x7f0702c4;
		public static final int editidnum=0x7f0702ca;
		
		public static final int id_height=0x7f070323;
		
		
		
		public static final int drugName = 0x7f070053;
		
		public static final int drugNameGeneral = 0x7f070055;
		
		public static final int drugNameSale = 0x7f070057;
		
		public static final int drugNameEnglish = 0x7f070059;
		
		public static final int drugMainCategory = 0x7f07005b;
		
		public static final int drugSubCategory = 0x7f07005d;
		
		public static final int drugDosetype = 0x7f07005f;
		
		public static final int drugNorm = 0x7f070061;
		
		public static final int drugSuitfor = 0x7f070063;
		
		public static final int drugMethod = 0x7f070065;
		
		public static final int drugUntowardeffect = 0x7f070067;
		
		public static final int drugTaboo = 0x7f070069;
		
		public static final int drugAttention = 0x7f07006b;
		
		public static final int drugTheory = 0x7f070071;
		
		public static final int drugKeep = 0x7f070073;
		
		public static final int drugBasis = 0x7f07006d;
		
		public static final int drugCharacter = 0x7f07006f;
		
		public static final int drugFunction = 0x7f070075;
		
		public static final int drugMajorfunction = 0x7f070077;
		
		public static final int drugUser = 0x7f070079;
		
		
		public static final int find_medicine_tv_hospital_detail = 	0x7f07007a;
		
		public static final int find_medicine_rl_edit = 0x7f07007c;
		
		public static final int find_medicine_img_search_icon = 0x7f07007d;
		
		public static final int find_medicine_edit = 0x7f07007e;
		
		public static final int find_medicine_edit_del = 0x7f07007f;
		public static final int find_medicine_btn_search_hospatil = 0x7f070080;

		public static final int find_medicine_btn_search_expert = 0x7f070081;

		public static final int find_medicine_lv = 0x7f070082;
		
		public static final int find_medicine_loading_status = 0x7f070083;

		
		public static final int find_medicine_lv_item_rl_hospital_sector = 0x7f070084;
		
		public static final int find_medicine_lv_item_tv_sector = 0x7f070085;
		
		public static final int find_medicine_lv_item_tv_hospatil = 0x7f070086;
		
		public static final int find_medicine_lv_item_rl_export_medicine = 0x7f070087;
		
		public static final int find_medicine_lv_item_tv_intro1 = 0x7f070088;
		
		
		
		public static final int health_consultation_navigator_bar = 0x7f0700c0;
		
		public static final int health_consultation_img_search_icon = 0x7f0700c2;
		
		public static final int health_consultation_edit = 0x7f0700c3;
		
		public static final int health_consultation_edit_del=0x7f0700c4;
		
		public static final int health_consultation_btn_search = 0x7f0700c5;
		
		public static final int health_consultation_ask_edit = 0x7f0700c8;
		
		public static final int health_consultation_loading_status = 0x7f0700c7;
		
		public static final int health_consultation_lv = 0x7f0700c6;
		
		public static final int health_consultation_lv_item_rl = 0x7f0700cc;
		
		public static final int health_consultation_tv_questation = 0x7f0700ca;
		
		public static final int health_consultation_tv_answer = 0x7f0700cb;
		
		public static final int health_consultation_detail_tv_date = 0x7f0700c9;
		
		public static final int health_consultation_arraw_icon = 0x7f0700cd;
		
		public static final int health_consultation_lv_item_title = 0x7f0700ce;
		
		public static final int health_consultation_lv_item_date = 0x7f0700cf;
		
		public static final int health_consultation_lv_item_date_value = 0x7f0700d0;
		
		public static final int health_consultation_lv_item_status = 0x7f0700d1;
		
		public static final int health_consultation_lv_item_status_value = 0x7f0700d2;
		
		public static final int health_record_favorate_navigator_bar = 0x7f070135;
		
		public static final int health_record_favorate_lv = 0x7f070138;
		
		public static final int health_record_btn_compare = 0x7f070139;
		
		
		
		public static final int health_record_favorate_editlist_lv_item_ib = 0x7f07013c;
		
		public static final int healthrecord_favorate_editlist_time_btn = 0x7f07013a;
		
		public static final int health_record_favorate_editlist_lv_item_tv = 0x7f07013d;
		public static final int health_record_favorate_edit_lv=0x7f07013b;

		public static final int health_record_fav_his_edit_rl= 0x7f070146;
		
		public static final int health_record_favorate_eidtlist_lv_item_et = 0x7f07013e;
		
		public static final int health_record_favorate_eidtlist_lv_item_unit = 0x7f07013f;
		
		
		
		public static final int healthrecord_favorate_rl_1 = 0x7f070136;
		
		public static final int favorate_lv_item_name = 0x7f07014a;
		
		
		public static final int healthrecord_favorate_rl_2 = 0x7f070137;
		
		public static final int favorate_lv_item_value = 0x7f07014b;
		
		
		public static final int historyrecord_fav_history_compare_lv = 0x7f070142;
		
		
		public static final int healthrecord_fav_history_compare_lv_item_text = 0x7f070134;
		
		public static final int healthrecord_fav_histroy_compare_gv = 0x7f070143;
		
		public static final int healthrecord_fav_history_compare_gv_item_time = 0x7f070131;
		
		public static final int healthrecord_fav_history_compare_gv_item_value = 0x7f070132;
		
		public static final int healthrecord_fav_history_compare_gv_item_edit_value = 0x7f070133;
		
		public static final int healthrecord_fav_history_compare_ll = 0x7f070140;
		
		public static final int healthrecord_fav_compare_webview = 0x7f070145;
		
		
		public static final int healthrecord_fav_histroy_edit_gv = 0x7f070149;
		
		public static final int healthrecord_fav_history_edit_btn = 0x7f070148;
		
		
		
		public static final int icon = 0x7f07037c;
		
		public static final int address = 0x7f0703dc;
		
		
		public static final int editcaretype = 0x7f070348;
		
		public static final int doctor_pic = 0x7f07037d;
		
		public static final int doc_state = 0x7f070382;
		
		public static final int doctor_title = 0x7f0703d0;
		
		public static final int btn_cancel = 0x7f0703cb;
		
		public static final int btn_docpro = 0x7f0703ca;
		
		public static final int doctor_img = 0x7f0703d6;
		
		
		public static final int btnbackorderlist = 0x7f070354;
		
		public static final int btnbackhome = 0x7f070353;
		
		public static final int btnmap = 0x7f070360;
		
		public static final int btnreserve = 0x7f070384;
		
		
		public static final int etPwd = 0x7f070039;
		
		public static final int btnUserInfoOpe = 0x7f070034;
		
		public static final int ibtnBack = 0x7f07000b;
		
		public static final int hoslist = 0x7f070043;
		
		public static final int imgCateringLogo = 0x7f07000c;
		
		public static final int btnRigster = 0x7f07003d;
		
		public static final int imgArrow = 0x7f070040;
		
		public static final int city = 0x7f070361;
		
		public static final int feedBackarea = 0x7f07004b;
		
		
		public static final int etPwd_1 = 0x7f07020e;
		
		
		public static final int btnRegister = 0x7f070212;
		
		public static final int gwUserOperation = 0x7f070221;
		
		
		
		
		public static final int btnCancel=0x7f070106;
		
		public static final int btnUpdate = 0x7f070105;
		
		public static final int etOldPwd = 0x7f070011;
		
		public static final int btnChange = 0x7f070016;
		
		public static final int etNewPwd = 0x7f070014;
		
		
		
		
		public static final int cbAccount = 0x7f0701b9;
		
		
		public static final int btnAppExt = 0x7f0702be;
		
		public static final int btnFile = 0x7f0702bf;
		
		public static final int ctvName = 0x7f070008;
		
		public static final int btnLeft = 0x7f070044;
		
		public static final int btnRight = 0x7f070045;
		
		public static final int btnCommit=0x7f07034a;
		
		public static final int ibtnChangePwd=0x7f070247;
		
		public static final int ctvStWf=0x7f0702b1;
		
		public static final int ctvStWm=0x7f0702b0;
		
		public static final int ctvStWc=0x7f0702af;
		
		public static final int btnSubmitFeedback=0x7f07023a;
		
		public static final int etPhone=0x7f0701f3;
	
		public static final int etEmail=0x7f07001c;
		
		public static final int etFeedbackContent=0x7f070239;
		
		public static final int btnTc=0x7f0702a0;
		
		public static final int btnTw=0x7f0702a1;
		public static final int btnYd=0x7f0702a2;
		public static final int btnShSSK=0x7f0702a3;
		public static final int btnShareAllGui=0x7f0702a4;

		public static final int btnShareAll=0x7f0702a5;

		public static final int btnFlSw = 0x7f0702a6;
		public static final int btnFlTc = 0x7f0702a7;
		public static final int btnGetToken = 0x7f0702a8;
		public static final int btnVisitWc = 0x7f0702a9;
		public static final int btnGetInfor = 0x7f0702aa;
		public static final int btnGetUserInfor = 0x7f0702ab;
		public static final int btnQz = 0x7f07029f;
		public static final int btnDb = 0x7f070298;
		public static final int btnFb = 0x7f070299;
		public static final int btnKx = 0x7f07029a;
		public static final int btnNemb = 0x7f07029b;
		public static final int btnRr = 0x7f07029c;
		public static final int btnSubmit = 0x7f07001d;
		public static final int etBirthday = 0x7f070026;
		public static final int etWeight = 0x7f07002c;
		public static final int etHeight = 0x7f070029;
		public static final int etNickname = 0x7f07003c;
		public static final int etMediCard = 0x7f07033b;
		public static final int etPaycardNbr = 0x7f07033f;
		public static final int etTel = 0x7f070343;
		public static final int etGuardian = 0x7f070341;
		public static final int etBeizhu = 0x7f070345;
		public static final int btnModCateringInfo = 0x7f07024b;
		public static final int flLeft = 0x7f0700fc;
		public static final int frame_title = 0x7f0701f0;
		public static final int frame_top = 0x7f0701ee;
		public static final int gridview_left = 0x7f07022a;
		public static final int frame = 0x7f0701e3;
		public static final int flcaixi = 0x7f0703e6;
		public static final int flshicai = 0x7f0703e5;

		public static final int fltese = 0x7f0703e7;
		public static final int flkouwei = 0x7f0703e8;
		public static final int frame_bottom = 0x7f0701e5;
		public static final int btnSearch = 0x7f0703e3;
		public static final int etSearch = 0x7f0703e2;
		public static final int btnback = 0x7f0703df;
		public static final int frame_container = 0x7f070362;
		public static final int hospital_img = 0x7f070367;
		public static final int appointtime_reminder = 0x7f0703d8;
		public static final int button_bac = 0x7f0703d1;
		public static final int button_favorite = 0x7f0703d2;
		public static final int button_favoriteundo = 0x7f0703d3;

		public static final int btn=0x7f070009;
		
		public static final int imageStartIcon = 0x7f070432;
		public static final int imageEndIcon = 0x7f070438;
		public static final int imageTime = 0x7f070443;
		public static final int imageWalk = 0x7f070440;
		public static final int imageBusType = 0x7f070428;
		public static final int imageNavigate = 0x7f07042e;

		
		
		public static final int flPhoto = 0x7f0700a1;
		public static final int flHealthMsg = 0x7f070314;
		public static final int imgPhoto = 0x7f0700a2;
		public static final int imgPlus = 0x7f0700a3;
		
		public static final int MapView = 0x7f07047c;
		public static final int TextViewInfo = 0x7f070209;
		public static final int addRelLay = 0x7f0703f8;
		public static final int add_btn = 0x7f07021d;
		public static final int add_layout = 0x7f070223;
		public static final int add_list_view = 0x7f070224;
		public static final int addpositionlay1 = 0x7f0701a9;
		public static final int advicelay = 0x7f070410;
		public static final int answer_id = 0x7f070169;
		public static final int answer_layout_id = 0x7f07016e;
		public static final int answer_list_id = 0x7f07016f;
		public static final int asociatetype = 0x7f0702d3;
		public static final int back_to_list_btn = 0x7f070193;
		public static final int bdimgbtn_gongjiao = 0x7f07035a;
		public static final int bdimgbtn_mylocation = 0x7f070358;
		public static final int bdimgbtn_targetlocation = 0x7f070359;
		public static final int bdmapView = 0x7f070357;
		public static final int bdtext_mylocation = 0x7f070355;
		public static final int begin_test_id = 0x7f070170;
		public static final int blank_line1 = 0x7f0700f2;
		public static final int blank_line2 = 0x7f0700e6;
		public static final int blank_line3 = 0x7f0700dd;
		public static final int bottom_main_lay = 0x7f0701c3;
		public static final int browser = 0x7f0701e4;
		public static final int btnApp = 0x7f0702bd;
		public static final int btnBack = 0x7f07048d;
		public static final int btnChecksec = 0x7f07036b;
		public static final int btnConfirm = 0x7f070488;
		public static final int btnEmoji = 0x7f0702b5;
		public static final int btnEmojiBitmap = 0x7f0702b7;
		public static final int btnEmojiUrl = 0x7f0702b6;
		public static final int btnForward = 0x7f07048e;
		public static final int btnHome = 0x7f07048f;
		public static final int btnHospitalDetail = 0x7f070373;
		public static final int btnLoadMore = 0x7f0700b5;
		public static final int btnLogin = 0x7f0700e8;
		public static final int btnLogin2 = 0x7f0700f5;
		public static final int btnMusic = 0x7f0702b8;
		public static final int btnPhone = 0x7f07036a;
		public static final int btnPhoneHospital = 0x7f070369;
		public static final int btnRegisterMedical = 0x7f070419;
		public static final int btnShare = 0x7f070458;
		public static final int btnShmb = 0x7f07029e;
		public static final int btnSw = 0x7f07029d;
		public static final int btnUpload = 0x7f0702b2;
		public static final int btnUploadBm = 0x7f0702b3;
		public static final int btnUploadUrl = 0x7f0702b4;
		public static final int btnVideo = 0x7f0702b9;
		public static final int btnWebpage = 0x7f0702ba;
		public static final int btnWebpageBm = 0x7f0702bb;
		public static final int btnWebpageUrl = 0x7f0702bc;
		public static final int btn_about = 0x7f070235;
		public static final int btn_add_associate = 0x7f07032f;
		public static final int btn_detail_ding = 0x7f070111;
		public static final int btn_detail_favorite = 0x7f07010d;
		public static final int btn_detail_share = 0x7f07010f;
		public static final int btn_favorite = 0x7f070231;
		public static final int btn_feedback = 0x7f070234;
		public static final int btn_getpwd = 0x7f0700e5;
		public static final int btn_getpwd2 = 0x7f0700f3;
		public static final int btn_login = 0x7f07022f;
		public static final int btn_offline = 0x7f070230;
		public static final int btn_share = 0x7f070232;
		public static final int btn_sure = 0x7f070454;
		public static final int btn_update = 0x7f070233;
		public static final int btnadd = 0x7f0702dc;
		public static final int btncancel = 0x7f070413;
		public static final int btncaretype = 0x7f070347;
		public static final int btncity = 0x7f070047;
		public static final int btnduplicate = 0x7f070406;
		public static final int btnelse = 0x7f070409;
		public static final int btnexit = 0x7f0702ef;
		public static final int btninput = 0x7f070412;
		public static final int btnmenulist = 0x7f07035f;
		public static final int btnok = 0x7f07044c;
		public static final int btnpositionerror = 0x7f070407;
		public static final int btnregist = 0x7f0702e0;
		public static final int btnreset = 0x7f0700ec;
		public static final int btnresetinfo = 0x7f070408;
		public static final int btnsave = 0x7f0702d6;
		public static final int btnsubmit = 0x7f07040f;
		public static final int btnunexist = 0x7f070405;
		public static final int bugRelLay = 0x7f070422;
		public static final int busRelLay = 0x7f070427;
		public static final int button1 = 0x7f07045e;
		public static final int cbNoPrompt = 0x7f070107;
		public static final int cell01 = 0x7f0701d2;
		public static final int cell02 = 0x7f0701d4;
		public static final int centreLineLay = 0x7f070436;
		public static final int choiseBottomLineLay = 0x7f07042d;
		public static final int collectionlist = 0x7f0702ee;
		public static final int currentPageIndex = 0x7f07021e;
		public static final int data_address = 0x7f070389;
		public static final int data_distance = 0x7f07038a;
		public static final int data_title = 0x7f070388;
		public static final int delete_btn = 0x7f07021a;
		public static final int detailLinLay = 0x7f07043e;
		public static final int distanceLinLay = 0x7f070445;
		public static final int divider = 0x7f0704a5;
		public static final int doctor_default_pic = 0x7f07037e;
		public static final int doctor_intro = 0x7f0703d7;
		public static final int doctor_name = 0x7f0703d4;
		public static final int doctor_time = 0x7f0703d9;
		public static final int download_btn = 0x7f070219;
		public static final int editAddr = 0x7f0702ce;
		public static final int editReferrerNo = 0x7f070211;
		public static final int edit_add_id = 0x7f0703fb;
		public static final int edit_content = 0x7f07038d;
		public static final int edit_grade_id = 0x7f0703ff;
		public static final int edit_name_id = 0x7f0703f7;
		public static final int edit_sms_content = 0x7f070453;
		public static final int edit_tel_id = 0x7f070402;
		public static final int editadvice = 0x7f070411;
		public static final int editphonenum = 0x7f0702d1;
		public static final int edtaddress = 0x7f07044a;
		public static final int edtdegree = 0x7f070449;
		public static final int edtname = 0x7f070448;
		public static final int edttel = 0x7f07044b;
		public static final int email = 0x7f07020b;
		public static final int endLocationRelLay = 0x7f070437;
		public static final int errorlistlay = 0x7f070404;
		public static final int etInput = 0x7f070457;
		public static final int etMsg = 0x7f070492;
		public static final int etWeiboContent = 0x7f070495;
		public static final int et_patient_addr = 0x7f070336;
		public static final int et_patient_id = 0x7f070334;
		public static final int et_patient_name = 0x7f07032e;
		public static final int fav_no_data_container = 0x7f07046c;
		public static final int feedback_title = 0x7f070236;
		public static final int fenxiang_id = 0x7f07018f;
		public static final int fill = 0x7f070001;
		public static final int find_medicine_lv_item_tv_intro2 = 0x7f07008a;
		public static final int find_medicine_lv_item_tv_intro3 = 0x7f07008b;
		public static final int find_medicine_lv_item_tv_intro4 = 0x7f070089;
		public static final int find_medicine_navigator_bar = 0x7f07004d;
		public static final int firstTextView01 = 0x7f07036f;
		public static final int firstTextView02 = 0x7f070370;
		public static final int firstTextView03 = 0x7f070371;
		public static final int fl1 = 0x7f07011a;
		public static final int flRecommend = 0x7f070312;
		public static final int flwebview = 0x7f07024c;
		public static final int food_id = 0x7f0700b8;
		public static final int food_info = 0x7f0700ba;
		public static final int food_name = 0x7f0700b9;
		public static final int food_photo = 0x7f0700b6;
		public static final int foot_view = 0x7f07048c;
		public static final int g_one = 0x7f070225;
		public static final int galShicai = 0x7f07008e;
		public static final int gallery_image_lay = 0x7f0701d5;
		public static final int gallery_mms = 0x7f0701c2;
		public static final int gallery_roll_lay = 0x7f0701d8;
		public static final int get_valid = 0x7f0702f8;
		public static final int gongnengintro = 0x7f0702e6;
		public static final int gongnengintrotitle = 0x7f0702e5;
		public static final int gongxiao = 0x7f070096;
		public static final int gradeRelLay = 0x7f0703fd;
		public static final int guidePages = 0x7f070217;
		public static final int gvRecommendHis = 0x7f070319;
		public static final int gvShicai = 0x7f0700ad;
		public static final int head_arrowImageView = 0x7f070116;
		public static final int head_contentLayout = 0x7f070115;
		public static final int head_lastUpdatedTextView = 0x7f070119;
		public static final int head_progressBar = 0x7f070117;
		public static final int head_tipsTextView = 0x7f070118;
		public static final int health_consultation_rl_edit = 0x7f0700c1;
		public static final int valbeno_top_navigation_bar = 0x7f07018a;
		public static final int healthmms_loading_status = 0x7f070112;
		public static final int healthmms_root_container = 0x7f070108;
		public static final int healthrecord_fav_history_compare_ll1 = 0x7f070144;
		public static final int healthrecord_fav_history_compare_ll_ll = 0x7f070141;
		public static final int healthrecord_fav_sv = 0x7f070147;
		public static final int hl_navigation_title = 0x7f070460;
		public static final int home_title = 0x7f07022c;
		public static final int hosadd = 0x7f07040d;
		public static final int hosdegree = 0x7f07040c;
		public static final int hosname = 0x7f07040b;
		public static final int hospitalfirstpic = 0x7f07036d;
		public static final int hospitalpic = 0x7f070379;
		public static final int hostel = 0x7f07040e;
		public static final int ibtnClearAll = 0x7f070292;
		public static final int ibtnRelogin = 0x7f070249;
		public static final int idcollection = 0x7f0702eb;
		public static final int idmyorder = 0x7f0702f1;
		public static final int imageAdd = 0x7f07041d;
		public static final int imageCarType = 0x7f07042a;
		public static final int imageDistance = 0x7f070446;
		public static final int imageGrade = 0x7f070416;
		public static final int imageStartChoise = 0x7f070435;
		public static final int imageTel = 0x7f07041a;
		public static final int imageTitleRelLay = 0x7f070430;
		public static final int imageType = 0x7f070423;
		public static final int imageView = 0x7f07045d;
		public static final int imageView_ItemImage = 0x7f070226;
		public static final int imageView_delete = 0x7f070228;
		public static final int imageView_model = 0x7f070227;
		public static final int imageWalkType = 0x7f07042c;
		public static final int image_01 = 0x7f0701b4;
		public static final int image_city_choise_arrows = 0x7f0701c0;
		public static final int image_health_title = 0x7f0701bb;
		public static final int image_map_add = 0x7f0703fc;
		public static final int image_register_free = 0x7f0700eb;
		public static final int image_roll_1 = 0x7f0701db;
		public static final int image_roll_2 = 0x7f0701da;
		public static final int image_roll_3 = 0x7f0701d9;
		public static final int image_xuxian = 0x7f07016d;
		public static final int imageview_icon = 0x7f070387;
		public static final int imgBig = 0x7f070090;
		public static final int imgFavorite = 0x7f0700b2;
		public static final int imgFeedbackLogo = 0x7f070237;
		public static final int imgFood = 0x7f0700be;
		public static final int imgGotoFeeling = 0x7f0701e2;
		public static final int imgIntroduce01 = 0x7f0701cf;
		public static final int imgIntroduce02 = 0x7f0701d0;
		public static final int imgIntroduce03 = 0x7f0701d1;
		public static final int imgIntroduce04 = 0x7f0701e1;
		public static final int imgLogo = 0x7f070483;
		public static final int imgLogoSmall = 0x7f0701dc;
		public static final int imgMinus = 0x7f07028d;
		public static final int imgMoreLogo = 0x7f07022d;
		public static final int imgMyfavoriteLogo = 0x7f070242;
		public static final int imgNext = 0x7f070160;
		public static final int imgOfflineLogo = 0x7f070290;
		public static final int imgPause1 = 0x7f070163;
		public static final int imgPlay1 = 0x7f070162;
		public static final int imgPosition = 0x7f07020a;
		public static final int imgPrev = 0x7f07015c;
		public static final int imgShare = 0x7f0700b3;
	}

}
