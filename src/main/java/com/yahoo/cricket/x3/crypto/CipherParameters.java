package com.yahoo.cricket.x3.crypto;

/**
 * all parameters classes implement this.
 */
public interface CipherParameters
{
}
