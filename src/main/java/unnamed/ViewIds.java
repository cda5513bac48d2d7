package unnamed;

// Resource IDs of views and other UI elements.
public abstract class ViewIds {
    /**
     * Each value is exactly one more than the field above it, with no gaps. ALT is 2131361792,
     * BOTTOM_END is 2131361793, and so on up to buttonFrOverlayDomainLabel at 2131362173. That
     * gives 2131362173 − 2131361792 + 1 = 382 distinct IDs, and no two fields share one. Adding a
     * field in the middle without shifting every later value by one would give two fields the same
     * ID.
     */
    public static int ALT = 2131361792;
    /**
     * None of these fields is final, so none is a compile-time constant. They cannot be case
     * labels in a switch statement, and every use reads the field at run time. Assigning to one
     * changes the ID that all later lookups through it receive. The class is abstract and has only
     * static members, so nothing here depends on an instance.
     */
    public static int BOTTOM_END = 2131361793;
    public static int BOTTOM_START = 2131361794;
    public static int CTRL = 2131361795;
    /**
     * The order is by character code, not dictionary order. Every name starting with an upper-case
     * letter comes before every lower-case one. Within that group, ConstraintLayout_listrs follows
     * CTRL because 'T' has a lower code than 'o'. The IDs follow this same order.
     */
    public static int ConstraintLayout_listrs = 2131361796;
    public static int FUNCTION = 2131361797;
    public static int ImageViewDlgImgTxt = 2131361798;
    public static int ImageView_mainwTop = 2131361799;
    public static int META = 2131361800;
    public static int NO_DEBUG = 2131361801;
    public static int PLAYBACK = 2131361802;
    public static int RECORDING = 2131361803;
    public static int SHIFT = 2131361804;
    public static int SHOW_ALL = 2131361805;
    public static int SHOW_PATH = 2131361806;
    public static int SHOW_PROGRESS = 2131361807;
    public static int SYM = 2131361808;
    public static int TOP_END = 2131361809;
    public static int TOP_START = 2131361810;
    public static int XYPlotBurst = 2131361811;
    public static int XYPlotDTC = 2131361812;
    public static int XYPlotFr = 2131361813;
    public static int XYPlotFragmentGMRoomDlg2_h = 2131361814;
    public static int XYPlotIr = 2131361815;
    public static int XYPlotRtOsz = 2131361816;
    public static int XYPlotSp = 2131361817;
    public static int XYPlotT60 = 2131361818;
    public static int XYPlotWF = 2131361819;
    public static int XYPlotZ1 = 2131361820;
    /**
     * The lower-case names start here, and numbering carries straight on from XYPlotZ1's
     * 2131361820.
     */
    public static int above = 2131361821;
    public static int absolute = 2131361822;
    public static int absolute_from_bottom = 2131361823;
    public static int absolute_from_center = 2131361824;
    public static int absolute_from_left = 2131361825;
    public static int absolute_from_right = 2131361826;
    public static int absolute_from_top = 2131361827;
    public static int accelerate = 2131361828;

    /**
     * The blank line above does not break the sequence: accelerate is 2131361828 and this field is
     * 2131361829.
     */
    public static int accessibility_action_clickable_span = 2131361829;
    public static int accessibility_custom_action_0 = 2131361830;
    public static int accessibility_custom_action_1 = 2131361831;
    /**
     * Numeric suffixes sort as text, so _10 to _19 sit between _1 and _2, and the IDs follow that
     * order. Adding n to accessibility_custom_action_0 (2131361830) only reaches the field for
     * suffix n when n is 0 or 1. For n = 2 the result, 2131361832, is
     * accessibility_custom_action_10, while _2 is 2131361842.
     */
    public static int accessibility_custom_action_10 = 2131361832;
    public static int accessibility_custom_action_11 = 2131361833;
    public static int accessibility_custom_action_12 = 2131361834;
    public static int accessibility_custom_action_13 = 2131361835;
    public static int accessibility_custom_action_14 = 2131361836;
    public static int accessibility_custom_action_15 = 2131361837;
    public static int accessibility_custom_action_16 = 2131361838;
    public static int accessibility_custom_action_17 = 2131361839;
    public static int accessibility_custom_action_18 = 2131361840;
    public static int accessibility_custom_action_19 = 2131361841;
    public static int accessibility_custom_action_2 = 2131361842;
    public static int accessibility_custom_action_20 = 2131361843;
    public static int accessibility_custom_action_21 = 2131361844;
    public static int accessibility_custom_action_22 = 2131361845;
    public static int accessibility_custom_action_23 = 2131361846;
    public static int accessibility_custom_action_24 = 2131361847;
    public static int accessibility_custom_action_25 = 2131361848;
    public static int accessibility_custom_action_26 = 2131361849;
    public static int accessibility_custom_action_27 = 2131361850;
    public static int accessibility_custom_action_28 = 2131361851;
    public static int accessibility_custom_action_29 = 2131361852;
    public static int accessibility_custom_action_3 = 2131361853;
    public static int accessibility_custom_action_30 = 2131361854;
    public static int accessibility_custom_action_31 = 2131361855;
    public static int accessibility_custom_action_4 = 2131361856;
    public static int accessibility_custom_action_5 = 2131361857;
    public static int accessibility_custom_action_6 = 2131361858;
    public static int accessibility_custom_action_7 = 2131361859;
    public static int accessibility_custom_action_8 = 2131361860;
    public static int accessibility_custom_action_9 = 2131361861;
    public static int action0 = 2131361862;
    public static int actionDown = 2131361863;
    public static int actionDownUp = 2131361864;
    public static int actionUp = 2131361865;
    public static int action_bar = 2131361866;
    public static int action_bar_activity_content = 2131361867;
    public static int action_bar_container = 2131361868;
    public static int action_bar_root = 2131361869;
    public static int action_bar_spinner = 2131361870;
    public static int action_bar_subtitle = 2131361871;
    public static int action_bar_title = 2131361872;
    public static int action_container = 2131361873;
    public static int action_context_bar = 2131361874;
    public static int action_divider = 2131361875;
    public static int action_image = 2131361876;
    public static int action_menu_divider = 2131361877;
    public static int action_menu_presenter = 2131361878;
    public static int action_mode_bar = 2131361879;
    public static int action_mode_bar_stub = 2131361880;
    public static int action_mode_close_button = 2131361881;
    public static int action_text = 2131361882;
    public static int actions = 2131361883;
    public static int activity_chooser_view_content = 2131361884;
    public static int add = 2131361885;
    public static int adjust_height = 2131361886;
    public static int adjust_width = 2131361887;
    public static int alertTitle = 2131361888;
    public static int aligned = 2131361889;
    public static int all = 2131361890;
    public static int allStates = 2131361891;
    public static int always = 2131361892;
    public static int androidx_window_activity_scope = 2131361893;
    public static int animateToEnd = 2131361894;
    public static int animateToStart = 2131361895;
    public static int antiClockwise = 2131361896;
    public static int anticipate = 2131361897;
    public static int arc = 2131361898;
    public static int asConfigured = 2131361899;
    public static int async = 2131361900;
    public static int auto = 2131361901;
    public static int autoComplete = 2131361902;
    public static int autoCompleteToEnd = 2131361903;
    public static int autoCompleteToStart = 2131361904;
    public static int axisRelative = 2131361905;
    public static int bar = 2131361906;
    public static int barrier = 2131361907;
    public static int barrierLRS = 2131361908;
    public static int barrierSpinnerCVPsound1 = 2131361909;
    public static int baseline = 2131361910;
    public static int beginOnFirstDraw = 2131361911;
    public static int beginning = 2131361912;
    public static int below = 2131361913;
    public static int bestChoice = 2131361914;
    public static int blocking = 2131361915;
    public static int bottom = 2131361916;
    public static int bottom_middle = 2131361917;
    public static int bounce = 2131361918;
    public static int bounceBoth = 2131361919;
    public static int bounceEnd = 2131361920;
    public static int bounceStart = 2131361921;
    public static int browser_actions_header_text = 2131361922;
    public static int browser_actions_menu_item_icon = 2131361923;
    public static int browser_actions_menu_item_text = 2131361924;
    public static int browser_actions_menu_items = 2131361925;
    public static int browser_actions_menu_view = 2131361926;
    public static int buttonAAADesign1 = 2131361927;
    /**
     * buttonAAADesign10 comes between buttonAAADesign1 and buttonAAADesign1_1 because '0' has a
     * lower code than '_'. buttonAAADesign2 therefore sits six IDs after buttonAAADesign1, not
     * one.
     */
    public static int buttonAAADesign10 = 2131361928;
    public static int buttonAAADesign1_1 = 2131361929;
    public static int buttonAAADesign1_2 = 2131361930;
    public static int buttonAAADesign1_3 = 2131361931;
    public static int buttonAAADesign1_4 = 2131361932;
    public static int buttonAAADesign2 = 2131361933;
    public static int buttonAAADesign3 = 2131361934;
    public static int buttonAAADesign4 = 2131361935;
    public static int buttonAAADesign5 = 2131361936;
    public static int buttonAAADesign6 = 2131361937;
    public static int buttonAAADesign7 = 2131361938;
    public static int buttonAAADesign8 = 2131361939;
    public static int buttonAAADesign9 = 2131361940;
    public static int buttonAAADesignDefault = 2131361941;
    /**
     * The Mic1 to Mic4 variants come after Default because 'M' sorts after 'D'. Mic n is
     * buttonAAADesignMic1 + (n − 1), for example Mic3 = 2131361944.
     */
    public static int buttonAAADesignMic1 = 2131361942;
    public static int buttonAAADesignMic2 = 2131361943;
    public static int buttonAAADesignMic3 = 2131361944;
    public static int buttonAAADesignMic4 = 2131361945;
    public static int buttonADLThelp = 2131361946;
    public static int buttonADLTplayA = 2131361947;
    public static int buttonADLTplayB = 2131361948;
    public static int buttonADLTplayX = 2131361949;
    public static int buttonADLTset = 2131361950;
    public static int buttonAbortFirDrcImp = 2131361951;
    public static int buttonBurstCaricature = 2131361952;
    public static int buttonBurstDelayL_R_0 = 2131361953;
    public static int buttonBurstDrcFDWConvolved = 2131361954;
    public static int buttonBurstLegend = 2131361955;
    public static int buttonBurstOriginal = 2131361956;
    public static int buttonBurstOverlayClose = 2131361957;
    public static int buttonBurstOverlayTrans = 2131361958;
    public static int buttonBurstReset = 2131361959;
    public static int buttonBurstSet = 2131361960;
    public static int buttonBurstSpeakerOff = 2131361961;
    public static int buttonCVP1Pl_clear = 2131361962;
    public static int buttonCVPAllPlaylists_NewPlaylist = 2131361963;
    public static int buttonCVPQ_clear = 2131361964;
    public static int buttonCVPQ_close = 2131361965;
    public static int buttonCVPQ_debug = 2131361966;
    public static int buttonCVPQ_startPause = 2131361967;
    public static int buttonCVPQ_update = 2131361968;
    public static int buttonCVP_detail = 2131361969;
    public static int buttonCVP_now_startPause = 2131361970;
    public static int buttonCVP_showDetail = 2131361971;
    public static int buttonCVP_showLists = 2131361972;
    public static int buttonCVP_showQueue = 2131361973;
    public static int buttonCalCurveBlockEditor = 2131361974;
    public static int buttonCalCurveCreateFrom2 = 2131361975;
    public static int buttonCalCurveGenerateExample = 2131361976;
    public static int buttonCalCurveHelp = 2131361977;
    public static int buttonCalCurveOpenDel = 2131361978;
    public static int buttonCalCurveOpenFile = 2131361979;
    public static int buttonCalCurveWWW = 2131361980;
    public static int buttonCalculateCalibrationDlg_Mic2M = 2131361981;
    public static int buttonCancelSBDlg = 2131361982;
    public static int buttonChHlpAccordionIO = 2131361983;
    public static int buttonChHlpClose = 2131361984;
    /**
     * Mic1 to Mic6 have single-digit suffixes, so textual and numeric order agree here. Mic n is
     * buttonChHlpIO_Mic1 + (n − 1), for example Mic6 = 2131361985 + 5 = 2131361990. MicDefault
     * directly follows Mic6.
     */
    public static int buttonChHlpIO_Mic1 = 2131361985;
    public static int buttonChHlpIO_Mic2 = 2131361986;
    public static int buttonChHlpIO_Mic3 = 2131361987;
    public static int buttonChHlpIO_Mic4 = 2131361988;
    public static int buttonChHlpIO_Mic5 = 2131361989;
    public static int buttonChHlpIO_Mic6 = 2131361990;
    public static int buttonChHlpIO_MicDefault = 2131361991;
    /**
     * Speaker IDs follow the same pattern as the microphone ones above. Spkr n is 2131361992 + (n
     * − 1), and SpkrDefault is 2131361998, one past Spkr6.
     */
    public static int buttonChHlpIO_Spkr1 = 2131361992;
    public static int buttonChHlpIO_Spkr2 = 2131361993;
    public static int buttonChHlpIO_Spkr3 = 2131361994;
    public static int buttonChHlpIO_Spkr4 = 2131361995;
    public static int buttonChHlpIO_Spkr5 = 2131361996;
    public static int buttonChHlpIO_Spkr6 = 2131361997;
    public static int buttonChHlpIO_SpkrDefault = 2131361998;
    /**
     * The three Switch buttons follow the Spkr group because 'w' sorts after 'p'. Their order is
     * BT, Phone, Wired, by character code of the first differing letter.
     */
    public static int buttonChHlpIO_SwitchBT = 2131361999;
    public static int buttonChHlpIO_SwitchPhone = 2131362000;
    public static int buttonChHlpIO_SwitchWired = 2131362001;
    public static int buttonChHlpIdx = 2131362002;
    public static int buttonChHlpMicCal = 2131362003;
    public static int buttonChHlpPHelpIO = 2131362004;
    public static int buttonChHlpPRefreshIO = 2131362005;
    public static int buttonChHlpPlayBC = 2131362006;
    public static int buttonChHlpPlayBL = 2131362007;
    public static int buttonChHlpPlayBR = 2131362008;
    public static int buttonChHlpPlayC = 2131362009;
    public static int buttonChHlpPlayFLC = 2131362010;
    public static int buttonChHlpPlayFRC = 2131362011;
    public static int buttonChHlpPlayL = 2131362012;
    public static int buttonChHlpPlayLFE = 2131362013;
    public static int buttonChHlpPlayR = 2131362014;
    public static int buttonChHlpPlaySL = 2131362015;
    public static int buttonChHlpPlaySR = 2131362016;
    public static int buttonChHlpPos = 2131362017;
    public static int buttonDRCOverlayFRCorrectionTestTone = 2131362018;
    public static int buttonDRCOverlayFREditCurve = 2131362019;
    public static int buttonDRCOverlayFREditCurveDone = 2131362020;
    public static int buttonDRCOverlayFREditCurveSave = 2131362021;
    public static int buttonDRCOverlayFREditCurveStoreAsHouseCurve = 2131362022;
    public static int buttonDRCOverlayFREditCurveUndo = 2131362023;
    public static int buttonDRCOverlayFRShowCooked = 2131362024;
    public static int buttonDRCOverlayFRShowDrc = 2131362025;
    public static int buttonDRCOverlayFRShowFat = 2131362026;
    public static int buttonDRCOverlayFRShowPre = 2131362027;
    public static int buttonDRCOverlayFRShowRaw = 2131362028;
    public static int buttonDRCOverlayFRTrans = 2131362029;
    public static int buttonDRCOverlayFR_CloseOverl = 2131362030;
    public static int buttonDRCOverlayFR_EP_full = 2131362031;
    public static int buttonDRCOverlayFR_EP_lin = 2131362032;
    public static int buttonDRCOverlayFR_EP_mp = 2131362033;
    public static int buttonDRCOverlayFR_EP_soft = 2131362034;
    public static int buttonDRCOverlayFR_Export = 2131362035;
    public static int buttonDRCOverlayFR_Optimize = 2131362036;
    public static int buttonDRCOverlayIRTrans = 2131362037;
    public static int buttonDRCOverlayStoreCurveCANCEL = 2131362038;
    public static int buttonDRCOverlayStoreCurveSTORE = 2131362039;
    public static int buttonDTCDone = 2131362040;
    public static int buttonDecoConfCancel = 2131362041;
    public static int buttonDecoConfChannelMixMax = 2131362042;
    public static int buttonDecoConfChannelMixMono = 2131362043;
    public static int buttonDecoConfChannelMixNeutral = 2131362044;
    public static int buttonDecoConfInfo = 2131362045;
    public static int buttonDecoConfOK = 2131362046;
    public static int buttonDecoConfTakeExisting = 2131362047;
    public static int buttonDecoConfUseOdc = 2131362048;
    public static int buttonDecoConfUseThis = 2131362049;
    public static int buttonDlg2Web = 2131362050;
    public static int buttonDlg2valuesDone = 2131362051;
    public static int buttonDlgDSA_OK = 2131362052;
    public static int buttonDlgEQDefAppend = 2131362053;
    public static int buttonDlgEQDefClear = 2131362054;
    public static int buttonDlgEQDefDone = 2131362055;
    public static int buttonDlgEQDefGraphic = 2131362056;
    public static int buttonDlgEQDefParm = 2131362057;
    public static int buttonDlgEQDefSave_1 = 2131362058;
    public static int buttonDlgEQDefSave_2 = 2131362059;
    public static int buttonDlgEQDefSave_3 = 2131362060;
    public static int buttonDlgEQDefSave_4 = 2131362061;
    public static int buttonDlgHUT_OK = 2131362062;
    public static int buttonDlgImgTxt1 = 2131362063;
    public static int buttonDlgImgTxt2 = 2131362064;
    public static int buttonDlgSMExpand1 = 2131362065;
    public static int buttonDlgSMSet = 2131362066;
    public static int buttonDlgSM_addToPlayList = 2131362067;
    public static int buttonDlgSMconvolve_offline_and_export = 2131362068;
    public static int buttonDlgSMdelete_from_queue = 2131362069;
    public static int buttonDlgSMdetail = 2131362070;
    public static int buttonDlgSMplay_later = 2131362071;
    public static int buttonDlgSMplay_next = 2131362072;
    public static int buttonDlgSMplay_now = 2131362073;
    public static int buttonDlgSMuse_for_test = 2131362074;
    public static int buttonDlgSPclose = 2131362075;
    public static int buttonDlg_gradesDone = 2131362076;
    public static int buttonDoneBurst = 2131362077;
    public static int buttonDoneCalCurve = 2131362078;
    public static int buttonDoneDlgLegend = 2131362079;
    public static int buttonDoneDlgXODelay = 2131362080;
    public static int buttonDoneDrcMix = 2131362081;
    public static int buttonDoneFR = 2131362082;
    public static int buttonDoneFirDrcImp = 2131362083;
    public static int buttonDoneIR = 2131362084;
    public static int buttonDoneOpt = 2131362085;
    /**
     * buttonDoneSBDlg without a suffix sorts before all its suffixed forms, since a shorter prefix
     * comes first.
     */
    public static int buttonDoneSBDlg = 2131362086;
    /**
     * Digits 0 to 9 are single characters, so buttonDoneSBDlg0 to buttonDoneSBDlg9 are contiguous.
     * Digit d maps to 2131362087 + d, for example 5 gives 2131362092. The letter-suffixed keys C,
     * CE, PM and komma follow the digits because digits sort before letters. Upper-case PM comes
     * before lower-case komma.
     */
    public static int buttonDoneSBDlg0 = 2131362087;
    public static int buttonDoneSBDlg1 = 2131362088;
    public static int buttonDoneSBDlg2 = 2131362089;
    public static int buttonDoneSBDlg3 = 2131362090;
    public static int buttonDoneSBDlg4 = 2131362091;
    public static int buttonDoneSBDlg5 = 2131362092;
    public static int buttonDoneSBDlg6 = 2131362093;
    public static int buttonDoneSBDlg7 = 2131362094;
    public static int buttonDoneSBDlg8 = 2131362095;
    public static int buttonDoneSBDlg9 = 2131362096;
    public static int buttonDoneSBDlgC = 2131362097;
    public static int buttonDoneSBDlgCE = 2131362098;
    public static int buttonDoneSBDlgPM = 2131362099;
    public static int buttonDoneSBDlgkomma = 2131362100;
    public static int buttonDoneSp = 2131362101;
    public static int buttonDoneT60 = 2131362102;
    public static int buttonDoneWF = 2131362103;
    public static int buttonDoneZ1 = 2131362104;
    public static int buttonDone_mainwc = 2131362105;
    /**
     * These two names are ordered Exoprt then Import exactly as spelled, because 'E' sorts before
     * 'I'. Renaming either one would change its position in this order and so its ID.
     */
    public static int buttonDrcCrOverlayChangeDenisSbragionExoprt = 2131362106;
    public static int buttonDrcCrOverlayChangeDenisSbragionImport = 2131362107;
    public static int buttonDrcCrOverlayChangeSoundSettings = 2131362108;
    public static int buttonDrcCrOverlayCopyDetailToUserLong = 2131362109;
    public static int buttonDrcCrOverlayCopyVersion = 2131362110;
    public static int buttonDrcCrOverlayDone = 2131362111;
    public static int buttonDrcCrOverlayEditDRC = 2131362112;
    public static int buttonDrcCrOverlayOpenPlayer = 2131362113;
    public static int buttonDrcCrOverlaySaveCorrection = 2131362114;
    public static int buttonDrcCrOverlayTestConvFR = 2131362115;
    public static int buttonDrcCrOverlayTestConvIR = 2131362116;
    public static int buttonDrcCrOverlayTestPlayDlgDrcMix = 2131362117;
    public static int buttonDrcCrOverlayTestPlaySelect = 2131362118;
    public static int buttonDrcCrOverlayTestSeeWave = 2131362119;
    public static int buttonDrcExportOK = 2131362120;
    public static int buttonDrcFReadClose = 2131362121;
    /**
     * buttonDrcMix1 and buttonDrcMix2 precede buttonDrcMixGoClearSelect because digits sort before
     * upper-case letters.
     */
    public static int buttonDrcMix1 = 2131362122;
    public static int buttonDrcMix2 = 2131362123;
    public static int buttonDrcMixGoClearSelect = 2131362124;
    public static int buttonDrcMixGotoStart = 2131362125;
    public static int buttonDrcMixLegend = 2131362126;
    public static int buttonDrcMixLoudAndSoft = 2131362127;
    public static int buttonDrcMixPCaricatureGrpDUMMY = 2131362128;
    public static int buttonDrcMixPlayPause = 2131362129;
    public static int buttonDrcMixPlotLeft = 2131362130;
    public static int buttonDrcMixPlotMinus = 2131362131;
    public static int buttonDrcMixPlotPlus = 2131362132;
    public static int buttonDrcMixPlotRight = 2131362133;
    public static int buttonDrcMixPlotToCursor = 2131362134;
    public static int buttonDrcMixRepeat = 2131362135;
    public static int buttonDrcMixReset = 2131362136;
    public static int buttonDrcMixSet = 2131362137;
    public static int buttonDrcMixSoftOnly = 2131362138;
    /**
     * The buttonDrcMix_Overlay names come after buttonDrcMixSoftOnly because '_' has a higher code
     * than any upper-case letter. They would still sort before any name continuing with a
     * lower-case letter.
     */
    public static int buttonDrcMix_OverlayCancel = 2131362139;
    public static int buttonDrcMix_OverlayOK = 2131362140;
    /**
     * Within the _Overlay group, SetSelectedDrc names follow OK because 'S' sorts after 'O'. Among
     * themselves they are ordered Calculate, Cancel, OK.
     */
    public static int buttonDrcMix_OverlaySetSelectedDrcCalculate = 2131362141;
    public static int buttonDrcMix_OverlaySetSelectedDrcCancel = 2131362142;
    public static int buttonDrcMix_OverlaySetSelectedDrcOK = 2131362143;
    public static int buttonExpertAnalyzerOsci = 2131362144;
    /**
     * buttonExpertAnalyzerOsci comes first, followed by its numbered forms 1 to 4, each one ID
     * higher. Osci n is 2131362144 + n.
     */
    public static int buttonExpertAnalyzerOsci1 = 2131362145;
    public static int buttonExpertAnalyzerOsci2 = 2131362146;
    public static int buttonExpertAnalyzerOsci3 = 2131362147;
    public static int buttonExpertAnalyzerOsci4 = 2131362148;
    public static int buttonExpertCVPlayer = 2131362149;
    public static int buttonExpertFilterCreation = 2131362150;
    public static int buttonExpertGuidedM = 2131362151;
    public static int buttonExpertGuidedM2 = 2131362152;
    public static int buttonExpertLogExport = 2131362153;
    public static int buttonExpertNoteBook = 2131362154;
    public static int buttonExpertProgrTG = 2131362155;
    public static int buttonExpertResult = 2131362156;
    public static int buttonExpertResult2 = 2131362157;
    public static int buttonExpertSetup = 2131362158;
    public static int buttonExpertShop = 2131362159;
    public static int buttonExportDlgLegend = 2131362160;
    public static int buttonFDMClose = 2131362161;
    public static int buttonFDMFirHelp = 2131362162;
    public static int buttonFDMImport = 2131362163;
    public static int buttonFirDrcExample = 2131362164;
    public static int buttonFirDrcImpOpenDir = 2131362165;
    public static int buttonFirDrcImpOpenFile = 2131362166;
    public static int buttonFirDrcImpWWW = 2131362167;
    public static int buttonFrCrOverlayChangeEqualizer = 2131362168;
    public static int buttonFrCrOverlayEqualizerTutorial = 2131362169;
    public static int buttonFrDRC = 2131362170;
    public static int buttonFrLegend = 2131362171;
    public static int buttonFrOverlayClose = 2131362172;
    /**
     * This is the highest ID here, 2131362173. With no gap anywhere, the count of fields equals
     * the distance from ALT plus one.
     */
    public static int buttonFrOverlayDomainLabel = 2131362173;
}
