/*
 * Decodes a whole GIF held in memory: read buffers the stream, decode walks the block structure,
 * and each image descriptor goes to readImage, which LZW-decodes its colour indices, applies the
 * previous image's disposal, paints onto one shared ARGB canvas and snapshots that canvas as a
 * frame. A graphic control extension sets delay, disposal and transparency for the next image
 * only, and readImage resets them after use. The canvas, the saved canvas and the last-image
 * fields carry state from frame to frame, so images must be composed in file order. An instance
 * can be reused, since read clears the frames, the global table and the disposal state first.
 */
package com.valbeno.zt.personalcenter;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF (87a/89a) into full-size frames with their delays, so an ImageView can play it
 * frame by frame. read returns 0 when the stream held a valid GIF.
 */
public class GifHelper {
	/**
	 * Results of read: 0 when at least one frame was decoded, 1 when the data is not a usable GIF,
	 * 2 when the stream is null or fails while being read.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_FORMAT_ERROR = 1;
	public static final int STATUS_OPEN_ERROR = 2;

	/**
	 * GIF LZW codes are at most 12 bits, so the dictionary has at most 4096 entries; the stack has
	 * one extra slot for the character pushed when a code is not yet in the table.
	 */
	private static final int MAX_STACK_SIZE = 4096;

	/**
	 * One composed frame of the animation; delay is in milliseconds.
	 */
	public static class GifFrame {
		public Bitmap image;
		public int delay;

		public GifFrame(Bitmap im, int del) {
			image = im;
			delay = del;
		}
	}

	/**
	 * The whole file; m_pos is the cursor that every readByte advances.
	 */
	private byte[] m_data;
	private int m_pos;
	private int m_width;
	private int m_height;
	/**
	 * Null when the header has no global table; an image without a local table then makes decoding
	 * fail.
	 */
	private int[] m_gct;
	/**
	 * Row-major, m_width * m_height pixels; starts fully transparent (0) at each decode.
	 */
	private int[] m_canvas;
	private List<GifFrame> m_frames = new ArrayList<GifFrame>();

	// graphic control extension of the next image
	private int m_delay = 100;
	/**
	 * Values 2 and 3 matter below: 2 clears the image's rectangle before the next image, 3
	 * restores the canvas saved before it.
	 */
	private int m_disposal = 0;
	private boolean m_transparency = false;
	private int m_transIndex = 0;

	// the previous image, for its disposal
	private int m_lastDisposal = 0;
	private int m_lastX, m_lastY, m_lastW, m_lastH;
	/**
	 * Canvas as it was just before an image with disposal 3, copied back before the next image is
	 * drawn.
	 */
	private int[] m_savedCanvas;

	/**
	 * Reads only the six signature bytes, looping because one read may return fewer; the stream is
	 * left just past them and is not closed.
	 */
	public boolean isGif(InputStream is) {
		if (is == null) {
			return false;
		}
		byte[] head = new byte[6];
		int n = 0;
		try {
			while (n < head.length) {
				int r = is.read(head, n, head.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
		} catch (IOException e) {
			return false;
		}
		if (n < 6) {
			return false;
		}
		String sig = new String(head, 0, 6);
		return sig.equals("GIF87a") || sig.equals("GIF89a");
	}

	/**
	 * Reads to the end before decoding; if reading fails, nothing is decoded and STATUS_OPEN_ERROR
	 * comes back.
	 */
	public int read(InputStream is) {
		m_frames.clear();
		m_lastDisposal = 0;
		m_savedCanvas = null;
		m_disposal = 0;
		m_gct = null;
		if (is == null) {
			return STATUS_OPEN_ERROR;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int r;
			while ((r = is.read(buf)) > 0) {
				bos.write(buf, 0, r);
			}
			m_data = bos.toByteArray();
		} catch (IOException e) {
			return STATUS_OPEN_ERROR;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		m_pos = 0;
		// Any read past the buffer's end throws an IndexOutOfBoundsException, so a file cut short
		// still keeps the frames completed before the cut.
		try {
			return decode();
		} catch (IndexOutOfBoundsException e) {
			// truncated file
			return m_frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
		}
	}

	public GifFrame[] getFrames() {
		return m_frames.toArray(new GifFrame[m_frames.size()]);
	}

	private int readByte() {
		return m_data[m_pos++] & 0xff;
	}

	/**
	 * Little-endian, as GIF stores every 16-bit field: bytes 0x40 0x01 give 320.
	 */
	private int readShort() {
		int lo = readByte();
		return lo | (readByte() << 8);
	}

	/**
	 * Always 256 entries, so any 8-bit index is in range even for a small table; entries past
	 * ncolors stay 0, which is transparent black.
	 */
	private int[] readColorTable(int ncolors) {
		int[] tab = new int[256];
		for (int i = 0; i < ncolors; i++) {
			int r = readByte();
			int g = readByte();
			int b = readByte();
			tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return tab;
	}

	/**
	 * Reads a run of data sub-blocks up to the zero terminator.
	 */
	private byte[] readBlocks() {
		// Each sub-block starts with its length byte; only bytes actually present are copied, and
		// a zero length ends the run.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int size;
		while ((size = readByte()) > 0) {
			bos.write(m_data, m_pos, Math.min(size, m_data.length - m_pos));
			m_pos += size;
		}
		return bos.toByteArray();
	}

	private int decode() {
		// 13 bytes are the 6-byte signature plus the 7-byte logical screen descriptor.
		if (m_data.length < 13) {
			return STATUS_FORMAT_ERROR;
		}
		String sig = new String(m_data, 0, 6);
		if (!sig.equals("GIF87a") && !sig.equals("GIF89a")) {
			return STATUS_FORMAT_ERROR;
		}
		m_pos = 6;
		m_width = readShort();
		m_height = readShort();
		int packed = readByte();
		readByte(); // background colour index: disposal 2 clears to transparent
		readByte(); // pixel aspect ratio
		if (m_width <= 0 || m_height <= 0) {
			return STATUS_FORMAT_ERROR;
		}
		if ((packed & 0x80) != 0) {
			// The low three bits give the table size as 2^(n+1): n = 7 gives 256 colours, n = 0
			// gives 2.
			m_gct = readColorTable(2 << (packed & 7));
		}
		m_canvas = new int[m_width * m_height];

		boolean done = false;
		while (!done) {
			int code = readByte();
			switch (code) {
			case 0x2C: // image descriptor
				if (!readImage()) {
					return STATUS_FORMAT_ERROR;
				}
				break;
			case 0x21: // extension
				int label = readByte();
				if (label == 0xF9) {
					// graphic control: disposal, transparency, delay (1/100 s)
					byte[] gce = readBlocks();
					// A block shorter than four bytes is skipped, and the earlier settings stay.
					if (gce.length >= 4) {
						int gpacked = gce[0] & 0xff;
						// Disposal is bits 2 to 4 of the packed byte: 0x08 gives 2.
						m_disposal = (gpacked & 0x1c) >> 2;
						m_transparency = (gpacked & 1) != 0;
						// Example: stored bytes 0x05 0x00 are 5 hundredths, so 50 ms.
						m_delay = ((gce[1] & 0xff) | ((gce[2] & 0xff) << 8)) * 10;
						if (m_delay == 0) {
							// an unset delay plays at 10 frames a second, as browsers do
							m_delay = 100;
						}
						m_transIndex = gce[3] & 0xff;
					}
				} else {
					// Any other extension is skipped whole.
					readBlocks();
				}
				break;
			case 0x3B: // trailer
				done = true;
				break;
			// An unknown block byte ends decoding; frames already made are kept.
			default:
				return m_frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
			}
		}
		return m_frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
	}

	private boolean readImage() {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = readByte();
		boolean interlace = (packed & 0x40) != 0;
		int[] act = m_gct;
		// A local table replaces the global one for this image only.
		if ((packed & 0x80) != 0) {
			act = readColorTable(2 << (packed & 7));
		}
		if (act == null) {
			return false;
		}
		int minCodeSize = readByte();
		byte[] block = readBlocks();
		byte[] pixels = decodeLzw(minCodeSize, block, iw * ih);

		// dispose of the previous image
		if (m_lastDisposal == 2) {
			fillRect(m_lastX, m_lastY, m_lastW, m_lastH, 0);
		} else if (m_lastDisposal == 3 && m_savedCanvas != null) {
			System.arraycopy(m_savedCanvas, 0, m_canvas, 0, m_canvas.length);
		}
		// The snapshot is taken after the previous disposal and before drawing, so disposal 3 on
		// this image restores exactly what lay under it.
		if (m_disposal == 3) {
			m_savedCanvas = m_canvas.clone();
		}

		// draw this image, mapping interlaced rows back to their place
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				if (iline >= ih) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			int y = iy + line;
			// Rows and columns off the logical screen are clipped; pixels is indexed by the
			// decoded row i, not the screen row.
			if (y < 0 || y >= m_height) {
				continue;
			}
			for (int j = 0; j < iw; j++) {
				int x = ix + j;
				if (x < 0 || x >= m_width) {
					continue;
				}
				int index = pixels[i * iw + j] & 0xff;
				// A transparent index leaves the canvas as it is, so the earlier frame shows
				// through.
				if (m_transparency && index == m_transIndex) {
					continue;
				}
				m_canvas[y * m_width + x] = act[index];
			}
		}

		// createBitmap copies the int array, so drawing later images does not alter this frame.
		Bitmap image = Bitmap.createBitmap(m_canvas, m_width, m_height, Bitmap.Config.ARGB_8888);
		m_frames.add(new GifFrame(image, m_delay));

		m_lastDisposal = m_disposal;
		m_lastX = ix;
		m_lastY = iy;
		m_lastW = iw;
		m_lastH = ih;
		// An image without its own control extension therefore gets 100 ms, disposal 0 and no
		// transparency.
		m_delay = 100;
		m_disposal = 0;
		m_transparency = false;
		return true;
	}

	/**
	 * Clipped to the canvas, so a rectangle partly off screen fills only its visible part.
	 */
	private void fillRect(int x0, int y0, int w, int h, int color) {
		for (int y = Math.max(0, y0); y < Math.min(m_height, y0 + h); y++) {
			for (int x = Math.max(0, x0); x < Math.min(m_width, x0 + w); x++) {
				m_canvas[y * m_width + x] = color;
			}
		}
	}

	/**
	 * Variable-length LZW decoding of one image's data into npix colour indices. Missing pixels
	 * (a short data stream) stay 0.
	 */
	private byte[] decodeLzw(int minCodeSize, byte[] block, int npix) {
		byte[] pixels = new byte[npix];
		// An out-of-range size yields all-zero indices, so every pixel takes entry 0 of the colour
		// table.
		if (minCodeSize < 1 || minCodeSize > 11) {
			return pixels;
		}
		short[] prefix = new short[MAX_STACK_SIZE];
		byte[] suffix = new byte[MAX_STACK_SIZE];
		byte[] stack = new byte[MAX_STACK_SIZE + 1];

		// Example with minCodeSize 2: clear is 4, end-of-information 5, the first free code 6, and
		// codes start 3 bits wide.
		int clear = 1 << minCodeSize;
		int endOfInfo = clear + 1;
		int available = clear + 2;
		int codeSize = minCodeSize + 1;
		int codeMask = (1 << codeSize) - 1;
		int oldCode = -1;
		int first = 0;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		int datum = 0;
		int bits = 0;
		int bi = 0;
		int pi = 0;
		while (pi < npix) {
			// Bits are consumed least significant first; when the data runs out, decoding stops
			// and the remaining pixels stay 0.
			while (bits < codeSize) {
				if (bi >= block.length) {
					return pixels;
				}
				datum |= (block[bi++] & 0xff) << bits;
				bits += 8;
			}
			int code = datum & codeMask;
			datum >>= codeSize;
			bits -= codeSize;

			if (code == clear) {
				codeSize = minCodeSize + 1;
				codeMask = (1 << codeSize) - 1;
				available = clear + 2;
				oldCode = -1;
				continue;
			}
			// A code past the next free entry cannot be defined yet, so decoding stops there.
			if (code == endOfInfo || code > available) {
				break;
			}
			// The first code after a clear is a literal; it only seeds the previous code and first
			// character.
			if (oldCode == -1) {
				pixels[pi++] = suffix[code];
				oldCode = code;
				first = code;
				continue;
			}
			int inCode = code;
			int top = 0;
			// A code equal to the next free entry is the previous string plus that string's own
			// first character.
			if (code == available) {
				stack[top++] = (byte) first;
				code = oldCode;
			}
			while (code > clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;

			if (available < MAX_STACK_SIZE) {
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				// Width grows when the next free code reaches a power of two: with 3-bit codes,
				// reaching 8 makes codes 4 bits and the mask 15; growth stops at 12 bits.
				if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
					codeSize++;
					codeMask += available;
				}
			}
			oldCode = inCode;

			// The stack holds the string backwards, so popping writes it in order; output stops at
			// npix.
			while (top > 0 && pi < npix) {
				pixels[pi++] = stack[--top];
			}
		}
		return pixels;
	}
}
