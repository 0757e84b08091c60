/*
 * Decrypts 8-byte blocks from the wrapped stream with an XTEA-style round function whose key words
 * come from key[0], key[1] and dummy1. Reads go through fillBlock, which reads one byte ahead to
 * spot the final block and trims it by the padding count in its last byte. In mode 3 each
 * decrypted block is xored with the previous ciphertext, beginning with the supplied iv.
 */
package com.selvarel.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class XteaInputStream extends FilterInputStream {
	
    private int blockLength;
    
    private byte[] block;
    
    private int position;
    
    private int peekedByte = Integer.MAX_VALUE;
    
    private byte[] iv;
    
    private int mode;
    
    private byte[] chainBlock;
    
    private int rounds;
    
    /**
     * (sqrt(5) - 1) * 2^15 is about 40503.5; the int 40503 wraps to -25033 in a short.
     */
    private static final short delta = (short)(int)((Math.sqrt(5D) - 1.0D) * Math.pow(2D, 15D));
    
    private int keyA;
    
    private int keyB;
    
    private int keyC;
    
    private int keyLow;
    
    public XteaInputStream(InputStream in, int[] key, int dummy1, byte[] iv, int rounds, int mode) 
    { 
        super(in);
        block = new byte[8];
        this.iv = new byte[8];
        chainBlock = new byte[8];
        position = 8;
        blockLength = 8;
        // Clamped to 5..16, so 3 becomes 5.
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        if(mode == 3)
        	System.arraycopy(iv, 0, this.iv, 0, 8);
        // key[0] forms the high 32 bits and key[1] the low 32 bits, so keyLow equals key[1].
        long tmpKey = ((long)key[0] & 0xFFFFFFFFL) << 32 | (long)key[1] & 0xFFFFFFFFL;
     	keyLow = (int)tmpKey;
        if(dummy1 == 0)
        {
        	// delta is widened to long for this product, and keyA takes its upper 32 bits; keyB is
        	// key[0], and keyC is the low half of (tmpKey >> 3) + delta.
        	keyA = (int)(delta * (tmpKey >> 3) >> 32);
        	keyB = (int)(tmpKey >> 32);
        	keyC = (int)((tmpKey >> 3) + delta);
        } else
        {
        	// A nonzero dummy1 is mixed into keyLow instead, and keyC becomes key[0].
        	keyA = keyLow * dummy1;
        	keyB = keyLow ^ dummy1;
        	keyC = (int)(tmpKey >> 32);
        }
    }  
    
    private void decryptBlock() {
    	if(mode == 3)
    		System.arraycopy(block, 0, chainBlock, 0, block.length);
    	int msg = block[0] << 24 & 0xFF000000 | block[1] << 16 & 0xFF0000 | block[2] << 8 & 0xFF00 | block[3] & 0xFF;
    	int sum = block[4] << 24 & 0xFF000000 | block[5] << 16 & 0xFF0000 | block[6] << 8 & 0xFF00 | block[7] & 0xFF;
    	// Round constants count down from delta*rounds to delta*1; with rounds 5 the multipliers
    	// run 5, 4, 3, 2, 1.
    	for(int i = 0; i < rounds; i++) {
    		// With + binding tighter than ^, this subtracts (delta*k + msg) ^ ((msg << 4) + keyB)
    		// ^ ((msg >>> 5) + keyC).
    		sum -= delta * (rounds - i) + msg ^ (msg << 4) + keyB ^ (msg >>> 5) + keyC;
    		// msg is updated from the sum just changed, so these two lines must stay in this
    		// order.
    		msg -= (sum << 4) + keyLow ^ delta * (rounds - i) + sum ^ (sum >>> 5) + keyA;
    	}
    	block[0] = (byte)(msg >> 24);
    	block[1] = (byte)(msg >> 16);
    	block[2] = (byte)(msg >> 8);
    	block[3] = (byte)(msg);
    	block[4] = (byte)(sum >> 24);
    	block[5] = (byte)(sum >> 16);
    	block[6] = (byte)(sum >> 8);
    	block[7] = (byte)(sum);
    	// Chained mode: xor with the previous ciphertext block.
    	if(mode == 3) {
    		for(int i = 0; i < 8; i++)
    			block[i] ^= iv[i];
    		System.arraycopy(chainBlock, 0, iv, 0, chainBlock.length);
    	}
    }
    
    private int fillBlock() throws IOException {
        if(peekedByte == Integer.MAX_VALUE)
            peekedByte = in.read();
        if(position == 8)
        {
            block[0] = (byte)peekedByte;
            // Empty input or a short trailing block throws IllegalStateException.
            if(peekedByte < 0)
                throw new IllegalStateException("unexpected block size");
            int blockRead;
            for(blockRead = 1; blockRead < 8;)
            {
                int readLength = in.read(block, blockRead, 8 - blockRead);
                if(readLength <= 0)
                    break;
                blockRead += readLength;
            }
            
            if(blockRead < 8)
                throw new IllegalStateException(
                        "unexpected block size");
            decryptBlock();
            // Read-ahead: -1 marks this block as last, e.g. a block[7] of 2 leaves six bytes.
            peekedByte = in.read();
            position = 0;
            // The last byte of the final block holds the number of padding bytes.
            blockLength = peekedByte >= 0 ? 8 : 8 - (block[7] & 0xff);
        }
        return blockLength;
    }

    @Override
	public int available() throws IOException {
		fillBlock();
		return (blockLength - position);
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public int read() throws IOException {
		fillBlock();
        if(position >= blockLength)
            return -1;
        return block[position++] & 0xff;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int i;
        for(i = offset; i < offset + count; i++)
        {
            fillBlock();
            if(position >= blockLength)
                return i != offset ? count - ((offset + count) - i) : -1;
            buffer[i] = block[position++];
        }
        return count;
	}

	
    @Override
    public long skip(long byteCount) throws IOException {
        long skipped;
        // Skips by single-byte reads until byteCount is reached or the stream ends.
        for(skipped = 0L; skipped < byteCount && read() != -1; skipped++);
        return skipped;
    }
}
