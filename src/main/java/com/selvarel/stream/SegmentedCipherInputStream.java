/*
 * Decrypts the wrapped stream lazily in 8-byte blocks, each passed through TeaEngine with subkeys
 * and tables from a KeySchedule. Every read path goes through fillBlock, which reads one byte past
 * each block to learn whether it is the last, then trims that block by its padding count. In mode
 * 2 each decrypted block is xored with the previous ciphertext, starting from the supplied iv.
 */
package com.selvarel.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SegmentedCipherInputStream extends FilterInputStream {
	
    private int blockLength;
    
    private byte[] block;
    
    private int position;
    
    /**
     * Integer.MAX_VALUE means nothing read ahead yet; afterwards it holds the first byte of the
     * next block, or -1 at end.
     */
    private int peekedByte = Integer.MAX_VALUE;
    
    private int[] outputWords;
    
    private byte[] iv;
    
    private int mode;
    
    private byte[] previousBlock;
    
    private final int rounds;
    
    private KeySchedule keySchedule;
    
    public SegmentedCipherInputStream(InputStream in, int[] key, byte[] iv, int rounds, boolean tableOverride, int mode) {
        super(in);
        // Rounds are clamped to 3..16, so 20 becomes 16 and 0 becomes 3.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        block = new byte[8];
        this.iv = new byte[8];
        previousBlock = new byte[8];
        outputWords = new int[2];
        // Starting at 8 makes the first read fetch a block.
        position = 8;
        blockLength = 8;
        this.mode = mode;
        if(mode == 2)
        	System.arraycopy(iv, 0, this.iv, 0, 8);
        keySchedule = new KeySchedule(key, this.rounds, true, false);
    }
    
    /**
     * An empty underlying stream or a trailing partial block throws IllegalStateException instead
     * of ending the stream.
     */
    private int fillBlock() throws IOException {
        if(peekedByte == Integer.MAX_VALUE)
            peekedByte = in.read();
        if(position == 8)
        {
        	block[0] = (byte)peekedByte;
            if(peekedByte < 0)
                throw new IllegalStateException(
                        "unexpected block size");
            int blockRead;
            // Loops because in.read may return fewer bytes than asked; 0 or -1 stops it.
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
            // Example: a final block whose block[7] is 3 gives blockLength 5, so its last three
            // bytes are dropped.
            peekedByte = in.read();
            position = 0;
            // The last byte of the final block holds the number of padding bytes.
            blockLength = peekedByte >= 0 ? 8 : 8 - (block[7] & 0xff);
        }
        return blockLength;
    }
    
    private void decryptBlock() {
    	if(mode == 2) {
    		// The ciphertext is saved before decryption overwrites block, because it becomes the
    		// next iv.
    		System.arraycopy(block, 0, previousBlock, 0, block.length);
    	}
    	// The masks undo sign extension of each byte when packing big-endian words.
    	int v0 = block[0] << 24 & 0xFF000000 | block[1] << 16 & 0xFF0000 | block[2] << 8 & 0xFF00 | block[3] & 0xFF;
    	int v1 = block[4] << 24 & 0xFF000000 | block[5] << 16 & 0xFF0000 | block[6] << 8 & 0xFF00 | block[7] & 0xFF;
    	TeaEngine.processBlock(v0, v1, false, rounds, keySchedule.subkeys, keySchedule.sboxes, outputWords);
    	v0 = outputWords[0];
    	v1 = outputWords[1];
    	block[0] = (byte)(v0 >> 24);
    	block[1] = (byte)(v0 >> 16);
    	block[2] = (byte)(v0 >> 8);
    	block[3] = (byte)(v0);
    	block[4] = (byte)(v1 >> 24);
    	block[5] = (byte)(v1 >> 16);
    	block[6] = (byte)(v1 >> 8);
    	block[7] = (byte)(v1);
    	// Chained mode: xor with the previous ciphertext block.
    	if(mode == 2) {
    		for(int i = 0; i < 8; i++)
    			block[i] ^= iv[i];
    		// The saved ciphertext replaces iv for the next block.
    		System.arraycopy(previousBlock, 0, iv, 0, previousBlock.length);
    	}
    }
    
    @Override
    public int available() throws IOException {
        fillBlock();
        // Counts only what is left in the current block.
        return blockLength - position;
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
    public int read(byte[] buffer, int offset, int count) throws IOException 
    {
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
        // Skips byte by byte through read, stopping early at end of stream.
        for(skipped = 0L; skipped < byteCount && read() != -1; skipped++);
        return skipped;
    }
}
