package de.ixderex.tools;

/**
 * This MessageDigest class provides the functionality of a message digest algorithm. A message digest takes arbitrary-sized input
 * and generates a fixed-length output, called a digest. A message digest can be used for instance to check the integrity of data.
 * The digest of a file can be computed and compared to the published value of the correct file contents, to the computed value of
 * the test file contents. This way you can detect if your data was changed (for example by spyware or viruses).
 *
 */
public abstract class MessageDigest {
    
    /**
     * Resets the internal state of a digest (does <u>not</u> reset attributes)
     */
    public MessageDigest() {
        // reset runs before the subclass's field initializers. Those initializers run afterwards
        // and can overwrite whatever reset set.
        reset();
    }
    
    /**
     * Appends all the data from a given byte block.
     * @param block the byte block
     */
    public void append(byte[] block) {
        // A null block throws NullPointerException.
        append(block, 0, block.length);
    }
    
    /**
     * Appends data from a given byte block - starting at beginning - up to a given length.
     * @param block the byte block
     * @param length the length of data to be appended from the block
     */
    public void append(byte[] block, int length) {
        append(block, 0, length);
    }
    
    /**
     * Appends data from a given byte block - starting at a given offset - up to a given length.
     * @param block the byte block
     * @param offset the offset inside the byte block from where data is to be appended
     * @param length the length of data to be appended from the byte block
     */
    public abstract void append(byte[] block, int offset, int length);
    
    /**
     * Computes and returns the digest of the given block.
     * @param block the data block
     * @return the digest of a given block
     */
    public byte[] digest(byte[] block) {
        return digest(block, 0, block.length);
    }
    
    /**
     * Computes and returns a digest of the given block
     * @param block the data block
     * @param length the length of the block
     * @return the digest of the datablock
     */
    public byte[] digest(byte[] block, int length) {
        return digest(block, 0, length);
    }
    
    /**
     * Covers block[offset] up to block[offset + length - 1]. The shorter overloads pass offset 0.
     */
    public abstract byte[] digest(byte[] block, int offset, int length);
    
    /**
     * Resets the internal state of a digest (does <u>not</u> reset attributes)
     */
    public abstract void reset();
}
