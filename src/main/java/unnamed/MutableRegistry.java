/*
 * Keeps a shared registry of keys and primitive wrappers as snapshots behind an AtomicReference.
 * Each registration copies the current snapshot into a RegistryBuilder, changes the copy and
 * publishes a new snapshot. The synchronized methods stop two registrations from overwriting each
 * other's changes.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class MutableRegistry {
    public final AtomicReference<RegistrySnapshot> registry;

    public final synchronized void registerKey(KeyHandle keyHandle) throws GeneralSecurityException {
        AtomicReference<RegistrySnapshot> reference = this.registry;
        RegistrySnapshot snapshot = reference.get();
        RegistryBuilder builder = new RegistryBuilder(snapshot);
        // If addKey throws, set is never reached and the published snapshot stays unchanged.
        builder.addKey(keyHandle);
        reference.set(new RegistrySnapshot(builder));
    }

    public final synchronized void registerPrimitiveWrapper(PrimitiveWrapper primitiveWrapper) throws GeneralSecurityException {
        AtomicReference<RegistrySnapshot> reference = this.registry;
        RegistrySnapshot snapshot = reference.get();
        RegistryBuilder builder = new RegistryBuilder(snapshot);
        HashMap hashMap = (HashMap) builder.primitiveWrappers;
        Class inputClass = primitiveWrapper.getInputClass();
        if (hashMap.containsKey(inputClass)) {
            PrimitiveWrapper existing = (PrimitiveWrapper) hashMap.get(inputClass);
            // Registering an input class again succeeds only when the old and new wrappers are
            // equal in both directions. Any other wrapper for that class throws and leaves the
            // snapshot as it was.
            if (!existing.equals(primitiveWrapper) || !primitiveWrapper.equals(existing)) {
                throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type".concat(inputClass.toString()));
            }
        } else {
            hashMap.put(inputClass, primitiveWrapper);
        }
        reference.set(new RegistrySnapshot(builder));
    }

    public MutableRegistry() {
        RegistryBuilder builder = new RegistryBuilder(1);
        RegistrySnapshot snapshot = new RegistrySnapshot(builder);
        this.registry = new AtomicReference<>(snapshot);
    }

    /**
     * Process-wide registry shared by every caller of INSTANCE.
     */
    public static final MutableRegistry INSTANCE = new MutableRegistry();
}
