package com.yahoo.cricket.x3.crypto;

/**
 * interface that a message digest conforms to.
 */
public interface ExtendedDigest
    extends Digest
{
    /**
     * return the size, in bytes, of the internal buffer used by this digest.
     *
     * @return the size, in bytes, of the internal buffer used by this digest.
     */
    public int getByteLength();
}
