package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Parameters describing the desired layout for a child of a
 * {@link CoordinatorLayout}, including an optional {@link Behavior}.
 *
 * <p>The Behavior instance can be set via code, using the
 * {@link #setBehavior(Behavior)} method, or given in the layout XML
 * through the {@code layout_behavior} attribute.</p>
 *
 * @see Behavior
 */

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    public final Rect tempRect = new Rect();
    public Behavior behavior;
    public int gravity = 0;
    public int anchorGravity = 0;
    /**
     * -1 means no keyline.
     */
    public int keyline = -1;
    /**
     * -1 means no anchor view.
     */
    public int anchorId = -1;
    public int insetEdge = 0;
    public int dodgeInsetEdges = 0;
    public View anchorView;
    public View dependencyView;
    public boolean didChangeAnchor;
    public int offsetY;
    public int offsetX;
    public boolean blockedNested;
    public boolean blockedTouch;
    public boolean behaviorResolved = false;

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array is recycled only after every attribute has been copied into fields.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.CoordinatorLayout_Layout);
        this.gravity = array.getInteger(StyleableIds.CoordinatorLayout_Layout_android_layout_gravity, 0);
        this.anchorId = array.getResourceId(
                StyleableIds.CoordinatorLayout_Layout_layout_anchor, -1);
        this.anchorGravity = array.getInteger(
                StyleableIds.CoordinatorLayout_Layout_layout_anchorGravity, 0);
        this.keyline = array.getInteger(StyleableIds.CoordinatorLayout_Layout_layout_keyline, -1);
        this.insetEdge = array
                .getInt(StyleableIds.CoordinatorLayout_Layout_layout_insetEdge, 0);
        this.dodgeInsetEdges = array.getInt(
                StyleableIds.CoordinatorLayout_Layout_layout_dodgeInsetEdges, 0);
        // Set whenever the attribute exists, even if its name is empty and behavior stays null.
        this.behaviorResolved = array
                .hasValue(StyleableIds.CoordinatorLayout_Layout_layout_behavior);
        if (this.behaviorResolved) {
            String name = array.getString(StyleableIds.CoordinatorLayout_Layout_layout_behavior);
            Behavior parsed = null;
            if (!TextUtils.isEmpty(name)) {
                // Relative names are resolved against the app package or the widget package
                if (name.startsWith(".")) {
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    String widgetPackage = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = widgetPackage + "." + name;
                    }
                }
                try {
                    // Constructors are cached per thread by class name, so each name is looked up
                    // by reflection once per thread and no map is shared across threads.
                    ThreadLocal constructors = CoordinatorLayout.sConstructors;
                    Map map = (Map) constructors.get();
                    if (map == null) {
                        map = new HashMap<>();
                        constructors.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(name);
                    if (constructor == null) {
                        // Loads the class without initializing it. It needs a public constructor
                        // taking (Context, AttributeSet), which is called below.
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(name, constructor);
                    }
                    parsed = (Behavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    DebugLog.logFailure("Could not inflate Behavior subclass ".concat(name), e);
                    // Any lookup or construction failure is logged, then inflation ends with a
                    // NullPointerException.
                    throw null;
                }
            }
            this.behavior = parsed;
        }
        array.recycle();
        // Attached only after the array is recycled. No behavior is attached when none was
        // resolved.
        Behavior behavior = this.behavior;
        if (behavior != null) {
            behavior.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Type 0 reads the touch flag, type 1 the nested flag, and any other type returns false.
     */
    public final boolean isBlocking(int i) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return this.blockedNested;
        }
        return this.blockedTouch;
    }

    /**
     * Setting the same instance does nothing. Otherwise the old behavior is detached before the
     * new one is attached. Null also marks the behavior as resolved.
     */
    public final void setBehavior(Behavior behavior) {
        Behavior behavior2 = this.behavior;
        if (behavior2 != behavior) {
            if (behavior2 != null) {
                behavior2.onDetachedFromLayoutParams();
            }
            this.behavior = behavior;
            this.behaviorResolved = true;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }

    /**
     * Create a new set of layout parameters with
     * {@link #WRAP_CONTENT} width and height.
     */
    public CoordinatorLayoutParams() {
        super(-2, -2);
    }

    /**
     * Copy constructor to clone the layout parameters of another
     * {@link CoordinatorLayoutParams}.
     *
     * @param p CoordinatorLayoutParams instance to copy.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        // Only size and margins are copied. Gravity, anchor, keyline, insets and behavior keep
        // their defaults.
        super(p);
    }

    /**
     * Copy constructor to clone the layout parameters of a source
     * {@link ViewGroup.MarginLayoutParams}.
     *
     * @param p MarginLayoutParam instance to copy.
     */
    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }

    /**
     * Copy constructor to clone the layout parameters management object
     * of a {@link ViewGroup}.
     *
     * @param p ViewGroup LayoutParams instance to copy
     */
    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }
}
