/*
 * Abstract base that holds a sun.misc.Unsafe for subclasses to implement typed reads and writes of
 * a field at a raw offset inside a target object. The accessors come in plain, volatile, acquire
 * and release variants, plus one byte read from an absolute address. Getters take the offset
 * first, while setters take the target first, so callers must watch the argument order.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class MemoryAccessor {
	/**
	 * The Unsafe is shared by every accessor a subclass implements; it is given at construction
	 * and never replaced.
	 */
	public final Unsafe unsafe;

	public MemoryAccessor(Unsafe unsafe) {
		this.unsafe = unsafe;
	}

	public abstract double getDouble(long offset, Object target);

	public abstract float getFloat(long offset, Object target);

	public abstract boolean getBoolean(long offset, Object target);

	public abstract boolean getBooleanVolatile(long offset, Object target);

	public abstract double getDoubleVolatile(long offset, Object target);

	public abstract boolean getBooleanAcquire(long offset, Object target);

	public abstract float getFloatVolatile(long offset, Object target);

	public abstract void putDouble(Object target, long offset, double value);

	public abstract void putFloat(Object target, long offset, float value);

	public abstract void putFloatVolatile(Object target, long offset, float value);

	public abstract void putDoubleRelease(Object target, long offset, double value);

	public abstract void putDoubleVolatile(Object target, long offset, double value);

	public abstract void putBoolean(Object target, long offset, boolean value);

	public abstract void putByte(Object target, long offset, byte value);

	public abstract void putByteVolatile(Object target, long offset, byte value);

	/**
	 * Takes a raw address with no target object, unlike the other accessors, so the value is read
	 * outside any Java object.
	 */
	public abstract byte getByte(long address);
}
