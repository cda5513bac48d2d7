package unnamed;

/**
 * Reads bits most significant bit first from data between start and limit, skipping each 0x03 that
 * follows two zero bytes. Plain methods validate with Check.u, and "Checked" methods validate with
 * Preconditions2.H.
 */
public final class BitReader2 {

  public int bitPos;
  public int bytePos;
  public byte[] data;
  public int limit;
  public int start;
  
  public BitReader2(int start, int limit, int n, byte[] array) {
      // Mode 1 validates the starting position with checkPositionChecked; every other mode uses
      // checkPosition.
      switch (n) {
          default: {
              this.data = array;
              this.start = start;
              this.bytePos = start;
              this.limit = limit;
              this.bitPos = 0;
              this.checkPosition();
              break;
          }
          case 1: {
              this.data = array;
              this.start = start;
              this.bytePos = start;
              this.limit = limit;
              this.bitPos = 0;
              this.checkPositionChecked();
              break;
          }
      }
  }

  /**
   * Checks whether the given number of additional bits can be read, taking emulation prevention
   * bytes into account.
   *
   * @param requiredExponentialCodeLength Number of bits required for an assumed single exponential
   *     code to be fully read.
   * @return True if there are enough bits to be read, false otherwise.
   */
  public boolean canReadBits(int requiredExponentialCodeLength) {
    int oldByteOffset = bytePos;
    // Example: bytePos 2, bitPos 6, 11 bits gives bytesToRead 1 and bitLimit 9. After wrapping,
    // that becomes byteLimit 4 and bitLimit 1.
    int bytesToRead = requiredExponentialCodeLength / 8;
    int byteLimit = oldByteOffset + bytesToRead;
    int bitLimit = bitPos + (requiredExponentialCodeLength - (bytesToRead * 8));
    if (bitLimit > 7) {
      bitLimit -= 8;
      byteLimit++;
    }

    int currentByteOffset = oldByteOffset + 1;
    // Each escape byte inside the range moves the end one byte further. The scan stops once
    // byteLimit passes limit.
    while (currentByteOffset <= byteLimit && byteLimit <= limit) {
      if (isEscapeByte(currentByteOffset)) {
        // Ignore the incremented byteLimit in this case.
        byteLimit++;
        currentByteOffset += 2;
      }
      currentByteOffset++;
    }
    // Ending exactly at limit is allowed only when no bits of that byte are needed.
    return byteLimit < limit || (byteLimit == limit && bitLimit == 0);
  }

  /** Returns whether a complete exp-Golomb coded number can be read, without consuming it. */
  public boolean readExpGolombZero() {
    int oldByteOffset = bytePos;
    int oldBitOffset = bitPos;

    int leadingZeros = 0;
    // The scan stops at limit, and the position is restored afterwards, so nothing is consumed.
    while (bytePos < limit && !readBit()) {
      leadingZeros++;
    }
    boolean hitLimit = bytePos == limit;

    bytePos = oldByteOffset;
    bitPos = oldBitOffset;
    // A code with k leading zeros spans 2k+1 bits. For example, 00101 has 2 zeros and is 5 bits
    // long.
    return !hitLimit && canReadBits(leadingZeros * 2 + 1);
  }

  /** Returns whether or not the next single bit is a one. */
  public boolean readBit() {
    // data[bytePos] is read without comparing against limit, so callers must know a bit remains.
    boolean returnValue = (data[bytePos] & (0x80 >> bitPos)) != 0;
    advanceBit();
    return returnValue;
  }

  /**
   * Reads up to 32 bits inclusive from the byte array.
   *
   * @param numBits How many bits to read... 0 <= numBits <= 32.
   * @return The required bits (as the least significant bits in an integer).
   */
  public int readBits(int numBits) {
    int returnValue = 0;
    bitPos += numBits;
    // The test is strict, so a read ending exactly on a byte boundary takes that last byte through
    // the shift below.
    while (bitPos > 8) {
      bitPos -= 8;
      returnValue |= (data[bytePos] & 0xFF) << bitPos;
      bytePos += isEscapeByte(bytePos + 1) ? 2 : 1;
    }

    returnValue |= (data[bytePos] & 0xFF) >> (8 - bitPos);
    // This keeps only the low numBits bits. For example, numBits 5 gives the mask 0x1F.
    returnValue &= -1 >>> (32 - numBits);
    if (bitPos == 8) {
      bitPos = 0;
      bytePos += isEscapeByte(bytePos + 1) ? 2 : 1;
    }

    checkPosition();
    return returnValue;
  }

  /**
   * Reads exponential Golomb code with order zero and returns the result.
   *
   * @return The read value.
   */
  public int readUnsignedExpGolomb() {
    int leadingZeros = 0;
    while (!readBit()) {
      leadingZeros++;
    }
    // The value is 2^k - 1 plus the k-bit suffix. For example, 00101 gives 4 - 1 + 1 = 4.
    return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
  }

  /**
   * Reads a signed exponential Golomb code with order zero and returns the result.
   *
   * @return The read value.
   */
  public int readSignedExpGolomb() {
    int result = readUnsignedExpGolomb();
    // Maps 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2.
    return ((result % 2 == 0) ? -1 : 1) * ((result + 1) / 2);
  }

  /** Check to see if the next byte is an emulation prevention byte. */
  public boolean isEscapeByte(int byteOffset) {
    // We get called after 0, 0 so check for the 0x03 at byteOffset.
    return (byteOffset - 2) >= start
        && byteOffset < limit
        && data[byteOffset] == 3
        && data[byteOffset - 2] == 0
        && data[byteOffset - 1] == 0;
  }

  public void advanceBit() {
    bitPos++;
    if (bitPos == 8) {
      bitPos = 0;
      // Crossing into the next byte also jumps over an escape byte there.
      bytePos += isEscapeByte(bytePos + 1) ? 2 : 1;
    }
    checkPosition();
  }

  /**
   * Skips the specified number of bits.
   *
   * @param numberOfBits The number of bits to skip.
   */
  public void skipBits(int numberOfBits) {
    int oldByteOffset = bytePos;
    int numBytes = numberOfBits / 8;
    bytePos += numBytes;
    bitPos += numberOfBits - (numBytes * 8);
    if (bitPos > 7) {
      bytePos++;
      bitPos -= 8;
    }
    for (int i = oldByteOffset + 1; i <= bytePos; i++) {
      if (isEscapeByte(i)) {
        // Ignore the incremented bytePos in this case.
        bytePos++;
        i += 2;
      }
    }
    checkPosition();
  }

  /** Advances by one bit, skipping emulation prevention bytes. */
  public void advanceBitChecked() {
    bitPos++;
    if (bitPos == 8) {
      bitPos = 0;
      bytePos += isEscapeByteChecked(bytePos + 1) ? 2 : 1;
    }
    checkPositionChecked();
  }

  /**
   * Skips the specified number of bits.
   *
   * @param n The number of bits to skip.
   */
  public void skipBitsChecked(int n) {
    int oldByteOffset = bytePos;
    int numBytes = n / 8;

    bytePos += numBytes;
    bitPos += n - (numBytes * 8);
    if (bitPos > 7) {
      bytePos++;
      bitPos -= 8;
    }

    for (int i = oldByteOffset + 1; i <= bytePos; i++) {
      if (isEscapeByteChecked(i)) {
        // Ignore the incremented byteOffset in this case.
        bytePos++;
        i += 2;
      }
    }
    checkPositionChecked();
  }

  /**
   * Checks whether the given number of additional bits can be skipped, taking emulation
   * prevention bytes into account.
   *
   * @param requiredExponentialCodeLength Number of bits required for an assumed single exponential
   *     code to be fully read.
   * @return True if there are enough bits to be skipped, false otherwise.
   */
  public boolean canSkipBits(int requiredExponentialCodeLength) {
    int oldByteOffset = bytePos;
    int bytesToRead = requiredExponentialCodeLength / 8;
    int byteLimit = oldByteOffset + bytesToRead;
    int bitLimit = bitPos + (requiredExponentialCodeLength - (bytesToRead * 8));
    if (bitLimit > 7) {
      bitLimit -= 8;
      byteLimit++;
    }

    int limit = this.limit;

    int currentByteOffset = oldByteOffset + 1;
    while (currentByteOffset <= byteLimit && byteLimit <= limit) {
      if (isEscapeByteChecked(currentByteOffset)) {
        // Ignore the incremented byteLimit in this case.
        byteLimit++;
        currentByteOffset += 2;
      }
      currentByteOffset++;
    }
    return byteLimit < limit || (byteLimit == limit && bitLimit == 0);
  }

  /** Returns whether or not the next single bit is a one. If read, the bit is skipped. */
  public boolean readFlag() {
    boolean returnValue = (data[bytePos] & (0x80 >> bitPos)) != 0;
    advanceBitChecked();
    return returnValue;
  }

  /**
   * Reads up to 32 bits inclusive from the byte array and presents the result as an int with the
   * top 32-numBits bits set to 0. If read, the bits are skipped.
   *
   * @param numBits How many bits to read... 0 <= numBits <= 32.
   * @return The required bits as the least significant bits in an integer whose top 32-numBits bits
   *     are set to 0.
   */
  public int readBitsChecked(int numBits) {
    int returnValue = 0;
    bitPos += numBits;
    while (bitPos > 8) {
      bitPos -= 8;
      returnValue |= (data[bytePos] & 0xFF) << bitPos;
      bytePos += isEscapeByteChecked(bytePos + 1) ? 2 : 1;
    }

    returnValue |= (data[bytePos] & 0xFF) >> (8 - bitPos);
    // This keeps only the low numBits bits, as in readBits.
    returnValue &= 0xFFFFFFFF >>> (32 - numBits);
    if (bitPos == 8) {
      bitPos = 0;
      bytePos += isEscapeByteChecked(bytePos + 1) ? 2 : 1;
    }

    checkPositionChecked();
    return returnValue;
  }

  /**
   * Reads a signed exponential Golomb code with order zero and returns the result. If read, the
   * code is skipped.
   *
   * @return The read value.
   */
  public int readSignedExpGolombChecked() {
    int result = readUnsignedExpGolombChecked();
    return ((result % 2 == 0) ? -1 : 1) * ((result + 1) / 2);
  }

  /**
   * Reads exponential Golomb code with order zero and returns the result. If read, the code is
   * skipped.
   *
   * @return The read value.
   */
  public int readUnsignedExpGolombChecked() {
    int leadingZeros = 0;
    while (!readFlag()) {
      leadingZeros++;
    }
    int base = (1 << leadingZeros);
    int suffix = 0;
    if (leadingZeros > 0) {
      suffix = readBitsChecked(leadingZeros);
    }
    // Example: 011 has one leading zero and suffix 1, giving 2 - 1 + 1 = 2.
    return base - 1 + suffix;
  }

  /** Check to see if the next byte is an emulation prevention byte. */
  public boolean isEscapeByteChecked(int offset) {
    // We get called after 0, 0 so check for the 0x03 at byteOffset.
    return (offset - 2) >= start
        && offset < limit
        && data[offset] == 3
        && data[offset - 2] == 0
        && data[offset - 1] == 0;
  }

  public void checkPositionChecked() {
    // A position is valid inside data, or exactly at limit with bitPos 0 once everything has been
    // consumed.
    Preconditions2.checkState(
        bytePos >= 0
            && (bytePos < limit || (bytePos == limit && bitPos == 0)));
  }

  public void checkPosition() {
    Check.checkState(
        bytePos >= 0
            && (bytePos < limit || (bytePos == limit && bitPos == 0)));
  }


}
