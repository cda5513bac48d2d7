/*
 * Function reference bound to a ValidityState. Given a path node and an index, it records in the
 * state whether the node at that index exists and is valid, and returns the same answer.
 */
package unnamed;

public final class ValidityCheckFunction extends BoundFunctionReference implements BinaryFunction {
    public ValidityCheckFunction(int arity, Object receiverOrEmptyObjectIfUnbound, Class owner, String name, String signature, int kind, int flags2) {
        super(arity, receiverOrEmptyObjectIfUnbound, owner, name, signature, kind, flags2);
    }

    @Override
    public final Object invoke(Object node, Object i) {
        PathNode2 pathNode = (PathNode2) node;
        int intValue = ((Number) i).intValue();
        // Both the node and the bound receiver are null-checked with getClass(). The result is
        // false when the index is missing or the node there is not valid; for example, index 2
        // present but invalid gives false.
        pathNode.getClass();
        ValidityState state = (ValidityState) this.receiver;
        state.getClass();
        boolean z = false;
        if (!pathNode.isMissing(intValue)) {
            if (pathNode.nodeAt(intValue).isValid()) {
                z = true;
            }
        }
        state.valid = z;
        return Boolean.valueOf(state.valid);
    }
}
