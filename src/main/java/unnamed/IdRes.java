/*
 * Gives each name a distinct positive int through public static fields of an abstract class, so
 * callers read a value as IdRes.name without making an instance. The fields form two runs, and
 * inside each run every value is exactly one more than the field before it: 2131362174 through
 * 2131362520, then 2131363609 through 2131363952. Field order follows the names sorted by
 * character code, so digits come before uppercase letters, uppercase before underscore, and
 * underscore before lowercase. No field is final, so none is a compile-time constant: each read
 * fetches whatever the field holds at that moment, and none can serve as a switch case label.
 */
package unnamed;

/**
 * View resource IDs.
 */
public abstract class IdRes {
    /**
     * Opens the lower run. Because each later field adds one, a field's value is 2131362174 plus
     * the count of fields above it in this run. For example, buttonFrReset sits twenty fields down
     * and holds 2131362194, and circle_center sits 346 fields down and holds 2131362520. Inserting
     * a name in the middle leaves no free value unless every field after it shifts up by one.
     */
    public static int buttonFrOverlayExplain = 2131362174;
    /**
     * The ten buttonFrOverlayFDW_ names take the block 2131362175 to 2131362184. Within it, the
     * suffixes are ordered by character code, not by meaning or by position on screen.
     */
    public static int buttonFrOverlayFDW_Change = 2131362175;
    public static int buttonFrOverlayFDW_Expo = 2131362176;
    public static int buttonFrOverlayFDW_FR = 2131362177;
    public static int buttonFrOverlayFDW_FrFDW = 2131362178;
    public static int buttonFrOverlayFDW_FrSum = 2131362179;
    public static int buttonFrOverlayFDW_Free = 2131362180;
    public static int buttonFrOverlayFDW_OFF = 2131362181;
    public static int buttonFrOverlayFDW_TD = 2131362182;
    /**
     * FDW_TDSum (2131362183) comes before FDW_TdFDW (2131362184) because uppercase D (68) sorts
     * below lowercase d (100). This case-sensitive order holds for the whole class.
     */
    public static int buttonFrOverlayFDW_TDSum = 2131362183;
    public static int buttonFrOverlayFDW_TdFDW = 2131362184;
    public static int buttonFrOverlayLLLRRR = 2131362185;
    public static int buttonFrOverlayLegend = 2131362186;
    /**
     * PH_ep and PH_mp sit next to each other at 2131362187 and 2131362188, since only their first
     * suffix letter differs and e sorts before m.
     */
    public static int buttonFrOverlayPH_ep = 2131362187;
    public static int buttonFrOverlayPH_mp = 2131362188;
    public static int buttonFrOverlayReflectionOptimize = 2131362189;
    public static int buttonFrOverlayResetToDefault = 2131362190;
    public static int buttonFrOverlayShop = 2131362191;
    public static int buttonFrOverlayTrans = 2131362192;
    public static int buttonFrOverlayV012 = 2131362193;
    /**
     * Follows the twenty buttonFrOverlay names, which span 2131362174 to 2131362193. The shorter
     * prefix buttonFrReset lands here because R sorts above O.
     */
    public static int buttonFrReset = 2131362194;
    public static int buttonFrSet = 2131362195;
    /**
     * buttonFragment names follow buttonFrSet because uppercase S (83) sorts below lowercase a
     * (97). The seven GMAcceptDlg fields hold 2131362196 to 2131362202.
     */
    public static int buttonFragmentGMAcceptDlgCancel = 2131362196;
    public static int buttonFragmentGMAcceptDlgDummy = 2131362197;
    public static int buttonFragmentGMAcceptDlgDummy2 = 2131362198;
    public static int buttonFragmentGMAcceptDlgHelp = 2131362199;
    public static int buttonFragmentGMAcceptDlgOK = 2131362200;
    public static int buttonFragmentGMAcceptDlgVS1 = 2131362201;
    public static int buttonFragmentGMAcceptDlgVS2 = 2131362202;
    /**
     * The four GMRoomDlg2 fields continue the same prefix at 2131362203 to 2131362206. Their order
     * also follows character codes, so DONE, LoadLast and Questionmark come before _micCount.
     */
    public static int buttonFragmentGMRoomDlg2DONE = 2131362203;
    public static int buttonFragmentGMRoomDlg2LoadLast = 2131362204;
    public static int buttonFragmentGMRoomDlg2Questionmark = 2131362205;
    public static int buttonFragmentGMRoomDlg2_micCount = 2131362206;
    /**
     * The nine buttonGM_ names span 2131362207 to 2131362215. buttonGM_2_1_testSignal comes before
     * buttonGM_2_connectionTestDone because the digit 1 (49) sorts below c (99).
     */
    public static int buttonGM_1_1_ok = 2131362207;
    public static int buttonGM_2_1_testSignal = 2131362208;
    public static int buttonGM_2_connectionTestDone = 2131362209;
    public static int buttonGM_2_micConfig = 2131362210;
    /**
     * StartPlayer and StopMeasViewResults precede measure because uppercase S sorts below
     * lowercase m. That puts measure at 2131362213, after both.
     */
    public static int buttonGM_4_2_StartPlayer = 2131362211;
    public static int buttonGM_4_2_StopMeasViewResults = 2131362212;
    public static int buttonGM_4_2_measure = 2131362213;
    public static int buttonGM_5_stop = 2131362214;
    public static int buttonGM_6_StartDRCOptimization = 2131362215;
    public static int buttonHelpAA = 2131362216;
    public static int buttonHtmlDlg = 2131362217;
    public static int buttonImportZipAA = 2131362218;
    /**
     * The twenty-nine buttonIr names fill 2131362219 to 2131362247. buttonIrLegend sorts first
     * because L sorts below O, S, T, W and Z.
     */
    public static int buttonIrLegend = 2131362219;
    public static int buttonIrOverlayClose = 2131362220;
    public static int buttonIrOverlayExplain = 2131362221;
    /**
     * The three FFT_ buttons hold 2131362222 to 2131362224 in the order auto, draw, trans.
     */
    public static int buttonIrOverlayFFT_auto = 2131362222;
    public static int buttonIrOverlayFFT_draw = 2131362223;
    public static int buttonIrOverlayFFT_trans = 2131362224;
    public static int buttonIrOverlayH012 = 2131362225;
    public static int buttonIrOverlayLLLRRR = 2131362226;
    /**
     * The four Lin buttons take 2131362227 to 2131362230 and the four Log buttons 2131362231 to
     * 2131362234. Lin precedes Log because i sorts below o.
     */
    public static int buttonIrOverlayLinAvg = 2131362227;
    public static int buttonIrOverlayLinHilbert = 2131362228;
    public static int buttonIrOverlayLinRaw = 2131362229;
    public static int buttonIrOverlayLinStep = 2131362230;
    public static int buttonIrOverlayLogAvg = 2131362231;
    public static int buttonIrOverlayLogHilbert = 2131362232;
    public static int buttonIrOverlayLogMax = 2131362233;
    public static int buttonIrOverlayLogRaw = 2131362234;
    public static int buttonIrOverlayResetToDefault = 2131362235;
    public static int buttonIrOverlayShop = 2131362236;
    public static int buttonIrOverlayV012 = 2131362237;
    public static int buttonIrOverlayXMax = 2131362238;
    public static int buttonIrOverlayXMsOrM = 2131362239;
    public static int buttonIrSet = 2131362240;
    public static int buttonIrT_0_save_permanently = 2131362241;
    /**
     * The five buttonIrWaterfall names hold 2131362242 to 2131362246. They sit between
     * buttonIrT_0_save_permanently and buttonIrZoom100 because W falls between T and Z.
     */
    public static int buttonIrWaterfallCSD = 2131362242;
    public static int buttonIrWaterfallFDW = 2131362243;
    public static int buttonIrWaterfallFree = 2131362244;
    public static int buttonIrWaterfallSetToDefault = 2131362245;
    public static int buttonIrWaterfallWF = 2131362246;
    public static int buttonIrZoom100 = 2131362247;
    /**
     * buttonLRShop_buy comes before buttonLphaCancel because uppercase R (82) sorts below
     * lowercase p (112). buttonLrDrcFir follows Lpha because p sorts below r.
     */
    public static int buttonLRShop_buy = 2131362248;
    public static int buttonLphaCancel = 2131362249;
    public static int buttonLphaOK = 2131362250;
    public static int buttonLrDrcFirDelete = 2131362251;
    public static int buttonLrDrcFirEdit = 2131362252;
    /**
     * The two buttonMDlg values (2131362253 and 2131362254) precede the six buttonMl values
     * (2131362255 to 2131362260), since D sorts below l.
     */
    public static int buttonMDlgCancel = 2131362253;
    public static int buttonMDlgOK = 2131362254;
    public static int buttonMlBackToRoot = 2131362255;
    public static int buttonMlDelete = 2131362256;
    public static int buttonMlDetailsEdt = 2131362257;
    public static int buttonMlEditFolder = 2131362258;
    public static int buttonMlExport = 2131362259;
    public static int buttonMlShowHide = 2131362260;
    /**
     * The fourteen buttonOpt names span 2131362261 to 2131362274. The three DlgEQDefFilterTyp
     * entries order Band, HP, LP, and Dlg sorts below Export, Overlay, Refresh and Set.
     */
    public static int buttonOptDlgEQDefFilterTypBand = 2131362261;
    public static int buttonOptDlgEQDefFilterTypHP = 2131362262;
    public static int buttonOptDlgEQDefFilterTypLP = 2131362263;
    public static int buttonOptExport = 2131362264;
    /**
     * The eight buttonOptOverlay names hold 2131362265 to 2131362272. Version1 and Version2
     * precede VersionMix because digits sort below letters.
     */
    public static int buttonOptOverlayClose = 2131362265;
    public static int buttonOptOverlayInfo = 2131362266;
    public static int buttonOptOverlayRunOptimization = 2131362267;
    public static int buttonOptOverlayRunTestSeries = 2131362268;
    public static int buttonOptOverlayTrans = 2131362269;
    public static int buttonOptOverlayVersion1 = 2131362270;
    public static int buttonOptOverlayVersion2 = 2131362271;
    public static int buttonOptOverlayVersionMix = 2131362272;
    public static int buttonOptRefresh = 2131362273;
    public static int buttonOptSet = 2131362274;
    /**
     * buttonOszOverlayTrigger_0 and buttonPanel each stand alone at 2131362275 and 2131362276,
     * between the Opt and RTA blocks.
     */
    public static int buttonOszOverlayTrigger_0 = 2131362275;
    public static int buttonPanel = 2131362276;
    /**
     * The seventeen buttonRTA names span 2131362277 to 2131362293. They precede buttonRichText
     * because uppercase T sorts below lowercase i.
     */
    public static int buttonRTAOverlayBenchmark = 2131362277;
    public static int buttonRTAOverlayClose = 2131362278;
    public static int buttonRTAOverlayExplain = 2131362279;
    public static int buttonRTAOverlayLandscape = 2131362280;
    public static int buttonRTAOverlayPortrait = 2131362281;
    public static int buttonRTAOverlayResetToDefault = 2131362282;
    public static int buttonRTAOverlaySampleRateChange = 2131362283;
    public static int buttonRTAOverlayShop = 2131362284;
    public static int buttonRTAOverlay_dB_dBA = 2131362285;
    public static int buttonRTAOverlay_micConfig = 2131362286;
    /**
     * The SwitchToView1 through SwitchToView4 buttons take 2131362287 to 2131362290. Their
     * trailing digit decides the order, so the view number minus one equals the offset from
     * 2131362287.
     */
    public static int buttonRTASwitchToView1 = 2131362287;
    public static int buttonRTASwitchToView2 = 2131362288;
    public static int buttonRTASwitchToView3 = 2131362289;
    public static int buttonRTASwitchToView4 = 2131362290;
    public static int buttonRTAhome = 2131362291;
    public static int buttonRTAset = 2131362292;
    public static int buttonRTAstartStop = 2131362293;
    /**
     * After buttonRichTextCancel and OK come the buttonRt names, because i (105) sorts below t
     * (116).
     */
    public static int buttonRichTextCancel = 2131362294;
    public static int buttonRichTextOK = 2131362295;
    /**
     * The seventeen buttonRtFGen names hold 2131362296 to 2131362312. The Overlay entries lie
     * between Mix and Play1 because O sorts after M and before P.
     */
    public static int buttonRtFGenMix = 2131362296;
    public static int buttonRtFGenOverlayBalanceFree = 2131362297;
    public static int buttonRtFGenOverlayBalanceL = 2131362298;
    public static int buttonRtFGenOverlayBalanceR = 2131362299;
    public static int buttonRtFGenOverlayBalanceSetSeekBarToMidNow = 2131362300;
    public static int buttonRtFGenOverlayDelayL_R_0 = 2131362301;
    public static int buttonRtFGenOverlayExplain = 2131362302;
    public static int buttonRtFGenOverlayMixSetSeekBarFaderToMidNow = 2131362303;
    public static int buttonRtFGenOverlayResetToDefault = 2131362304;
    public static int buttonRtFGenOverlaySettings_1 = 2131362305;
    public static int buttonRtFGenOverlayShop = 2131362306;
    public static int buttonRtFGenOverlay_outL = 2131362307;
    public static int buttonRtFGenOverlay_outR = 2131362308;
    public static int buttonRtFGenPlay1 = 2131362309;
    public static int buttonRtFGenPlay2 = 2131362310;
    public static int buttonRtFGenSet1 = 2131362311;
    public static int buttonRtFGenSet2 = 2131362312;
    /**
     * The eight buttonRtFrrecorder names follow the FGen block at 2131362313 to 2131362320,
     * because uppercase G sorts below lowercase r.
     */
    public static int buttonRtFrrecorderDone = 2131362313;
    public static int buttonRtFrrecorderOverlayClose = 2131362314;
    public static int buttonRtFrrecorderOverlayOsc_L_out = 2131362315;
    public static int buttonRtFrrecorderOverlayOszAGC_play = 2131362316;
    public static int buttonRtFrrecorderOverlayOszAGC_rec = 2131362317;
    public static int buttonRtFrrecorderOverlayShop = 2131362318;
    public static int buttonRtFrrecorderReset = 2131362319;
    public static int buttonRtFrrecorderSet = 2131362320;
    /**
     * The twenty-two buttonRtOsz names span 2131362321 to 2131362342, which makes this the largest
     * single button block in the lower run.
     */
    public static int buttonRtOszOverlayClose = 2131362321;
    public static int buttonRtOszOverlayDomainLabel = 2131362322;
    public static int buttonRtOszOverlayExplain = 2131362323;
    public static int buttonRtOszOverlayLLLRRR = 2131362324;
    public static int buttonRtOszOverlayOszAGC_play = 2131362325;
    public static int buttonRtOszOverlayOszAGC_rec = 2131362326;
    public static int buttonRtOszOverlayOszR_eq_L = 2131362327;
    public static int buttonRtOszOverlayOszTriggerIO = 2131362328;
    public static int buttonRtOszOverlayOszTriggerOnOff = 2131362329;
    public static int buttonRtOszOverlayOszTriggerRL = 2131362330;
    public static int buttonRtOszOverlayOszTriggerSlope = 2131362331;
    public static int buttonRtOszOverlayResetToDefault = 2131362332;
    public static int buttonRtOszOverlayShiftPRRelativeRESET = 2131362333;
    public static int buttonRtOszOverlayV012 = 2131362334;
    /**
     * The four underscore names _L_in, _L_out, _R_in and _R_out come after buttonRtOszOverlayV012
     * because underscore (95) sorts above every uppercase letter. They hold 2131362335 to
     * 2131362338.
     */
    public static int buttonRtOszOverlay_L_in = 2131362335;
    public static int buttonRtOszOverlay_L_out = 2131362336;
    public static int buttonRtOszOverlay_R_in = 2131362337;
    public static int buttonRtOszOverlay_R_out = 2131362338;
    public static int buttonRtOszReset = 2131362339;
    public static int buttonRtOszSet = 2131362340;
    public static int buttonRtOszShiftCurves = 2131362341;
    public static int buttonRtOszShiftPlayRec = 2131362342;
    /**
     * The ten buttonRtRta names hold 2131362343 to 2131362352. The four buttonRtScrsh names that
     * follow take 2131362353 to 2131362356.
     */
    public static int buttonRtRtaOverlayChangeFFT = 2131362343;
    public static int buttonRtRtaOverlayClose = 2131362344;
    public static int buttonRtRtaOverlayCursor = 2131362345;
    public static int buttonRtRtaOverlayExplain = 2131362346;
    public static int buttonRtRtaOverlayIn_L = 2131362347;
    public static int buttonRtRtaOverlayIn_R = 2131362348;
    public static int buttonRtRtaOverlayResetToDefault = 2131362349;
    public static int buttonRtRtaOverlaySetOfCurves = 2131362350;
    public static int buttonRtRtaReset = 2131362351;
    public static int buttonRtRtaSet = 2131362352;
    public static int buttonRtScrshOverlayClose = 2131362353;
    public static int buttonRtScrshOverlayShop = 2131362354;
    public static int buttonRtScrshReset = 2131362355;
    public static int buttonRtScrshSet = 2131362356;
    /**
     * The fourteen buttonRtSoundrec names span 2131362357 to 2131362370. Done and Done1 sit side
     * by side because the shorter name sorts first.
     */
    public static int buttonRtSoundrecDone = 2131362357;
    public static int buttonRtSoundrecDone1 = 2131362358;
    public static int buttonRtSoundrecOverlayClose = 2131362359;
    public static int buttonRtSoundrecOverlayDomainLabel = 2131362360;
    public static int buttonRtSoundrecOverlayExplain = 2131362361;
    public static int buttonRtSoundrecOverlayLLLRRR = 2131362362;
    public static int buttonRtSoundrecOverlayOsc_L_out = 2131362363;
    public static int buttonRtSoundrecOverlayOszAGC_play = 2131362364;
    public static int buttonRtSoundrecOverlayOszAGC_rec = 2131362365;
    public static int buttonRtSoundrecOverlayResetToDefault = 2131362366;
    public static int buttonRtSoundrecOverlayShop = 2131362367;
    public static int buttonRtSoundrecOverlayV012 = 2131362368;
    public static int buttonRtSoundrecReset = 2131362369;
    public static int buttonRtSoundrecSet = 2131362370;
    /**
     * The eight buttonRtSpg names hold 2131362371 to 2131362378. The eleven buttonRtVu names
     * follow at 2131362379 to 2131362389.
     */
    public static int buttonRtSpgOverlayChangeFFT = 2131362371;
    public static int buttonRtSpgOverlayClose = 2131362372;
    public static int buttonRtSpgOverlayExplain = 2131362373;
    public static int buttonRtSpgOverlayIn_L = 2131362374;
    public static int buttonRtSpgOverlayIn_R = 2131362375;
    public static int buttonRtSpgOverlayResetToDefault = 2131362376;
    public static int buttonRtSpgReset = 2131362377;
    public static int buttonRtSpgSet = 2131362378;
    public static int buttonRtVuDone = 2131362379;
    public static int buttonRtVuOverlayClose = 2131362380;
    public static int buttonRtVuOverlayDomainLabel = 2131362381;
    public static int buttonRtVuOverlayExplain = 2131362382;
    public static int buttonRtVuOverlayLIN = 2131362383;
    public static int buttonRtVuOverlayLLLRRR = 2131362384;
    public static int buttonRtVuOverlayResetToDefault = 2131362385;
    public static int buttonRtVuOverlayShop = 2131362386;
    public static int buttonRtVuOverlayV012 = 2131362387;
    public static int buttonRtVuReset = 2131362388;
    public static int buttonRtVuSet = 2131362389;
    /**
     * Three prefixes interleave by character code here. buttonSPOverlay (2131362390 to 2131362394)
     * comes first, then buttonShop (to 2131362397), then buttonSp. The reason is P (80) < h (104)
     * < p (112).
     */
    public static int buttonSPOverlayChangeFFT = 2131362390;
    public static int buttonSPOverlayClose = 2131362391;
    public static int buttonSPOverlayExplain = 2131362392;
    public static int buttonSPOverlayResetToDefault = 2131362393;
    public static int buttonSPOverlayShop = 2131362394;
    public static int buttonShopDebug1 = 2131362395;
    public static int buttonShopDebugAds = 2131362396;
    public static int buttonShopStartVideo = 2131362397;
    public static int buttonSpOverlayTrans = 2131362398;
    public static int buttonSpReset = 2131362399;
    public static int buttonSpSet = 2131362400;
    /**
     * The fourteen buttonT60 names hold 2131362401 to 2131362414. They precede buttonTXT because
     * the digit 6 sorts below every letter.
     */
    public static int buttonT60Legend = 2131362401;
    public static int buttonT60OverlayAVG = 2131362402;
    public static int buttonT60OverlayClose = 2131362403;
    public static int buttonT60OverlayDomainLabel = 2131362404;
    public static int buttonT60OverlayErrorBars = 2131362405;
    public static int buttonT60OverlayExplain = 2131362406;
    public static int buttonT60OverlayExplainRule = 2131362407;
    public static int buttonT60OverlayIndividualMeasurements = 2131362408;
    public static int buttonT60OverlayNorm = 2131362409;
    public static int buttonT60OverlayResetToDefault = 2131362410;
    public static int buttonT60OverlayShop = 2131362411;
    public static int buttonT60OverlayTrans = 2131362412;
    public static int buttonT60Reset = 2131362413;
    public static int buttonT60Set = 2131362414;
    /**
     * The eight buttonTXT names span 2131362415 to 2131362422. They precede buttonToggleGroup
     * because uppercase X sorts below lowercase o.
     */
    public static int buttonTXTexport = 2131362415;
    public static int buttonTXTmail = 2131362416;
    public static int buttonTXTroomDist = 2131362417;
    public static int buttonTXTshowFR = 2131362418;
    public static int buttonTXTshowIR = 2131362419;
    public static int buttonTXTspectro = 2131362420;
    public static int buttonTXTt60 = 2131362421;
    public static int buttonTXTwaterfall = 2131362422;
    /**
     * The seven buttonToggleGroupRtFGenOverlay_ names hold 2131362423 to 2131362429. Three burst
     * entries come first, then four type entries, because b sorts below t.
     */
    public static int buttonToggleGroupRtFGenOverlay_burstCycles = 2131362423;
    public static int buttonToggleGroupRtFGenOverlay_burstMs = 2131362424;
    public static int buttonToggleGroupRtFGenOverlay_burstOff = 2131362425;
    public static int buttonToggleGroupRtFGenOverlay_typeNoiseP = 2131362426;
    public static int buttonToggleGroupRtFGenOverlay_typeNoiseW = 2131362427;
    public static int buttonToggleGroupRtFGenOverlay_typeSinus = 2131362428;
    public static int buttonToggleGroupRtFGenOverlay_typeSweep = 2131362429;
    public static int buttonUPnPClose = 2131362430;
    public static int buttonUPnPExportLogsweeps = 2131362431;
    /**
     * The six buttonWFOverlay names (2131362432 to 2131362437) precede the seventeen buttonWf
     * names (2131362438 to 2131362454), since uppercase F sorts below lowercase f.
     */
    public static int buttonWFOverlayChangeFFT = 2131362432;
    public static int buttonWFOverlayClose = 2131362433;
    public static int buttonWFOverlayDistMinus = 2131362434;
    public static int buttonWFOverlayDistPlus = 2131362435;
    public static int buttonWFOverlayExplain = 2131362436;
    public static int buttonWFOverlayResetToDefault = 2131362437;
    /**
     * The twelve Performance names run 2131362438 to 2131362449. Inside, Factor2 precedes
     * FactorBest1 and FactorFastest4 because digits sort below letters, and HighestFreq200
     * precedes HighestFreq2kHz because 0 sorts below k.
     */
    public static int buttonWfOverlayPerformanceFFTTimeReductionFactor2 = 2131362438;
    public static int buttonWfOverlayPerformanceFFTTimeReductionFactorBest1 = 2131362439;
    public static int buttonWfOverlayPerformanceFFTTimeReductionFactorFastest4 = 2131362440;
    public static int buttonWfOverlayPerformanceHighestFreq200 = 2131362441;
    public static int buttonWfOverlayPerformanceHighestFreq2kHz = 2131362442;
    public static int buttonWfOverlayPerformanceHighestFreqUnlimited = 2131362443;
    public static int buttonWfOverlayPerformanceSlicesReductionFactor1 = 2131362444;
    public static int buttonWfOverlayPerformanceSlicesReductionFactor2 = 2131362445;
    public static int buttonWfOverlayPerformanceSlicesReductionFactor4 = 2131362446;
    public static int buttonWfOverlayPerformanceSmoothingBest = 2131362447;
    public static int buttonWfOverlayPerformanceSmoothingFastest = 2131362448;
    public static int buttonWfOverlayPerformanceSmoothingMid = 2131362449;
    public static int buttonWfOverlayRedraw = 2131362450;
    public static int buttonWfOverlayShop = 2131362451;
    public static int buttonWfOverlayTrans = 2131362452;
    public static int buttonWfReset = 2131362453;
    public static int buttonWfSet = 2131362454;
    /**
     * The nine buttonZ1 names hold 2131362455 to 2131362463, the last of the names that continue
     * buttonZ or earlier letters.
     */
    public static int buttonZ1OverlayClose = 2131362455;
    public static int buttonZ1OverlayDomainLabel = 2131362456;
    public static int buttonZ1OverlayExplain = 2131362457;
    public static int buttonZ1OverlayResetToDefault = 2131362458;
    public static int buttonZ1OverlaySeekbarZ1Help = 2131362459;
    public static int buttonZ1OverlaySeekbarZ1Mode = 2131362460;
    public static int buttonZ1OverlaySeekbarZ1PlayStop = 2131362461;
    public static int buttonZ1OverlayTrans = 2131362462;
    public static int buttonZ1Set = 2131362463;
    /**
     * Sorts after every buttonZ name because underscore follows all uppercase letters. Its value
     * 2131362464 is 290 above the first field, matching its 290 predecessors in the run.
     */
    public static int button_mainWeb = 2131362464;
    public static int c1 = 2131362465;
    public static int c2 = 2131362466;
    public static int c3 = 2131362467;
    public static int c4 = 2131362468;
    public static int c5 = 2131362469;
    /**
     * cache_measures holds 2131362470, and the c-prefixed names continue in character order from
     * here.
     */
    public static int cache_measures = 2131362470;
    public static int callMeasure = 2131362471;
    public static int cancel_action = 2131362472;
    public static int cancel_button = 2131362473;
    public static int candlestick = 2131362474;
    public static int carryVelocity = 2131362475;
    /**
     * center, center_horizontal and center_vertical are consecutive at 2131362476 to 2131362478,
     * because a name that is a prefix of another sorts before it.
     */
    public static int center = 2131362476;
    public static int center_horizontal = 2131362477;
    public static int center_vertical = 2131362478;
    /**
     * chain, chain2 and chains follow the same prefix rule, and the digit 2 sorts below s. That
     * gives 2131362479, 2131362480 and 2131362481.
     */
    public static int chain = 2131362479;
    public static int chain2 = 2131362480;
    public static int chains = 2131362481;
    /**
     * The eleven checkBoxChHlp names span 2131362482 to 2131362492. FLC and FRC fall between C and
     * L because their second letter follows.
     */
    public static int checkBoxChHlpBC = 2131362482;
    public static int checkBoxChHlpBL = 2131362483;
    public static int checkBoxChHlpBR = 2131362484;
    public static int checkBoxChHlpC = 2131362485;
    public static int checkBoxChHlpFLC = 2131362486;
    public static int checkBoxChHlpFRC = 2131362487;
    public static int checkBoxChHlpL = 2131362488;
    public static int checkBoxChHlpLFE = 2131362489;
    public static int checkBoxChHlpR = 2131362490;
    public static int checkBoxChHlpSL = 2131362491;
    public static int checkBoxChHlpSR = 2131362492;
    /**
     * checkBoxDSFG, checkBoxDlg, checkBoxFrOverlay, checkBoxLrDrcFir and checkBoxShopDebug follow
     * in character order. Uppercase S after D puts DSFG before Dlg.
     */
    public static int checkBoxDSFGSaveGenSettings = 2131362493;
    public static int checkBoxDSFGSaveWav = 2131362494;
    public static int checkBoxDlgDSA = 2131362495;
    public static int checkBoxDlgHUT_stopGT = 2131362496;
    public static int checkBoxDlgSMhide = 2131362497;
    public static int checkBoxFrOverlayEqualizerAndPredicted = 2131362498;
    public static int checkBoxFrOverlayEqualizerTypicalPerceptions = 2131362499;
    public static int checkBoxLrDrcFirShowInPlayer = 2131362500;
    public static int checkBoxShopDebugLockAllPlugins = 2131362501;
    public static int checkBoxShopDebugUnlockAllPlugins = 2131362502;
    public static int checkBoxShopDebugVerboseLog = 2131362503;
    /**
     * The lowercase checkbox comes after every checkBox name because B (66) sorts below b (98). It
     * takes 2131362504.
     */
    public static int checkbox = 2131362504;
    /**
     * The eight checkboxRACONF_ names hold 2131362505 to 2131362512. Six show entries come before
     * the two textBlocks entries because s sorts below t.
     */
    public static int checkboxRACONF_showFR = 2131362505;
    public static int checkboxRACONF_showIR = 2131362506;
    public static int checkboxRACONF_showROOM = 2131362507;
    public static int checkboxRACONF_showSP = 2131362508;
    public static int checkboxRACONF_showT60 = 2131362509;
    public static int checkboxRACONF_showWF = 2131362510;
    public static int checkboxRACONF_textBlocks_evaluation = 2131362511;
    public static int checkboxRACONF_textBlocks_improvement = 2131362512;
    /**
     * checked follows the checkbox names because b sorts below e. The five chip names after it
     * hold 2131362514 to 2131362518.
     */
    public static int checked = 2131362513;
    public static int chip = 2131362514;
    public static int chip1 = 2131362515;
    public static int chip2 = 2131362516;
    public static int chip3 = 2131362517;
    public static int chip_group = 2131362518;
    public static int chronometer = 2131362519;
    /**
     * Ends the lower run at 2131362520. Across 347 fields, the highest value stays below the int
     * maximum 2147483647.
     */
    public static int circle_center = 2131362520;

    /**
     * Named resources
     */
     public static int src_in = 2131363609;
     /**
      * Second in the upper run, one above src_in. A field here equals 2131363609 plus its count of
      * predecessors in this run. For example, textView, sixty-three fields below src_in, holds
      * 2131363672.
      */
     public static int src_over = 2131363610;
     public static int standard = 2131363611;
     /**
      * start, startHorizontal, startToEnd and startVertical hold 2131363612 to 2131363615. The
      * bare prefix comes first, then H, T and V in order.
      */
     public static int start = 2131363612;
     public static int startHorizontal = 2131363613;
     public static int startToEnd = 2131363614;
     public static int startVertical = 2131363615;
     /**
      * staticLayout follows startVertical because r sorts below t at the fourth letter.
      * status_bar_latest_event_content follows staticPostLayout because i sorts below u.
      */
     public static int staticLayout = 2131363616;
     public static int staticPostLayout = 2131363617;
     public static int status_bar_latest_event_content = 2131363618;
     public static int stop = 2131363619;
     public static int stretch = 2131363620;
     /**
      * subdivide, submenuarrow and submit_area sort by their first differing letter, d before m
      * and e before i, and hold 2131363621 to 2131363623.
      */
     public static int subdivide = 2131363621;
     public static int submenuarrow = 2131363622;
     public static int submit_area = 2131363623;
     public static int supportScrollUp = 2131363624;
     public static int surface_view = 2131363625;
     public static int switchWidget = 2131363626;
     /**
      * The six tabItem names hold 2131363627 to 2131363632, and the six tabLayout names hold
      * 2131363633 to 2131363638.
      */
     public static int tabItemBurstVersion1 = 2131363627;
     public static int tabItemBurstVersion2 = 2131363628;
     public static int tabItemDrcCrOverlayCorrection1 = 2131363629;
     public static int tabItemDrcCrOverlayCorrection2 = 2131363630;
     public static int tabItemDrcOverlayFRCorrection1 = 2131363631;
     public static int tabItemDrcOverlayFRCorrection2 = 2131363632;
     public static int tabLayoutBurstVersion12 = 2131363633;
     /**
      * tabLayoutDlgSM_OneAll precedes its two longer variants. _ThisSong precedes _wholeList
      * because uppercase T sorts below lowercase w.
      */
     public static int tabLayoutDlgSM_OneAll = 2131363634;
     public static int tabLayoutDlgSM_OneAll_ThisSong = 2131363635;
     public static int tabLayoutDlgSM_OneAll_wholeList = 2131363636;
     public static int tabLayoutDrcCrOverlayCorrection12 = 2131363637;
     public static int tabLayoutDrcOverlayFRCorrection12 = 2131363638;
     public static int tabMode = 2131363639;
     /**
      * tabsResp names follow tabMode because uppercase M sorts below lowercase s. They hold
      * 2131363640 and 2131363641.
      */
     public static int tabsResp_activityResponse = 2131363640;
     public static int tabsResp_mainvp = 2131363641;
     /**
      * The thirteen tag_ names span 2131363642 to 2131363654. The four test_ names that follow
      * hold 2131363655 to 2131363658.
      */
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
     /**
      * text, text2 and textEnd are consecutive. The bare prefix sorts first and the digit 2 sorts
      * below E.
      */
     public static int text = 2131363659;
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
     /**
      * Starts the textView block, which runs to the end at 2131363952: 281 fields, each one above
      * the last.
      */
     public static int textView = 2131363672;
     public static int textView2 = 2131363673;
     /**
      * The ADLT guess, play and set names (2131363674 to 2131363679) precede textViewADLexplain
      * (2131363680) because uppercase T sorts below lowercase e.
      */
     public static int textViewADLTguess1 = 2131363674;
     public static int textViewADLTguess2 = 2131363675;
     public static int textViewADLTplayA = 2131363676;
     public static int textViewADLTplayB = 2131363677;
     public static int textViewADLTplayX = 2131363678;
     public static int textViewADLTset = 2131363679;
     public static int textViewADLexplain = 2131363680;
     /**
      * The eight textViewBurst names hold 2131363681 to 2131363688. Overlay entries come after
      * Hint entries because H sorts below O.
      */
     public static int textViewBurstDelay2L_R = 2131363681;
     public static int textViewBurstDelayL_RVALUE = 2131363682;
     public static int textViewBurstHint1 = 2131363683;
     public static int textViewBurstHintSpacer = 2131363684;
     public static int textViewBurstOverlayHint = 2131363685;
     public static int textViewBurstOverlayIterationLines = 2131363686;
     public static int textViewBurstOverlayIterations = 2131363687;
     public static int textViewBurstOverlayProgress = 2131363688;
     /**
      * CVP and CVT names precede textViewCalCurveMessage (2131363695) because uppercase V sorts
      * below lowercase a.
      */
     public static int textViewCVP_now_description = 2131363689;
     public static int textViewCVP_now_title = 2131363690;
     public static int textViewCVPconvOverlay = 2131363691;
     public static int textViewCVPconvOverlay2 = 2131363692;
     public static int textViewCVPsoudSetting = 2131363693;
     public static int textViewCVT_empty = 2131363694;
     public static int textViewCalCurveMessage = 2131363695;
     /**
      * The seventeen textViewChHlp names span 2131363696 to 2131363712. The underscore names come
      * last because underscore sorts above uppercase letters.
      */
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
     public static int textViewChHlp_ChannelSetupMono = 2131363708;
     public static int textViewChHlp_ChannelSetupStereo = 2131363709;
     public static int textViewChHlp_connectionTestInfo = 2131363710;
     public static int textViewChHlp_monoCurve = 2131363711;
     public static int textViewChHlp_stereoCurve = 2131363712;
     public static int textViewChannelMix1 = 2131363713;
     /**
      * The nineteen textViewDRCOverlay names hold 2131363714 to 2131363732. A Value name directly
      * follows its base name, for example AllowedPeak at 2131363714 and AllowedPeakValue at
      * 2131363715.
      */
     public static int textViewDRCOverlayFRCorrectionAllowedPeak = 2131363714;
     public static int textViewDRCOverlayFRCorrectionAllowedPeakValue = 2131363715;
     public static int textViewDRCOverlayFRCorrectionBalance = 2131363716;
     public static int textViewDRCOverlayFRCorrectionBalanceValue = 2131363717;
     public static int textViewDRCOverlayFRCorrectionCorStrength = 2131363718;
     public static int textViewDRCOverlayFRCorrectionCorStrengthValue = 2131363719;
     public static int textViewDRCOverlayFRCorrectionFMinHz = 2131363720;
     public static int textViewDRCOverlayFRCorrectionFMinHzValue = 2131363721;
     /**
      * MonoBassHzValue, MonoHz and MonoTrebleHzValue sit at 2131363722 to 2131363724 in the order
      * B, H, T, not grouped by suffix.
      */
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
     public static int textViewDSFG2 = 2131363733;
     /**
      * The five textViewDTC names hold 2131363734 to 2131363738. The eight textViewDecoConf names
      * follow at 2131363739 to 2131363746, because uppercase T sorts below lowercase e.
      */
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
     /**
      * The thirty-seven textViewDlg names span 2131363747 to 2131363783. The Dlg2values names open
      * the block because the digit 2 sorts below every letter.
      */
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
     /**
      * The twelve textViewDlgXODelay names hold 2131363771 to 2131363782. XODelayA and
      * XODelayATitle are consecutive because the shorter name sorts first.
      */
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
     /**
      * textViewDlg_gradesTop closes the Dlg block at 2131363783 because underscore sorts after X.
      */
     public static int textViewDlg_gradesTop = 2131363783;
     /**
      * The textViewDrc names that follow take 2131363784 to 2131363796, because l sorts below r.
      */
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
     /**
      * textViewExperCVPlayer precedes the nine textViewExpert names (2131363802 to 2131363810)
      * because uppercase C sorts below lowercase t.
      */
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
     /**
      * The four textViewFKnow names and textViewFirDrcImpTop hold 2131363811 to 2131363815. The
      * thirty textViewFrOverlay names then span 2131363816 to 2131363845.
      */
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
     /**
      * textViewFrOverlayFDW_WndwToFreq precedes the wndwToFreq names because uppercase W sorts
      * below lowercase w. Each VALUE name directly follows its base name.
      */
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
     /**
      * The textViewFragment names follow every textViewFrOverlay name because uppercase O sorts
      * below lowercase a.
      */
     public static int textViewFragmentGMRoomDlg2_pleaseMove = 2131363846;
     public static int textViewFragmentGMRoomDlg2_warn = 2131363847;
     /**
      * The ten textViewGM names hold 2131363848 to 2131363857. GMAcceptDlg and GMStep1 sort before
      * GM_ because underscore sorts above uppercase letters.
      */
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
     /**
      * The six textViewIROverlay names hold 2131363860 to 2131363865. The nineteen
      * textViewIRWindowingForWF names then run 2131363866 to 2131363884, ending with the
      * underscore names.
      */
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
     /**
      * textViewInpDlg falls between the IR and Ir names because R (82) < n (110) < r (114). The
      * eight IrOverlay names that follow hold 2131363887 to 2131363894.
      */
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
     /**
      * LROnePlayList_description precedes LROnePlaylist_title because uppercase L sorts below
      * lowercase l. textViewLRS_ names precede textViewLRShop because underscore sorts below h.
      */
     public static int textViewLROnePlayList_description = 2131363895;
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
     /**
      * The three textViewMDlg names (2131363911 to 2131363913) precede the four textViewMl names
      * (2131363914 to 2131363917) because D sorts below l.
      */
     public static int textViewMDlgColor = 2131363911;
     public static int textViewMDlgDash = 2131363912;
     public static int textViewMDlgTitle = 2131363913;
     public static int textViewMlDetail = 2131363914;
     public static int textViewMlDt = 2131363915;
     public static int textViewMlThumbnail = 2131363916;
     public static int textViewMlTopPath = 2131363917;
     /**
      * The nineteen textViewOpt names span 2131363918 to 2131363936. The fifteen OptSettings_
      * names among them take 2131363922 to 2131363936.
      */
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
     /**
      * textViewOptSettings_Optimize sorts before its five longer variants, so it holds 2131363929
      * and the variants hold 2131363930 to 2131363934.
      */
     public static int textViewOptSettings_Optimize = 2131363929;
     public static int textViewOptSettings_OptimizeChannelEquality = 2131363930;
     public static int textViewOptSettings_OptimizeGD = 2131363931;
     public static int textViewOptSettings_OptimizeIR = 2131363932;
     public static int textViewOptSettings_OptimizePunch = 2131363933;
     public static int textViewOptSettings_OptimizeRB = 2131363934;
     public static int textViewOptSettings_StartOptWith = 2131363935;
     public static int textViewOptSettings_TestSeries = 2131363936;
     /**
      * The three textViewOsz names hold 2131363937 to 2131363939, and the four
      * OverlaySetSelectedDrc names hold 2131363940 to 2131363943.
      */
     public static int textViewOszOverlaySignalBelowTrigger = 2131363937;
     public static int textViewOszOverlayTriggerLevel = 2131363938;
     public static int textViewOszOverlayTriggerLevelValue = 2131363939;
     public static int textViewOverlaySetSelectedDrcHint1 = 2131363940;
     public static int textViewOverlaySetSelectedDrcTop = 2131363941;
     public static int textViewOverlaySetSelectedDrcVolume = 2131363942;
     public static int textViewOverlaySetSelectedDrcVolumeVALUE = 2131363943;
     /**
      * The nine textViewRACONF names end the upper run at 2131363952, which is 343 above src_in
      * and 16119695 below the int maximum.
      */
     public static int textViewRACONF_1_MT = 2131363944;
     public static int textViewRACONF_BassRippleAvgDB = 2131363945;
     public static int textViewRACONF_BassSeatToSeatAvgDB = 2131363946;
     public static int textViewRACONF_DirectSoundStartEndMs = 2131363947;
     public static int textViewRACONF_EDTstartEndDB = 2131363948;
     public static int textViewRACONF_FloorBounceDB = 2131363949;
     public static int textViewRACONF_IRSmoothnessDB = 2131363950;
     public static int textViewRACONF_InDirectSoundEndMs = 2131363951;
     public static int textViewRACONF_RoomModeAvgDB = 2131363952;
}
