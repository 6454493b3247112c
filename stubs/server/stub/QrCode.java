package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the QR code image service that the app's ServerUrls.codeApiUrl names:
 * {@code /qrcode?text=...} answers a PNG of a QR code that encodes the text (everything after
 * "text=", as the app appends it unescaped). The code is a real one: byte mode, error correction
 * level L, versions 1 to 9 (up to 230 bytes), mask 0.
 */
class QrCode {

	/** per version 1..9 at level L: all codewords, error correction codewords per block, blocks */
	private static final int[] TOTAL = { 0, 26, 44, 70, 100, 134, 172, 196, 242, 292 };
	private static final int[] EC_PER_BLOCK = { 0, 7, 10, 15, 20, 26, 18, 20, 24, 30 };
	private static final int[] BLOCKS = { 0, 1, 1, 1, 1, 1, 2, 2, 2, 2 };
	/** the second alignment pattern coordinate per version (the first is 6; version 7+ has a middle one) */
	private static final int[] ALIGN_LAST = { 0, 0, 18, 22, 26, 30, 34, 38, 42, 46 };
	private static final int MODULE_PIXELS = 8;
	private static final int QUIET_ZONE = 4;

	static void serve(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		int start = query == null ? -1 : query.indexOf("text=");
		if (start < 0) {
			StubServer.send(ex, 400, "text/plain; charset=utf-8", "text missing");
			return;
		}
		String text = java.net.URLDecoder.decode(query.substring(start + 5), "UTF-8");
		boolean[][] modules = encode(text.getBytes(StandardCharsets.UTF_8));
		if (modules == null) {
			StubServer.send(ex, 400, "text/plain; charset=utf-8", "text too long");
			return;
		}
		StubServer.send(ex, 200, "image/png", png(modules));
	}

	/** The modules (true = dark) of the smallest version that holds the bytes, or null. */
	static boolean[][] encode(byte[] text) {
		int version = 1;
		while (version <= 9 && dataCapacity(version) < text.length + 2) {
			version++;
		}
		if (version > 9) {
			return null;
		}
		int size = version * 4 + 17;
		boolean[][] dark = new boolean[size][size];
		boolean[][] function = new boolean[size][size];
		drawFunctionPatterns(version, dark, function);
		placeData(interleave(version, dataCodewords(version, text)), dark, function);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				if (!function[y][x] && (x + y) % 2 == 0) {
					dark[y][x] = !dark[y][x];
				}
			}
		}
		drawFormatBits(0, dark, function);
		return dark;
	}

	private static int dataCapacity(int version) {
		return TOTAL[version] - EC_PER_BLOCK[version] * BLOCKS[version];
	}

	/** Mode 0100, an 8-bit count, the bytes, the terminator, then the pad bytes 0xEC 0x11. */
	private static byte[] dataCodewords(int version, byte[] text) {
		byte[] data = new byte[dataCapacity(version)];
		int bit = 0;
		bit = put(data, bit, 0x4, 4);
		bit = put(data, bit, text.length, 8);
		for (byte b : text) {
			bit = put(data, bit, b & 0xff, 8);
		}
		bit = Math.min(bit + 4, data.length * 8);
		for (int i = (bit + 7) / 8, pad = 0xEC; i < data.length; i++, pad ^= 0xEC ^ 0x11) {
			data[i] = (byte) pad;
		}
		return data;
	}

	private static int put(byte[] data, int bit, int value, int length) {
		for (int i = length - 1; i >= 0; i--, bit++) {
			if (((value >>> i) & 1) != 0) {
				data[bit >>> 3] |= 0x80 >>> (bit & 7);
			}
		}
		return bit;
	}

	/** Splits the data into equal blocks, adds each block's Reed-Solomon codewords, interleaves. */
	private static byte[] interleave(int version, byte[] data) {
		int blocks = BLOCKS[version];
		int ecLength = EC_PER_BLOCK[version];
		int blockLength = data.length / blocks;
		byte[] divisor = rsDivisor(ecLength);
		byte[] result = new byte[TOTAL[version]];
		int k = 0;
		for (int i = 0; i < blockLength; i++) {
			for (int b = 0; b < blocks; b++) {
				result[k++] = data[b * blockLength + i];
			}
		}
		byte[][] ec = new byte[blocks][];
		for (int b = 0; b < blocks; b++) {
			byte[] block = new byte[blockLength];
			System.arraycopy(data, b * blockLength, block, 0, blockLength);
			ec[b] = rsRemainder(block, divisor);
		}
		for (int i = 0; i < ecLength; i++) {
			for (int b = 0; b < blocks; b++) {
				result[k++] = ec[b][i];
			}
		}
		return result;
	}

	private static byte[] rsDivisor(int degree) {
		byte[] result = new byte[degree];
		result[degree - 1] = 1;
		int root = 1;
		for (int i = 0; i < degree; i++) {
			for (int j = 0; j < degree; j++) {
				result[j] = (byte) multiply(result[j] & 0xff, root);
				if (j + 1 < degree) {
					result[j] ^= result[j + 1];
				}
			}
			root = multiply(root, 0x02);
		}
		return result;
	}

	private static byte[] rsRemainder(byte[] data, byte[] divisor) {
		byte[] result = new byte[divisor.length];
		for (byte b : data) {
			int factor = (b ^ result[0]) & 0xff;
			System.arraycopy(result, 1, result, 0, result.length - 1);
			result[result.length - 1] = 0;
			for (int i = 0; i < result.length; i++) {
				result[i] ^= multiply(divisor[i] & 0xff, factor);
			}
		}
		return result;
	}

	/** Multiplication in GF(256) modulo x^8 + x^4 + x^3 + x^2 + 1. */
	private static int multiply(int x, int y) {
		int z = 0;
		for (int i = 7; i >= 0; i--) {
			z = (z << 1) ^ ((z >>> 7) * 0x11D);
			z ^= ((y >>> i) & 1) * x;
		}
		return z;
	}

	private static void set(boolean[][] dark, boolean[][] function, int x, int y, boolean value) {
		dark[y][x] = value;
		function[y][x] = true;
	}

	private static void drawFunctionPatterns(int version, boolean[][] dark, boolean[][] function) {
		int size = dark.length;
		for (int i = 0; i < size; i++) {
			set(dark, function, 6, i, i % 2 == 0);
			set(dark, function, i, 6, i % 2 == 0);
		}
		int[][] finders = { { 3, 3 }, { size - 4, 3 }, { 3, size - 4 } };
		for (int[] f : finders) {
			for (int dy = -4; dy <= 4; dy++) {
				for (int dx = -4; dx <= 4; dx++) {
					int x = f[0] + dx;
					int y = f[1] + dy;
					int distance = Math.max(Math.abs(dx), Math.abs(dy));
					if (x >= 0 && x < size && y >= 0 && y < size) {
						set(dark, function, x, y, distance != 2 && distance != 4);
					}
				}
			}
		}
		int[] align = version == 1 ? new int[0] : version < 7 ? new int[] { 6, ALIGN_LAST[version] }
				: new int[] { 6, (6 + ALIGN_LAST[version]) / 2, ALIGN_LAST[version] };
		for (int i = 0; i < align.length; i++) {
			for (int j = 0; j < align.length; j++) {
				boolean corner = (i == 0 && j == 0) || (i == 0 && j == align.length - 1)
						|| (i == align.length - 1 && j == 0);
				if (!corner) {
					for (int dy = -2; dy <= 2; dy++) {
						for (int dx = -2; dx <= 2; dx++) {
							set(dark, function, align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
						}
					}
				}
			}
		}
		// reserve the format areas; the bits are drawn after masking
		drawFormatBits(0, dark, function);
		if (version >= 7) {
			int rem = version;
			for (int i = 0; i < 12; i++) {
				rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
			}
			int bits = version << 12 | rem;
			for (int i = 0; i < 18; i++) {
				boolean bit = ((bits >>> i) & 1) != 0;
				int a = size - 11 + i % 3;
				int b = i / 3;
				set(dark, function, a, b, bit);
				set(dark, function, b, a, bit);
			}
		}
	}

	/** Level L (01) with the mask, its BCH bits, XOR 0x5412; both copies and the dark module. */
	private static void drawFormatBits(int mask, boolean[][] dark, boolean[][] function) {
		int size = dark.length;
		int data = 1 << 3 | mask;
		int rem = data;
		for (int i = 0; i < 10; i++) {
			rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
		}
		int bits = (data << 10 | rem) ^ 0x5412;
		for (int i = 0; i <= 5; i++) {
			set(dark, function, 8, i, bit(bits, i));
		}
		set(dark, function, 8, 7, bit(bits, 6));
		set(dark, function, 8, 8, bit(bits, 7));
		set(dark, function, 7, 8, bit(bits, 8));
		for (int i = 9; i < 15; i++) {
			set(dark, function, 14 - i, 8, bit(bits, i));
		}
		for (int i = 0; i < 8; i++) {
			set(dark, function, size - 1 - i, 8, bit(bits, i));
		}
		for (int i = 8; i < 15; i++) {
			set(dark, function, 8, size - 15 + i, bit(bits, i));
		}
		set(dark, function, 8, size - 8, true);
	}

	private static boolean bit(int bits, int i) {
		return ((bits >>> i) & 1) != 0;
	}

	/** The codewords in the zigzag order, two columns at a time from the right, skipping column 6. */
	private static void placeData(byte[] codewords, boolean[][] dark, boolean[][] function) {
		int size = dark.length;
		int i = 0;
		for (int right = size - 1; right >= 1; right -= 2) {
			if (right == 6) {
				right = 5;
			}
			for (int vert = 0; vert < size; vert++) {
				for (int j = 0; j < 2; j++) {
					int x = right - j;
					boolean upward = ((right + 1) & 2) == 0;
					int y = upward ? size - 1 - vert : vert;
					if (!function[y][x] && i < codewords.length * 8) {
						dark[y][x] = ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
						i++;
					}
				}
			}
		}
	}

	private static byte[] png(boolean[][] modules) throws IOException {
		int side = (modules.length + 2 * QUIET_ZONE) * MODULE_PIXELS;
		BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				int mx = x / MODULE_PIXELS - QUIET_ZONE;
				int my = y / MODULE_PIXELS - QUIET_ZONE;
				boolean isDark = mx >= 0 && my >= 0 && mx < modules.length && my < modules.length && modules[my][mx];
				image.setRGB(x, y, isDark ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
