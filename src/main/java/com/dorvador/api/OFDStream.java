/*
 * Wraps one file as a positioned channel that can be read and written in turn. The file is reached
 * through a content-resolver descriptor when one is available, otherwise through its path. A
 * single logical offset is kept: each read or write moves the channel to it first and stores the
 * new offset afterwards. Switching direction closes the current channel and opens a new one on the
 * same source, and close releases the descriptor and the current channel.
 */
package com.dorvador.api;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dorvador.ofdview.tools.DocumentsUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class OFDStream {
  private static final String TAG = "OFDStream";
  /**
   * Logical offset for the next read or write, kept here because the channel object is replaced
   * whenever the direction changes.
   */
  private long position;
  private String path;
  private ParcelFileDescriptor parcelFileDescriptor;
  private FileChannel fileChannel;
  /**
   * True while fileChannel reads; read and write check it to decide whether to reopen.
   */
  private boolean isInputChannel;

  /**
   * A descriptor opened "rw" through the content resolver is preferred, with the plain path as
   * fallback. A failure is printed and thrown as an IOException, so no stream is built without a
   * channel.
   */
  public OFDStream(Context context, String path) throws IOException {
    try {
      this.path = path;

      Uri uri = DocumentsUtils.getDocumentFileUri(path, context);
      if (uri != null) {
        parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "rw");
      }
      fileChannel = parcelFileDescriptor == null ? new FileInputStream(path).getChannel() :
              new FileInputStream(parcelFileDescriptor.getFileDescriptor()).getChannel();
      isInputChannel = true;
    } catch (Exception e) {
      e.printStackTrace();
      throw new IOException(e);
    }
  }

  public void close() throws IOException {
    // The descriptor is closed before the channel that was built on it.
    if (parcelFileDescriptor != null) {
      parcelFileDescriptor.close();
    }

    if (fileChannel != null) {
      fileChannel.close();
    }
  }

  public String getPath() {
    return path;
  }

  public long position() {
    return position;
  }

  public long read(ByteBuffer byteBuffer) throws IOException {
    // After a write the channel is output-only, so it is closed and reopened for reading from the
    // same descriptor or path; a failure here is only printed.
    if (!isInputChannel) {
      try {
        fileChannel.close();
        fileChannel = parcelFileDescriptor == null ? new FileInputStream(path).getChannel() :
                new FileInputStream(parcelFileDescriptor.getFileDescriptor()).getChannel();
        isInputChannel = true;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    int ret;
    try {
      fileChannel.position(position);
      // The buffer is cleared only when nothing has been put into it yet or it is full, so a
      // partly filled buffer is appended to; for example, capacity 8 with position 3 takes at most
      // 5 more bytes.
      if (byteBuffer.position() == 0 || !byteBuffer.hasRemaining()) {
        byteBuffer.clear();
      }
      ret = fileChannel.read(byteBuffer);
      // On an I/O error -1 is returned and position stays unchanged; FileChannel.read also returns
      // -1 at end of file.
      position = fileChannel.position();
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
    return ret;
  }

  public int seek(long pos) throws IOException {
    position = pos;
    // The offset is stored even when out of range; the result is 1 only inside the file, e.g. for
    // a 10-byte file pos 9 gives 1 and pos 10 gives 0.
    return position <= fileChannel.size() - 1 && position >= 0 ? 1 : 0;
  }

  public long size() throws IOException {
    return fileChannel.size();
  }

  public long write(ByteBuffer byteBuffer) {
    // A FileOutputStream opened on a plain path truncates that file, while one on the descriptor
    // writes from the set position.
    if (isInputChannel) {
      try {
        fileChannel.close();
        fileChannel = parcelFileDescriptor == null ? new FileOutputStream(path).getChannel() :
                new FileOutputStream(parcelFileDescriptor.getFileDescriptor()).getChannel();
        isInputChannel = false;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    int ret;
    try {
      fileChannel.position(position);
      ret = fileChannel.write(byteBuffer);
      position = fileChannel.position();
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
    // Returns the bytes written. For example, starting at 100 and writing 20
    // returns 20.
    return ret;
  }
}
