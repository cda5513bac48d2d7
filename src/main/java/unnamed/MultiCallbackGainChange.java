package unnamed;

// Moved unchanged out of MultiCallback: the gain-change callback of an equalizer fragment (EqFragment, GainModel) that nothing in this code creates or calls; it stays out of the build.
class MultiCallbackGainChange {
    public final void onGainChanged(float f) {
        EqFragment eqFragment = (EqFragment) target;
        GainModel gainModel = (GainModel) eqFragment.gainHolder.model;
        // The model is written and updated only when the gain really changes, but applyState runs
        // on every call.
        if (gainModel.gain != f) {
            gainModel.gain = f;
            gainModel.update(false);
        }
        eqFragment.applyState(eqFragment.eqState);
    }
}
