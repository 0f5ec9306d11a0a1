package de.ixderex.dcmtk.tool;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The OffsetOutputStream keeps track of the offset of an
 * arbitrary <code>OutputStream</code>.
 */
public class OffsetOutputStream extends FilterOutputStream {
    /**
     * The offset (in bytes) of this <code>OffsetOutputStream</code>.
     */
    private long offset = 0;

  /**
   * Construct a new OffsetOutputStream. This construct wraps around a
   * preexisting <code>OutputStream</code> passed by the caller.
   *
   * @param out the <code>OutputStream</code> to be wrapped around.
   */
  public OffsetOutputStream(OutputStream out) {
   this(out, 0);
  }

  /** 
   * Construct a New OffsetOutputStream, with a beginning offset at
   * <code>beginoff</code>.
   *
   * @param out the <code>OutputStream</code> to be wrapped around.
   * @param beginoff The beginning offset of this OffsetOutputStream
   */
  public OffsetOutputStream(OutputStream out, int beginoff) {
   super(out);
   // The int start offset is widened to the long counter.
   offset = beginoff;
  }
    
  /**
   * Write <code>len</code> bytes from buffer beginning at an offset of 
   * <code>off</code>.
   *
   * @param b the byte buffer to write from
   * @param off the offset to the beginning of the buffer
   * @param len the number of characters to write
   * @exception IOException whenever an IO exception has occurred
   */
  @Override
  public void write(byte[] b, int off, int len) throws IOException {
   // The count grows before delegating, so it includes a write that then throws.
   offset += len;
   // This writes straight to out instead of calling super. The FilterOutputStream version would
   // loop through write(int) and count every byte twice.
   out.write(b, off, len);
  }

  @Override
  public void write(int b) throws IOException {
   offset++;
   out.write(b);
  }

  @Override
  public void write(byte[] b) throws IOException {
   // Whole-array writes go through write(byte[], int, int), the only place that adds len to the
   // offset.
   write(b,0,b.length);
  }
    
}
