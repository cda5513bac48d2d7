/*
 * Maps names to int identifiers for user-interface elements, as public static int fields on an
 * abstract class with no methods, so code reaches them only through the class name. Most fields
 * are set from int literals that rise by exactly one per field in declaration order. That order
 * sorts names by case-sensitive character codes, so every uppercase-initial name comes first. The
 * rise breaks at two points, and the last nineteen fields take their values from IdRes instead of
 * literals. No field is final, so values are read at run time and any code can reassign them for
 * every reader.
 */
package unnamed;

// Resource IDs of views and other UI elements.
public abstract class ViewIds {
    /**
     * Lowest value in the class and the start of the first run, which goes down to
     * buttonFrOverlayDomainLabel: each field there is its position times one plus 2131361792, so
     * BOTTOM_END, one field later, is 2131361793. The largest literal in the class, 2131364306,
     * still sits 16119341 below Integer.MAX_VALUE, so the runs cannot overflow. Because the field
     * is not final it is no constant expression, and Java rejects it as a switch case label;
     * comparisons have to use == or if/else.
     */
    public static int ALT = 2131361792;
    public static int BOTTOM_END = 2131361793;
    /**
     * BOTTOM_START follows BOTTOM_END because 'E' (69) precedes 'S' (83), so their values are
     * 2131361793 and 2131361794.
     */
    public static int BOTTOM_START = 2131361794;
    public static int CTRL = 2131361795;
    /**
     * Sits between CTRL and FUNCTION because 'T' (84) sorts before 'o' (111) in character codes,
     * so "CTRL" precedes "Co…" even though a case-insensitive sort would reverse them. Its value,
     * 2131361796, is ALT plus four.
     */
    public static int ConstraintLayout_listrs = 2131361796;
    public static int FUNCTION = 2131361797;
    public static int ImageViewDlgImgTxt = 2131361798;
    public static int ImageView_mainwTop = 2131361799;
    public static int META = 2131361800;
    /**
     * The names in this uppercase group look like flags, but each holds a single position in the
     * run, 2131361801 here, and no two of them share bits, so they cannot be combined with | and
     * then told apart.
     */
    public static int NO_DEBUG = 2131361801;
    public static int PLAYBACK = 2131361802;
    public static int RECORDING = 2131361803;
    public static int SHIFT = 2131361804;
    public static int SHOW_ALL = 2131361805;
    public static int SHOW_PATH = 2131361806;
    public static int SHOW_PROGRESS = 2131361807;
    public static int SYM = 2131361808;
    /**
     * TOP_END and TOP_START (2131361809 and 2131361810) are separate fields from the lowercase top
     * and top_middle near the end (2131364142 and 2131364144), since Java names are
     * case-sensitive; code that picks a field by a lowercased string would land on the other one.
     */
    public static int TOP_END = 2131361809;
    public static int TOP_START = 2131361810;
    /**
     * The capital-X XYPlot fields form one block, 2131361811 through XYPlotZ1 at 2131361820, while
     * the lowercase xYPlot fields near the end start at 2131364295, so a lookup by name has to
     * match case exactly.
     */
    public static int XYPlotBurst = 2131361811;
    public static int XYPlotDTC = 2131361812;
    public static int XYPlotFr = 2131361813;
    /**
     * Falls between XYPlotFr (2131361813) and XYPlotIr (2131361815) because a name sorts directly
     * after any name it extends, here "XYPlotFr" then "XYPlotFragment…".
     */
    public static int XYPlotFragmentGMRoomDlg2_h = 2131361814;
    public static int XYPlotIr = 2131361815;
    public static int XYPlotRtOsz = 2131361816;
    public static int XYPlotSp = 2131361817;
    public static int XYPlotT60 = 2131361818;
    public static int XYPlotWF = 2131361819;
    /**
     * Last of the 29 uppercase-initial fields, ALT through XYPlotZ1, which hold 2131361792 through
     * 2131361820 with no integer skipped.
     */
    public static int XYPlotZ1 = 2131361820;
    /**
     * First lowercase name; any lowercase letter has a higher code than any uppercase one, so its
     * value 2131361821 follows straight on from XYPlotZ1's 2131361820.
     */
    public static int above = 2131361821;
    /**
     * "absolute" sorts before its extensions, and the five absolute_from_ suffixes follow as
     * bottom, center, left, right, top, giving 2131361823 through 2131361827. The relative_from_
     * fields later use the same five suffixes in the same order, so each pair sits exactly 1547
     * apart, e.g. 2131363370 minus 2131361823.
     */
    public static int absolute = 2131361822;
    public static int absolute_from_bottom = 2131361823;
    public static int absolute_from_center = 2131361824;
    public static int absolute_from_left = 2131361825;
    public static int absolute_from_right = 2131361826;
    public static int absolute_from_top = 2131361827;
    public static int accelerate = 2131361828;

    /**
     * The blank line above has no effect on numbering; every value is written out as a literal, so
     * this field is simply one above accelerate's 2131361828.
     */
    public static int accessibility_action_clickable_span = 2131361829;
    /**
     * Values for the numbered custom actions follow the characters of the name, not the number in
     * it: _0 is 2131361830, _1 is 2131361831, then _10 to _19 come before _2.
     */
    public static int accessibility_custom_action_0 = 2131361830;
    public static int accessibility_custom_action_1 = 2131361831;
    /**
     * _10 takes 2131361832 because "10" sorts right after "1". As a result _2 lands at 2131361842,
     * twelve above _0 rather than two, so a value cannot be reached by adding the suffix number to
     * _0's value.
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
    /**
     * _20 (2131361843) follows _2 (2131361842) for the same reason that _10 followed _1; the same
     * happens for _3 and _30.
     */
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
    /**
     * Last of the 32 custom-action fields, _0 through _31, which fill 2131361830 through
     * 2131361861; _9 ends the block because '9' is the highest leading digit.
     */
    public static int accessibility_custom_action_9 = 2131361861;
    /**
     * action0 precedes actionDown because the digit '0' (48) is lower than 'D' (68); its value is
     * 2131361862.
     */
    public static int action0 = 2131361862;
    public static int actionDown = 2131361863;
    /**
     * actionDownUp (2131361864) sits between actionDown and actionUp because it extends
     * "actionDown" and 'D' sorts before 'U'.
     */
    public static int actionDownUp = 2131361864;
    public static int actionUp = 2131361865;
    /**
     * action_bar follows actionUp because '_' (95) sorts above every uppercase letter, yet it
     * precedes actions at 2131361883 because '_' is below every lowercase letter; that decides
     * where each underscore name lands.
     */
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
    /**
     * all (2131361890), allStates (2131361891) and always (2131361892) show the usual order: a
     * bare prefix first, then 'S' (83) before 'w' (119).
     */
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
    /**
     * bottom (2131361916) and bottom_middle (2131361917) are distinct from BOTTOM_END and
     * BOTTOM_START at 2131361793 and 2131361794; only the exact spelling picks the field.
     */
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
    /**
     * buttonAAADesign1 is 2131361927, and buttonAAADesign10 follows at 2131361928 before
     * buttonAAADesign1_1, because '0' (48) is below '_' (95). buttonAAADesign2 therefore lands six
     * above buttonAAADesign1, at 2131361933.
     */
    public static int buttonAAADesign1 = 2131361927;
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
    /**
     * Default (2131361941) follows 9 (2131361940) because letters sort above digits, and the Mic1
     * to Mic4 buttons follow at 2131361942 to 2131361945 because 'M' is above 'D'.
     */
    public static int buttonAAADesignDefault = 2131361941;
    public static int buttonAAADesignMic1 = 2131361942;
    public static int buttonAAADesignMic2 = 2131361943;
    public static int buttonAAADesignMic3 = 2131361944;
    public static int buttonAAADesignMic4 = 2131361945;
    /**
     * The five ADLT buttons take 2131361946 through 2131361950 in the order help, playA, playB,
     * playX, set. They come after every AAA button because 'D' is above 'A'.
     */
    public static int buttonADLThelp = 2131361946;
    public static int buttonADLTplayA = 2131361947;
    public static int buttonADLTplayB = 2131361948;
    public static int buttonADLTplayX = 2131361949;
    public static int buttonADLTset = 2131361950;
    /**
     * buttonAbortFirDrcImp (2131361951) comes after all the ADLT buttons, since the lowercase 'b'
     * (98) is above the uppercase 'D' (68).
     */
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
    /**
     * buttonCVP1Pl_clear (2131361962) leads the CVP buttons because the digit '1' is below every
     * letter.
     */
    public static int buttonCVP1Pl_clear = 2131361962;
    public static int buttonCVPAllPlaylists_NewPlaylist = 2131361963;
    public static int buttonCVPQ_clear = 2131361964;
    public static int buttonCVPQ_close = 2131361965;
    public static int buttonCVPQ_debug = 2131361966;
    public static int buttonCVPQ_startPause = 2131361967;
    public static int buttonCVPQ_update = 2131361968;
    /**
     * buttonCVP_detail (2131361969) comes after the whole buttonCVPQ_ group, which ends at
     * 2131361968, because '_' (95) is above 'Q' (81).
     */
    public static int buttonCVP_detail = 2131361969;
    public static int buttonCVP_now_startPause = 2131361970;
    public static int buttonCVP_showDetail = 2131361971;
    public static int buttonCVP_showLists = 2131361972;
    public static int buttonCVP_showQueue = 2131361973;
    /**
     * buttonCalCurve fields start at 2131361974, after every CVP button, because lowercase 'a'
     * (97) is above uppercase 'V' (86).
     */
    public static int buttonCalCurveBlockEditor = 2131361974;
    public static int buttonCalCurveCreateFrom2 = 2131361975;
    public static int buttonCalCurveGenerateExample = 2131361976;
    public static int buttonCalCurveHelp = 2131361977;
    public static int buttonCalCurveOpenDel = 2131361978;
    public static int buttonCalCurveOpenFile = 2131361979;
    public static int buttonCalCurveWWW = 2131361980;
    public static int buttonCalculateCalibrationDlg_Mic2M = 2131361981;
    public static int buttonCancelSBDlg = 2131361982;
    /**
     * The ChHlp buttons fill 35 consecutive values, 2131361983 through 2131362017, from
     * AccordionIO to Pos.
     */
    public static int buttonChHlpAccordionIO = 2131361983;
    public static int buttonChHlpClose = 2131361984;
    /**
     * The six numbered mic buttons take 2131361985 to 2131361990 and MicDefault takes 2131361991.
     * The speaker buttons repeat the pattern at 2131361992 to 2131361998, so Spkr n equals Mic n
     * plus seven for n from 1 to 6.
     */
    public static int buttonChHlpIO_Mic1 = 2131361985;
    public static int buttonChHlpIO_Mic2 = 2131361986;
    public static int buttonChHlpIO_Mic3 = 2131361987;
    public static int buttonChHlpIO_Mic4 = 2131361988;
    public static int buttonChHlpIO_Mic5 = 2131361989;
    public static int buttonChHlpIO_Mic6 = 2131361990;
    public static int buttonChHlpIO_MicDefault = 2131361991;
    public static int buttonChHlpIO_Spkr1 = 2131361992;
    public static int buttonChHlpIO_Spkr2 = 2131361993;
    public static int buttonChHlpIO_Spkr3 = 2131361994;
    public static int buttonChHlpIO_Spkr4 = 2131361995;
    public static int buttonChHlpIO_Spkr5 = 2131361996;
    public static int buttonChHlpIO_Spkr6 = 2131361997;
    public static int buttonChHlpIO_SpkrDefault = 2131361998;
    /**
     * The three switch buttons, BT, Phone and Wired, take 2131361999 to 2131362001 in letter
     * order.
     */
    public static int buttonChHlpIO_SwitchBT = 2131361999;
    public static int buttonChHlpIO_SwitchPhone = 2131362000;
    public static int buttonChHlpIO_SwitchWired = 2131362001;
    public static int buttonChHlpIdx = 2131362002;
    public static int buttonChHlpMicCal = 2131362003;
    public static int buttonChHlpPHelpIO = 2131362004;
    public static int buttonChHlpPRefreshIO = 2131362005;
    /**
     * The eleven play buttons run BC, BL, BR, C, FLC, FRC, L, LFE, R, SL, SR over 2131362006 to
     * 2131362016. The checkBoxChHlp fields at the end use the same suffixes but take their values
     * from IdRes, so no fixed offset links a play button to its check box.
     */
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
    /**
     * The uppercase buttonDRCOverlay fields (2131362018 to 2131362039) and the mixed-case
     * buttonDrc fields (2131362106 onward) sit 88 values apart at their starts. "DRC" sorts before
     * "DTC", "Deco", "Dlg" and "Done", which all precede "Drc".
     */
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
    /**
     * The four EP_ buttons take 2131362031 to 2131362034 in the order full, lin, mp, soft.
     */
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
    /**
     * buttonDlg2Web (2131362050) precedes buttonDlg2valuesDone (2131362051) because uppercase 'W'
     * (87) sorts below lowercase 'v' (118).
     */
    public static int buttonDlg2Web = 2131362050;
    public static int buttonDlg2valuesDone = 2131362051;
    public static int buttonDlgDSA_OK = 2131362052;
    public static int buttonDlgEQDefAppend = 2131362053;
    public static int buttonDlgEQDefClear = 2131362054;
    public static int buttonDlgEQDefDone = 2131362055;
    public static int buttonDlgEQDefGraphic = 2131362056;
    public static int buttonDlgEQDefParm = 2131362057;
    /**
     * Save_1 to Save_4 take 2131362058 to 2131362061, so Save_n equals 2131362057 plus n for n
     * from 1 to 4.
     */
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
    /**
     * buttonDlg_gradesDone (2131362076) follows buttonDlgSPclose (2131362075) because '_' is above
     * every uppercase letter.
     */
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
     * These 15 fields fill 2131362086 to 2131362100. The bare buttonDoneSBDlg comes first, then
     * digits 0 to 9 (2131362087 to 2131362096), then the uppercase suffixes C, CE and PM, and
     * finally lowercase komma at 2131362100.
     */
    public static int buttonDoneSBDlg = 2131362086;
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
    /**
     * buttonDone_mainwc (2131362105) follows buttonDoneZ1 (2131362104) because '_' (95) is above
     * 'Z' (90).
     */
    public static int buttonDone_mainwc = 2131362105;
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
     * buttonDrcMix_OverlayCancel (2131362139) comes right after buttonDrcMixSoftOnly (2131362138),
     * so the underscore group sits after every buttonDrcMix name with a letter in that place.
     */
    public static int buttonDrcMix_OverlayCancel = 2131362139;
    public static int buttonDrcMix_OverlayOK = 2131362140;
    public static int buttonDrcMix_OverlaySetSelectedDrcCalculate = 2131362141;
    public static int buttonDrcMix_OverlaySetSelectedDrcCancel = 2131362142;
    public static int buttonDrcMix_OverlaySetSelectedDrcOK = 2131362143;
    /**
     * The bare buttonExpertAnalyzerOsci is 2131362144 and its numbered forms 1 to 4 follow at
     * 2131362145 to 2131362148.
     */
    public static int buttonExpertAnalyzerOsci = 2131362144;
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
     * Ends the first run: 382 fields from ALT, each exactly one above the field before it, so this
     * value is 2131361792 plus 381.
     */
    public static int buttonFrOverlayDomainLabel = 2131362173;

    /**
     * The step of one breaks here. clear_text is 348 above buttonFrOverlayDomainLabel's
     * 2131362173, so no field in this class holds 2131362174 through 2131362520. A new field
     * placed by name across this point can't be numbered as its neighbor plus one without checking
     * both sides.
     */
    public static int clear_text = 2131362521;
    public static int clip_horizontal = 2131362522;
    public static int clip_vertical = 2131362523;
    public static int clockwise = 2131362524;
    public static int closest = 2131362525;
    public static int collapseActionView = 2131362526;
    public static int confirm_button = 2131362527;
    /**
     * constraint (2131362528) comes before constraintLayouDlgEQDefBtm (2131362529), which in turn
     * precedes constraintLayoutAAADesign (2131362530). The name's character after
     * "constraintLayou" is 'D' (68), lower than 't' (116).
     */
    public static int constraint = 2131362528;
    public static int constraintLayouDlgEQDefBtm = 2131362529;
    public static int constraintLayoutAAADesign = 2131362530;
    public static int constraintLayoutAAADesign2 = 2131362531;
    public static int constraintLayoutADLT = 2131362532;
    public static int constraintLayoutADLTbtns = 2131362533;
    public static int constraintLayoutBurstDelayL_R = 2131362534;
    public static int constraintLayoutBurstOverlayBottom = 2131362535;
    public static int constraintLayoutBurstOverlayIterations = 2131362536;
    public static int constraintLayoutBurst_Title = 2131362537;
    public static int constraintLayoutCVP = 2131362538;
    public static int constraintLayoutCVP1Pl = 2131362539;
    public static int constraintLayoutCVP1Pl_btm = 2131362540;
    public static int constraintLayoutCVPAllPlaylists = 2131362541;
    public static int constraintLayoutCVPBottom1 = 2131362542;
    public static int constraintLayoutCVPBottom2 = 2131362543;
    public static int constraintLayoutCVPFragments = 2131362544;
    public static int constraintLayoutCVPFrames0 = 2131362545;
    public static int constraintLayoutCVPQ = 2131362546;
    public static int constraintLayoutCVPQ_queue = 2131362547;
    public static int constraintLayoutCVPTop = 2131362548;
    public static int constraintLayoutCVPTopConvOverlay = 2131362549;
    public static int constraintLayoutCVP_containerForDialogs = 2131362550;
    public static int constraintLayoutCalCurveRoot = 2131362551;
    /**
     * The ChHlp layouts take 2131362552 to 2131362556 and are unrelated by value to the ChHlp
     * buttons, which begin at 2131361983.
     */
    public static int constraintLayoutChHlp = 2131362552;
    public static int constraintLayoutChHlpMic = 2131362553;
    public static int constraintLayoutChHlpMicMonoIdx = 2131362554;
    public static int constraintLayoutChHlpMicMonoLRxxx = 2131362555;
    public static int constraintLayoutChHlpOutputBuffer = 2131362556;
    public static int constraintLayoutDRCOverlayEditCurve = 2131362557;
    public static int constraintLayoutDRCOverlayFR_1 = 2131362558;
    public static int constraintLayoutDRCOverlayFR_Title = 2131362559;
    public static int constraintLayoutDRCOverlayFR_ep = 2131362560;
    public static int constraintLayoutDRCOverlayFR_other = 2131362561;
    public static int constraintLayoutDRCOverlayFR_xy = 2131362562;
    public static int constraintLayoutDRCOverlayStoreTcAsHouseCurve = 2131362563;
    public static int constraintLayoutDRCOverlayTC = 2131362564;
    public static int constraintLayoutDTCRoot = 2131362565;
    public static int constraintLayoutDTCTargetCurveCut = 2131362566;
    public static int constraintLayoutDecoConfChannelMix = 2131362567;
    public static int constraintLayoutDecoConfEQ = 2131362568;
    public static int constraintLayoutDlg2values = 2131362569;
    public static int constraintLayoutDlgEQDefFrRage = 2131362570;
    public static int constraintLayoutDlgEQDefQ = 2131362571;
    public static int constraintLayoutDlgEQDefSingleFr = 2131362572;
    public static int constraintLayoutDlgEQDef_dB_oct = 2131362573;
    public static int constraintLayoutDlgHUT = 2131362574;
    public static int constraintLayoutDlgLegendBottom = 2131362575;
    public static int constraintLayoutDlgSM_ToPlaylist = 2131362576;
    public static int constraintLayoutDlgSP = 2131362577;
    public static int constraintLayoutDlgSP_controls = 2131362578;
    public static int constraintLayoutDlgSP_song = 2131362579;
    public static int constraintLayoutDlg_grades = 2131362580;
    public static int constraintLayoutDrc = 2131362581;
    public static int constraintLayoutDrcBtm = 2131362582;
    public static int constraintLayoutDrcCrOverlayCorrection12 = 2131362583;
    public static int constraintLayoutDrcMixDelayL_R = 2131362584;
    public static int constraintLayoutDrcMix_OverlaySelectDrc = 2131362585;
    public static int constraintLayoutDrcMix_OverlaySetSelectedDrc = 2131362586;
    public static int constraintLayoutDrcMix_main = 2131362587;
    public static int constraintLayoutFDM_bottom = 2131362588;
    public static int constraintLayoutFKnowCarSetup = 2131362589;
    public static int constraintLayoutFR = 2131362590;
    public static int constraintLayoutFirDrcImpRoot = 2131362591;
    public static int constraintLayoutFrOverlay = 2131362592;
    public static int constraintLayoutFrOverlayBottom = 2131362593;
    public static int constraintLayoutFrOverlayEqualizer = 2131362594;
    public static int constraintLayoutFrOverlayFDW = 2131362595;
    public static int constraintLayoutFrOverlayFDW_freeWndwToFreq = 2131362596;
    public static int constraintLayoutFrOverlayLayout = 2131362597;
    public static int constraintLayoutFrOverlayPhase = 2131362598;
    public static int constraintLayoutFrOverlayReflection = 2131362599;
    public static int constraintLayoutFrOverlayTargetCurve = 2131362600;
    public static int constraintLayoutFrOverlayTargetCurveCut = 2131362601;
    public static int constraintLayoutFragmentGMRoomDlg2 = 2131362602;
    public static int constraintLayoutGMGMStep3_measure = 2131362603;
    public static int constraintLayoutGMRoomDlg2_FloorPlan = 2131362604;
    public static int constraintLayoutGMRoomDlg2_Vert = 2131362605;
    public static int constraintLayoutGMRoomDlg2_pleaseMove = 2131362606;
    public static int constraintLayoutGMStep1_foldername = 2131362607;
    public static int constraintLayoutGMStep2_connTest = 2131362608;
    public static int constraintLayoutIR = 2131362609;
    public static int constraintLayoutIR_FFTWndwForWFandSP = 2131362610;
    public static int constraintLayoutIrOverlayBottom = 2131362611;
    public static int constraintLayoutIrOverlayFilter = 2131362612;
    public static int constraintLayoutIrOverlayLayout = 2131362613;
    public static int constraintLayoutIrOverlayT0Offset = 2131362614;
    public static int constraintLayoutListPrefHARoot = 2131362615;
    public static int constraintLayoutMl1 = 2131362616;
    public static int constraintLayoutMl2 = 2131362617;
    public static int constraintLayoutOptOverlayBottom = 2131362618;
    public static int constraintLayoutOptOverlayMid = 2131362619;
    public static int constraintLayoutOptSettingsOptimize = 2131362620;
    public static int constraintLayoutOptSettingsOverlay = 2131362621;
    public static int constraintLayoutOptSettingsTestSeries = 2131362622;
    public static int constraintLayoutOverlayRTA = 2131362623;
    public static int constraintLayoutRTAFrames0 = 2131362624;
    /**
     * The three RTAFrames_Level1 rows are 2131362625 to 2131362627, so Row n equals 2131362625
     * plus n for n from 0 to 2.
     */
    public static int constraintLayoutRTAFrames_Level1_Row0 = 2131362625;
    public static int constraintLayoutRTAFrames_Level1_Row1 = 2131362626;
    public static int constraintLayoutRTAFrames_Level1_Row2 = 2131362627;
    public static int constraintLayoutRTAOverlayFFT = 2131362628;
    public static int constraintLayoutRTAOverlayFFT2 = 2131362629;
    public static int constraintLayoutRTAOverlayLayout = 2131362630;
    public static int constraintLayoutRTAbtns = 2131362631;
    public static int constraintLayoutRespAA = 2131362632;
    public static int constraintLayoutRtFGenOverlayBalance = 2131362633;
    public static int constraintLayoutRtFGenOverlayDelayL_R = 2131362634;
    public static int constraintLayoutRtFGenOverlayRL = 2131362635;
    public static int constraintLayoutRtFGenOverlayR_neq_L = 2131362636;
    public static int constraintLayoutRtOszOverlay = 2131362637;
    public static int constraintLayoutRtOszOverlayLayout = 2131362638;
    public static int constraintLayoutRtOszOverlayTrigger = 2131362639;
    public static int constraintLayoutRtRtaOverlayTC = 2131362640;
    public static int constraintLayoutRtSoundrecOverlayLayout = 2131362641;
    public static int constraintLayoutRtSoundrecOverlayReflection = 2131362642;
    public static int constraintLayoutRtSpgOverlayLayout = 2131362643;
    public static int constraintLayoutRtVuOverlayLayout = 2131362644;
    public static int constraintLayoutRtVuOverlayReflection = 2131362645;
    public static int constraintLayoutSP = 2131362646;
    public static int constraintLayoutSpOverlayBottom = 2131362647;
    public static int constraintLayoutT60 = 2131362648;
    public static int constraintLayoutT60OverlayLayout = 2131362649;
    public static int constraintLayoutT60OverlayNorm = 2131362650;
    public static int constraintLayoutT60Overlay_dBValues = 2131362651;
    public static int constraintLayoutTextViewGM = 2131362652;
    public static int constraintLayoutWF = 2131362653;
    public static int constraintLayoutWfOverlayPerformance = 2131362654;
    public static int constraintLayoutWillBeRemovedBySrc = 2131362655;
    public static int constraintLayoutZ1 = 2131362656;
    public static int constraintLayoutZ1OverlayBottom = 2131362657;
    /**
     * constraintLayout_showShop (2131362658) is the last "constraintLayout" name.
     * constraintlayoutMDlg (2131362659) follows because lowercase 'l' (108) sorts above uppercase
     * 'L' (76), so the two spellings form separate blocks.
     */
    public static int constraintLayout_showShop = 2131362658;
    public static int constraintlayoutMDlg = 2131362659;
    public static int constraintlayout_shop = 2131362660;
    public static int constraintlinearLayoutDrcMix_OverlaySetSelectedDrcInner = 2131362661;
    public static int constraintlinearLayoutDrcMix_OverlaySetSelectedDrcInnerAutomix = 2131362662;
    public static int container = 2131362663;
    public static int content = 2131362664;
    public static int contentPanel = 2131362665;
    public static int contiguous = 2131362666;
    public static int continuousVelocity = 2131362667;
    public static int coordinator = 2131362668;
    public static int coordinatorlayoutGM = 2131362669;
    public static int coordinatorlayoutRACONF = 2131362670;
    /**
     * cos is 2131362671 while sin is 2131363523, 852 apart, so names that read as a pair carry no
     * shared offset.
     */
    public static int cos = 2131362671;
    public static int counterclockwise = 2131362672;
    public static int currentState = 2131362673;
    public static int custom = 2131362674;
    public static int customPanel = 2131362675;
    public static int cut = 2131362676;
    /**
     * The twelve cvpn_ fields fill 2131362677 to 2131362688, with the action ones (next,
     * play_pause, prev, quit) first because 'a' sorts before 'i', 'm', 'r' and 't'.
     */
    public static int cvpn_action_next = 2131362677;
    public static int cvpn_action_play_pause = 2131362678;
    public static int cvpn_action_prev = 2131362679;
    public static int cvpn_action_quit = 2131362680;
    public static int cvpn_icon_group = 2131362681;
    public static int cvpn_image = 2131362682;
    public static int cvpn_media_actions = 2131362683;
    public static int cvpn_media_titles = 2131362684;
    public static int cvpn_root = 2131362685;
    public static int cvpn_text = 2131362686;
    public static int cvpn_text2 = 2131362687;
    public static int cvpn_title = 2131362688;
    public static int dark = 2131362689;
    public static int date_picker_actions = 2131362690;
    public static int decelerate = 2131362691;
    public static int decelerateAndComplete = 2131362692;
    public static int decor_content_parent = 2131362693;
    public static int default_activity_button = 2131362694;
    public static int deltaRelative = 2131362695;
    public static int dependency_ordering = 2131362696;
    public static int design_bottom_sheet = 2131362697;
    public static int design_menu_item_action_area = 2131362698;
    public static int design_menu_item_action_area_stub = 2131362699;
    public static int design_menu_item_text = 2131362700;
    public static int design_navigation_view = 2131362701;
    public static int dialog_button = 2131362702;
    public static int dimensions = 2131362703;
    public static int direct = 2131362704;
    public static int disableHome = 2131362705;
    public static int disableIntraAutoTransition = 2131362706;
    public static int disablePostScroll = 2131362707;
    public static int disableScroll = 2131362708;
    public static int disjoint = 2131362709;
    public static int dragAnticlockwise = 2131362710;
    public static int dragClockwise = 2131362711;
    public static int dragDown = 2131362712;
    public static int dragEnd = 2131362713;
    public static int dragLeft = 2131362714;
    public static int dragRight = 2131362715;
    public static int dragStart = 2131362716;
    public static int dragUp = 2131362717;
    public static int dropdown_menu = 2131362718;
    public static int easeIn = 2131362719;
    public static int easeInOut = 2131362720;
    public static int easeOut = 2131362721;
    public static int east = 2131362722;
    /**
     * editTexCalCurveVisibleName (2131362723) heads the editText block. After "editTex" its next
     * character 'C' (67) is below 't' (116), so it sorts before every "editText" name.
     */
    public static int editTexCalCurveVisibleName = 2131362723;
    public static int editTextCVP_debug = 2131362724;
    public static int editTextCalCurve = 2131362725;
    public static int editTextCalCurveNameLayout = 2131362726;
    public static int editTextDRCOverlayStoreCurve = 2131362727;
    public static int editTextDSFGFileName = 2131362728;
    public static int editTextDSFGWavDuration = 2131362729;
    public static int editTextDlg2values1st = 2131362730;
    public static int editTextDlg2values2nd = 2131362731;
    public static int editTextDlgEQDef = 2131362732;
    public static int editTextDlgEQDefFreqRange = 2131362733;
    public static int editTextDlgEQDefSingleFreq = 2131362734;
    public static int editTextDlgEQDef_dB_oct = 2131362735;
    public static int editTextDrcCrOverlayUserLong = 2131362736;
    public static int editTextFirDrcImpUserTextLayout = 2131362737;
    public static int editTextFirDrcImpVisibleName = 2131362738;
    public static int editTextFirDrcImpVisibleNameLayout = 2131362739;
    public static int editTextFirDrcUserText = 2131362740;
    public static int editTextGMAcceptDlgMemo = 2131362741;
    public static int editTextGM_1_Foldername = 2131362742;
    public static int editTextGM_1_FoldernameLayout = 2131362743;
    public static int editTextInpDlg1 = 2131362744;
    public static int editTextMDlgColorB = 2131362745;
    public static int editTextMDlgColorG = 2131362746;
    public static int editTextMDlgColorR = 2131362747;
    public static int editTextMDlgDescription = 2131362748;
    public static int editTextMDlgMemo = 2131362749;
    public static int editTextOptResultSelectCycels = 2131362750;
    public static int editTextRACONF_criteriaPorousAbsorberCm = 2131362751;
    public static int editTextRACONF_criteriaPorousAbsorberHz = 2131362752;
    public static int editTextRACONF_criteriaResonanceAbsorberFWHM = 2131362753;
    public static int editTextRACONF_gradeNames = 2131362754;
    public static int editTextRichText = 2131362755;
    public static int editTextRichTextTIL = 2131362756;
    /**
     * editTexthHlpBufferSz (2131362757) closes the editText block because lowercase 'h' sorts
     * above all the uppercase letters that follow "editText" in the others; edit_query is next at
     * 2131362758.
     */
    public static int editTexthHlpBufferSz = 2131362757;
    public static int edit_query = 2131362758;
    public static int edit_text_id = 2131362759;
    public static int elastic = 2131362760;
    public static int end = 2131362761;
    public static int endToStart = 2131362762;
    public static int end_padder = 2131362763;
    public static int enterAlways = 2131362764;
    public static int enterAlwaysCollapsed = 2131362765;
    public static int exitUntilCollapsed = 2131362766;
    /**
     * The exo_ fields make a block of 52 values, exo_ad_overlay at 2131362767 through exo_vr at
     * 2131362818, in plain alphabetical order of their suffixes.
     */
    public static int exo_ad_overlay = 2131362767;
    public static int exo_artwork = 2131362768;
    public static int exo_audio_track = 2131362769;
    public static int exo_basic_controls = 2131362770;
    public static int exo_bottom_bar = 2131362771;
    public static int exo_buffering = 2131362772;
    public static int exo_center_controls = 2131362773;
    public static int exo_check = 2131362774;
    public static int exo_content_frame = 2131362775;
    public static int exo_controller = 2131362776;
    public static int exo_controller_placeholder = 2131362777;
    public static int exo_controls_background = 2131362778;
    public static int exo_duration = 2131362779;
    public static int exo_error_message = 2131362780;
    public static int exo_extra_controls = 2131362781;
    public static int exo_extra_controls_scroll_view = 2131362782;
    public static int exo_ffwd = 2131362783;
    public static int exo_ffwd_with_amount = 2131362784;
    public static int exo_fullscreen = 2131362785;
    public static int exo_icon = 2131362786;
    public static int exo_image = 2131362787;
    public static int exo_main_text = 2131362788;
    public static int exo_media_route_button_placeholder = 2131362789;
    public static int exo_minimal_controls = 2131362790;
    public static int exo_minimal_fullscreen = 2131362791;
    public static int exo_next = 2131362792;
    public static int exo_overflow_hide = 2131362793;
    public static int exo_overflow_show = 2131362794;
    public static int exo_overlay = 2131362795;
    public static int exo_pause = 2131362796;
    public static int exo_play = 2131362797;
    public static int exo_play_pause = 2131362798;
    public static int exo_playback_speed = 2131362799;
    public static int exo_position = 2131362800;
    public static int exo_prev = 2131362801;
    public static int exo_progress = 2131362802;
    public static int exo_progress_placeholder = 2131362803;
    public static int exo_repeat_toggle = 2131362804;
    public static int exo_rew = 2131362805;
    public static int exo_rew_with_amount = 2131362806;
    public static int exo_settings = 2131362807;
    public static int exo_settings_listview = 2131362808;
    public static int exo_shuffle = 2131362809;
    public static int exo_shutter = 2131362810;
    public static int exo_sub_text = 2131362811;
    public static int exo_subtitle = 2131362812;
    public static int exo_subtitles = 2131362813;
    public static int exo_text = 2131362814;
    public static int exo_time = 2131362815;
    public static int exo_top_controls = 2131362816;
    public static int exo_track_selection_view = 2131362817;
    public static int exo_vr = 2131362818;
    public static int expand_activities_button = 2131362819;
    public static int expanded_menu = 2131362820;
    public static int fade = 2131362821;
    public static int fill = 2131362822;
    public static int fill_horizontal = 2131362823;
    public static int fill_vertical = 2131362824;
    public static int filled = 2131362825;
    public static int fit = 2131362826;
    public static int fitToContents = 2131362827;
    public static int fixed = 2131362828;
    public static int fixed_height = 2131362829;
    public static int fixed_width = 2131362830;
    public static int flip = 2131362831;
    public static int floating = 2131362832;
    /**
     * The floatingActionButton fields fill 2131362833 to 2131362845, FDMNewDrc first because 'F'
     * is below 'R'.
     */
    public static int floatingActionButtonFDMNewDrc = 2131362833;
    public static int floatingActionButtonRtMicLeft = 2131362834;
    public static int floatingActionButtonRtMicRight = 2131362835;
    public static int floatingActionButtonRtOszDown = 2131362836;
    public static int floatingActionButtonRtOszMinus = 2131362837;
    public static int floatingActionButtonRtOszPlus = 2131362838;
    public static int floatingActionButtonRtOszTimebaseMinus = 2131362839;
    public static int floatingActionButtonRtOszTimebasePlus = 2131362840;
    public static int floatingActionButtonRtOszUp = 2131362841;
    public static int floatingActionButtonRtRtaMinus = 2131362842;
    public static int floatingActionButtonRtRtaPlus = 2131362843;
    public static int floatingActionButtonRtRtaUp = 2131362844;
    /**
     * floatingActionButtonRtaDown (2131362845) follows floatingActionButtonRtRtaUp (2131362844):
     * after "Rt", uppercase 'R' (82) sorts below lowercase 'a' (97), so every RtRta name comes
     * first.
     */
    public static int floatingActionButtonRtaDown = 2131362845;
    public static int flowChHlpIdx = 2131362846;
    public static int flowDRCOverlay = 2131362847;
    public static int flowDRCOverlayFRSetXXXButtons = 2131362848;
    public static int flowDecoConfTakeExisting = 2131362849;
    public static int flowDrcCrOverlaySetXXXButtons = 2131362850;
    public static int flowDrcMix_OverlaySetSelectedDrc = 2131362851;
    public static int flowFROverlayFDW_show = 2131362852;
    public static int flowFirDrcImp = 2131362853;
    public static int flowFrOverlayPH = 2131362854;
    public static int flowFrOverlaySetXXXButtons = 2131362855;
    public static int flowIrOverlayLayout = 2131362856;
    public static int flowIrOverlaySetXXXButtons = 2131362857;
    public static int flowMlDetails = 2131362858;
    public static int flowMlMaster = 2131362859;
    public static int flowMlTop = 2131362860;
    public static int flowOptSettingsSetXXXButtons = 2131362861;
    /**
     * flowRlgEQDefAppendFilter (2131362862) sits between the OptSettings and RtFGen flows because
     * 'l' sorts below 't'.
     */
    public static int flowRlgEQDefAppendFilter = 2131362862;
    public static int flowRtFGenOverlayR_neq_L = 2131362863;
    public static int flowRtRtaBtm = 2131362864;
    public static int flowSPOverlayFftWavelet = 2131362865;
    public static int flowT60OverlaySetXXXButtons = 2131362866;
    public static int flowWFOverlayFftWavelet = 2131362867;
    public static int forever = 2131362868;
    public static int fragment_container_view_tag = 2131362869;
    public static int frameLayoutAAADesignLeft = 2131362870;
    public static int frameLayoutAAADesignRight = 2131362871;
    public static int frameLayoutCVPLeft = 2131362872;
    public static int frameLayoutCVPRight = 2131362873;
    /**
     * The six RTA frame layouts take 2131362874 to 2131362879 in the order 00, 01, 10, 11, 20, 21.
     * For these six the value is 2131362874 plus twice the first digit plus the second, e.g. 21
     * gives 2131362874 + 4 + 1 = 2131362879. spinnerRTAOverlayFrame follows the same pattern from
     * 2131363575.
     */
    public static int frameLayoutRTA00 = 2131362874;
    public static int frameLayoutRTA01 = 2131362875;
    public static int frameLayoutRTA10 = 2131362876;
    public static int frameLayoutRTA11 = 2131362877;
    public static int frameLayoutRTA20 = 2131362878;
    public static int frameLayoutRTA21 = 2131362879;
    public static int frameLayoutSetup = 2131362880;
    public static int frost = 2131362881;
    public static int ghost_view = 2131362882;
    public static int ghost_view_holder = 2131362883;
    /**
     * gone (2131362884), invisible (2131362933) and visible (2131364280) are three unrelated
     * positions in the runs, not a small ordered range.
     */
    public static int gone = 2131362884;
    public static int graph = 2131362885;
    public static int graph_wrap = 2131362886;
    public static int group_divider = 2131362887;
    public static int grouping = 2131362888;
    public static int groups = 2131362889;
    /**
     * grp1 (2131362890) and guideline (2131362891) are adjacent because 'p' (112) is below 'u'
     * (117) after the shared "g".
     */
    public static int grp1 = 2131362890;
    public static int guideline = 2131362891;
    public static int guidelineExpert = 2131362892;
    public static int guidelineRTAOverlayCenterV = 2131362893;
    public static int header_title = 2131362894;
    public static int hide_ime_id = 2131362895;
    public static int hideable = 2131362896;
    public static int home = 2131362897;
    public static int homeAsUp = 2131362898;
    public static int honorRequest = 2131362899;
    public static int horizontal = 2131362900;
    public static int horizontal_only = 2131362901;
    public static int icon = 2131362902;
    public static int icon_frame = 2131362903;
    public static int icon_group = 2131362904;
    public static int icon_only = 2131362905;
    public static int ifRoom = 2131362906;
    public static int ignore = 2131362907;

    /**
     * The blank line above does not change numbering: ignoreRequest is ignore's 2131362907 plus
     * one.
     */
    public static int ignoreRequest = 2131362908;
    public static int image = 2131362909;
    /**
     * The six GMRoomDlg2 image buttons take 2131362910 to 2131362915 in the order Down, Left,
     * Right, RotateL, RotateR, Up; Right precedes RotateL because 'i' sorts below 'o'.
     */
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
    /**
     * The itemMCV fields take 2131362937 to 2131362946; masterDetail_1Col names come before
     * masterDetail_2Col and masterDetail_album because '1' and '2' are below 'a'.
     */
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
    public static int item_touch_helper_previous_elevation = 2131362947;
    public static int jumpToEnd = 2131362948;
    public static int jumpToStart = 2131362949;
    public static int labeled = 2131362950;
    public static int layout = 2131362951;
    public static int left = 2131362952;
    public static int leftToRight = 2131362953;
    public static int left_bottom = 2131362954;
    public static int left_middle = 2131362955;
    public static int left_top = 2131362956;
    public static int legacy = 2131362957;
    public static int light = 2131362958;
    /**
     * line1 and line3 hold neighboring values, 2131362959 and 2131362960, so a numeral inside a
     * name gives no offset for the value.
     */
    public static int line1 = 2131362959;
    public static int line3 = 2131362960;
    public static int line_and_point = 2131362961;
    public static int linear = 2131362962;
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
     * linearLayout_Wait_amain (2131363080) follows linearLayoutWfOverlayDemoModus (2131363079)
     * because '_' is above every uppercase letter, closing the linearLayout block.
     */
    public static int linearLayout_Wait_amain = 2131363080;
    public static int listADLTtracks = 2131363081;
    public static int listMode = 2131363082;
    public static int listRespAA = 2131363083;
    public static int listViewShop = 2131363084;
    public static int list_item = 2131363085;
    /**
     * The llRACONF_ fields fill 2131363086 to 2131363119. Uppercase suffixes, from Bass to
     * WallReflectionDB, come before lowercase ones such as channelEqDB.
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
    /**
     * llRACONF_RoomModePeakDB (2131363102) and textViewRACONF_RoomModePeakDB (2131363953) are 851
     * apart. For t60startEndDB the pair (2131363119 and 2131363969) is 850 apart, because only the
     * ll block has sp_setup_stuff between them; one value can't be derived from the other.
     */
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
    /**
     * llRACONF_sp_setup_stuff (2131363118) has no textViewRACONF counterpart, which is why the
     * ll-to-textView distance shrinks by one for names sorted after it.
     */
    public static int llRACONF_sp_setup_stuff = 2131363118;
    public static int llRACONF_t60startEndDB = 2131363119;
    public static int locale = 2131363120;
    public static int ltr = 2131363121;
    public static int main_content_activityResponse = 2131363122;
    public static int main_content_activityResponseInner = 2131363123;
    public static int main_content_mainvp = 2131363124;
    public static int masked = 2131363125;
    public static int match_constraint = 2131363126;
    /**
     * match_constraint (2131363126) and match_parent (2131363127) are adjacent, while wrap_content
     * is 2131364293, so these layout-looking names encode only their sort position.
     */
    public static int match_parent = 2131363127;
    /**
     * The materialButtonToggleGroup fields fill 59 values, 2131363128 to 2131363186.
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
     * material_clock_display (2131363187) comes after every materialButtonToggleGroup name because
     * '_' (95) is above 'B' (66).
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
    /**
     * The five song-in-playlist menu items take 2131363215 to 2131363219 as Delete, move1down,
     * move1up, moveToBottom, moveToTop; uppercase 'D' precedes the lowercase names, and '1'
     * precedes 'T'.
     */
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
    public static int mtrl_internal_children_alpha_tag = 2131363241;

  /**
   * The extra indentation here and below has no effect; this field is
   * mtrl_internal_children_alpha_tag's 2131363241 plus one, and the run continues by one per field
   * down to src_atop.
   */
  public static int mtrl_motion_snapshot_view = 2131363242;
   public static int mtrl_picker_fullscreen = 2131363243;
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
   /**
    * negative_ninety_degrees (2131363261), ninety_degrees (2131363265) and
    * one_hundred_eighty_degrees (2131363281) carry sort positions, not angles, so no arithmetic on
    * them yields a rotation.
    */
   public static int negative_ninety_degrees = 2131363261;
   public static int never = 2131363262;
   public static int neverCompleteToEnd = 2131363263;
   public static int neverCompleteToStart = 2131363264;
   public static int ninety_degrees = 2131363265;
   public static int noScroll = 2131363266;
   public static int noState = 2131363267;
   public static int none = 2131363268;
   public static int normal = 2131363269;
   public static int north = 2131363270;
   public static int notification_background = 2131363271;
   public static int notification_main_column = 2131363272;
   public static int notification_main_column_container = 2131363273;
   /**
    * off is 2131363274 and on is 2131363278; neither is 0 or 1, so neither can stand in for a
    * boolean.
    */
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
    * The progressBar fields take 2131363303 to 2131363319.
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
   /**
    * The nine Fr target-curve radio buttons take 2131363335 to 2131363343, with House1 and House2
    * at 2131363338 and 2131363339.
    */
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
    * radioButtonRFrverlayTargetCurveHouse3 is 2131363345, six above the Fr House2 button. After
    * "radioButtonR", 'F' (70) sorts below 'T' (84), so this name lands between
    * radioButtonListRowDelayLT and the RTA buttons rather than beside the other Fr house curves.
    */
   public static int radioButtonRFrverlayTargetCurveHouse3 = 2131363345;
   /**
    * The ten RTA target-curve buttons take 2131363346 to 2131363355; here House3 sits in line at
    * 2131363351, unlike the Fr group above.
    */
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
    * The recyclerView fields take 2131363360 to 2131363366; recycler_view (2131363367) follows
    * them because '_' is above every uppercase letter.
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
   /**
    * The relative_from_ suffixes run bottom, center, left, right, top at 2131363370 to 2131363374,
    * each 1547 above the absolute_from_ field with the same suffix.
    */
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
    * The seekBar fields fill 2131363437 to 2131363510, seekBarBurstDelayL_R first and
    * seekBarZ1_RoomModes last.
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
   /**
    * seekOverlaySetSelectedDrcVolume (2131363511) follows every seekBar name because 'O' (79) is
    * above 'B' (66). seekbar (2131363512) follows it because lowercase 'b' is above every
    * uppercase letter.
    */
   public static int seekOverlaySetSelectedDrcVolume = 2131363511;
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
   /**
    * The compass names take far-apart values: east 2131362722, north 2131363270, south 2131363533,
    * west 2131364287; their order in the class is alphabetical, not clockwise.
    */
   public static int south = 2131363533;
   public static int spaceWillBeRemovedBySrc = 2131363534;
   public static int spacer = 2131363535;
   public static int special_effects_controller_view_tag = 2131363536;
   public static int spherical_gl_surface_view = 2131363537;
   /**
    * spinner (2131363538) heads the spinner block, which runs to spinnerZ1viewmode at 2131363601.
    */
   public static int spinner = 2131363538;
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
   /**
    * The six RTA frame spinners take 2131363575 to 2131363580 in the same 00, 01, 10, 11, 20, 21
    * order, so each is 701 above the frameLayoutRTA field with the same digits, e.g. 2131363575
    * minus 2131362874.
    */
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
    * Ends the second run: 1088 fields from clear_text, each one above the last, from 2131362521
    * through this value of 2131363608.
    */
   public static int src_atop = 2131363608;

    // Public static integer view identifiers for text views, overlays, toggles, switchers and layout
    // elements.
    public static int textViewRACONF_RoomModePeakDB = 2131363953;

    /**
     * The third run began one field above at 2131363953, 345 above src_atop, so no field in this
     * class holds 2131363609 through 2131363952. Splitting public and static across lines, as on
     * every field down to zoom, changes nothing.
     */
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
     * textViewRTAErrorMessage (2131363970) comes right after textViewRACONF_t60startEndDB
     * (2131363969) because 'A' is below 'T' after "textViewR".
     */
    public
        static int textViewRTAErrorMessage = 2131363970;

    /**
     * textViewRTAOverlay00, 10 and 20 are 2131363971 to 2131363973, one per first digit, so the
     * two-step pattern of the RTA frame layouts and spinners does not apply to them.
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

    /**
     * The five frame-size text views, H1, H2, W01, W11, W21, take 2131363981 to 2131363985, each
     * exactly 489 above the seekBarRTAOverlayFrame field with the same suffix, e.g. 2131363981
     * minus 2131363492.
     */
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

    /**
     * A name ending in VALUE sits right after its bare form when nothing else shares that prefix:
     * SampleRate is 2131363991 and SampleRateVALUE 2131363992.
     */
    public
        static int textViewRTAOverlaySampleRateVALUE = 2131363992;

    public
        static int textViewRTAOverlaySpaFFTLen = 2131363993;

    public
        static int textViewRTAOverlaySpaFFTLenValue = 2131363994;

    public
        static int textViewRTAOverlay_micInfo = 2131363995;

    /**
     * The RichText views (2131363996 and 2131363997) fall between the RTA and RtFGen views because
     * 'T' (84) is below 'i' (105), which is below 't' (116).
     */
    public
        static int textViewRichTextErrorMessage = 2131363996;

    public
        static int textViewRichTextTopOfEdit = 2131363997;

    public
        static int textViewRtFGenOverlayBalance = 2131363998;

    /**
     * Balance and BalanceVALUE are 2131363998 and 2131363999, a bare name followed by its VALUE
     * form.
     */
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
     * Freq is 2131364006, but FreqVALUE is 2131364009, not 2131364007: "Freq2" (2131364007) and
     * "Freq2VALUE" (2131364008) come between, because '2' (50) sorts below 'V' (86).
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

    /**
     * ShiftPRRelativeVALUE (2131364023) comes between ShiftPR (2131364022) and ShiftPRVALUE
     * (2131364024) because 'R' is below 'V'.
     */
    public
        static int textViewRtOszOverlayShiftPRRelativeVALUE = 2131364023;

    public
        static int textViewRtOszOverlayShiftPRVALUE = 2131364024;

    public
        static int textViewRtOszOverlayTrigger = 2131364025;

    /**
     * textViewRtOszShiftPR (2131364026) follows the overlay views, since "ShiftPR" after "RtOsz"
     * sorts above "OStatus…" and "Overlay…" ('S' above 'O').
     */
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

    /**
     * textViewSBDlg (2131364046) precedes textViewSBDlgFromTo (2131364047) as a bare prefix, and
     * both precede the SP views because 'B' is below 'P'.
     */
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

    /**
     * textViewTitle_mainwc (2131364063) is part of the uppercase-T block, far from the
     * textView_mainwc views at 2131364085 to 2131364088.
     */
    public
        static int textViewTitle_mainwc = 2131364063;

    public
        static int textViewUPnPDescription = 2131364064;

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

    /**
     * The four textViewWait_ views take 2131364070 to 2131364073 in the order CVP, Mic2M,
     * response, shop; uppercase suffixes come first.
     */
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
     * The textView_mainwc views take 2131364085 to 2131364088: 1 and 2 first, then Beta and Car,
     * with digits below uppercase letters.
     */
    public
        static int textView_mainwc1 = 2131364085;

    public
        static int textView_mainwc2 = 2131364086;

    public
        static int textView_mainwcBeta = 2131364087;

    public
        static int textView_mainwcCar = 2131364088;

    /**
     * textViewlrrhMlTitle (2131364089) follows the underscore names because lowercase 'l' is above
     * '_' (95).
     */
    public
        static int textViewlrrhMlTitle = 2131364089;

    public
        static int textViewseekBarRTAOverlayTargetCurve = 2131364090;

    public
        static int textViewseekBarRTAOverlayTargetCurveValue = 2131364091;

    /**
     * text_input_end_icon (2131364092) comes after the whole textView block: after "text", 'V'
     * (86) is below '_' (95). The three text_input_ icons take 2131364092 to 2131364094 as end,
     * error, start.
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
     * The lowercase textviewRtRta fields (2131364102 to 2131364104) are a separate block from
     * textViewRtRtaOverlayData at 2131364027, 75 below, because 'v' (118) sorts above 'u' in
     * texture_view.
     */
    public
        static int textviewRtRtaCur = 2131364102;

    public
        static int textviewRtRtaPeak = 2131364103;

    public
        static int textviewRtRtaRMS = 2131364104;

    /**
     * time (2131364105) and title (2131364106) are adjacent because 'm' is below 't'.
     */
    public
        static int time = 2131364105;

    public
        static int title = 2131364106;

    public
        static int titleDividerNoCustom = 2131364107;

    public
        static int title_template = 2131364108;

    public
        static int toggle = 2131364109;

    /**
     * The toggleButton fields fill 2131364110 to 2131364139; the uppercase DRC names come first
     * because 'R' is below 'l' in "Dlg" and 'r' in "Drc".
     */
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

    /**
     * top (2131364142) and top_middle (2131364144) bracket topPanel (2131364143), since 'P' (80)
     * is below '_' (95).
     */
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

    /**
     * use_background_thread and use_main_thread are 2131364160 and 2131364161; the values mark no
     * thread, only their order by 'b' before 'm'.
     */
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

    /**
     * The ADLT play views alternate bare and top forms: playA 2131364166, playAtop 2131364167,
     * playB 2131364168, playBtop 2131364169, playX 2131364170, playXtop 2131364171, then set at
     * 2131364172.
     */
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
     * viewRTAOverlayFFT is 2131364212 and FFT1 to FFT4 follow at 2131364213 to 2131364216. FFT99
     * takes 2131364217 before FFTRed1 at 2131364218 because '9' is below 'R'.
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
     * viewSwitcherDlgSM1 (2131364248), with a capital S, sorts among the uppercase-S names, apart
     * from the lowercase viewswitcher fields that start at 2131364266.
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

    /**
     * view_offset_helper (2131364257) follows viewZ1OverlayLayout3 (2131364256) because '_' (95)
     * is above 'Z' (90); the view_tree fields follow at 2131364259 to 2131364263.
     */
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
     * viewpager2_activityResponse and viewpager2_amain take 2131364264 and 2131364265, between the
     * underscore names and the viewswitcher names ('p' is below 's').
     */
    public
        static int viewpager2_activityResponse = 2131364264;

    public
        static int viewpager2_amain = 2131364265;

    /**
     * The eleven lowercase viewswitcher fields fill 2131364266 to 2131364276, and the T60 one ends
     * the group at 2131364279.
     */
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

    /**
     * wrap, wrap_content and wrap_content_constrained are 2131364292 to 2131364294, each bare
     * prefix before its extension.
     */
    public
        static int wrap = 2131364292;

    public
        static int wrap_content = 2131364293;

    public
        static int wrap_content_constrained = 2131364294;

    /**
     * xYPlotCalCurve (2131364295) begins the lowercase-x plots, which end with xYPlotWav at
     * 2131364302. They are separate fields from the capital-X XYPlot block near the top.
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

    /**
     * x_left (2131364303) and x_right (2131364304) follow the xYPlot fields because '_' (95) is
     * above 'Y' (89).
     */
    public
        static int x_left = 2131364303;

    public
        static int x_right = 2131364304;

    public
        static int zero_corner_chip = 2131364305;

    /**
     * Last literal of the third run: 354 fields from textViewRACONF_RoomModePeakDB at 2131363953
     * through this 2131364306. All 1824 literal fields in the three runs therefore hold distinct
     * values.
     */
    public
        static int zoom = 2131364306;

    /** The channel helper dialog's ids of the IdRes slice, under the name its callers use. */
    public static int checkBoxChHlpBC = IdRes.checkBoxChHlpBC;
    /**
     * From here on each field reads its value from the IdRes field of the same name when ViewIds
     * is initialized. Its value thus follows none of the runs above and can't be worked out from
     * its place in the class. ViewIds keeps its own int, so later assigning one of the two fields
     * leaves the other unchanged.
     */
    public static int checkBoxChHlpBL = IdRes.checkBoxChHlpBL;
    public static int checkBoxChHlpBR = IdRes.checkBoxChHlpBR;
    public static int checkBoxChHlpC = IdRes.checkBoxChHlpC;
    public static int checkBoxChHlpFLC = IdRes.checkBoxChHlpFLC;
    public static int checkBoxChHlpFRC = IdRes.checkBoxChHlpFRC;
    public static int checkBoxChHlpL = IdRes.checkBoxChHlpL;
    public static int checkBoxChHlpLFE = IdRes.checkBoxChHlpLFE;
    /**
     * Like the other ten check-box fields, R takes its value from IdRes and not from a literal, so
     * it need not be adjacent to checkBoxChHlpLFE or checkBoxChHlpSL.
     */
    public static int checkBoxChHlpR = IdRes.checkBoxChHlpR;
    public static int checkBoxChHlpSL = IdRes.checkBoxChHlpSL;
    public static int checkBoxChHlpSR = IdRes.checkBoxChHlpSR;
    /**
     * Although its name extends constraintLayoutChHlpMicMonoLRxxx (2131362555), its value comes
     * from IdRes, so it is not that layout's value plus some count.
     */
    public static int textViewChHlpMicMonoLRxxx_lt_delay = IdRes.textViewChHlpMicMonoLRxxx_lt_delay;
    /**
     * Both status text views take their values from IdRes, so whether they differ from each other,
     * or from any literal in this class, depends on IdRes alone.
     */
    public static int textViewChHlpStatusIO = IdRes.textViewChHlpStatusIO;
    public static int textViewChHlpStatusSpkrIO = IdRes.textViewChHlpStatusSpkrIO;
    public static int textViewChHlp_ChannelSetupMono = IdRes.textViewChHlp_ChannelSetupMono;
    public static int textViewChHlp_ChannelSetupStereo = IdRes.textViewChHlp_ChannelSetupStereo;
    public static int textViewChHlp_connectionTestInfo = IdRes.textViewChHlp_connectionTestInfo;
    public static int textViewChHlp_monoCurve = IdRes.textViewChHlp_monoCurve;
    /**
     * Last field of the class; like the eighteen before it back to checkBoxChHlpBC, it holds
     * whatever value IdRes.textViewChHlp_stereoCurve has when ViewIds is initialized.
     */
    public static int textViewChHlp_stereoCurve = IdRes.textViewChHlp_stereoCurve;
}
