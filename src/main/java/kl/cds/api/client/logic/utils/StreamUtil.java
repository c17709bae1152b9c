package kl.cds.api.client.logic.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    /**
     * 默认的缓冲区大小 = 2048.
     */
    public static final int DEFAULT_BUFFER_SIZE = 2 << 10;

    /**
     * 私有的构造方法确保不会被实例化.
     * <p/>
     * 此工具类不支持实例化.
     */
    private StreamUtil() {
        throw new UnsupportedOperationException("不支持此操作");
    }

    /**
     * 把输入流中的数据拷贝到输出流中.
     * <p/>
     * 注意：输入流和输出流都必须在调用方法前打开， 并且在调用方法后自行关闭.
     *
     * @param in 输入流(必须)
     * @param os 输出流(必须)
     * @throws IOException 读取或写入发生异常时
     */
    public static void copy(final InputStream in, final OutputStream os) throws IOException {
        copy(in, os, DEFAULT_BUFFER_SIZE);
    }

    /**
     * 把输入流中的数据拷贝到输出流中.
     * <p/>
     * 注意：输入流和输出流都必须在调用方法前打开， 并且在调用方法后自行关闭.
     *
     * @param in 输入流(必须)
     * @param os 输出流(必须)
     * @param buffSize 缓冲区大小
     * @throws IOException 读取或写入发生异常时
     */
    public static void copy(final InputStream in, final OutputStream os, final int buffSize) throws IOException {
        // buffSize must be positive. With 0, read returns 0 and the loop never ends. A negative
        // size throws NegativeArraySizeException.
        final byte[] buf = new byte[buffSize];
        int length;
        while ((length = in.read(buf)) != -1) {
            // Only the first length bytes are written, because the last read may fill only part of
            // the buffer.
            os.write(buf, 0, length);
        }
        os.flush();
    }

    /**
     * 把输入流中的数据拷贝到输出流中并且自动关闭.
     * <p/>
     * 注意：输入流和输出流都必须在调用方法前打开.
     *
     * @param in 输入流(必须)
     * @param os 输出流(必须)
     * @throws IOException 读取或写入发生异常时
     */
    public static void copyThenClose(final InputStream in, final OutputStream os) throws IOException {
        // The streams are closed only after a successful copy. If copying throws, both streams
        // stay open for the caller.
        copy(in, os);
        in.close();
        os.close();
    }

    /**
     * 获取输入流中的字节数组.
     *
     * @param in 输入流(必须)
     * @return 输入流了的字节数组
     * @throws IOException 读取或写入发生异常时
     */
    public static byte[] getBytes(final InputStream in) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        copy(in, byteArrayOutputStream);
        // Closing a ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
        // The input stream is left open.
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
