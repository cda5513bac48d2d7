package unnamed;

public enum AppMode {
    sp_setup, // sp -> 스피커, setup -> 세팅
    sw_setup, // sw -> 서브 우퍼, setup -> 세팅
    sw_listeningtest,

    bar_setup, // bar -> 사운드 바, setup -> 세팅

    car_setup, // car -> 자동차, setup -> 세팅

    all_test, // all -> 장비 통합

    sp_eval, // sp_eval -> 스피커 성능 테스트
    sw_eval, // sw_eval -> 서브 우퍼 성능 테스트

    sp_funtionallity, // 스피커 기능검사
    sp_nearfield, // 스피커 근거리 성능 검사

    realtime_roomresonance,

    ra_meter, // ra -> 주변 소음 크기, meter -> 측정기능

    rr_finder, // rr -> 공진 주파수, finder -> 찾기

    realtime_bestplace, // 실시간으로 blob정보 측정
    realtime_spectrum_analyzer,
    neighbor_peace_maker,
    realtime_mode_o_scope,

    thd_finder, // 고조파 왜곡 찾기

    stereo_panorama_test,
    stereo_hrtf_test,

    cv_player, // 가상 콘서트홀

    lt_trainer, // LT(listeningtest)

    lt_delay, // delay_listening_test
    courious_mind_test, // Wondering Heart Test

    absolute_hearing_ability,

    fg_o_scope, // 파형 발생기, fg -> function generator, o -> oscillator, scope -> 파형 관찰

    ch_tester, // 채널 테스팅, ch -> channel 채널 별 시스템 정보 표현, 출력 이미지 생성 관련
    tone_generator, // 톤 발생기 Test Tone Generator

    logsweep_data, // Get LogSweep data for DRC
}
