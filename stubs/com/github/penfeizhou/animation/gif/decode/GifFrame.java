// Stand-in for com.github.penfeizhou.animation.gif.decode.GifFrame of the served GIF decoder
// (com.github.penfeizhou.android.animation:gif 2.10.0), whose own copy decodes the frame's LZW data in a native library
// built for Android only (libanimation-decoder-gif), which a JVM can't load: the decoder's thread died at the first
// frame of every GIF. This one decodes the frame in Java. Only the members that GifDecoder uses.
package com.github.penfeizhou.animation.gif.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.penfeizhou.animation.decode.Frame;
import com.github.penfeizhou.animation.gif.io.GifReader;
import com.github.penfeizhou.animation.gif.io.GifWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GifFrame extends Frame<GifReader, GifWriter> {

    private static final int DEFAULT_DELAY = 100;

    public final int disposalMethod;
    public final int transparentColorIndex;
    public final ColorTable colorTable;
    private final int imageDataOffset;
    private final int lzwMinCodeSize;
    private final boolean interlace;

    public GifFrame(GifReader reader, ColorTable globalColorTable, GraphicControlExtension control,
                    ImageDescriptor descriptor) {
        super(reader);
        frameX = descriptor.frameX;
        frameY = descriptor.frameY;
        frameWidth = descriptor.frameWidth;
        frameHeight = descriptor.frameHeight;
        interlace = descriptor.interlaceFlag();
        colorTable = descriptor.localColorTableFlag() ? descriptor.localColorTable : globalColorTable;
        imageDataOffset = descriptor.imageDataOffset;
        lzwMinCodeSize = descriptor.lzwMinimumCodeSize;
        if (control == null) {
            disposalMethod = 0;
            transparentColorIndex = -1;
            frameDuration = DEFAULT_DELAY;
        } else {
            disposalMethod = control.disposalMethod();
            transparentColorIndex = control.transparencyFlag() ? control.transparentColorIndex : -1;
            frameDuration = control.delayTime <= 0 ? DEFAULT_DELAY : control.delayTime * 10;
        }
    }

    public boolean transparencyFlag() {
        return transparentColorIndex >= 0;
    }

    /** Decodes the frame into reusedBitmap (the frame's size divided by sampleSize) and draws it at its place. */
    @Override
    public Bitmap draw(Canvas canvas, Paint paint, int sampleSize, Bitmap reusedBitmap, GifWriter writer) {
        try {
            int[] colors = colorTable == null ? new int[0] : colorTable.getColorTable();
            byte[] indexes = decode(imageData());
            int width = frameWidth / sampleSize;
            int height = frameHeight / sampleSize;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int row = sourceRow(y * sampleSize);
                for (int x = 0; x < width; x++) {
                    int index = indexes[row * frameWidth + x * sampleSize] & 0xff;
                    if (index == transparentColorIndex || index >= colors.length) {
                        continue;
                    }
                    // the table holds 0xAABBGGRR (the bytes of an RGBA buffer); a Bitmap takes 0xAARRGGBB
                    int c = colors[index];
                    pixels[y * width + x] = (c & 0xff00ff00) | (c & 0xff) << 16 | (c >> 16 & 0xff);
                }
            }
            reusedBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            canvas.drawBitmap(reusedBitmap, (float) frameX / sampleSize, (float) frameY / sampleSize, paint);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reusedBitmap;
    }

    /** The row of the decoded data that holds picture row y (an interlaced frame stores rows in four passes). */
    private int sourceRow(int y) {
        if (!interlace) {
            return y;
        }
        int[][] passes = {{0, 8}, {4, 8}, {2, 4}, {1, 2}};
        int row = 0;
        for (int[] pass : passes) {
            if (y % pass[1] == pass[0]) {
                return row + (y - pass[0]) / pass[1];
            }
            row += (frameHeight - pass[0] + pass[1] - 1) / pass[1];
        }
        return y;
    }

    /** The frame's LZW data: its sub-blocks joined, read from the image data's place in the file. */
    private byte[] imageData() throws IOException {
        reader.reset();
        reader.skip(imageDataOffset);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] block = new byte[255];
        int size;
        while ((size = reader.peek() & 0xff) > 0) {
            int read = 0;
            while (read < size) {
                int n = reader.read(block, read, size - read);
                if (n <= 0) {
                    return data.toByteArray();
                }
                read += n;
            }
            data.write(block, 0, size);
        }
        return data.toByteArray();
    }

    /** Variable-length LZW (codes read least significant bit first) into one colour index a pixel. */
    private byte[] decode(byte[] data) {
        int pixelCount = frameWidth * frameHeight;
        byte[] out = new byte[pixelCount];
        int clear = 1 << lzwMinCodeSize;
        int end = clear + 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] first = new byte[4096];
        byte[] stack = new byte[4097];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
            first[i] = (byte) i;
        }
        int codeSize = lzwMinCodeSize + 1;
        int next = end + 1;
        int previous = -1;
        int bits = 0;
        int bitCount = 0;
        int pos = 0;
        for (byte b : data) {
            bits |= (b & 0xff) << bitCount;
            bitCount += 8;
            while (bitCount >= codeSize) {
                int code = bits & ((1 << codeSize) - 1);
                bits >>>= codeSize;
                bitCount -= codeSize;
                if (code == clear) {
                    codeSize = lzwMinCodeSize + 1;
                    next = end + 1;
                    previous = -1;
                    continue;
                }
                if (code == end || pos >= pixelCount) {
                    return out;
                }
                int top = 0;
                int current = code;
                if (previous >= 0 && code >= next) {
                    // the code being defined: the previous string and its own first byte
                    stack[top++] = first[previous];
                    current = previous;
                } else if (previous < 0 && code >= next) {
                    return out;
                }
                while (current > end) {
                    stack[top++] = suffix[current];
                    current = prefix[current];
                }
                stack[top++] = suffix[current];
                byte head = suffix[current];
                while (top > 0 && pos < pixelCount) {
                    out[pos++] = stack[--top];
                }
                if (previous >= 0 && next < 4096) {
                    prefix[next] = (short) previous;
                    suffix[next] = head;
                    first[next] = first[previous];
                    next++;
                    if (next == 1 << codeSize && codeSize < 12) {
                        codeSize++;
                    }
                }
                previous = code;
            }
        }
        return out;
    }
}
