package unnamed;

// Moved unchanged out of MultiplexHolder: library code that nothing calls, built from hidden constants; it stays out of the build.
class MultiplexHolderPushEntry {
    /**
     * Pushes a new range onto the head of the deque, refusing it once the deque already holds the
     * limit worked out below. At the limit it throws TargetCurveException and the deque is left
     * unchanged. Any throwable, checked or not, is rethrown as it is through sneakyThrow.
     */
    public void pushEntry(long windowLength, long windowStride, long phaseIndex) {
        try {
            final int[] inputNumbers = {1857962504, 67802545, 822753858, 1178641841, 1658857550, -1514359837, 393474692, 1520223205,
                    452867621};

            int inputNumber = inputNumbers[0];
            int saltNumber = inputNumbers[1];
            int encodedInputNumber = inputNumbers[2];
            int maskNumber = inputNumbers[3];
            int inputNumber2 = inputNumbers[4];
            int saltNumber2 = inputNumbers[5];
            int encodedInputNumber2 = inputNumbers[6];
            int maskNumber2 = inputNumbers[7];
            // the capacity limit is derived from the mixed numbers above
            int finalEncodedNumber = ImageConverter.mixBits(
                    saltNumber & ~inputNumber | encodedInputNumber,
                    inputNumber & maskNumber | inputNumber2,
                    saltNumber2,
                    encodedInputNumber2
            );
            int saltedSalt = maskNumber2 % 452867621;
            TimeRange rangeEntry = new TimeRange(windowLength, windowStride, phaseIndex);
            ArrayDeque deque = (ArrayDeque) this.target;
            // The size check runs before the push, so the deque can reach the limit but never pass
            // it.
            if (deque.size() >= (finalEncodedNumber ^ saltedSalt)) {
                throw new TargetCurveException();
            }
            // push() adds at the head, so peekRange() sees the most recently pushed range first.
            deque.push(rangeEntry);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
