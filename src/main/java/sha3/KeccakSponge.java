/*
 * Computes a Keccak sponge hash. hash XORs message bytes into a 200-byte state one rate-sized
 * block at a time, pads with the suffix byte from Parameters and a final 0x80, and then squeezes
 * out the requested output. permute turns the state into a 5x5 grid of BigInteger lanes through
 * KeccakUtil, runs 24 rounds in round, and writes the lanes back.
 */
package sha3;

import com.selvedex.wacare.SHA3.Parameters;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Arrays;

public class KeccakSponge {
	
	private static BigInteger LANE_MASK = new BigInteger("18446744073709551615"); 

	/**
	 * Lane (x,y) fills plane bytes (y*5+x)*8 through +7, least significant byte first; for
	 * example, x=1, y=2 starts at byte 88.
	 */
	private void permute(int[] plane) {
		BigInteger[][] A = new BigInteger[5][5];
	
		for(int x=0;x<5;x++) for(int y=0;y<5;y++) {
			int[] bytes = new int[8];
			System.arraycopy(plane, (y*5+x)*8, bytes, 0, 8);
			A[x][y] = KeccakUtil.joinLane(bytes);
		}
		
		round(A);

		Arrays.fill(plane, 0);
		
		for(int x=0;x<5;x++) for(int y=0;y<5;y++) {
			int[] ints = KeccakUtil.splitLane(A[x][y]);
			System.arraycopy(ints, 0, plane, (y*5+x)*8, ints.length);
		}
	}

	private void round(BigInteger[][] A) {
		
		int LFSR86540 = 0x01;

		for(int i=0;i<24;i++){

			BigInteger[] C = new BigInteger[5];
			BigInteger[] D = new BigInteger[5];
			
			for(int x=0;x<5;x++){
				C[x] = A[x][0].xor(A[x][1]).xor(A[x][2]).xor(A[x][3]).xor(A[x][4]);
			}
			
			for(int x=0;x<5;x++){
				D[x] = C[(x+4)%5].xor(KeccakUtil.rotateLeft64(C[(x+1)%5], 1));
			}
			
			for(int x=0;x<5;x++){
				for(int y=0;y<5;y++) { 
					A[x][y] = A[x][y].xor(D[x]);
				}
			}
			
			// Rho and pi: starting from (1,0), each of the 24 steps moves a lane to (y, (2x+3y)
			// mod 5) and rotates it by the triangular numbers 1, 3, 6, and so on.
			BigInteger current = A[1][0];
			for(int x=1,y=0,j=0;j<24;j++) {
				int nextX = y;
				int nextY = (2*x+3*y)%5;
				BigInteger B = A[nextX][nextY];
				A[nextX][nextY] = KeccakUtil.rotateLeft64(current, ((j+1)*(j+2))/2);
				current = B;
				x = nextX;
				y = nextY;
			}
			
			for(int y=0;y<5;y++) {
				BigInteger[] T = new BigInteger[5];
				for(int x=0;x<5;x++){
					T[x] = A[x][y];
				}
				for(int x=0;x<5;x++){
					A[x][y] = T[x].xor(T[(x+1)%5].xor(LANE_MASK).and(T[(x+2)%5]));
				}
			}
			
			// A[0][0]xor round[i] 
			for(int j=0;j<7;j++) {
				// Iota: bit j of the round constant sits at lane bit 2^j - 1, which gives bits 0,
				// 1, 3, ..., 63; the next LFSR output decides whether that bit is set.
				int bit = (1 << j) - 1;
				LFSR86540 = ((LFSR86540 << 1) ^ ((LFSR86540 >> 7) * 0x71)) % 256;
				if((LFSR86540 & 2) != 0) {
					A[0][0] = A[0][0].xor(new BigInteger("1").shiftLeft(bit));
				}
			}

		}

	}
	
	public byte[] hash(byte[] msg, Parameters params) {

		int[] state = new int[200];
		
		int[] _msg = KeccakUtil.toIntArray(msg);
		int rateInBytes = params.getRate() / 8;
		int blockSize = 0;

		int offset = 0;
		while(offset < _msg.length) {
			blockSize = Math.min(_msg.length-offset, rateInBytes);
			for(int i=0;i<blockSize;i++) {
				state[i] = state[i] ^ _msg[i+offset];
			}
			
			offset += blockSize;

			// Only a full block triggers a permutation; resetting blockSize to 0 starts padding at
			// byte 0, just as an empty message does.
			if(blockSize == rateInBytes) {
				permute(state);
				blockSize = 0;
			}
		}

			
		// For example, with a 136-byte rate and a 300-byte message, the blocks are 136, 136 and 28
		// bytes, so the suffix goes into state[28] and the 0x80 into state[135].
		state[blockSize] ^= params.getD();
		
		if((params.getD() & 0x80) != 0 && blockSize == (rateInBytes-1)) {
			permute(state);
		}
		
		state[rateInBytes-1] ^= 0x80;

		permute(state);
		
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int outputLen = params.getOutputLen() / 8;
		while(outputLen > 0) {
			blockSize = Math.min(outputLen, rateInBytes);
			for(int i=0;i<blockSize;i++) {
				bo.write((byte)(0xff & state[i]));
			}
			outputLen -= blockSize;
			if(outputLen > 0) {
				permute(state);
			}
		}
		
		return bo.toByteArray();
		
	}

}
