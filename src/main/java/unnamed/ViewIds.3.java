package unnamed;

/**
 * Holds one public static int per name and nothing else. The class is abstract, so it cannot be
 * instantiated, and its fields are read straight through the class name. None of the fields is
 * final. That makes none of them a compile-time constant, so they cannot be used as switch case
 * labels. Every read loads the field's current value instead of one copied in when the reading
 * code is compiled. An assignment from any code changes the value every later reader sees.
 */
public abstract class ViewIds {
    /**
     * Each value is exactly one more than the one on the line above. ignoreRequest is 2131362908,
     * image is 2131362909, and so on, with no gaps or repeats. Any new field, or any change to a
     * value, has to keep this one-step run and keep every value distinct.
     */
    public static int ignoreRequest = 2131362908;
    /**
     * The names are sorted by character code, not by dictionary order, and the values follow the
     * same order. This means an uppercase letter sorts before an underscore, and an underscore
     * sorts before a lowercase letter.
     */
    public static int image = 2131362909;
    public static int imageButtonFragmentGMRoomDlg2_Down_xy = 2131362910;
    public static int imageButtonFragmentGMRoomDlg2_Left_xy = 2131362911;
    public static int imageButtonFragmentGMRoomDlg2_Right_xy = 2131362912;
    public static int imageButtonFragmentGMRoomDlg2_RotateL = 2131362913;
    public static int imageButtonFragmentGMRoomDlg2_RotateR = 2131362914;
    public static int imageButtonFragmentGMRoomDlg2_Up_xy = 2131362915;
    public static int imageViewChHlpSpeaker = 2131362916;
    public static int imageViewChHlpSpeaker2 = 2131362917;
    public static int imageViewChHlpSpeaker3 = 2131362918;
    public static int imageViewDlgSP_song = 2131362919;
    public static int imageViewGMAcceptDlgCheck = 2131362920;
    public static int imageViewLROnePlaylistMenu = 2131362921;
    public static int imageViewLRSMenu = 2131362922;
    public static int imageViewLRS_leftArrow = 2131362923;
    public static int imageViewLRS_song = 2131362924;
    /**
     * imageView_Mic2M comes after imageViewLRS_song because the underscore has a higher character
     * code than the uppercase L.
     */
    public static int imageView_Mic2M = 2131362925;
    public static int imageView_response = 2131362926;
    public static int imageView_shop = 2131362927;
    public static int immediateStop = 2131362928;
    public static int included = 2131362929;
    public static int increment_by_pixels = 2131362930;
    public static int increment_by_val = 2131362931;
    public static int info = 2131362932;
    public static int invisible = 2131362933;
    public static int inward = 2131362934;
    public static int is_pooling_container_tag = 2131362935;
    public static int italic = 2131362936;
    public static int itemMCVconvLog = 2131362937;
    public static int itemMCVeq = 2131362938;
    public static int itemMCVmasterDetail_1ColTitle = 2131362939;
    public static int itemMCVmasterDetail_1Col_album = 2131362940;
    public static int itemMCVmasterDetail_1Col_all = 2131362941;
    public static int itemMCVmasterDetail_1Col_folder = 2131362942;
    public static int itemMCVmasterDetail_2ColTitle = 2131362943;
    public static int itemMCVmasterDetail_album = 2131362944;
    public static int itemMCVmasterDetail_folder = 2131362945;
    public static int itemMCVshowHidden = 2131362946;
    /**
     * item_touch_helper_previous_elevation follows the itemMCV entries for the same reason: the
     * underscore is compared against uppercase M and sorts after it.
     */
    public static int item_touch_helper_previous_elevation = 2131362947;
    public static int jumpToEnd = 2131362948;
    public static int jumpToStart = 2131362949;
    public static int labeled = 2131362950;
    public static int layout = 2131362951;
    public static int left = 2131362952;
    public static int leftToRight = 2131362953;
    /**
     * left_bottom follows leftToRight because the underscore sorts after uppercase T. It stays
     * ahead of legacy because f comes before g at the third character.
     */
    public static int left_bottom = 2131362954;
    public static int left_middle = 2131362955;
    public static int left_top = 2131362956;
    public static int legacy = 2131362957;
    public static int light = 2131362958;
    /**
     * line1 and line3 sort ahead of line_and_point because digits have lower character codes than
     * the underscore.
     */
    public static int line1 = 2131362959;
    public static int line3 = 2131362960;
    public static int line_and_point = 2131362961;
    /**
     * linear comes after line_and_point because the underscore sorts before lowercase a.
     */
    public static int linear = 2131362962;
    /**
     * linearLayout comes before every longer name that starts with it, since a shorter prefix
     * sorts first. The block through linearLayout_Wait_amain covers 2131362963 to 2131363080,
     * which is 118 consecutive values.
     */
    public static int linearLayout = 2131362963;
    public static int linearLayoutAA = 2131362964;
    public static int linearLayoutBtmBurst = 2131362965;
    public static int linearLayoutBtmDlgT60 = 2131362966;
    public static int linearLayoutBtmDlgXODelay = 2131362967;
    public static int linearLayoutBtmDrcMix = 2131362968;
    public static int linearLayoutBtmFR = 2131362969;
    public static int linearLayoutBtmFrrecorder = 2131362970;
    public static int linearLayoutCVP1Pl = 2131362971;
    public static int linearLayoutCVPAllPlaylists = 2131362972;
    public static int linearLayoutCVPL = 2131362973;
    public static int linearLayoutCVPQ = 2131362974;
    public static int linearLayoutCVTF = 2131362975;
    public static int linearLayoutCalCurveBtns2 = 2131362976;
    public static int linearLayoutCalCurveTop = 2131362977;
    public static int linearLayoutChHlp = 2131362978;
    public static int linearLayoutDRCOverlayBtm = 2131362979;
    public static int linearLayoutDRCOverlayEditCurve = 2131362980;
    public static int linearLayoutDRCOverlayFR = 2131362981;
    public static int linearLayoutDecoConfOkCancel = 2131362982;
    public static int linearLayoutDlg2values = 2131362983;
    public static int linearLayoutDlgEQDefSave = 2131362984;
    public static int linearLayoutDlgLegendTop = 2131362985;
    public static int linearLayoutDlgPO = 2131362986;
    public static int linearLayoutDlgSM_NowNextLater = 2131362987;
    public static int linearLayoutDlgSM_OneAll = 2131362988;
    public static int linearLayoutDlgSM_ToPlaylist_row1 = 2131362989;
    public static int linearLayoutDlgSM_ToPlaylist_row2 = 2131362990;
    public static int linearLayoutDlgSM_wholeList = 2131362991;
    public static int linearLayoutDlgSPBottom = 2131362992;
    public static int linearLayoutDlgXODelayBass = 2131362993;
    public static int linearLayoutDlgXODelayMH = 2131362994;
    public static int linearLayoutDlg_Mic2M = 2131362995;
    public static int linearLayoutDlg_grades = 2131362996;
    public static int linearLayoutDrcCrOverlayCollapse1 = 2131362997;
    public static int linearLayoutDrcCrOverlayDetail = 2131362998;
    public static int linearLayoutDrcMix_OverlayBtm = 2131362999;
    public static int linearLayoutDrcMix_OverlaySelectDrcInner = 2131363000;
    public static int linearLayoutDrcMix_OverlaySetSelectedDrcBtm = 2131363001;
    public static int linearLayoutFirDrcImpBtm = 2131363002;
    public static int linearLayoutFrOverlayDemoModus = 2131363003;
    public static int linearLayoutFrOverlayEqualizerRepresentation = 2131363004;
    public static int linearLayoutFrOverlayTargetCurves = 2131363005;
    public static int linearLayoutFragmentGMAcceptDlgOkCancel = 2131363006;
    public static int linearLayoutFragmentGMRoomDlg2_Down_xy = 2131363007;
    public static int linearLayoutFragmentGMRoomDlg2_spinner = 2131363008;
    public static int linearLayoutGMRoomDlg2btm = 2131363009;
    public static int linearLayoutIrOverlayDemoModus = 2131363010;
    public static int linearLayoutIrOverlayFilterTop = 2131363011;
    public static int linearLayoutLphaBtm = 2131363012;
    public static int linearLayoutLphaFillMe = 2131363013;
    public static int linearLayoutMDlgOkCancel = 2131363014;
    public static int linearLayoutOverlayBurst = 2131363015;
    public static int linearLayoutOverlayFR = 2131363016;
    public static int linearLayoutOverlayIR = 2131363017;
    public static int linearLayoutOverlaySP = 2131363018;
    public static int linearLayoutOverlaySetSelectedDrcTop = 2131363019;
    public static int linearLayoutOverlayT60 = 2131363020;
    public static int linearLayoutOverlayWF = 2131363021;
    public static int linearLayoutOverlayZ1 = 2131363022;
    public static int linearLayoutRTAOverlayBtnClose = 2131363023;
    public static int linearLayoutRTAOverlayDemoModus = 2131363024;
    public static int linearLayoutRTAOverlayMic = 2131363025;
    public static int linearLayoutRTA_Wait = 2131363026;
    public static int linearLayoutRtFGenBtm = 2131363027;
    public static int linearLayoutRtFGenMixOverlay = 2131363028;
    public static int linearLayoutRtFGenOverlay = 2131363029;
    public static int linearLayoutRtFGenOverlayBurst = 2131363030;
    public static int linearLayoutRtFGenOverlayDemoModus = 2131363031;
    public static int linearLayoutRtFGenOverlayFreq = 2131363032;
    public static int linearLayoutRtFGenOverlayFreq2 = 2131363033;
    public static int linearLayoutRtFGenOverlaySweepDuration = 2131363034;
    public static int linearLayoutRtFGenOverlayWave = 2131363035;
    public static int linearLayoutRtFrrecorderOverlay = 2131363036;
    public static int linearLayoutRtFrrecorderOverlayDemoModus = 2131363037;
    public static int linearLayoutRtOszBtm = 2131363038;
    public static int linearLayoutRtOszOverlayShiftPlayRec = 2131363039;
    public static int linearLayoutRtOszOverlayTrigEtc = 2131363040;
    public static int linearLayoutRtOszOverlayTrigger = 2131363041;
    public static int linearLayoutRtOszTop = 2131363042;
    public static int linearLayoutRtRtaOverlay = 2131363043;
    public static int linearLayoutRtRtaOverlayTargetCurves = 2131363044;
    public static int linearLayoutRtRtaTop = 2131363045;
    public static int linearLayoutRtRtaXXX = 2131363046;
    public static int linearLayoutRtScrshBtm = 2131363047;
    public static int linearLayoutRtScrshOverlay = 2131363048;
    public static int linearLayoutRtScrshOverlayDemoModus = 2131363049;
    public static int linearLayoutRtScrshTop = 2131363050;
    public static int linearLayoutRtSoundrecBtm = 2131363051;
    public static int linearLayoutRtSoundrecOverlay = 2131363052;
    public static int linearLayoutRtSoundrecOverlayDemoModus = 2131363053;
    public static int linearLayoutRtSoundrecTop = 2131363054;
    public static int linearLayoutRtSpgBtm = 2131363055;
    public static int linearLayoutRtSpgOverlay = 2131363056;
    public static int linearLayoutRtSpgTop = 2131363057;
    public static int linearLayoutRtVuOverlay = 2131363058;
    public static int linearLayoutRtVuOverlayDemoModus = 2131363059;
    public static int linearLayoutRtVuTop = 2131363060;
    public static int linearLayoutSPOverlayDemoModus = 2131363061;
    public static int linearLayoutSPOverlayWaveletOct = 2131363062;
    public static int linearLayoutShopReward = 2131363063;
    public static int linearLayoutT60OverlayBtm = 2131363064;
    public static int linearLayoutT60OverlayDemoModus = 2131363065;
    public static int linearLayoutT60OverlayNormTop = 2131363066;
    public static int linearLayoutT60OverlayProgress = 2131363067;
    public static int linearLayoutTopFR = 2131363068;
    public static int linearLayoutTopFrrecorder = 2131363069;
    public static int linearLayoutTopIR = 2131363070;
    public static int linearLayoutTopSP = 2131363071;
    public static int linearLayoutTopWF = 2131363072;
    public static int linearLayoutTopZ1 = 2131363073;
    public static int linearLayoutWait_CVP = 2131363074;
    public static int linearLayoutWait_Mic2M = 2131363075;
    public static int linearLayoutWait_response = 2131363076;
    public static int linearLayoutWait_shop = 2131363077;
    public static int linearLayoutWfOverlayBtm = 2131363078;
    public static int linearLayoutWfOverlayDemoModus = 2131363079;
    /**
     * linearLayout_Wait_amain closes the linearLayout block. Its underscore sorts after the
     * uppercase W in linearLayoutWfOverlayDemoModus, so it takes the next value, 2131363080.
     */
    public static int linearLayout_Wait_amain = 2131363080;
    public static int listADLTtracks = 2131363081;
    public static int listMode = 2131363082;
    public static int listRespAA = 2131363083;
    public static int listViewShop = 2131363084;
    public static int list_item = 2131363085;
    /**
     * The llRACONF entries mix uppercase and lowercase after the prefix. Every uppercase letter
     * sorts ahead of every lowercase one, so llRACONF_WallReflectionDB comes before
     * llRACONF_channelEqDB.
     */
    public static int llRACONF_BassRippleAvgDB = 2131363086;
    public static int llRACONF_BassSeatToSeatAvgDB = 2131363087;
    public static int llRACONF_Chapter_Absorber = 2131363088;
    public static int llRACONF_Chapter_Bass_Quality = 2131363089;
    public static int llRACONF_Chapter_ChannelEQ = 2131363090;
    public static int llRACONF_Chapter_EQRecommendations = 2131363091;
    public static int llRACONF_Chapter_Enviroment = 2131363092;
    public static int llRACONF_Chapter_Floor_Bounce = 2131363093;
    public static int llRACONF_Chapter_Grades = 2131363094;
    public static int llRACONF_Chapter_PrecisionWallReflection = 2131363095;
    public static int llRACONF_DirectSoundStartEndMs = 2131363096;
    public static int llRACONF_EDTstartEndDB = 2131363097;
    public static int llRACONF_FloorBounceDB = 2131363098;
    public static int llRACONF_IRSmoothnessDB = 2131363099;
    public static int llRACONF_InDirectSoundEndMs = 2131363100;
    public static int llRACONF_RoomModeAvgDB = 2131363101;
    public static int llRACONF_RoomModePeakDB = 2131363102;
    public static int llRACONF_SingleReflectionDB = 2131363103;
    public static int llRACONF_WallReflectionDB = 2131363104;
    public static int llRACONF_channelEqDB = 2131363105;
    public static int llRACONF_frDeviationDB = 2131363106;
    public static int llRACONF_maxEQdB = 2131363107;
    public static int llRACONF_minMaxChannelEqHz = 2131363108;
    public static int llRACONF_minMaxChannelEqMs = 2131363109;
    public static int llRACONF_minMaxEQHz = 2131363110;
    public static int llRACONF_minMaxFloorBounceHz = 2131363111;
    public static int llRACONF_minMaxFloorBounceMs = 2131363112;
    public static int llRACONF_minMaxPreferredReverberationMs = 2131363113;
    public static int llRACONF_minMaxRoomModeHz = 2131363114;
    public static int llRACONF_minMaxRoomModeMs = 2131363115;
    public static int llRACONF_minMaxWallReflectionHz = 2131363116;
    public static int llRACONF_minMaxWallReflectionMs = 2131363117;
    public static int llRACONF_sp_setup_stuff = 2131363118;
    public static int llRACONF_t60startEndDB = 2131363119;
    public static int locale = 2131363120;
    /**
     * ltr follows locale because t sorts after o at the second character.
     */
    public static int ltr = 2131363121;
    public static int main_content_activityResponse = 2131363122;
    public static int main_content_activityResponseInner = 2131363123;
    public static int main_content_mainvp = 2131363124;
    public static int masked = 2131363125;
    public static int match_constraint = 2131363126;
    public static int match_parent = 2131363127;
    /**
     * The materialButtonToggleGroup block runs from 2131363128 to 2131363186, which is 59
     * consecutive values. Entries with an underscore after the group prefix are placed by the same
     * character-code rule as the rest of the file.
     */
    public static int materialButtonToggleGroupAAADesign = 2131363128;
    public static int materialButtonToggleGroupAAADesign1 = 2131363129;
    public static int materialButtonToggleGroupBurstCaricature = 2131363130;
    public static int materialButtonToggleGroupBurstOverlayIterations = 2131363131;
    public static int materialButtonToggleGroupCVPQ_startPause = 2131363132;
    public static int materialButtonToggleGroupCVP_now_startPause = 2131363133;
    public static int materialButtonToggleGroupCalCurveBlockEditor = 2131363134;
    public static int materialButtonToggleGroupChHlpIO_mic = 2131363135;
    public static int materialButtonToggleGroupChHlpIO_spkr = 2131363136;
    public static int materialButtonToggleGroupChHlpIO_switch = 2131363137;
    public static int materialButtonToggleGroupChHlpPosIdx = 2131363138;
    public static int materialButtonToggleGroupDRCOverlayFRShowFat = 2131363139;
    public static int materialButtonToggleGroupDRCOverlayFRShowFrCorPred = 2131363140;
    public static int materialButtonToggleGroupDRCOverlayFR_EP = 2131363141;
    public static int materialButtonToggleGroupDecoConfUse = 2131363142;
    public static int materialButtonToggleGroupDlgEQDefBandHpLp = 2131363143;
    public static int materialButtonToggleGroupDlgEQDefGraParm = 2131363144;
    public static int materialButtonToggleGroupDrcMixCaricature = 2131363145;
    public static int materialButtonToggleGroupDrcMixHandlePlot = 2131363146;
    public static int materialButtonToggleGroupDrcMixPlyRepeatEtc = 2131363147;
    public static int materialButtonToggleGroupDrcMix_OverlaySetSelectedDrcLoudSoft = 2131363148;
    public static int materialButtonToggleGroupDrcMix_OverlaySetSelectedDrcMix1_2_ = 2131363149;
    public static int materialButtonToggleGroupFROverlayFDW_WndwToFreqMethod = 2131363150;
    public static int materialButtonToggleGroupFROverlayFDW_showFR = 2131363151;
    public static int materialButtonToggleGroupFROverlayFDW_showTD = 2131363152;
    public static int materialButtonToggleGroupFrOverlayFDW_freeWndwToFreq = 2131363153;
    public static int materialButtonToggleGroupFrOverlayPH_mpep = 2131363154;
    public static int materialButtonToggleGroupIROverlayFFTCurves = 2131363155;
    public static int materialButtonToggleGroupIrOverlayLinRawAvgMaxHil = 2131363156;
    public static int materialButtonToggleGroupIrOverlayLogRawAvgMaxHil = 2131363157;
    public static int materialButtonToggleGroupIrWaterfallConstraint = 2131363158;
    public static int materialButtonToggleGroupMlShowHide = 2131363159;
    public static int materialButtonToggleGroupOptOverlayVersion = 2131363160;
    public static int materialButtonToggleGroupRTAOverlayPortraitLandscape = 2131363161;
    public static int materialButtonToggleGroupRTAOverlay_dB_dBA = 2131363162;
    public static int materialButtonToggleGroupRTAstartStop = 2131363163;
    public static int materialButtonToggleGroupRtFGenOverlayBalance = 2131363164;
    public static int materialButtonToggleGroupRtFGenOverlay_burstCyclesMs = 2131363165;
    public static int materialButtonToggleGroupRtFGenOverlay_outLR = 2131363166;
    public static int materialButtonToggleGroupRtFGenOverlay_type = 2131363167;
    public static int materialButtonToggleGroupRtFGenSet_1_2 = 2131363168;
    public static int materialButtonToggleGroupRtFrrecorderOverlayTop = 2131363169;
    public static int materialButtonToggleGroupRtOszOverlayAGC = 2131363170;
    public static int materialButtonToggleGroupRtOszOverlayR_eq_L = 2131363171;
    public static int materialButtonToggleGroupRtOszOverlayTriggerIO = 2131363172;
    public static int materialButtonToggleGroupRtOszOverlayTriggerOnOff = 2131363173;
    public static int materialButtonToggleGroupRtOszOverlayTriggerRL = 2131363174;
    public static int materialButtonToggleGroupRtOszOverlayTriggerSlope = 2131363175;
    public static int materialButtonToggleGroupRtOszOverlay_LR_inOut = 2131363176;
    public static int materialButtonToggleGroupRtRtaOverlayLeftRight = 2131363177;
    public static int materialButtonToggleGroupRtRtaOverlaySetOfCurvesEtc = 2131363178;
    public static int materialButtonToggleGroupRtSoundrecOverlayTop = 2131363179;
    public static int materialButtonToggleGroupRtSpgOverlayLeftRight = 2131363180;
    public static int materialButtonToggleGroupRtVuOverlayTop = 2131363181;
    public static int materialButtonToggleGroupT60OverlayCurves = 2131363182;
    public static int materialButtonToggleGroupWfOverlayPerformanceFFTTimeReductionFactor = 2131363183;
    public static int materialButtonToggleGroupWfOverlayPerformanceHighestFreq = 2131363184;
    public static int materialButtonToggleGroupWfOverlayPerformanceSlicesReductionFactor = 2131363185;
    public static int materialButtonToggleGroupWfOverlayPerformanceSmoothing = 2131363186;
    /**
     * material_clock_display comes after all materialButtonToggleGroup names because the
     * underscore sorts after uppercase B.
     */
    public static int material_clock_display = 2131363187;
    public static int material_clock_face = 2131363188;
    public static int material_clock_hand = 2131363189;
    public static int material_clock_period_am_button = 2131363190;
    public static int material_clock_period_pm_button = 2131363191;
    public static int material_clock_period_toggle = 2131363192;
    public static int material_hour_text_input = 2131363193;
    public static int material_hour_tv = 2131363194;
    public static int material_label = 2131363195;
    public static int material_minute_text_input = 2131363196;
    public static int material_minute_tv = 2131363197;
    public static int material_textinput_timepicker = 2131363198;
    public static int material_timepicker_cancel_button = 2131363199;
    public static int material_timepicker_container = 2131363200;
    public static int material_timepicker_edit_text = 2131363201;
    public static int material_timepicker_mode_button = 2131363202;
    public static int material_timepicker_ok_button = 2131363203;
    public static int material_timepicker_view = 2131363204;
    public static int material_value_index = 2131363205;
    public static int media_actions = 2131363206;
    public static int menuPlaylistDelete = 2131363207;
    public static int menuPlaylistEditContent = 2131363208;
    public static int menuPlaylistQueueLater = 2131363209;
    public static int menuPlaylistQueueNext = 2131363210;
    public static int menuPlaylistQueueNow = 2131363211;
    public static int menuPlaylistQueueReplace = 2131363212;
    public static int menuPlaylistRename = 2131363213;
    public static int menuSearchMCV = 2131363214;
    public static int menuSongInPlaylist_Delete = 2131363215;
    public static int menuSongInPlaylist_move1down = 2131363216;
    public static int menuSongInPlaylist_move1up = 2131363217;
    public static int menuSongInPlaylist_moveToBottom = 2131363218;
    public static int menuSongInPlaylist_moveToTop = 2131363219;
    public static int message = 2131363220;
    public static int middle = 2131363221;
    public static int mini = 2131363222;
    public static int month_grid = 2131363223;
    public static int month_navigation_bar = 2131363224;
    public static int month_navigation_fragment_toggle = 2131363225;
    public static int month_navigation_next = 2131363226;
    public static int month_navigation_previous = 2131363227;
    public static int month_title = 2131363228;
    public static int motion_base = 2131363229;
    public static int mtrl_anchor_parent = 2131363230;
    public static int mtrl_calendar_day_selector_frame = 2131363231;
    public static int mtrl_calendar_days_of_week = 2131363232;
    public static int mtrl_calendar_frame = 2131363233;
    public static int mtrl_calendar_main_pane = 2131363234;
    public static int mtrl_calendar_months = 2131363235;
    public static int mtrl_calendar_selection_frame = 2131363236;
    public static int mtrl_calendar_text_input_frame = 2131363237;
    public static int mtrl_calendar_year_selector_frame = 2131363238;
    public static int mtrl_card_checked_layer_id = 2131363239;
    public static int mtrl_child_content_container = 2131363240;
    /**
     * This is the last field. Its value, 2131363241, equals 2131362908 plus 333, so the class
     * holds 334 values in one unbroken run.
     */
    public static int mtrl_internal_children_alpha_tag = 2131363241;
}
