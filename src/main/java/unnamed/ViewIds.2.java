package unnamed;

/**
 * Holds one int id per name, all static, so callers read them as ViewIds.name with no instance; an
 * abstract class cannot be created with new. The fields are not final, so they are not
 * compile-time constants. They cannot serve as case labels in a switch, so compare against them
 * with if/else. Any assignment to one changes the value every later reader sees.
 */
public abstract class ViewIds {
    /**
     * Values run without gaps from 2131362521 here to 2131362907 on the last field, one per field
     * in declaration order. 2131362907 - 2131362521 = 386, plus one gives the 387 fields listed,
     * so no two names in this class share a value. A lookup from value back to name can rely on
     * that uniqueness among these fields.
     */
    public static int clear_text = 2131362521;
    public static int clip_horizontal = 2131362522;
    public static int clip_vertical = 2131362523;
    public static int clockwise = 2131362524;
    public static int closest = 2131362525;
    public static int collapseActionView = 2131362526;
    public static int confirm_button = 2131362527;
    public static int constraint = 2131362528;
    /**
     * This name sorts first among the constraintLayout entries because its sixteenth character is
     * 'D' where the others have 't'. It must be referenced with exactly this spelling.
     */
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
     * Names are kept in code-point order. Uppercase letters sort before '_', and '_' sorts before
     * lowercase, so this entry follows constraintLayoutZ1OverlayBottom. Adding a name in sorted
     * position while keeping the values consecutive pushes every later value up by one, which
     * changes the number behind each of those names.
     */
    public static int constraintLayout_showShop = 2131362658;
    /**
     * The lowercase 'l' in "constraintlayout" sorts after both uppercase 'L' and '_', which is why
     * these entries come after all the constraintLayout ones.
     */
    public static int constraintlayoutMDlg = 2131362659;
    public static int constraintlayout_shop = 2131362660;
    public static int constraintlinearLayoutDrcMix_OverlaySetSelectedDrcInner = 2131362661;
    public static int constraintlinearLayoutDrcMix_OverlaySetSelectedDrcInnerAutomix = 2131362662;
    /**
     * The numbering does not restart per prefix. container is 2131362663, one more than the last
     * constraintlinearLayout entry at 2131362662.
     */
    public static int container = 2131362663;
    public static int content = 2131362664;
    public static int contentPanel = 2131362665;
    public static int contiguous = 2131362666;
    public static int continuousVelocity = 2131362667;
    public static int coordinator = 2131362668;
    public static int coordinatorlayoutGM = 2131362669;
    public static int coordinatorlayoutRACONF = 2131362670;
    public static int cos = 2131362671;
    public static int counterclockwise = 2131362672;
    public static int currentState = 2131362673;
    public static int custom = 2131362674;
    public static int customPanel = 2131362675;
    public static int cut = 2131362676;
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
     * The seventh character is 'C' here rather than 't', so this sorts ahead of every editText
     * entry and gets the lowest value of that run.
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
     * The lowercase 'h' after "editText" sorts after every uppercase letter, so this entry follows
     * editTextRichTextTIL rather than sitting with the other "ChHlp"-style names.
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
    /**
     * exo_subtitle (2131362812) and exo_subtitles (2131362813) are separate fields with adjacent
     * values. Using one in place of the other still compiles and silently yields the other number.
     */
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
    public static int gone = 2131362884;
    public static int graph = 2131362885;
    public static int graph_wrap = 2131362886;
    public static int group_divider = 2131362887;
    public static int grouping = 2131362888;
    public static int groups = 2131362889;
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
    /**
     * Last value, 2131362907. Integer.MAX_VALUE is 2147483647, which leaves 16120740 further
     * consecutive values before the next one would overflow into negative numbers.
     */
    public static int ignore = 2131362907;
}
