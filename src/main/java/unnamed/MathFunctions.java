/*
 * Holds static math operators chosen once, in the static initializer, from the
 * org.apache.commons.math.jdkmath system property. An unset property or "CM" gives code 1, "JDK"
 * gives 2, and any other name gives 0. ProtoUtil.ordinalOf turns that code into the switch case
 * that picks one of two operator sets. The default case only logs, which leaves all five fields
 * null.
 */
package unnamed;

import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;
import java.util.function.IntBinaryOperator;

public abstract class MathFunctions {
	public static DoubleUnaryOperator unaryMathOp;
	public static IntBinaryOperator intMathOp;
	public static DoubleBinaryOperator binaryMathOp;
	public static DoubleBinaryOperator binaryMathOpAlt;
	public static DoubleUnaryOperator unaryMathOpAlt;
    // Picks the implementation named by the system property; "CM" is used when it is not set.
    static  {
        String name = System.getProperty("org.apache.commons.math.jdkmath");
        int impl;
        if (name != null) {
            if (name != null) {
                if (name.equals("CM")) {
                    impl = 1;
                } else {
                    if (name.equals("JDK")) {
                        impl = 2;
                    } else {
                        // An unknown name is logged and mapped to code 0 rather than to either
                        // known name's code.
                        Log2.invalidArgument("No enum constant org.apache.commons.math4.core.jdkmath.JdkMath.Impl."+name);
                        impl = 0;
                    }
                }
            } else {
                Log2.nullArgument("Name is null");
                impl = 0;
            }
        } else {
            impl = 1;
        }
        // Both sets assign UnaryMathOp(5) to unaryMathOpAlt; they differ only in the other four
        // operators.
        switch (ProtoUtil.ordinalOf(impl)) {
            case 0:
                unaryMathOp = new UnaryMathOp(1);
                intMathOp = new IntMathOp(0);
                binaryMathOp = new BinaryMathOp(0);
                binaryMathOpAlt = new BinaryMathOp(1);
                unaryMathOpAlt = new UnaryMathOp(5);
                break;
            case 1:
                unaryMathOp = new UnaryMathOp(3);
                intMathOp = new IntMathOp(2);
                binaryMathOp = new BinaryMathOp(3);
                binaryMathOpAlt = new BinaryMathOp(4);
                unaryMathOpAlt = new UnaryMathOp(5);
                break;
            default:
                Logger2.error("Internal error");
        }
    }
}
