package unnamed;

/**
 * Named resources
 */
public abstract class IdRes {
     /**
      * The class is abstract and has only static fields, so nothing here creates an instance and
      * every value is read through the class name. The fields are public static but not final, so
      * they are not compile-time constants. They cannot label a switch case, other classes read
      * the current value at run time, and any assignment to one changes it for every later reader.
      */
     public static int src_in = 2131363609;
     /**
      * Values rise by exactly one per field in declaration order, from 2131363609 on the first
      * field to 2131363952 on the last. 2131363952 - 2131363609 = 343, and there are 344 fields,
      * so the run has no gap and no repeated value. Two fields with the same value could not be
      * told apart by value. To add a field inside the run and keep it contiguous, every field
      * after it must be renumbered.
      */
     public static int src_over = 2131363610;
     public static int standard = 2131363611;
     public static int start = 2131363612;
     public static int startHorizontal = 2131363613;
     public static int startToEnd = 2131363614;
     public static int startVertical = 2131363615;
     public static int staticLayout = 2131363616;
     public static int staticPostLayout = 2131363617;
     public static int status_bar_latest_event_content = 2131363618;
     public static int stop = 2131363619;
     public static int stretch = 2131363620;
     public static int subdivide = 2131363621;
     public static int submenuarrow = 2131363622;
     public static int submit_area = 2131363623;
     public static int supportScrollUp = 2131363624;
     public static int surface_view = 2131363625;
     public static int switchWidget = 2131363626;
     public static int tabItemBurstVersion1 = 2131363627;
     public static int tabItemBurstVersion2 = 2131363628;
     public static int tabItemDrcCrOverlayCorrection1 = 2131363629;
     public static int tabItemDrcCrOverlayCorrection2 = 2131363630;
     public static int tabItemDrcOverlayFRCorrection1 = 2131363631;
     public static int tabItemDrcOverlayFRCorrection2 = 2131363632;
     public static int tabLayoutBurstVersion12 = 2131363633;
     public static int tabLayoutDlgSM_OneAll = 2131363634;
     public static int tabLayoutDlgSM_OneAll_ThisSong = 2131363635;
     public static int tabLayoutDlgSM_OneAll_wholeList = 2131363636;
     public static int tabLayoutDrcCrOverlayCorrection12 = 2131363637;
     public static int tabLayoutDrcOverlayFRCorrection12 = 2131363638;
     public static int tabMode = 2131363639;
     public static int tabsResp_activityResponse = 2131363640;
     public static int tabsResp_mainvp = 2131363641;
     public static int tag_accessibility_actions = 2131363642;
     public static int tag_accessibility_clickable_spans = 2131363643;
     public static int tag_accessibility_heading = 2131363644;
     public static int tag_accessibility_pane_title = 2131363645;
     public static int tag_on_apply_window_listener = 2131363646;
     public static int tag_on_receive_content_listener = 2131363647;
     public static int tag_on_receive_content_mime_types = 2131363648;
     public static int tag_screen_reader_focusable = 2131363649;
     public static int tag_state_description = 2131363650;
     public static int tag_transition_group = 2131363651;
     public static int tag_unhandled_key_event_manager = 2131363652;
     public static int tag_unhandled_key_listeners = 2131363653;
     public static int tag_window_insets_animation_callback = 2131363654;
     public static int test_checkbox_android_button_tint = 2131363655;
     public static int test_checkbox_app_button_tint = 2131363656;
     public static int test_radiobutton_android_button_tint = 2131363657;
     public static int test_radiobutton_app_button_tint = 2131363658;
     public static int text = 2131363659;
     /**
      * A name sorts before every longer name it is a prefix of, so text comes before text2 and
      * textEnd, and textView comes before textView2.
      */
     public static int text2 = 2131363660;
     public static int textEnd = 2131363661;
     public static int textInputLayoutDRCOverlayStoreCurve = 2131363662;
     public static int textInputLayoutDlgEQDefSingleFreq = 2131363663;
     public static int textInputLayoutDlgEQDefSingleFreqRange = 2131363664;
     public static int textInputLayoutDlgEQDef_dB_oct = 2131363665;
     public static int textInputLayoutDrcCrOverlayNote = 2131363666;
     public static int textInputLayoutOptResultSelectCycels = 2131363667;
     public static int textSpacerNoButtons = 2131363668;
     public static int textSpacerNoTitle = 2131363669;
     public static int textStart = 2131363670;
     public static int textTop = 2131363671;
     public static int textView = 2131363672;
     public static int textView2 = 2131363673;
     public static int textViewADLTguess1 = 2131363674;
     public static int textViewADLTguess2 = 2131363675;
     public static int textViewADLTplayA = 2131363676;
     public static int textViewADLTplayB = 2131363677;
     public static int textViewADLTplayX = 2131363678;
     public static int textViewADLTset = 2131363679;
     public static int textViewADLexplain = 2131363680;
     public static int textViewBurstDelay2L_R = 2131363681;
     public static int textViewBurstDelayL_RVALUE = 2131363682;
     public static int textViewBurstHint1 = 2131363683;
     public static int textViewBurstHintSpacer = 2131363684;
     public static int textViewBurstOverlayHint = 2131363685;
     public static int textViewBurstOverlayIterationLines = 2131363686;
     public static int textViewBurstOverlayIterations = 2131363687;
     public static int textViewBurstOverlayProgress = 2131363688;
     /**
      * Names are ordered by character code, not alphabetically without regard to case. '_' (95)
      * sorts before 'c' (99), so textViewCVP_now_description and textViewCVP_now_title come before
      * textViewCVPconvOverlay. Their values follow the same order.
      */
     public static int textViewCVP_now_description = 2131363689;
     public static int textViewCVP_now_title = 2131363690;
     public static int textViewCVPconvOverlay = 2131363691;
     public static int textViewCVPconvOverlay2 = 2131363692;
     public static int textViewCVPsoudSetting = 2131363693;
     public static int textViewCVT_empty = 2131363694;
     public static int textViewCalCurveMessage = 2131363695;
     public static int textViewChHlpBufferSz = 2131363696;
     public static int textViewChHlpBufferSz2 = 2131363697;
     public static int textViewChHlpIfNotSupportedIO = 2131363698;
     public static int textViewChHlpMicBack = 2131363699;
     public static int textViewChHlpMicFront = 2131363700;
     public static int textViewChHlpMicMonoIdx = 2131363701;
     public static int textViewChHlpMicMonoLRxxx = 2131363702;
     public static int textViewChHlpMicMonoLRxxx_lt_delay = 2131363703;
     public static int textViewChHlpSide = 2131363704;
     public static int textViewChHlpStatusIO = 2131363705;
     public static int textViewChHlpStatusSpkrIO = 2131363706;
     public static int textViewChHlpSub = 2131363707;
     /**
      * 'S' (83) sorts before '_' (95), so textViewChHlpSub comes before the textViewChHlp_ fields,
      * and those take the next higher values.
      */
     public static int textViewChHlp_ChannelSetupMono = 2131363708;
     public static int textViewChHlp_ChannelSetupStereo = 2131363709;
     public static int textViewChHlp_connectionTestInfo = 2131363710;
     public static int textViewChHlp_monoCurve = 2131363711;
     public static int textViewChHlp_stereoCurve = 2131363712;
     public static int textViewChannelMix1 = 2131363713;
     public static int textViewDRCOverlayFRCorrectionAllowedPeak = 2131363714;
     public static int textViewDRCOverlayFRCorrectionAllowedPeakValue = 2131363715;
     public static int textViewDRCOverlayFRCorrectionBalance = 2131363716;
     public static int textViewDRCOverlayFRCorrectionBalanceValue = 2131363717;
     public static int textViewDRCOverlayFRCorrectionCorStrength = 2131363718;
     public static int textViewDRCOverlayFRCorrectionCorStrengthValue = 2131363719;
     public static int textViewDRCOverlayFRCorrectionFMinHz = 2131363720;
     public static int textViewDRCOverlayFRCorrectionFMinHzValue = 2131363721;
     public static int textViewDRCOverlayFRCorrectionMonoBassHzValue = 2131363722;
     public static int textViewDRCOverlayFRCorrectionMonoHz = 2131363723;
     public static int textViewDRCOverlayFRCorrectionMonoTrebleHzValue = 2131363724;
     public static int textViewDRCOverlayFRCorrectionPreset = 2131363725;
     public static int textViewDRCOverlayFRHint = 2131363726;
     public static int textViewDRCOverlayFROuterLevel = 2131363727;
     public static int textViewDRCOverlayFROuterLevelBassValue = 2131363728;
     public static int textViewDRCOverlayFROuterLevelTrebleValue = 2131363729;
     public static int textViewDRCOverlayFR_ep = 2131363730;
     public static int textViewDRCOverlayStoreCurve = 2131363731;
     public static int textViewDRCOverlayTcModified = 2131363732;
     /**
      * Upper-case letters sort before lower-case ones. So textViewDSFG2 and the textViewDTC fields
      * sit between the textViewDRCOverlay fields and textViewDecoConf, and the textViewDrc fields
      * come only after the textViewDlg ones.
      */
     public static int textViewDSFG2 = 2131363733;
     public static int textViewDTCExplanation = 2131363734;
     public static int textViewDTCTargetCurveCut = 2131363735;
     public static int textViewDTCTargetCurveCutFHz = 2131363736;
     public static int textViewDTCTargetCurveDbOct = 2131363737;
     public static int textViewDTCTitle = 2131363738;
     public static int textViewDecoConfBassBoost = 2131363739;
     public static int textViewDecoConfBassBoostValue = 2131363740;
     public static int textViewDecoConfChannelMix = 2131363741;
     public static int textViewDecoConfChannelMix2 = 2131363742;
     public static int textViewDecoConfEQ = 2131363743;
     public static int textViewDecoConfFirFilterLong = 2131363744;
     public static int textViewDecoConfHint = 2131363745;
     public static int textViewDecoConfTitle = 2131363746;
     public static int textViewDlg2values1st = 2131363747;
     public static int textViewDlg2values2nd = 2131363748;
     public static int textViewDlg2valuesTop = 2131363749;
     public static int textViewDlgDSA = 2131363750;
     public static int textViewDlgEQDefAppendFilter = 2131363751;
     public static int textViewDlgEQDefLoadSettings = 2131363752;
     public static int textViewDlgEQDefSaveInUserSettings = 2131363753;
     public static int textViewDlgEQDefTitle = 2131363754;
     public static int textViewDlgHUT = 2131363755;
     public static int textViewDlgImgTxt1 = 2131363756;
     public static int textViewDlgImgTxt2 = 2131363757;
     public static int textViewDlgImgTxt3 = 2131363758;
     public static int textViewDlgImgTxtTitle = 2131363759;
     public static int textViewDlgPO = 2131363760;
     public static int textViewDlgSM_addToPL = 2131363761;
     public static int textViewDlgSM_play = 2131363762;
     public static int textViewDlgSM_wholeListFrom = 2131363763;
     public static int textViewDlgSP_seekbLeft = 2131363764;
     public static int textViewDlgSP_seekbMid = 2131363765;
     public static int textViewDlgSP_seekbRight = 2131363766;
     public static int textViewDlgSP_song_123 = 2131363767;
     public static int textViewDlgSP_song_description = 2131363768;
     public static int textViewDlgSP_song_duration = 2131363769;
     public static int textViewDlgSP_song_title = 2131363770;
     public static int textViewDlgXODelay = 2131363771;
     public static int textViewDlgXODelayA = 2131363772;
     public static int textViewDlgXODelayATitle = 2131363773;
     public static int textViewDlgXODelayB = 2131363774;
     public static int textViewDlgXODelayBTitle = 2131363775;
     public static int textViewDlgXODelayBass = 2131363776;
     public static int textViewDlgXODelayBassA = 2131363777;
     public static int textViewDlgXODelayBassB = 2131363778;
     public static int textViewDlgXODelayHz = 2131363779;
     public static int textViewDlgXODelayM_H_A = 2131363780;
     public static int textViewDlgXODelayM_H_B = 2131363781;
     public static int textViewDlgXODelayTitle = 2131363782;
     public static int textViewDlg_gradesTop = 2131363783;
     public static int textViewDrcCrOverlayDenisSbragion = 2131363784;
     public static int textViewDrcCrOverlayDetailText = 2131363785;
     public static int textViewDrcCrOverlayHint = 2131363786;
     public static int textViewDrcCrOverlayOptimize = 2131363787;
     public static int textViewDrcCrOverlayTestPlaySongSelected = 2131363788;
     public static int textViewDrcCrOverlayTestSeeWave = 2131363789;
     public static int textViewDrcCrOverlayTop2 = 2131363790;
     public static int textViewDrcExportTop = 2131363791;
     public static int textViewDrcFRead1 = 2131363792;
     public static int textViewDrcFReadResult = 2131363793;
     public static int textViewDrcMixError = 2131363794;
     public static int textViewDrcMixHint1 = 2131363795;
     public static int textViewDrcMixHintSpacer = 2131363796;
     public static int textViewEChannelMixValue = 2131363797;
     public static int textViewEQ1 = 2131363798;
     public static int textViewEQ1Value = 2131363799;
     public static int textViewErrorDlg_Mic2M = 2131363800;
     public static int textViewExperCVPlayer = 2131363801;
     public static int textViewExpertAnalyzerOsci = 2131363802;
     public static int textViewExpertFilterCreation = 2131363803;
     public static int textViewExpertGuidedM = 2131363804;
     public static int textViewExpertLogExport = 2131363805;
     public static int textViewExpertNoteBook = 2131363806;
     public static int textViewExpertProgrTG = 2131363807;
     public static int textViewExpertResult = 2131363808;
     public static int textViewExpertSetup = 2131363809;
     public static int textViewExpertShop = 2131363810;
     public static int textViewFKnowLogsweep1 = 2131363811;
     public static int textViewFKnowLogsweep2 = 2131363812;
     public static int textViewFKnowRealtime = 2131363813;
     public static int textViewFKnowRealtime2 = 2131363814;
     public static int textViewFirDrcImpTop = 2131363815;
     public static int textViewFrOverlayCorrectionFMaxHzValue = 2131363816;
     public static int textViewFrOverlayData = 2131363817;
     public static int textViewFrOverlayDataTD = 2131363818;
     public static int textViewFrOverlayEqualizer = 2131363819;
     public static int textViewFrOverlayEqualizerDef = 2131363820;
     public static int textViewFrOverlayFDW = 2131363821;
     public static int textViewFrOverlayFDWMeasurements = 2131363822;
     public static int textViewFrOverlayFDW_FFTDetails = 2131363823;
     public static int textViewFrOverlayFDW_Progress = 2131363824;
     public static int textViewFrOverlayFDW_WndwToFreq = 2131363825;
     public static int textViewFrOverlayFDW_wndwToFreq1 = 2131363826;
     public static int textViewFrOverlayFDW_wndwToFreq1VALUE = 2131363827;
     public static int textViewFrOverlayFDW_wndwToFreq2 = 2131363828;
     public static int textViewFrOverlayFDW_wndwToFreq2VALUE = 2131363829;
     public static int textViewFrOverlayFDWshow = 2131363830;
     public static int textViewFrOverlayFreqHorz = 2131363831;
     public static int textViewFrOverlayFreqVert1 = 2131363832;
     public static int textViewFrOverlayFreqVert2 = 2131363833;
     public static int textViewFrOverlayHint = 2131363834;
     public static int textViewFrOverlayLayout = 2131363835;
     public static int textViewFrOverlayMatch = 2131363836;
     public static int textViewFrOverlayPH1 = 2131363837;
     public static int textViewFrOverlayPH2 = 2131363838;
     public static int textViewFrOverlayPreset = 2131363839;
     public static int textViewFrOverlayReflectionDeltaLEtc = 2131363840;
     public static int textViewFrOverlaySBTargetCurve = 2131363841;
     public static int textViewFrOverlayTargetCurve = 2131363842;
     public static int textViewFrOverlayTargetCurveCut = 2131363843;
     public static int textViewFrOverlayTargetCurveCutFHz = 2131363844;
     public static int textViewFrOverlayTargetCurveDbOct = 2131363845;
     public static int textViewFragmentGMRoomDlg2_pleaseMove = 2131363846;
     public static int textViewFragmentGMRoomDlg2_warn = 2131363847;
     public static int textViewGMAcceptDlgRecommendation1 = 2131363848;
     public static int textViewGMAcceptDlgRecommendation2 = 2131363849;
     public static int textViewGMStep1_Hint = 2131363850;
     public static int textViewGM_2 = 2131363851;
     public static int textViewGM_2_connectionTestInfo = 2131363852;
     public static int textViewGM_2_micInfo = 2131363853;
     public static int textViewGM_4_v2 = 2131363854;
     public static int textViewGM_4_waitForUPnP = 2131363855;
     public static int textViewGM_5_v1instruction = 2131363856;
     public static int textViewGM_5_v2inner = 2131363857;
     public static int textViewHintWillBeRemovedBySrc = 2131363858;
     public static int textViewHtmlDlg = 2131363859;
     public static int textViewIROverlayAvg = 2131363860;
     public static int textViewIROverlayAvgValue = 2131363861;
     public static int textViewIROverlayFFTDetails = 2131363862;
     public static int textViewIROverlayProgress = 2131363863;
     public static int textViewIROverlayT0Offset = 2131363864;
     public static int textViewIROverlayT0OffsetValue = 2131363865;
     public static int textViewIRWindowingForWFFirstWindowATms = 2131363866;
     public static int textViewIRWindowingForWFFirstWindowATmsConstraint = 2131363867;
     public static int textViewIRWindowingForWFFirstWindowATmsValue = 2131363868;
     public static int textViewIRWindowingForWFLastRise_ms = 2131363869;
     public static int textViewIRWindowingForWFLastRise_msConstraint = 2131363870;
     public static int textViewIRWindowingForWFLastRise_msValue = 2131363871;
     public static int textViewIRWindowingForWFLastTopAndFALL_msConstraint = 2131363872;
     public static int textViewIRWindowingForWFLastWindowATms = 2131363873;
     public static int textViewIRWindowingForWFLastWindowATmsConstraint = 2131363874;
     public static int textViewIRWindowingForWFLastWindowATmsValue = 2131363875;
     public static int textViewIRWindowingForWFRise_ms = 2131363876;
     public static int textViewIRWindowingForWFRise_msValue = 2131363877;
     public static int textViewIRWindowingForWFSlices = 2131363878;
     public static int textViewIRWindowingForWFSlicesValue = 2131363879;
     public static int textViewIRWindowingForWFTopAndFALL_msConstraint = 2131363880;
     public static int textViewIRWindowingForWF_FFTWndwLastTopAndFALL_ms = 2131363881;
     public static int textViewIRWindowingForWF_FFTWndwLastTopAndFALL_msValue = 2131363882;
     public static int textViewIRWindowingForWF_FFTWndwTopAndFALL_ms = 2131363883;
     public static int textViewIRWindowingForWF_FFTWndwTopAndFALL_msValue = 2131363884;
     public static int textViewInpDlg1 = 2131363885;
     public static int textViewInpDlgTitle = 2131363886;
     public static int textViewIrOverlayFilter = 2131363887;
     public static int textViewIrOverlayFilterErrorMsg = 2131363888;
     public static int textViewIrOverlayFilterFreq1 = 2131363889;
     public static int textViewIrOverlayFilterFreq2 = 2131363890;
     public static int textViewIrOverlayHint = 2131363891;
     public static int textViewIrOverlayLayout = 2131363892;
     public static int textViewIrOverlaySettingsWF = 2131363893;
     public static int textViewIrOverlayT60 = 2131363894;
     public static int textViewLROnePlayList_description = 2131363895;
     /**
      * This field follows textViewLROnePlayList_description because 'L' (76) sorts before 'l'
      * (108). The two names differ in case, so any reference to either must match its spelling
      * exactly.
      */
     public static int textViewLROnePlaylist_title = 2131363896;
     public static int textViewLRS_123 = 2131363897;
     public static int textViewLRS_description = 2131363898;
     public static int textViewLRS_duration = 2131363899;
     public static int textViewLRS_title = 2131363900;
     public static int textViewLRShop_detail = 2131363901;
     public static int textViewLRShop_price = 2131363902;
     public static int textViewLRShop_title = 2131363903;
     public static int textViewListRowDelayLTDetail = 2131363904;
     public static int textViewListRowDelayLTTitle = 2131363905;
     public static int textViewLphaTitle = 2131363906;
     public static int textViewLrDrcFirDetail = 2131363907;
     public static int textViewLrDrcFirTitle = 2131363908;
     public static int textViewLrDrcImpFDetail = 2131363909;
     public static int textViewLrDrcImpFFn = 2131363910;
     public static int textViewMDlgColor = 2131363911;
     public static int textViewMDlgDash = 2131363912;
     public static int textViewMDlgTitle = 2131363913;
     public static int textViewMlDetail = 2131363914;
     public static int textViewMlDt = 2131363915;
     public static int textViewMlThumbnail = 2131363916;
     public static int textViewMlTopPath = 2131363917;
     public static int textViewOptOverlayHint = 2131363918;
     public static int textViewOptOverlayNumberOfStepsCnt = 2131363919;
     public static int textViewOptOverlayNumberOfStepsTxt = 2131363920;
     public static int textViewOptOverlayShortManual = 2131363921;
     public static int textViewOptSettings_Calculation = 2131363922;
     public static int textViewOptSettings_EPModulation = 2131363923;
     public static int textViewOptSettings_EPModulationVALUE = 2131363924;
     public static int textViewOptSettings_MaxDuration = 2131363925;
     public static int textViewOptSettings_MaxDurationVALUE = 2131363926;
     public static int textViewOptSettings_MaxSteps = 2131363927;
     public static int textViewOptSettings_MaxStepsVALUE = 2131363928;
     public static int textViewOptSettings_Optimize = 2131363929;
     public static int textViewOptSettings_OptimizeChannelEquality = 2131363930;
     public static int textViewOptSettings_OptimizeGD = 2131363931;
     public static int textViewOptSettings_OptimizeIR = 2131363932;
     public static int textViewOptSettings_OptimizePunch = 2131363933;
     public static int textViewOptSettings_OptimizeRB = 2131363934;
     public static int textViewOptSettings_StartOptWith = 2131363935;
     public static int textViewOptSettings_TestSeries = 2131363936;
     public static int textViewOszOverlaySignalBelowTrigger = 2131363937;
     public static int textViewOszOverlayTriggerLevel = 2131363938;
     public static int textViewOszOverlayTriggerLevelValue = 2131363939;
     public static int textViewOverlaySetSelectedDrcHint1 = 2131363940;
     public static int textViewOverlaySetSelectedDrcTop = 2131363941;
     public static int textViewOverlaySetSelectedDrcVolume = 2131363942;
     public static int textViewOverlaySetSelectedDrcVolumeVALUE = 2131363943;
     public static int textViewRACONF_1_MT = 2131363944;
     public static int textViewRACONF_BassRippleAvgDB = 2131363945;
     public static int textViewRACONF_BassSeatToSeatAvgDB = 2131363946;
     public static int textViewRACONF_DirectSoundStartEndMs = 2131363947;
     public static int textViewRACONF_EDTstartEndDB = 2131363948;
     public static int textViewRACONF_FloorBounceDB = 2131363949;
     public static int textViewRACONF_IRSmoothnessDB = 2131363950;
     public static int textViewRACONF_InDirectSoundEndMs = 2131363951;
     /**
      * This is the highest value in the run, 2131363952. A field appended after it that continues
      * the sequence would take 2131363953. All values stay well below Integer.MAX_VALUE,
      * 2147483647, so they fit in int without overflow.
      */
     public static int textViewRACONF_RoomModeAvgDB = 2131363952;
}
