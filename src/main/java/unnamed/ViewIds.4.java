package unnamed;

/**
 * Holds only static int fields, so no instance is needed. Being abstract, it cannot be created
 * with new on its own. All 367 fields get their values when the class is initialized.
 */
public abstract class ViewIds
{  public static int mtrl_motion_snapshot_view = 2131363242;
   /**
    * The fields are not final, so they are not compile-time constants. Other classes read the
    * current value at run time rather than copying it in. The fields also cannot be used as case
    * labels in a switch.
    */
   public static int mtrl_picker_fullscreen = 2131363243;
   /**
    * Field order follows the names in character order, with uppercase letters before lowercase
    * ones and the underscore after uppercase. Inserting or renaming a field in the middle means
    * shifting every later value by one to keep the run unbroken and ascending.
    */
   public static int mtrl_picker_header = 2131363244;
   public static int mtrl_picker_header_selection_text = 2131363245;
   public static int mtrl_picker_header_title_and_selection = 2131363246;
   public static int mtrl_picker_header_toggle = 2131363247;
   public static int mtrl_picker_text_input_date = 2131363248;
   public static int mtrl_picker_text_input_range_end = 2131363249;
   public static int mtrl_picker_text_input_range_start = 2131363250;
   public static int mtrl_picker_title_text = 2131363251;
   public static int mtrl_view_tag_bottom_padding = 2131363252;
   public static int multiply = 2131363253;
   public static int nav_controller_view_tag = 2131363254;
   public static int nav_host_fragment_container = 2131363255;
   public static int navigation_bar_item_icon_view = 2131363256;
   public static int navigation_bar_item_labels_group = 2131363257;
   public static int navigation_bar_item_large_label_view = 2131363258;
   public static int navigation_bar_item_small_label_view = 2131363259;
   public static int navigation_header_container = 2131363260;
   public static int negative_ninety_degrees = 2131363261;
   public static int never = 2131363262;
   public static int neverCompleteToEnd = 2131363263;
   public static int neverCompleteToStart = 2131363264;
   public static int ninety_degrees = 2131363265;
   /**
    * noScroll and noState come before none because an uppercase S sorts before a lowercase n. That
    * fixes their values at 2131363266 and 2131363267.
    */
   public static int noScroll = 2131363266;
   public static int noState = 2131363267;
   public static int none = 2131363268;
   public static int normal = 2131363269;
   public static int north = 2131363270;
   public static int notification_background = 2131363271;
   public static int notification_main_column = 2131363272;
   public static int notification_main_column_container = 2131363273;
   public static int off = 2131363274;
   public static int offline_dialog_advertiser_name = 2131363275;
   public static int offline_dialog_image = 2131363276;
   public static int offline_dialog_text = 2131363277;
   public static int on = 2131363278;
   public static int onInterceptTouchReturnSwipe = 2131363279;
   public static int one = 2131363280;
   public static int one_hundred_eighty_degrees = 2131363281;
   public static int outline = 2131363282;
   public static int outward = 2131363283;
   public static int overshoot = 2131363284;
   public static int packed = 2131363285;
   public static int parallax = 2131363286;
   public static int parent = 2131363287;
   public static int parentPanel = 2131363288;
   public static int parentRelative = 2131363289;
   public static int parent_matrix = 2131363290;
   public static int password_toggle = 2131363291;
   public static int path = 2131363292;
   public static int pathRelative = 2131363293;
   public static int peekHeight = 2131363294;
   public static int percent = 2131363295;
   public static int pin = 2131363296;
   public static int pooling_container_listener_holder_tag = 2131363297;
   public static int position = 2131363298;
   public static int postLayout = 2131363299;
   public static int preferences_detail = 2131363300;
   public static int preferences_header = 2131363301;
   public static int preferences_sliding_pane_layout = 2131363302;
   /**
    * The progressBar names form one run of 17 ids, 2131363303 to 2131363319. progress_circular
    * follows because the underscore sorts after an uppercase B.
    */
   public static int progressBarBurstOverlay = 2131363303;
   public static int progressBarCVPconvOverlay = 2131363304;
   public static int progressBarChHlpMvuMeter1 = 2131363305;
   public static int progressBarChHlpMvuMeter2 = 2131363306;
   public static int progressBarDlgPO = 2131363307;
   public static int progressBarFrOverlayFDW = 2131363308;
   public static int progressBarFrOverlayReflectionMatch = 2131363309;
   public static int progressBarGM_5 = 2131363310;
   public static int progressBarGMvuMeter1 = 2131363311;
   public static int progressBarGMvuMeter2 = 2131363312;
   public static int progressBarIROverlay = 2131363313;
   public static int progressBarLoading_CVP = 2131363314;
   public static int progressBarLoading_Mic2M = 2131363315;
   public static int progressBarLoading_response = 2131363316;
   public static int progressBarSPOverlay = 2131363317;
   public static int progressBarT60OverlayFreeMemory = 2131363318;
   public static int progressBarWFOverlay = 2131363319;
   public static int progress_circular = 2131363320;
   public static int progress_horizontal = 2131363321;
   public static int radio = 2131363322;
   /**
    * The radioButton names form one run of 33 ids, 2131363323 to 2131363355. Within it, order is
    * by the full name, so the DlgXO, FrOverlay and RTAOverlay groups each stay together.
    */
   public static int radioButtonADLTguessA = 2131363323;
   public static int radioButtonADLTguessB = 2131363324;
   public static int radioButtonChHlp_miccal_monoMic = 2131363325;
   public static int radioButtonChHlp_miccal_stereoMic = 2131363326;
   public static int radioButtonDlgXO_BassL = 2131363327;
   public static int radioButtonDlgXO_BassLplusR = 2131363328;
   public static int radioButtonDlgXO_BassOFF = 2131363329;
   public static int radioButtonDlgXO_BassR = 2131363330;
   public static int radioButtonDlgXO_L = 2131363331;
   public static int radioButtonDlgXO_LplusR = 2131363332;
   public static int radioButtonDlgXO_OFF = 2131363333;
   public static int radioButtonDlgXO_R = 2131363334;
   public static int radioButtonFrOverlayTargetCurveBruelKjaer = 2131363335;
   public static int radioButtonFrOverlayTargetCurveEBU = 2131363336;
   public static int radioButtonFrOverlayTargetCurveHarmanInt = 2131363337;
   public static int radioButtonFrOverlayTargetCurveHouse1 = 2131363338;
   public static int radioButtonFrOverlayTargetCurveHouse2 = 2131363339;
   public static int radioButtonFrOverlayTargetCurveNeutral = 2131363340;
   public static int radioButtonFrOverlayTargetCurveOFF = 2131363341;
   public static int radioButtonFrOverlayTargetCurveTooleTr = 2131363342;
   public static int radioButtonFrOverlayTargetCurveTooleUnTr = 2131363343;
   public static int radioButtonListRowDelayLT = 2131363344;
   /**
    * This name sorts by its spelling as it stands. "RF" falls after "Li" and before "RT", which
    * places it at 2131363345 between ListRowDelayLT and the RTAOverlay group. Renaming it would
    * move it and shift its neighbours.
    */
   public static int radioButtonRFrverlayTargetCurveHouse3 = 2131363345;
   public static int radioButtonRTAOverlayTargetCurveBruelKjaer = 2131363346;
   public static int radioButtonRTAOverlayTargetCurveEBU = 2131363347;
   public static int radioButtonRTAOverlayTargetCurveHarmanInt = 2131363348;
   public static int radioButtonRTAOverlayTargetCurveHouse1 = 2131363349;
   public static int radioButtonRTAOverlayTargetCurveHouse2 = 2131363350;
   public static int radioButtonRTAOverlayTargetCurveHouse3 = 2131363351;
   public static int radioButtonRTAOverlayTargetCurveNeutral = 2131363352;
   public static int radioButtonRTAOverlayTargetCurveOFF = 2131363353;
   public static int radioButtonRTAOverlayTargetCurveTooleTr = 2131363354;
   public static int radioButtonRTAOverlayTargetCurveTooleUnTr = 2131363355;
   public static int radioGroupChHlpMic = 2131363356;
   public static int radioGroupLphaFillMe = 2131363357;
   public static int ratio = 2131363358;
   public static int rectangles = 2131363359;
   /**
    * The recyclerView names take 2131363360 to 2131363366. recycler_view comes after them at
    * 2131363367 because the underscore sorts after an uppercase V.
    */
   public static int recyclerViewCVP1Pl = 2131363360;
   public static int recyclerViewCVPAllPlaylists = 2131363361;
   public static int recyclerViewCVPQ_queue = 2131363362;
   public static int recyclerViewCVP_master = 2131363363;
   public static int recyclerViewCVT_detail = 2131363364;
   public static int recyclerViewDrcImp = 2131363365;
   public static int recyclerViewFDM_drcFilters = 2131363366;
   public static int recycler_view = 2131363367;
   public static int relative = 2131363368;
   public static int relativeLayout2 = 2131363369;
   public static int relative_from_bottom = 2131363370;
   public static int relative_from_center = 2131363371;
   public static int relative_from_left = 2131363372;
   public static int relative_from_right = 2131363373;
   public static int relative_from_top = 2131363374;
   public static int removedBySrc = 2131363375;
   public static int report_drawn = 2131363376;
   public static int reverseSawtooth = 2131363377;
   public static int right = 2131363378;
   public static int rightToLeft = 2131363379;
   public static int right_bottom = 2131363380;
   public static int right_icon = 2131363381;
   public static int right_middle = 2131363382;
   public static int right_side = 2131363383;
   public static int right_top = 2131363384;
   public static int rounded = 2131363385;
   public static int row_index_key = 2131363386;
   public static int rtl = 2131363387;
   public static int save_non_transition_alpha = 2131363388;
   public static int save_overlay_view = 2131363389;
   public static int sawtooth = 2131363390;
   public static int scale = 2131363391;
   public static int screen = 2131363392;
   public static int scroll = 2131363393;
   public static int scrollIndicatorDown = 2131363394;
   public static int scrollIndicatorUp = 2131363395;
   /**
    * The plain scrollView name comes first at 2131363396, since a shorter name sorts before any
    * longer name that starts with it. The 29 longer scrollView names follow.
    */
   public static int scrollView = 2131363396;
   public static int scrollViewBurstCaricature = 2131363397;
   public static int scrollViewBurstOverlayIterations = 2131363398;
   public static int scrollViewCVPBottom = 2131363399;
   public static int scrollViewCVPQBottom = 2131363400;
   public static int scrollViewChHlp = 2131363401;
   public static int scrollViewDLphaFillMe = 2131363402;
   public static int scrollViewDRCOverlayFR = 2131363403;
   public static int scrollViewDecoConfUse = 2131363404;
   public static int scrollViewDlgDSA = 2131363405;
   public static int scrollViewDlgEQDef = 2131363406;
   public static int scrollViewDlgImgTxt = 2131363407;
   public static int scrollViewDlgLegendTop = 2131363408;
   public static int scrollViewDlgPO = 2131363409;
   public static int scrollViewDrcCrOverlay = 2131363410;
   public static int scrollViewDrcMixCaricature = 2131363411;
   public static int scrollViewFKnowSetup = 2131363412;
   public static int scrollViewFrOverlayFDW_freeWndwToFreq = 2131363413;
   public static int scrollViewIrOverlay = 2131363414;
   public static int scrollViewMaterialButtonToggleGroupChHlpIO_mic = 2131363415;
   public static int scrollViewMaterialButtonToggleGroupChHlpIO_spkr = 2131363416;
   public static int scrollViewOptOverlay = 2131363417;
   public static int scrollViewRTAOverlay = 2131363418;
   public static int scrollViewRTAbtns = 2131363419;
   public static int scrollViewSPOverlay = 2131363420;
   public static int scrollViewT60Overlay = 2131363421;
   public static int scrollViewWFOverlay = 2131363422;
   public static int scrollViewZ1Overlay = 2131363423;
   /**
    * The underscore sorts after every uppercase letter. So these two scrollView_ names follow
    * scrollViewZ1Overlay and take 2131363424 and 2131363425.
    */
   public static int scrollView_OverlaySelectDrc = 2131363424;
   public static int scrollView_OverlaySetSelectedDrc = 2131363425;
   public static int scrollable = 2131363426;
   public static int search_badge = 2131363427;
   public static int search_bar = 2131363428;
   public static int search_button = 2131363429;
   public static int search_close_btn = 2131363430;
   public static int search_edit_frame = 2131363431;
   public static int search_go_btn = 2131363432;
   public static int search_mag_icon = 2131363433;
   public static int search_plate = 2131363434;
   public static int search_src_text = 2131363435;
   public static int search_voice_btn = 2131363436;
   /**
    * The seekBar names form one run of 74 ids, 2131363437 to 2131363510, ending at
    * seekBarZ1_RoomModes. seekOverlaySetSelectedDrcVolume follows at 2131363511 because "seekO"
    * sorts after "seekB".
    */
   public static int seekBarBurstDelayL_R = 2131363437;
   public static int seekBarChannelMix1 = 2131363438;
   public static int seekBarDRCOverlayFRCorrectionAllowedPeak = 2131363439;
   public static int seekBarDRCOverlayFRCorrectionBalance = 2131363440;
   public static int seekBarDRCOverlayFRCorrectionCorStrength = 2131363441;
   public static int seekBarDRCOverlayFRCorrectionFMinHz = 2131363442;
   public static int seekBarDRCOverlayFRCorrectionMonoBassHz = 2131363443;
   public static int seekBarDRCOverlayFRCorrectionMonoTrebleHz = 2131363444;
   public static int seekBarDRCOverlayFROuterLevelBass = 2131363445;
   public static int seekBarDRCOverlayFROuterLevelTreble = 2131363446;
   public static int seekBarDTCTargetCurveCutDbOct = 2131363447;
   public static int seekBarDTCTargetCurveCutFHz = 2131363448;
   public static int seekBarDecoConfBassBoost = 2131363449;
   public static int seekBarDlgSP = 2131363450;
   public static int seekBarDlgXODelayA = 2131363451;
   public static int seekBarDlgXODelayB = 2131363452;
   public static int seekBarDlgXODelayHz = 2131363453;
   public static int seekBarEQ1 = 2131363454;
   public static int seekBarFrOverlayCorrectionFMaxHz = 2131363455;
   public static int seekBarFrOverlayDBHeight = 2131363456;
   public static int seekBarFrOverlayDBTop = 2131363457;
   public static int seekBarFrOverlayFDW_wndwToFreq1 = 2131363458;
   public static int seekBarFrOverlayFDW_wndwToFreq2 = 2131363459;
   public static int seekBarFrOverlayPH = 2131363460;
   public static int seekBarFrOverlayReflectionDeltaL = 2131363461;
   public static int seekBarFrOverlayTargetCurve = 2131363462;
   public static int seekBarFrOverlayTargetCurveCutDbOct = 2131363463;
   public static int seekBarFrOverlayTargetCurveCutFHz = 2131363464;
   public static int seekBarIrOverlayAvg = 2131363465;
   public static int seekBarIrOverlayFilterFreq1 = 2131363466;
   public static int seekBarIrOverlayFilterFreq2 = 2131363467;
   public static int seekBarIrOverlayForWFFirstWindowATms = 2131363468;
   public static int seekBarIrOverlayForWFLastRise_ms = 2131363469;
   public static int seekBarIrOverlayForWFLastWindowATms = 2131363470;
   public static int seekBarIrOverlayForWFRise_ms = 2131363471;
   public static int seekBarIrOverlayForWFSlices = 2131363472;
   public static int seekBarIrOverlayForWF_FFTWndwLastTopAndFALL_ms = 2131363473;
   public static int seekBarIrOverlayForWF_FFTWndwTopAndFALL_ms = 2131363474;
   public static int seekBarIrOverlayT0Offset = 2131363475;
   public static int seekBarMDlgColorB = 2131363476;
   public static int seekBarMDlgColorG = 2131363477;
   public static int seekBarMDlgColorR = 2131363478;
   public static int seekBarOptOverlayChannelEquality = 2131363479;
   public static int seekBarOptOverlayCnt = 2131363480;
   public static int seekBarOptOverlayEPModulation = 2131363481;
   public static int seekBarOptOverlayGD = 2131363482;
   public static int seekBarOptOverlayIR = 2131363483;
   public static int seekBarOptOverlayMaxDuration = 2131363484;
   public static int seekBarOptOverlayMaxSteps = 2131363485;
   public static int seekBarOptOverlayPunch = 2131363486;
   public static int seekBarOptOverlayRB = 2131363487;
   public static int seekBarOszOverlayTriggerLevel = 2131363488;
   public static int seekBarRTAOverlayCursor = 2131363489;
   public static int seekBarRTAOverlayFFTAvg = 2131363490;
   public static int seekBarRTAOverlayFFTStartEach = 2131363491;
   public static int seekBarRTAOverlayFrameH1 = 2131363492;
   public static int seekBarRTAOverlayFrameH2 = 2131363493;
   public static int seekBarRTAOverlayFrameW01 = 2131363494;
   public static int seekBarRTAOverlayFrameW11 = 2131363495;
   public static int seekBarRTAOverlayFrameW21 = 2131363496;
   public static int seekBarRTAOverlaySpaFFTLen = 2131363497;
   public static int seekBarRTAOverlayTargetCurve = 2131363498;
   public static int seekBarRtFGenOverlayBalance = 2131363499;
   public static int seekBarRtFGenOverlayBurstTone_ms = 2131363500;
   public static int seekBarRtFGenOverlayDelayL_R = 2131363501;
   public static int seekBarRtFGenOverlayFreq = 2131363502;
   public static int seekBarRtFGenOverlayFreq2 = 2131363503;
   public static int seekBarRtFGenOverlayMixFader = 2131363504;
   public static int seekBarRtFGenOverlaySilenceDuration_ms = 2131363505;
   public static int seekBarRtFGenOverlaySweepDuration = 2131363506;
   public static int seekBarRtOszOverlayShiftPR = 2131363507;
   public static int seekBarT60OverlayNormRoomM3 = 2131363508;
   public static int seekBarZ1_AllFreq = 2131363509;
   public static int seekBarZ1_RoomModes = 2131363510;
   public static int seekOverlaySetSelectedDrcVolume = 2131363511;
   /**
    * seekbar, with a lowercase b, comes after every seekBar and seekOverlay name because lowercase
    * letters follow uppercase ones. Java treats seekbar and seekBar as different names, so both
    * may exist side by side.
    */
   public static int seekbar = 2131363512;
   public static int seekbar_value = 2131363513;
   public static int select_dialog_listview = 2131363514;
   public static int selected = 2131363515;
   public static int selection_type = 2131363516;
   public static int sharedValueSet = 2131363517;
   public static int sharedValueUnset = 2131363518;
   public static int shortcut = 2131363519;
   public static int showCustom = 2131363520;
   public static int showHome = 2131363521;
   public static int showTitle = 2131363522;
   public static int sin = 2131363523;
   public static int skipCollapsed = 2131363524;
   public static int skipped = 2131363525;
   public static int slide = 2131363526;
   public static int sliding_pane_detail_container = 2131363527;
   public static int sliding_pane_layout = 2131363528;
   public static int snackbar_action = 2131363529;
   public static int snackbar_text = 2131363530;
   public static int snap = 2131363531;
   public static int snapMargins = 2131363532;
   public static int south = 2131363533;
   public static int spaceWillBeRemovedBySrc = 2131363534;
   public static int spacer = 2131363535;
   public static int special_effects_controller_view_tag = 2131363536;
   public static int spherical_gl_surface_view = 2131363537;
   /**
    * The plain spinner name takes 2131363538. The 63 longer spinner names follow, from 2131363539
    * to 2131363601, ending at spinnerZ1viewmode.
    */
   public static int spinner = 2131363538;
   /**
    * Inside the spinner run, the Dlg_ names follow the DlgSM names because the underscore sorts
    * after uppercase letters. The RTAOverlay names come before the RtRtaOverlay names because an
    * uppercase T sorts before a lowercase t.
    */
   public static int spinnerBurstSelectM = 2131363539;
   public static int spinnerCVPsound = 2131363540;
   public static int spinnerChHlp_monoCurve = 2131363541;
   public static int spinnerChHlp_stereoLCurve = 2131363542;
   public static int spinnerChHlp_stereoRCurve = 2131363543;
   public static int spinnerDRCOverlayFRCorrectionFrCalc = 2131363544;
   public static int spinnerDRCOverlayStoreCurve = 2131363545;
   public static int spinnerDRCOverlayTC = 2131363546;
   public static int spinnerDTC = 2131363547;
   public static int spinnerDecoConfTakeExisting = 2131363548;
   public static int spinnerDlgEQDefSettings = 2131363549;
   public static int spinnerDlgSM_playLists = 2131363550;
   public static int spinnerDlgSM_positionInPlayList = 2131363551;
   public static int spinnerDlgSM_wholeListTo = 2131363552;
   public static int spinnerDlg_Mic2M1known = 2131363553;
   public static int spinnerDlg_Mic2M2unknown = 2131363554;
   public static int spinnerDrcFReadChannels = 2131363555;
   public static int spinnerDrcFReadEndianess = 2131363556;
   public static int spinnerDrcFReadFile = 2131363557;
   public static int spinnerDrcFReadFmt1 = 2131363558;
   public static int spinnerDrcMix_OverlaySetSelectedDrcEpMinSec = 2131363559;
   public static int spinnerDrcMix_OverlaySetSelectedDrcThreashold = 2131363560;
   public static int spinnerFrOverlayFDWMeasurements = 2131363561;
   public static int spinnerFrOverlayFRTyp = 2131363562;
   public static int spinnerFrOverlayPHTyp = 2131363563;
   public static int spinnerFrOverlayReflectionMeasurements = 2131363564;
   public static int spinnerFragmentGMRoomDlg2_SelectItemToMove_xy = 2131363565;
   public static int spinnerIrOverlayFilterMeasurement = 2131363566;
   public static int spinnerIrOverlayFilterShowCurves = 2131363567;
   public static int spinnerIrOverlayIRFilter1Characteristic = 2131363568;
   public static int spinnerIrOverlayIRFilter2Characteristic = 2131363569;
   public static int spinnerIrOverlayIRTyp = 2131363570;
   public static int spinnerIrOverlayT0Offset = 2131363571;
   public static int spinnerIrOverlayT60EndDB = 2131363572;
   public static int spinnerIrOverlayT60StartDB = 2131363573;
   public static int spinnerRTAOverlayFFTWindow = 2131363574;
   public static int spinnerRTAOverlayFrame00 = 2131363575;
   public static int spinnerRTAOverlayFrame01 = 2131363576;
   public static int spinnerRTAOverlayFrame10 = 2131363577;
   public static int spinnerRTAOverlayFrame11 = 2131363578;
   public static int spinnerRTAOverlayFrame20 = 2131363579;
   public static int spinnerRTAOverlayFrame21 = 2131363580;
   public static int spinnerRtRtaOverlayFRTyp = 2131363581;
   public static int spinnerRtSpgOverlayColorRangeStart = 2131363582;
   public static int spinnerRtSpgOverlayColorRangeSteps = 2131363583;
   public static int spinnerRtSpgOverlayColorScm = 2131363584;
   public static int spinnerRtSpgOverlayFrSmoothing = 2131363585;
   public static int spinnerSPOverlayColorRangeStart = 2131363586;
   public static int spinnerSPOverlayColorRangeSteps = 2131363587;
   public static int spinnerSPOverlayColorScm = 2131363588;
   public static int spinnerSPOverlayWaveletOct = 2131363589;
   public static int spinnerSPselectM = 2131363590;
   public static int spinnerT60OverlayT60EndDB = 2131363591;
   public static int spinnerT60OverlayT60Interval = 2131363592;
   public static int spinnerT60OverlayT60StartDB = 2131363593;
   public static int spinnerWFOverlayWaveletsPerOct = 2131363594;
   public static int spinnerWfMeasurements = 2131363595;
   public static int spinnerWfOverlaySmoothTyp = 2131363596;
   public static int spinnerZ1Measurement = 2131363597;
   public static int spinnerZ1OverlayColorRangeStart = 2131363598;
   public static int spinnerZ1OverlayColorRangeSteps = 2131363599;
   public static int spinnerZ1OverlayColorScm = 2131363600;
   public static int spinnerZ1viewmode = 2131363601;
   public static int spline = 2131363602;
   public static int split_action_bar = 2131363603;
   public static int spread = 2131363604;
   public static int spread_inside = 2131363605;
   public static int spring = 2131363606;
   public static int square = 2131363607;
   /**
    * This is the highest value, 2131363608. A field appended after it would take 2131363609 to
    * keep the run unbroken. That leaves 16120039 values below Integer.MAX_VALUE, 2147483647.
    */
   public static int src_atop = 2131363608;
}
