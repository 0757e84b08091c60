/*
 * Conversion helpers for the sponge: signed bytes become values from 0 to 255, eight of those are
 * packed into or unpacked from a BigInteger lane, lanes are rotated within 64 bits, and bytes are
 * rendered as hex.
 */
package sha3;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

public class KeccakUtil {

	private static final byte[] HEX_DIGITS = new byte[] {
		(byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7', 
		(byte)'8', (byte)'9', (byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e', (byte)'f'
	};

	public static String toHex(byte[] bytes) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		
		for(int i=0;i<bytes.length;i++) {
			// Masking makes the byte unsigned; for example, -91 becomes 165, which is written as
			// 'a' then '5'.
			int byteToByteOutputStream = 0xFF & bytes[i];
			bo.write(HEX_DIGITS[byteToByteOutputStream >>> 4]);
			bo.write(HEX_DIGITS[byteToByteOutputStream & 0xF]);
		}
		return new String(bo.toByteArray());
	}

	/**
	 * Element i holds bits 8i to 8i+7, low byte first; for example, 0x0102 gives 2, 1, 0, 0, and
	 * so on.
	 */
	public static int[] splitLane(BigInteger bigInteger) {
		int[] b = new int[8];
		BigInteger A = new BigInteger("256");
		for(int i=0;i<8;i++) {
			b[i] = bigInteger.shiftRight(i*8).mod(A).intValue();
		}
		return b;
	}

	/**
	 * Inverse of splitLane; each int must lie between 0 and 255, or the shifted values overlap.
	 */
	public static BigInteger joinLane(int[] ints) {
		BigInteger A64Bit = new BigInteger("0");
		for(int i=0;i<8;i++) {
			A64Bit = A64Bit.add(new BigInteger(Integer.toString(ints[i])).shiftLeft(i*8));
		}
		return A64Bit;
	}

	public static int[] toIntArray(byte[] bytes) {
		int[] i = new int[bytes.length];
		for(int j=0;j<bytes.length;j++) {
			i[j] = (0xff & bytes[j]);
		}
		return i;
	}


	/**
	 * B must be below 2^64. Bits pushed past bit 63 come back through shiftRight, and the modulus
	 * drops them from the top; for example, rotating 2^63+1 by 1 gives 3.
	 */
	public static BigInteger rotateLeft64(BigInteger B, int offset) {
		int IntOffset = offset % 64;
		BigInteger A = B.shiftRight(64 - IntOffset).add(B.shiftLeft(IntOffset)).mod(new BigInteger("18446744073709551616"));
		return A;
	}

}
