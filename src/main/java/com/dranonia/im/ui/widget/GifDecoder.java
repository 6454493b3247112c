/*
 * Parses a GIF held in a byte array and renders its frames one at a time into a shared ARGB
 * bitmap. read resets state, reads the header, the logical screen descriptor and the global color
 * table, then walks the blocks. For each image it records a GifFrame with its geometry, flags,
 * delay, colors and the buffer offset of its LZW data, without decoding pixels yet. Callers then
 * alternate advance and getNextFrame, which decodes the current frame onto the canvas left by the
 * previous one. The returned Bitmap is the same object on every call. Parse errors set status
 * instead of throwing.
 */
package com.dranonia.im.ui.widget;

import android.graphics.Bitmap;

import com.dranonia.fabao.publics.util.LogUtil;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class GifDecoder
{
  private static final String TAG = GifDecoder.class.getSimpleName();
  protected boolean gctFlag;
  protected int gctSize;
  protected int bgIndex;
  protected int pixelAspect;
  protected boolean lctFlag;
  protected int lctSize;
  protected int width;
  protected int height;
  protected int frameCount;
  protected ArrayList<GifFrame> frames;
  protected GifFrame currentFrame;
  /**
   * Holds the current data sub-block, at most 255 bytes, whose length byte is read separately into
   * blockSize; a blockSize of 0 marks the block terminator.
   */
  protected byte[] block = new byte[256];
  protected int blockSize = 0;
  /**
   * Replaced by the count from a NETSCAPE2.0 application extension if the file has one.
   */
  protected int loopCount = 1;
  protected ByteBuffer dataBuffer;
  /**
   * LZW dictionary: each code maps to a prefix code plus a final byte. The tables are allocated on
   * first decode and reused for later frames.
   */
  protected short[] prefix;
  protected byte[] suffix;
  protected byte[] pixelStack;
  protected byte[] indexPixels;
  /**
   * 0 means no error, 1 a format or read error, 2 that read was given null.
   */
  protected int status;
  protected int[] gct;
  protected int[] backupPixels;
  protected int[] mainPixels;
  protected int[] activeColorTable;
  protected int bgColor;
  protected int frameIndex;
  protected Bitmap backupBitmap;
  protected Bitmap mainBitmap;

  public int getWidth()
  {
    return this.width;
  }

  public int getHeight()
  {
    return this.height;
  }

  public void advance()
  {
    // Wraps around: with 3 frames, index 2 becomes 0. It also turns the -1 left by resetState into
    // 0, so it must run once before the first getNextFrame.
    if (this.frameCount > 0)
      this.frameIndex = ((1 + this.frameIndex) % this.frameCount);
  }

  public int getFrameCount()
  {
    return this.frameCount;
  }

  /**
   * The display time of frame n in milliseconds, as the file gives it (0 when it gives none).
   */
  public int getDelay(int n)
  {
    return (n >= 0 && n < this.frameCount) ? this.frames.get(n).delay : 0;
  }

  public Bitmap getNextFrame()
  {
    Bitmap bitmap;
    // Returns null before any successful read and advance, when there are no frames, or when frame
    // buffers could not be allocated.
    if ((this.frameCount > 0) && (this.frameIndex >= 0) && (this.mainBitmap != null))
    {
      GifFrame frame = this.frames.get(this.frameIndex);
      // A local color table overrides the global one for this frame only.
      if (frame.localColors == null)
      {
        this.activeColorTable = this.gct;
      }
      else
      {
        this.activeColorTable = frame.localColors;
        // This zeroes bgColor for this and every later frame, because nothing restores it.
        if (this.bgIndex == frame.transparentIndex)
          this.bgColor = 0;
      }
      // 暂时把透明色置为 0，绘制后再恢复
      int savedColor;
      // renderFrame skips table entries equal to 0, so zeroing the transparent slot keeps the
      // canvas pixel underneath. Real entries are never 0, because readColorTable sets alpha to
      // 0xFF.
      if (frame.hasTransparency && (this.activeColorTable != null))
      {
        savedColor = this.activeColorTable[frame.transparentIndex];
        this.activeColorTable[frame.transparentIndex] = 0;
      }
      else
      {
        savedColor = 0;
      }
      if (this.activeColorTable == null)
      {
        LogUtil.errorMessage(TAG, "No Valid Color Table");
        this.status = 1;
        bitmap = null;
      }
      else
      {
        renderFrame(this.frameIndex);
        if (frame.hasTransparency)
          this.activeColorTable[frame.transparentIndex] = savedColor;
        bitmap = this.mainBitmap;
      }
    }
    else
    {
      bitmap = null;
    }
    return bitmap;
  }

  public int read(byte[] data)
  {
    resetState();
    if (data != null)
    {
      this.dataBuffer = ByteBuffer.wrap(data);
      ((Buffer)this.dataBuffer).rewind();
      // GIF stores its 16-bit fields little-endian; readShort depends on this order.
      this.dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
      readHeader();
      if (!isError())
      {
        readContents();
        if (this.frameCount < 0)
          this.status = 1;
      }
    }
    else
    {
      this.status = 2;
    }
    return this.status;
  }

  /**
   * Composes frame index onto mainPixels and pushes the result into mainBitmap, and keeps in
   * backupBitmap the canvas as it was before this frame.
   */
  protected void renderFrame(int index)
  {
    GifFrame frame = this.frames.get(index);
    int previousIndex = index - 1;
    GifFrame previousFrame;
    if (previousIndex >= 0)
      previousFrame = this.frames.get(previousIndex);
    else
      previousFrame = null;
    int[] pixels = this.mainPixels;
    // 按上一帧的处置方式准备画布
    if ((previousFrame != null) && (previousFrame.disposal > 0))
    {
      // Disposal 1, which also covers files that give 0 because readGraphicControlExt maps 0 to 1,
      // leaves the earlier image in place by reloading the canvas from mainBitmap.
      if ((previousFrame.disposal == 1) && (this.mainBitmap != null))
        this.mainBitmap.getPixels(pixels, 0, this.width, 0, 0, this.width, this.height);
      // Disposal 2 clears the earlier frame's rectangle, to transparent if the new frame has
      // transparency and to the background color otherwise.
      if (previousFrame.disposal == 2)
      {
        int fillColor = 0;
        if (!frame.hasTransparency)
          fillColor = this.bgColor;
        for (int row = 0; row < previousFrame.frameHeight; row++)
        {
          int fillRow = previousFrame.top + row;
          if ((fillRow >= this.height) || (previousFrame.left >= this.width))
            break;
          int start = fillRow * this.width + previousFrame.left;
          // Clips to the screen: with width 100, left 90 and frameWidth 20, only 10 pixels per row
          // are filled.
          int end = Math.min(previousFrame.frameWidth, this.width - previousFrame.left) + start;
          if (end > pixels.length)
            end = pixels.length;
          for (; start < end; start++)
            pixels[start] = fillColor;
        }
      }
      // Disposal 3 restores the canvas saved in backupBitmap before the earlier frame was drawn.
      if ((previousFrame.disposal == 3) && (this.backupBitmap != null))
        this.backupBitmap.getPixels(pixels, 0, this.width, 0, 0, this.width, this.height);
    }
    decodeLzw(frame, this.indexPixels);
    int pass = 1;
    int increment = 8;
    int interlaceRow = 0;
    // line counts decoded rows in stream order; row is where that row belongs inside the frame.
    for (int line = 0; line < frame.frameHeight; line++)
    {
      int row;
      if (frame.interlace)
      {
        // 隔行扫描：按 8、8、4、2 的步长分四遍
        if (interlaceRow >= frame.frameHeight)
        {
          // With frameHeight 10 the order is rows 0 and 8, then 4, then 2 and 6, then 1, 3, 5, 7
          // and 9.
          switch (++pass)
          {
          case 2:
            interlaceRow = 4;
            break;
          case 3:
            interlaceRow = 2;
            increment = 4;
            break;
          case 4:
            interlaceRow = 1;
            increment = 2;
            break;
          default:
            break;
          }
        }
        row = interlaceRow;
        interlaceRow += increment;
      }
      else
      {
        row = line;
      }
      int targetRow = row + frame.top;
      if ((targetRow < this.height) && (frame.left < this.width))
      {
        int rowStart = this.width * targetRow;
        int dest = rowStart + frame.left;
        int destEnd = Math.min(frame.frameWidth, this.width - frame.left) + dest;
        if (destEnd > pixels.length)
          destEnd = pixels.length;
        // Computed as long so that a large frame width times the line cannot overflow, then
        // clamped so a short index buffer ends the copy.
        long sourceStart = (long)frame.frameWidth * line;
        int source = sourceStart < this.indexPixels.length ? (int)sourceStart : this.indexPixels.length;
        while ((dest < destEnd) && (source < this.indexPixels.length))
        {
          int colorIndex = this.indexPixels[source] & 0xFF;
          source++;
          int color = this.activeColorTable[colorIndex];
          // Zero entries leave the existing pixel: the transparent slot, and table slots past the
          // file's color count.
          if (color != 0)
            pixels[dest] = color;
          dest++;
        }
      }
    }
    // Saves the canvas as it was before this frame into backupBitmap, so that a later disposal 3
    // can return to it, and only then writes the new pixels.
    if (this.mainBitmap != null)
      this.mainBitmap.getPixels(this.backupPixels, 0, this.width, 0, 0, this.width, this.height);
    if (this.backupBitmap != null)
      this.backupBitmap.setPixels(this.backupPixels, 0, this.width, 0, 0, this.width, this.height);
    if (this.mainBitmap != null)
      this.mainBitmap.setPixels(pixels, 0, this.width, 0, 0, this.width, this.height);
  }

  /**
   * Decodes the LZW data of frame, starting at its recorded bufferStart, into color indices in
   * pixels. It writes at most the frame area or the array length, whichever is smaller, and fills
   * any shortfall with index 0.
   */
  protected void decodeLzw(GifFrame frame, byte[] pixels)
  {
    if (frame != null)
      ((Buffer)this.dataBuffer).position(frame.bufferStart);
    long pixelArea;
    if (frame == null)
      pixelArea = (long)this.width * this.height;
    else
      pixelArea = (long)frame.frameWidth * frame.frameHeight;
    int pixelCount;
    if (pixels == null)
    {
      pixelCount = (int)Math.min(pixelArea, Integer.MAX_VALUE);
      pixels = new byte[pixelCount];
    }
    else
    {
      pixelCount = (int)Math.min(pixelArea, pixels.length);
    }
    if (this.prefix == null)
      this.prefix = new short[4096];
    if (this.suffix == null)
      this.suffix = new byte[4096];
    if (this.pixelStack == null)
      this.pixelStack = new byte[4097];
    int dataSize = readByte();
    // LZW codes here are capped at 12 bits, so a minimum code size of 12 or more cannot be decoded
    // and the frame becomes all index 0.
    if (dataSize >= 12)
    {
      for (int i = 0; i < pixelCount; i++)
        pixels[i] = 0;
      return;
    }
    // For example, dataSize 8 gives clear code 256, end code 257, first free code 258, codeSize 9
    // and codeMask 511.
    int clearCode = 1 << dataSize;
    int endCode = clearCode + 1;
    int available = clearCode + 2;
    int oldCode = -1;
    int codeSize = dataSize + 1;
    int codeMask = (1 << codeSize) - 1;
    for (int code = 0; code < clearCode; code++)
    {
      this.prefix[code] = 0;
      this.suffix[code] = ((byte)code);
    }
    int pixelIndex = 0;
    int stackTop = 0;
    int first = 0;
    int datum = 0;
    int decoded = 0;
    int count = 0;
    int bits = 0;
    int blockIndex = 0;
    // Each code expands onto pixelStack from last byte to first; the stack is then popped one
    // pixel per pass of the loop.
    while (decoded < pixelCount)
    {
      int code;
      if (stackTop == 0)
      {
        if (bits < codeSize)
        {
          // 位数不足，从数据块再读一个字节
          if (count == 0)
          {
            count = readBlock();
            if (count <= 0)
              break;
            blockIndex = 0;
          }
          // Bits are taken least-significant first: each new byte is placed above the bits still
          // held in datum.
          datum += (this.block[blockIndex] & 0xFF) << bits;
          bits += 8;
          blockIndex++;
          count--;
          continue;
        }
        code = datum & codeMask;
        datum >>= codeSize;
        bits -= codeSize;
        // A code beyond the next free slot is invalid and, like the end code, stops decoding.
        if ((code > available) || (code == endCode))
          break;
        if (code == clearCode)
        {
          codeSize = dataSize + 1;
          codeMask = (1 << codeSize) - 1;
          available = clearCode + 2;
          oldCode = -1;
          continue;
        }
        // The first code after a clear is a single color index: it is output directly and starts
        // the chain.
        if (oldCode == -1)
        {
          this.pixelStack[stackTop] = this.suffix[code];
          stackTop++;
          oldCode = code;
          first = code;
          continue;
        }
        int top;
        int inCode;
        // A code that is not yet in the table stands for the previous string plus its own first
        // byte, so first goes on the stack and oldCode is expanded.
        if (code == available)
        {
          top = stackTop + 1;
          this.pixelStack[stackTop] = ((byte)first);
          inCode = oldCode;
        }
        else
        {
          top = stackTop;
          inCode = code;
        }
        while (inCode > clearCode)
        {
          this.pixelStack[top] = this.suffix[inCode];
          inCode = this.prefix[inCode];
          top++;
        }
        first = this.suffix[inCode] & 0xFF;
        // Decoding stops once the table holds 4096 entries.
        if (available >= 4096)
          break;
        stackTop = top + 1;
        this.pixelStack[top] = ((byte)first);
        this.prefix[available] = ((short)oldCode);
        this.suffix[available] = ((byte)first);
        available++;
        // The code width grows when the next free code reaches a power of two: at available 512,
        // the mask goes from 511 to 1023 and the width from 9 to 10 bits.
        if (((available & codeMask) == 0) && (available < 4096))
        {
          codeSize++;
          codeMask += available;
        }
      }
      else
      {
        // While the stack still holds bytes, no code is read and oldCode is kept unchanged.
        code = oldCode;
      }
      stackTop--;
      pixels[pixelIndex] = this.pixelStack[stackTop];
      pixelIndex++;
      decoded++;
      oldCode = code;
    }
    for (; pixelIndex < pixelCount; pixelIndex++)
      pixels[pixelIndex] = 0;
  }

  protected boolean isError()
  {
    return this.status != 0;
  }

  protected void resetState()
  {
    this.status = 0;
    this.frameCount = 0;
    this.frameIndex = -1;
    this.frames = new ArrayList<>();
    this.gct = null;
  }

  protected int readByte()
  {
    int value = 0;
    try
    {
      // On underflow the value stays 0 and status becomes 1, so callers keep going and check
      // isError afterwards.
      value = 0xFF & this.dataBuffer.get();
    }
    catch (Exception exception)
    {
      this.status = 1;
    }
    return value;
  }

  protected int readBlock()
  {
    // Returns the number of bytes placed in block; 0 means a terminator or a read failure.
    this.blockSize = readByte();
    int total = 0;
    if (this.blockSize > 0)
    {
      try
      {
        int count;
        while (total < this.blockSize)
        {
          count = this.blockSize - total;
          this.dataBuffer.get(this.block, total, count);
          total += count;
        }
        return total;
      }
      catch (Exception exception)
      {
        LogUtil.errorMessage(TAG, "Error Reading Block" + exception.toString());
        this.status = 1;
      }
    }
    return total;
  }

  protected int[] readColorTable(int colorCount)
  {
    // Each entry takes 3 bytes, r, g and b, packed into an opaque ARGB int. The table always has
    // 256 slots, so any 8-bit index stays in bounds. It returns null if the buffer runs out.
    byte[] rgb = new byte[3 * colorCount];
    int[] table = null;
    try
    {
      this.dataBuffer.get(rgb);
      table = new int[256];
      int j = 0;
      for (int i = 0; i < colorCount; i++)
      {
        int r = rgb[j++] & 0xFF;
        int g = rgb[j++] & 0xFF;
        int b = rgb[j++] & 0xFF;
        table[i] = (r << 16 | 0xFF000000 | g << 8 | b);
      }
    }
    catch (BufferUnderflowException exception)
    {
      LogUtil.errorMessage(TAG, "Format Error Reading Color Table" + exception.toString());
      this.status = 1;
    }
    return table;
  }

  protected void readContents()
  {
    boolean done = false;
    while (!done && !isError())
    {
      // 33 starts an extension, 44 an image descriptor and 59 the trailer; any other byte sets the
      // error status and ends the loop.
      switch (readByte())
      {
      case 33:
        switch (readByte())
        {
        case 1:
          skipBlock();
          break;
        // 249 is a graphic control extension: it starts the GifFrame that the next image
        // descriptor fills in.
        case 249:
          this.currentFrame = new GifFrame();
          readGraphicControlExt();
          break;
        case 254:
          skipBlock();
          break;
        case 255:
          readBlock();
          String app = "";
          // An application extension's first sub-block begins with an 11-byte identifier.
          for (int i = 0; i < 11; i++)
            app = app + (char)this.block[i];
          if (app.equals("NETSCAPE2.0"))
            readNetscapeExt();
          else
            skipBlock();
          break;
        default:
          skipBlock();
          break;
        }
        break;
      case 44:
        readImageDescriptor();
        break;
      case 59:
        done = true;
        break;
      default:
        this.status = 1;
        break;
      }
    }
  }

  protected void readHeader()
  {
    String str = "";
    for (int i = 0; i < 6; i++)
      str = str + (char)readByte();
    // Only the "GIF" prefix is checked; the 3 version bytes are read and ignored.
    if (!str.startsWith("GIF"))
    {
      this.status = 1;
      return;
    }
    readLogicalScreenDescriptor();
    if ((this.gctFlag) && (!isError()))
    {
      this.gct = readColorTable(this.gctSize);
      if (this.gct != null)
        this.bgColor = this.gct[this.bgIndex];
    }
  }

  protected void readGraphicControlExt()
  {
    readByte();
    int packed = readByte();
    // Bits 2 to 4 of the packed byte hold the disposal method and bit 0 the transparency flag.
    this.currentFrame.disposal = ((packed & 0x1C) >> 2);
    if (this.currentFrame.disposal == 0)
      this.currentFrame.disposal = 1;
    this.currentFrame.hasTransparency = ((packed & 0x1) != 0);
    // The file stores delays in hundredths of a second; 5 becomes 50 ms.
    this.currentFrame.delay = (readShort() * 10);
    this.currentFrame.transparentIndex = readByte();
    readByte();
  }

  protected void readImageDescriptor()
  {
    // An image without a graphic control extension gets default values: no transparency, delay 0
    // and disposal 0.
    if (this.currentFrame == null)
      this.currentFrame = new GifFrame();
    this.currentFrame.left = readShort();
    this.currentFrame.top = readShort();
    this.currentFrame.frameWidth = readShort();
    this.currentFrame.frameHeight = readShort();
    int packed = readByte();
    this.lctFlag = ((packed & 0x80) != 0);
    // Low 3 bits n give 2^(n+1) colors; 7 gives 256.
    this.lctSize = ((int)Math.pow(2.0D, (packed & 0x7) + 1));
    this.currentFrame.interlace = ((packed & 0x40) != 0);
    if (this.lctFlag)
      this.currentFrame.localColors = readColorTable(this.lctSize);
    else
      this.currentFrame.localColors = null;
    // Records where the LZW data starts so that decodeLzw can return to it later; skipImageTrailer
    // then moves past the data without decoding it.
    this.currentFrame.bufferStart = this.dataBuffer.position();
    skipImageTrailer();
    if (!isError())
    {
      // Only a frame read without error is counted, which keeps frameCount equal to frames.size().
      this.frameCount = (1 + this.frameCount);
      this.frames.add(this.currentFrame);
    }
    // Cleared so that the next image does not reuse this frame's control data.
    this.currentFrame = null;
  }

  private void skipImageTrailer()
  {
    readByte();
    skipBlock();
  }

  protected void readLogicalScreenDescriptor()
  {
    this.width = readShort();
    this.height = readShort();
    int packed = readByte();
    this.gctFlag = ((packed & 0x80) != 0);
    // 2 << n is the same as 2^(n+1): n = 7 gives 256 entries.
    this.gctSize = (2 << (packed & 0x7));
    this.bgIndex = readByte();
    this.pixelAspect = readByte();
    // Rejects sizes whose pixel count would overflow int before any buffers are allocated.
    if (isError() || (this.width <= 0) || (this.height <= 0)
        || ((long)this.width * this.height > Integer.MAX_VALUE))
    {
      this.status = 1;
      return;
    }
    try
    {
      this.indexPixels = new byte[this.width * this.height];
      this.mainPixels = new int[this.width * this.height];
      this.backupPixels = new int[this.width * this.height];
      this.backupBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
      this.mainBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      try
      {
        // Fallback allocation: the screen shrinks to half each dimension, so frames are cropped to
        // its top-left quarter in RGB_565 bitmaps.
        this.width = this.width / 2;
        this.height = this.height / 2;
        int tempWidth = this.width * this.height;
        this.indexPixels = new byte[tempWidth];
        this.mainPixels = new int[tempWidth];
        this.backupPixels = new int[tempWidth];
        this.backupBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565);
        this.mainBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565);
      }
      catch (OutOfMemoryError | IllegalArgumentException exception)
      {
        LogUtil.errorMessage(TAG, "Error Allocating Frame Buffers" + exception.toString());
        this.indexPixels = null;
        this.mainPixels = null;
        this.backupPixels = null;
        this.backupBitmap = null;
        this.mainBitmap = null;
        this.status = 1;
      }
    }
  }

  protected void readNetscapeExt()
  {
    do
    {
      readBlock();
      if (this.block[0] != 1)
        continue;
      // Sub-block id 1 carries a 16-bit little-endian loop count; bytes 1, 0, 0 give a count of 0.
      this.loopCount = ((0xFF & this.block[1]) | (0xFF & this.block[2]) << 8);
    }
    while ((this.blockSize > 0) && (!isError()));
  }

  protected int readShort()
  {
    try
    {
      // Masked so the 16-bit field is read as unsigned; 0xFFFF gives 65535, not -1.
      return this.dataBuffer.getShort() & 0xFFFF;
    }
    catch (BufferUnderflowException exception)
    {
      this.status = 1;
      return 0;
    }
  }

  /**
   * Reads and discards sub-blocks until a zero-length terminator or an error.
   */
  protected void skipBlock()
  {
    do
      readBlock();
    while ((this.blockSize > 0) && (!isError()));
  }

  /**
   * Holds one image's metadata; the pixels are not stored here but decoded again from bufferStart
   * each time the frame is shown.
   */
  private static class GifFrame
  {
    public int left;
    public int top;
    public int frameWidth;
    public int frameHeight;
    public boolean interlace;
    public boolean hasTransparency;
    public int disposal;
    public int transparentIndex;
    public int delay;
    public int bufferStart;
    public int[] localColors;
  }
}
