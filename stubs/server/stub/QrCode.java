package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the QR code image service that the app's ServerUrls.codeApiUrl names:
 * {@code /qrcode?text=...} answers a PNG of a QR code (zxing) that encodes the text (everything
 * after "text=", as the app appends it unescaped).
 */
class QrCode {

	private static final int MODULE_PIXELS = 8;

	static void serve(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		int start = query == null ? -1 : query.indexOf("text=");
		if (start < 0) {
			StubServer.send(ex, 400, "text/plain; charset=utf-8", "text missing");
			return;
		}
		String text = java.net.URLDecoder.decode(query.substring(start + 5), "UTF-8");
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		BitMatrix modules;
		try {
			modules = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
		} catch (WriterException | IllegalArgumentException e) {
			StubServer.send(ex, 400, "text/plain; charset=utf-8", "text too long");
			return;
		}
		StubServer.send(ex, 200, "image/png", png(modules));
	}

	private static byte[] png(BitMatrix modules) throws IOException {
		BufferedImage image = new BufferedImage(modules.getWidth() * MODULE_PIXELS, modules.getHeight() * MODULE_PIXELS,
				BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, modules.get(x / MODULE_PIXELS, y / MODULE_PIXELS) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
