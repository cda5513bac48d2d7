/*
 * Declares named int codes as public static fields of an abstract class, read directly through the
 * class name. Values rise strictly in declaration order, so every field has its own value and a
 * lookup by number finds at most one name. The numbers are not packed: some neighbours differ by
 * one, others by hundreds. Callers must therefore use codes by field name and never compute one
 * code from another.
 */
package unnamed;

/**
 * Abstract, and with only static members, so the codes are used without creating an instance.
 */
public abstract class ConstraintIds {

   /**
    * The fields are not final. Each read fetches the current value at run time, any code may
    * reassign it, and none can serve as a switch case label.
    */
   public static int NO_DEBUG = 2131361801;
   /**
    * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take three consecutive values, 2131361805 to
    * 2131361807, while NO_DEBUG sits four below them.
    */
   public static int SHOW_ALL = 2131361805;
   public static int SHOW_PATH = 2131361806;
   public static int SHOW_PROGRESS = 2131361807;
   public static int above = 2131361821;
   public static int accelerate = 2131361828;
   /**
    * actionDown, actionDownUp and actionUp form a consecutive run, 2131361863 to 2131361865.
    */
   public static int actionDown = 2131361863;
   public static int actionDownUp = 2131361864;
   public static int actionUp = 2131361865;
   public static int aligned = 2131361889;
   public static int allStates = 2131361891;
   public static int animateToEnd = 2131361894;
   public static int animateToStart = 2131361895;
   public static int antiClockwise = 2131361896;
   public static int anticipate = 2131361897;
   public static int asConfigured = 2131361899;
   public static int auto = 2131361901;
   public static int autoComplete = 2131361902;
   public static int autoCompleteToEnd = 2131361903;
   public static int autoCompleteToStart = 2131361904;
   public static int axisRelative = 2131361905;
   public static int baseline = 2131361910;
   public static int below = 2131361913;
   public static int bestChoice = 2131361914;
   public static int bottom = 2131361916;
   public static int bounce = 2131361918;
   /**
    * The values jump here by 553, from 2131361918 for bounce to 2131362471, so alphabetical
    * neighbours need not be numeric neighbours.
    */
   public static int callMeasure = 2131362471;
   public static int carryVelocity = 2131362475;
   public static int center = 2131362476;
   public static int chain = 2131362479;
   public static int chain2 = 2131362480;
   public static int clockwise = 2131362524;
   public static int closest = 2131362525;
   public static int constraint = 2131362528;
   public static int continuousVelocity = 2131362667;
   public static int cos = 2131362671;
   public static int currentState = 2131362673;
   public static int decelerate = 2131362691;
   public static int decelerateAndComplete = 2131362692;
   public static int deltaRelative = 2131362695;
   /**
    * The eight drag codes are consecutive, 2131362710 through 2131362717, so each one is one more
    * than the line above it.
    */
   public static int dragAnticlockwise = 2131362710;
   public static int dragClockwise = 2131362711;
   public static int dragDown = 2131362712;
   public static int dragEnd = 2131362713;
   public static int dragLeft = 2131362714;
   public static int dragRight = 2131362715;
   public static int dragStart = 2131362716;
   public static int dragUp = 2131362717;
   public static int easeIn = 2131362719;
   public static int easeInOut = 2131362720;
   public static int easeOut = 2131362721;
   public static int east = 2131362722;
   public static int end = 2131362761;
   public static int flip = 2131362831;
   public static int frost = 2131362881;
   public static int gone = 2131362884;
   public static int honorRequest = 2131362899;
   public static int horizontal = 2131362900;
   public static int horizontal_only = 2131362901;
   public static int ignore = 2131362907;
   public static int ignoreRequest = 2131362908;
   public static int immediateStop = 2131362928;
   public static int included = 2131362929;
   public static int invisible = 2131362933;
   public static int jumpToEnd = 2131362948;
   public static int jumpToStart = 2131362949;
   public static int layout = 2131362951;
   public static int left = 2131362952;
   public static int linear = 2131362962;
    /**
     * A gap of 164 separates linear, at 2131362962, from match_constraint, at 2131363126.
     */
    public static int match_constraint = 2131363126;
    public static int match_parent = 2131363127;
    public static int middle = 2131363221;
    public static int motion_base = 2131363229;
    public static int neverCompleteToEnd = 2131363263;
    public static int neverCompleteToStart = 2131363264;
    public static int noState = 2131363267;
    public static int none = 2131363268;
    public static int normal = 2131363269;
    public static int north = 2131363270;
    public static int overshoot = 2131363284;
    public static int packed = 2131363285;
    public static int parent = 2131363287;
    public static int parentRelative = 2131363289;
    public static int path = 2131363292;
    public static int pathRelative = 2131363293;
    public static int percent = 2131363295;
    public static int position = 2131363298;
    public static int postLayout = 2131363299;
    public static int rectangles = 2131363359;
    public static int reverseSawtooth = 2131363377;
    public static int right = 2131363378;
    public static int sawtooth = 2131363390;
    public static int sharedValueSet = 2131363517;
    public static int sharedValueUnset = 2131363518;
    public static int sin = 2131363523;
    public static int skipped = 2131363525;
    public static int south = 2131363533;
    public static int spline = 2131363602;
    public static int spread = 2131363604;
    public static int spread_inside = 2131363605;
    public static int spring = 2131363606;
    public static int square = 2131363607;
    public static int standard = 2131363611;
    /**
     * start and startHorizontal are consecutive, but startVertical is 2131363615, two above
     * startHorizontal, so adding one to a code does not always reach the next field.
     */
    public static int start = 2131363612;
    public static int startHorizontal = 2131363613;
    public static int startVertical = 2131363615;
    public static int staticLayout = 2131363616;
    public static int staticPostLayout = 2131363617;
    public static int stop = 2131363619;
    /**
     * Another jump, of 523, runs from stop at 2131363619 to top at 2131364142.
     */
    public static int top = 2131364142;
    public static int triangle = 2131364153;
    public static int vertical = 2131364162;
    public static int vertical_only = 2131364163;
    public static int view_transition = 2131364258;
    public static int visible = 2131364280;
    public static int west = 2131364287;
    public static int wrap = 2131364292;
    /**
     * wrap, wrap_content and wrap_content_constrained run from 2131364292 to 2131364294, and
     * x_right, at 2131364304, is the largest value declared.
     */
    public static int wrap_content = 2131364293;
    public static int wrap_content_constrained = 2131364294;
    public static int x_left = 2131364303;
    public static int x_right = 2131364304;
}
