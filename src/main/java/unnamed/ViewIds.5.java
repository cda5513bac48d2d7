package unnamed;

// Public static integer view identifiers for text views, overlays, toggles, switchers and layout
// elements.
public abstract class ViewIds {
    /**
     * The fields are static but not final, so they are not compile-time constants. Other classes
     * read the current value at run time instead of having it copied into their own code, and none
     * of these fields can serve as a case label in a switch statement. Any code with access may
     * assign a new value, and every later reader then sees that value.
     */
    public static int textViewRACONF_RoomModePeakDB = 2131363953;

    public
        static int textViewRACONF_SingleReflectionDB = 2131363954;

    public
        static int textViewRACONF_WallReflectionDB = 2131363955;

    public
        static int textViewRACONF_channelEqDB = 2131363956;

    public
        static int textViewRACONF_frDeviationDB = 2131363957;

    public
        static int textViewRACONF_maxEQdB = 2131363958;

    public
        static int textViewRACONF_minMaxChannelEqHz = 2131363959;

    public
        static int textViewRACONF_minMaxChannelEqMs = 2131363960;

    public
        static int textViewRACONF_minMaxEQHz = 2131363961;

    public
        static int textViewRACONF_minMaxFloorBounceHz = 2131363962;

    public
        static int textViewRACONF_minMaxFloorBounceMs = 2131363963;

    public
        static int textViewRACONF_minMaxPreferredReverberationMs = 2131363964;

    public
        static int textViewRACONF_minMaxRoomModeHz = 2131363965;

    public
        static int textViewRACONF_minMaxRoomModeMs = 2131363966;

    public
        static int textViewRACONF_minMaxWallReflectionHz = 2131363967;

    public
        static int textViewRACONF_minMaxWallReflectionMs = 2131363968;

    public
        static int textViewRACONF_t60startEndDB = 2131363969;

    /**
     * Field number n carries 2131363953 plus n minus 1. This is the 18th field, so its value is
     * 2131363953 + 17 = 2131363970.
     */
    public
        static int textViewRTAErrorMessage = 2131363970;

    /**
     * Digits sort before upper-case letters, so Overlay00, Overlay10 and Overlay20 take 2131363971
     * to 2131363973, ahead of OverlayBenchmarkResult at 2131363974.
     */
    public
        static int textViewRTAOverlay00 = 2131363971;

    public
        static int textViewRTAOverlay10 = 2131363972;

    public
        static int textViewRTAOverlay20 = 2131363973;

    public
        static int textViewRTAOverlayBenchmarkResult = 2131363974;

    public
        static int textViewRTAOverlayFFTAvg = 2131363975;

    public
        static int textViewRTAOverlayFFTAvgValue = 2131363976;

    public
        static int textViewRTAOverlayFFTEllipse = 2131363977;

    public
        static int textViewRTAOverlayFFTOverlap = 2131363978;

    public
        static int textViewRTAOverlayFFTStartEach = 2131363979;

    public
        static int textViewRTAOverlayFFTStartEachValue = 2131363980;

    public
        static int textViewRTAOverlayFrameH1 = 2131363981;

    public
        static int textViewRTAOverlayFrameH2 = 2131363982;

    public
        static int textViewRTAOverlayFrameW01 = 2131363983;

    public
        static int textViewRTAOverlayFrameW11 = 2131363984;

    public
        static int textViewRTAOverlayFrameW21 = 2131363985;

    public
        static int textViewRTAOverlayFrames = 2131363986;

    public
        static int textViewRTAOverlayHint = 2131363987;

    public
        static int textViewRTAOverlayLayout = 2131363988;

    public
        static int textViewRTAOverlayMic = 2131363989;

    public
        static int textViewRTAOverlaySPA = 2131363990;

    public
        static int textViewRTAOverlaySampleRate = 2131363991;

    public
        static int textViewRTAOverlaySampleRateVALUE = 2131363992;

    public
        static int textViewRTAOverlaySpaFFTLen = 2131363993;

    public
        static int textViewRTAOverlaySpaFFTLenValue = 2131363994;

    public
        static int textViewRTAOverlay_micInfo = 2131363995;

    public
        static int textViewRichTextErrorMessage = 2131363996;

    public
        static int textViewRichTextTopOfEdit = 2131363997;

    public
        static int textViewRtFGenOverlayBalance = 2131363998;

    public
        static int textViewRtFGenOverlayBalanceVALUE = 2131363999;

    public
        static int textViewRtFGenOverlayBurstSilenceDuration_ms = 2131364000;

    public
        static int textViewRtFGenOverlayBurstSilenceDuration_msVALUE = 2131364001;

    public
        static int textViewRtFGenOverlayBurstTone_ms = 2131364002;

    public
        static int textViewRtFGenOverlayBurstTone_msVALUE = 2131364003;

    public
        static int textViewRtFGenOverlayDelayL_R = 2131364004;

    public
        static int textViewRtFGenOverlayDelayL_RVALUE = 2131364005;

    /**
     * '2' sorts before 'V', so Freq2 and Freq2VALUE (2131364007 and 2131364008) sit between Freq
     * (2131364006) and FreqVALUE (2131364009). A name and its VALUE partner are therefore not
     * always adjacent.
     */
    public
        static int textViewRtFGenOverlayFreq = 2131364006;

    public
        static int textViewRtFGenOverlayFreq2 = 2131364007;

    public
        static int textViewRtFGenOverlayFreq2VALUE = 2131364008;

    public
        static int textViewRtFGenOverlayFreqVALUE = 2131364009;

    public
        static int textViewRtFGenOverlayHint = 2131364010;

    public
        static int textViewRtFGenOverlayPolarity = 2131364011;

    public
        static int textViewRtFGenOverlaySweepDuration = 2131364012;

    public
        static int textViewRtFGenOverlaySweepDurationVALUE = 2131364013;

    /**
     * The lower-case 'y' after Overlay sorts this name after every upper-case continuation, so its
     * value 2131364014 follows SweepDurationVALUE at 2131364013.
     */
    public
        static int textViewRtFGenOverlayyMixFaderVALUE = 2131364014;

    public
        static int textViewRtFrrecorderOverlayData = 2131364015;

    public
        static int textViewRtFrrecorderOverlayHint = 2131364016;

    public
        static int textViewRtOszOStatusError = 2131364017;

    public
        static int textViewRtOszOStatusMsPerDiv = 2131364018;

    public
        static int textViewRtOszOStatusTrigger = 2131364019;

    public
        static int textViewRtOszOverlayHint = 2131364020;

    public
        static int textViewRtOszOverlayLayout = 2131364021;

    public
        static int textViewRtOszOverlayShiftPR = 2131364022;

    public
        static int textViewRtOszOverlayShiftPRRelativeVALUE = 2131364023;

    public
        static int textViewRtOszOverlayShiftPRVALUE = 2131364024;

    public
        static int textViewRtOszOverlayTrigger = 2131364025;

    public
        static int textViewRtOszShiftPR = 2131364026;

    public
        static int textViewRtRtaOverlayData = 2131364027;

    public
        static int textViewRtRtaOverlayFFTDetails = 2131364028;

    public
        static int textViewRtRtaOverlayHint = 2131364029;

    public
        static int textViewRtRtaOverlayTC = 2131364030;

    public
        static int textViewRtScrshOverlayData = 2131364031;

    public
        static int textViewRtScrshOverlayHint = 2131364032;

    public
        static int textViewRtSoundrecOverlayData = 2131364033;

    public
        static int textViewRtSoundrecOverlayHint = 2131364034;

    public
        static int textViewRtSoundrecOverlayLayout = 2131364035;

    public
        static int textViewRtSoundrecOverlayReflectionDeltaLEtc = 2131364036;

    public
        static int textViewRtSpgOverlayColorLayout = 2131364037;

    public
        static int textViewRtSpgOverlayData = 2131364038;

    public
        static int textViewRtSpgOverlayFFTDetails = 2131364039;

    public
        static int textViewRtSpgOverlayHint = 2131364040;

    public
        static int textViewRtSpgOverlayToDB = 2131364041;

    public
        static int textViewRtVuOverlayData = 2131364042;

    public
        static int textViewRtVuOverlayHint = 2131364043;

    public
        static int textViewRtVuOverlayLayout = 2131364044;

    public
        static int textViewRtVuOverlayReflectionDeltaLEtc = 2131364045;

    public
        static int textViewSBDlg = 2131364046;

    public
        static int textViewSBDlgFromTo = 2131364047;

    public
        static int textViewSPOverlayData = 2131364048;

    public
        static int textViewSPOverlayFFTDetails = 2131364049;

    public
        static int textViewSPOverlayLayout = 2131364050;

    public
        static int textViewSPOverlayProgress = 2131364051;

    public
        static int textViewSPOverlayToDB = 2131364052;

    public
        static int textViewSPOverlayWaveletOct = 2131364053;

    public
        static int textViewShopHintRewarded = 2131364054;

    public
        static int textViewShopIfYou = 2131364055;

    public
        static int textViewShopPointsRewarded = 2131364056;

    public
        static int textViewT60OverlayData = 2131364057;

    public
        static int textViewT60OverlayDetails = 2131364058;

    public
        static int textViewT60OverlayHint = 2131364059;

    public
        static int textViewT60OverlayNormDescription = 2131364060;

    public
        static int textViewT60OverlayNormRoomM3 = 2131364061;

    public
        static int textViewT60OverlayRule = 2131364062;

    public
        static int textViewTitle_mainwc = 2131364063;

    public
        static int textViewUPnPDescription = 2131364064;

    /**
     * Upper-case 'F' sorts before lower-case 'a' and 'f'. The textViewWFOverlay ids (2131364065 to
     * 2131364069) therefore come before the textViewWait_ ids, and the textViewWfOverlay ids (from
     * 2131364074) come after them. The two prefixes differ only in case and name separate fields,
     * since Java names are case-sensitive.
     */
    public
        static int textViewWFOverlayData = 2131364065;

    public
        static int textViewWFOverlayDist = 2131364066;

    public
        static int textViewWFOverlayFFTDetails = 2131364067;

    public
        static int textViewWFOverlayLayout = 2131364068;

    public
        static int textViewWFOverlayPerformace = 2131364069;

    public
        static int textViewWait_CVP = 2131364070;

    public
        static int textViewWait_Mic2M = 2131364071;

    public
        static int textViewWait_response = 2131364072;

    public
        static int textViewWait_shop = 2131364073;

    public
        static int textViewWfOverlayHint = 2131364074;

    public
        static int textViewWfOverlayPerformanceFFTTimeReductionFactor = 2131364075;

    public
        static int textViewWfOverlayPerformanceHighestFreq = 2131364076;

    public
        static int textViewWfOverlayPerformanceSlicesReductionFactor = 2131364077;

    public
        static int textViewWfOverlayPerformanceSmoothing = 2131364078;

    public
        static int textViewWfOverlayProgressBar = 2131364079;

    public
        static int textViewXYPlotFragmentGMRoomDlg2_xy = 2131364080;

    public
        static int textViewZ1OverlayData = 2131364081;

    public
        static int textViewZ1OverlayLayout = 2131364082;

    public
        static int textViewZ1OverlayToDB = 2131364083;

    public
        static int textViewZ1fHz = 2131364084;

    /**
     * '_' sorts after 'Z', so textView_mainwc1 follows textViewZ1fHz. The lower-case
     * textViewlrrhMlTitle and textViewseekBar names follow the '_' names in turn.
     */
    public
        static int textView_mainwc1 = 2131364085;

    public
        static int textView_mainwc2 = 2131364086;

    public
        static int textView_mainwcBeta = 2131364087;

    public
        static int textView_mainwcCar = 2131364088;

    public
        static int textViewlrrhMlTitle = 2131364089;

    public
        static int textViewseekBarRTAOverlayTargetCurve = 2131364090;

    public
        static int textViewseekBarRTAOverlayTargetCurveValue = 2131364091;

    /**
     * '_' sorts after 'V', so the text_input ids come after every textView id. The textinput_ ids
     * come after them because 'i' sorts after '_'.
     */
    public
        static int text_input_end_icon = 2131364092;

    public
        static int text_input_error_icon = 2131364093;

    public
        static int text_input_start_icon = 2131364094;

    public
        static int textinput_counter = 2131364095;

    public
        static int textinput_error = 2131364096;

    public
        static int textinput_helper_text = 2131364097;

    public
        static int textinput_placeholder = 2131364098;

    public
        static int textinput_prefix_text = 2131364099;

    public
        static int textinput_suffix_text = 2131364100;

    public
        static int texture_view = 2131364101;

    /**
     * 'v' sorts after 'u', so these lower-case textview ids follow texture_view. That places them
     * 132 values away from the upper-case textView ids that open the class.
     */
    public
        static int textviewRtRtaCur = 2131364102;

    public
        static int textviewRtRtaPeak = 2131364103;

    public
        static int textviewRtRtaRMS = 2131364104;

    public
        static int time = 2131364105;

    public
        static int title = 2131364106;

    public
        static int titleDividerNoCustom = 2131364107;

    public
        static int title_template = 2131364108;

    /**
     * A name that is a prefix of longer names sorts first, so toggle takes 2131364109 and the
     * toggleButton ids start at 2131364110.
     */
    public
        static int toggle = 2131364109;

    public
        static int toggleButtonDRCOverlayFRShowEP = 2131364110;

    public
        static int toggleButtonDRCOverlayFRShowHint = 2131364111;

    public
        static int toggleButtonDRCOverlayFRShowOther = 2131364112;

    public
        static int toggleButtonDRCOverlayFRShowTC = 2131364113;

    public
        static int toggleButtonDRCOverlayFRShowXY = 2131364114;

    public
        static int toggleButtonDlgXODelayA = 2131364115;

    public
        static int toggleButtonDlgXODelayB = 2131364116;

    public
        static int toggleButtonDrcCrOverlayImEx = 2131364117;

    public
        static int toggleButtonDrcCrOverlayODCDetail = 2131364118;

    public
        static int toggleButtonDrcCrOverlayTest_1 = 2131364119;

    public
        static int toggleButtonFrOverlayEqualizer = 2131364120;

    public
        static int toggleButtonFrOverlayReflectionOnOff = 2131364121;

    public
        static int toggleButtonFrOverlaySetFDW = 2131364122;

    public
        static int toggleButtonFrOverlaySetHints = 2131364123;

    public
        static int toggleButtonFrOverlaySetLayout = 2131364124;

    public
        static int toggleButtonFrOverlaySetPhase = 2131364125;

    public
        static int toggleButtonFrOverlaySetTargetCurve = 2131364126;

    public
        static int toggleButtonIrOverlaySetFilter = 2131364127;

    public
        static int toggleButtonIrOverlaySetHints = 2131364128;

    public
        static int toggleButtonIrOverlaySetLayout = 2131364129;

    public
        static int toggleButtonIrOverlaySetT_eq_0 = 2131364130;

    public
        static int toggleButtonOptSettingsHint = 2131364131;

    public
        static int toggleButtonOptSettingsShowOptimize = 2131364132;

    public
        static int toggleButtonOptSettingsShowSeries = 2131364133;

    public
        static int toggleButtonRichTextBold = 2131364134;

    public
        static int toggleButtonSPOverlayFftWavelet = 2131364135;

    public
        static int toggleButtonT60OverlayNorm = 2131364136;

    public
        static int toggleButtonT60OverlaySetHints = 2131364137;

    public
        static int toggleButtonT60OverlaySetLayout = 2131364138;

    public
        static int toggleButtonWFOverlayFftWavelet = 2131364139;

    public
        static int toolbarAAADesign = 2131364140;

    public
        static int toolbarCVP = 2131364141;

    public
        static int top = 2131364142;

    public
        static int topPanel = 2131364143;

    public
        static int top_middle = 2131364144;

    public
        static int touch_outside = 2131364145;

    public
        static int transitionToEnd = 2131364146;

    public
        static int transitionToStart = 2131364147;

    public
        static int transition_current_scene = 2131364148;

    public
        static int transition_layout_save = 2131364149;

    public
        static int transition_position = 2131364150;

    public
        static int transition_scene_layoutid_cache = 2131364151;

    public
        static int transition_transform = 2131364152;

    public
        static int triangle = 2131364153;

    public
        static int tvExpert = 2131364154;

    public
        static int unchecked = 2131364155;

    public
        static int uniform = 2131364156;

    public
        static int unlabeled = 2131364157;

    public
        static int up = 2131364158;

    public
        static int useLogo = 2131364159;

    public
        static int use_background_thread = 2131364160;

    public
        static int use_main_thread = 2131364161;

    public
        static int vertical = 2131364162;

    public
        static int vertical_only = 2131364163;

    public
        static int video_decoder_gl_surface_view = 2131364164;

    public
        static int view = 2131364165;

    public
        static int viewADLTplayA = 2131364166;

    public
        static int viewADLTplayAtop = 2131364167;

    public
        static int viewADLTplayB = 2131364168;

    public
        static int viewADLTplayBtop = 2131364169;

    public
        static int viewADLTplayX = 2131364170;

    public
        static int viewADLTplayXtop = 2131364171;

    public
        static int viewADLTset = 2131364172;

    public
        static int viewBurstOverlay1 = 2131364173;

    public
        static int viewDecoConfChannelMix = 2131364174;

    public
        static int viewDecoConfCorrection = 2131364175;

    public
        static int viewDecoConfEQ = 2131364176;

    public
        static int viewDecoConfFIRFile = 2131364177;

    public
        static int viewDecoConfOverlay = 2131364178;

    public
        static int viewDlgSP_song = 2131364179;

    public
        static int viewDlgXODelayA = 2131364180;

    public
        static int viewDlgXODelayB = 2131364181;

    public
        static int viewDrcCrOverlay4 = 2131364182;

    public
        static int viewDrcCrOverlay4b = 2131364183;

    public
        static int viewDrcCrOverlayLayout1b = 2131364184;

    public
        static int viewDrcCrOverlayLayout3 = 2131364185;

    public
        static int viewDrcCrOverlayLayout3b = 2131364186;

    public
        static int viewFKnowEnd = 2131364187;

    public
        static int viewFKnowLogsweep = 2131364188;

    public
        static int viewFKnowRealtime = 2131364189;

    public
        static int viewFrOverlayLayout2 = 2131364190;

    public
        static int viewFrOverlayLayout3 = 2131364191;

    public
        static int viewFrOverlayLayoutEqualizer = 2131364192;

    public
        static int viewFrOverlayLayoutFDW = 2131364193;

    public
        static int viewFrOverlayLayoutTargetCurve = 2131364194;

    public
        static int viewFrOverlayReflection = 2131364195;

    public
        static int viewFrOverlayTimeDomain = 2131364196;

    public
        static int viewGM_4_waitForUPnP = 2131364197;

    public
        static int viewIrOverlayChHlpBack = 2131364198;

    public
        static int viewIrOverlayChHlpFront = 2131364199;

    public
        static int viewIrOverlayChHlpSide = 2131364200;

    public
        static int viewIrOverlayChHlpSub = 2131364201;

    public
        static int viewIrOverlayFilter = 2131364202;

    public
        static int viewIrOverlayLayout2 = 2131364203;

    public
        static int viewIrOverlayLayout3 = 2131364204;

    public
        static int viewIrOverlayMoreSettings = 2131364205;

    public
        static int viewIrOverlayT0 = 2131364206;

    public
        static int viewIrOverlayWindowing2 = 2131364207;

    public
        static int viewLROnePlaylist = 2131364208;

    public
        static int viewLRS = 2131364209;

    public
        static int viewMDlgColorPreview = 2131364210;

    public
        static int viewMDlgDashPreview = 2131364211;

    /**
     * The bare name sorts before its numbered forms, and '9' sorts before 'R'. So FFT, FFT1 to
     * FFT4 and FFT99 hold 2131364212 to 2131364217, and the FFTRed ids follow from 2131364218.
     */
    public
        static int viewRTAOverlayFFT = 2131364212;

    public
        static int viewRTAOverlayFFT1 = 2131364213;

    public
        static int viewRTAOverlayFFT2 = 2131364214;

    public
        static int viewRTAOverlayFFT3 = 2131364215;

    public
        static int viewRTAOverlayFFT4 = 2131364216;

    public
        static int viewRTAOverlayFFT99 = 2131364217;

    public
        static int viewRTAOverlayFFTRed1 = 2131364218;

    public
        static int viewRTAOverlayFFTRed2 = 2131364219;

    public
        static int viewRTAOverlayFFTRed3 = 2131364220;

    public
        static int viewRTAOverlayFFTRed4 = 2131364221;

    public
        static int viewRTAOverlayFFTRed99 = 2131364222;

    public
        static int viewRTAOverlayLayout2 = 2131364223;

    public
        static int viewRTAOverlayMic = 2131364224;

    public
        static int viewRtFGenOverlayMoreSettings = 2131364225;

    public
        static int viewRtFGenOverlayPhase = 2131364226;

    public
        static int viewRtFGenOverlayTimeDomain = 2131364227;

    public
        static int viewRtFGenOverlay_type = 2131364228;

    public
        static int viewRtFrrecorderOverlayMoreSettings = 2131364229;

    public
        static int viewRtOszOverlayLayout2 = 2131364230;

    public
        static int viewRtOszOverlayLayout3 = 2131364231;

    public
        static int viewRtOszOverlayTimeDomain = 2131364232;

    public
        static int viewRtOszOverlayTrigger = 2131364233;

    public
        static int viewRtRtaOverlayMoreSettings = 2131364234;

    public
        static int viewRtRtaOverlayMoreSmoothing = 2131364235;

    public
        static int viewRtRtaOverlayWeb = 2131364236;

    public
        static int viewRtSoundrecOverlayLayout2 = 2131364237;

    public
        static int viewRtSoundrecOverlayLayout3 = 2131364238;

    public
        static int viewRtSoundrecOverlayMoreSettings = 2131364239;

    public
        static int viewRtSoundrecOverlayTimeDomain = 2131364240;

    public
        static int viewRtSpgOverlayLayout3 = 2131364241;

    public
        static int viewRtVuOverlayLayout2 = 2131364242;

    public
        static int viewRtVuOverlayLayout3 = 2131364243;

    public
        static int viewRtVuOverlayMoreSettings = 2131364244;

    public
        static int viewRtVuOverlayTimeDomain = 2131364245;

    public
        static int viewSPOverlayLayout2 = 2131364246;

    public
        static int viewSPOverlayLayout3 = 2131364247;

    /**
     * The upper-case 'S' keeps this id (2131364248) among the viewSP and viewT60 names. The
     * lower-case viewswitcher ids start far later, at 2131364266.
     */
    public
        static int viewSwitcherDlgSM1 = 2131364248;

    public
        static int viewT60OverlayLayout = 2131364249;

    public
        static int viewT60OverlayMoreSettings = 2131364250;

    public
        static int viewT60OverlayNorm = 2131364251;

    public
        static int viewWFOverlayLayout2 = 2131364252;

    public
        static int viewWFOverlayLayout3 = 2131364253;

    public
        static int viewWFOverlayLayout4 = 2131364254;

    public
        static int viewZ1OverlayLayout2 = 2131364255;

    public
        static int viewZ1OverlayLayout3 = 2131364256;

    public
        static int view_offset_helper = 2131364257;

    public
        static int view_transition = 2131364258;

    public
        static int view_tree_disjoint_parent = 2131364259;

    public
        static int view_tree_lifecycle_owner = 2131364260;

    public
        static int view_tree_on_back_pressed_dispatcher_owner = 2131364261;

    public
        static int view_tree_saved_state_registry_owner = 2131364262;

    public
        static int view_tree_view_model_store_owner = 2131364263;

    /**
     * 'p' sorts after '_', so the viewpager2 ids follow all view_ ids, starting at 2131364264.
     */
    public
        static int viewpager2_activityResponse = 2131364264;

    public
        static int viewpager2_amain = 2131364265;

    public
        static int viewswitcherADLTguess = 2131364266;

    public
        static int viewswitcherChHlpIO = 2131364267;

    public
        static int viewswitcherChHlpMicCal = 2131364268;

    public
        static int viewswitcherChHlp_monoStereo = 2131364269;

    public
        static int viewswitcherDrcCrOverlayImEx = 2131364270;

    public
        static int viewswitcherDrcCrOverlayODCDetail = 2131364271;

    public
        static int viewswitcherDrcCrOverlayTest_1 = 2131364272;

    public
        static int viewswitcherFrOverlayRotate = 2131364273;

    public
        static int viewswitcherFragmentGMAcceptDlg = 2131364274;

    public
        static int viewswitcherGMStep5_inner_guide_stopMeasurement = 2131364275;

    public
        static int viewswitcherIrOverlayFilter = 2131364276;

    public
        static int viewswitcherIrOverlayLinLog = 2131364277;

    public
        static int viewswitcherIrOverlayT60 = 2131364278;

    public
        static int viewswitcherT60OverlayNormDetails = 2131364279;

    public
        static int visible = 2131364280;

    public
        static int visible_removing_fragment_view_tag = 2131364281;

    public
        static int webConstraintLayoutOptResultBtm = 2131364282;

    public
        static int webConstraintLayoutOptResultWV = 2131364283;

    public
        static int webViewHtmlDlg = 2131364284;

    public
        static int webViewOpt = 2131364285;

    public
        static int webViewTXT = 2131364286;

    public
        static int west = 2131364287;

    public
        static int when_playing = 2131364288;

    public
        static int wide = 2131364289;

    public
        static int withText = 2131364290;

    public
        static int withinBounds = 2131364291;

    public
        static int wrap = 2131364292;

    public
        static int wrap_content = 2131364293;

    public
        static int wrap_content_constrained = 2131364294;

    /**
     * 'Y' sorts before '_', so the xYPlot ids (2131364295 to 2131364302) come before x_left and
     * x_right.
     */
    public
        static int xYPlotCalCurve = 2131364295;

    public
        static int xYPlotDrcFRead = 2131364296;

    public
        static int xYPlotFreqFragmentGMAcceptDlg = 2131364297;

    public
        static int xYPlotOptOverlay = 2131364298;

    public
        static int xYPlotPhaseOrIRFragmentGMAcceptDlg = 2131364299;

    public
        static int xYPlotRtRta = 2131364300;

    public
        static int xYPlotRtSpg = 2131364301;

    public
        static int xYPlotWav = 2131364302;

    public
        static int x_left = 2131364303;

    public
        static int x_right = 2131364304;

    public
        static int zero_corner_chip = 2131364305;

    /**
     * This is the last and highest id, 353 above the first. Integer.MAX_VALUE is 2147483647, over
     * 16 million higher, so values that keep rising by one stay positive ints without overflow.
     */
    public
        static int zoom = 2131364306;
}
