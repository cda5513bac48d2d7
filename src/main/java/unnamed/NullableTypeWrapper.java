/*
 * Wraps a type descriptor node to present its nullable form. The name gets a "?" suffix and
 * isNullable returns true, while kind, children, annotations, inlining and name lookup forward to
 * the wrapped node. The name and the element-name set are computed once in the constructor and
 * then only returned. Equality and hashing depend only on the wrapped node, so two wrappers around
 * equal nodes are equal.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class NullableTypeWrapper implements PathNode2, NameSetProvider {
    public final Set keys;
    public final String name;
    public final PathNode2 delegate;

    public NullableTypeWrapper(PathNode2 delegate) {
        // The getClass call throws NullPointerException on a null delegate before any field is
        // assigned.
        delegate.getClass();
        this.delegate = delegate;
        this.name = delegate.getName() + "?";
        // Computed once here and returned by getNames without asking the delegate again.
        this.keys = SplineInterpolator.elementNames(delegate);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Set getNames() {
        return keys;
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final int indexOf(String str) {
        // Rejects a null name with NullPointerException before forwarding to the delegate.
        str.getClass();
        return delegate.indexOf(str);
    }

    @Override
    public final TypeKind getKind() {
        return delegate.getKind();
    }

    @Override
    public final int getChildCount() {
        return delegate.getChildCount();
    }

    @Override
    public final String getChildName(int i) {
        return delegate.getChildName(i);
    }

    @Override
    public final List getAnnotations() {
        return delegate.getAnnotations();
    }

    @Override
    public final boolean isInline() {
        return delegate.isInline();
    }

    @Override
    public final List getChildAnnotations(int i) {
        return delegate.getChildAnnotations(i);
    }

    @Override
    public final PathNode2 getChild(int i) {
        return delegate.getChild(i);
    }

    @Override
    public final boolean isChildOptional(int i) {
        return delegate.isChildOptional(i);
    }

    @Override
    public final String toString() {
        // Built from the delegate's toString rather than the cached name, so the two texts can
        // differ.
        return this.delegate + "?";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NullableTypeWrapper)) {
            return false;
        }
        // Only the wrapped nodes are compared; the cached name and keys play no part.
        PathNode2 other = ((NullableTypeWrapper) obj).delegate;
        if (!Comparisons.areEqual(this.delegate, other)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal delegates give equal hashes, which keeps this consistent with equals.
        return delegate.hashCode() * 31;
    }
}
