/*
 * Builds a KeyPrimitive from a key holder and may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract interface PrimitiveFactory {
	public abstract KeyPrimitive create(ValueHolder key) throws GeneralSecurityException;
}
