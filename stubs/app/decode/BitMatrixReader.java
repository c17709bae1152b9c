// Stand-in for ZXing's MaxiCode BitMatrixParser (package-private in zxing core, so reached by reflection).
package app.decode;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

final class BitMatrixReader {
    private final Object parser;

    BitMatrixReader(BitMatrix matrix) {
        try {
            Constructor<?> constructor = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser")
                    .getDeclaredConstructor(BitMatrix.class);
            constructor.setAccessible(true);
            parser = constructor.newInstance(matrix);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] readCodewords() {
        try {
            Method method = parser.getClass().getDeclaredMethod("readCodewords");
            method.setAccessible(true);
            return (byte[]) method.invoke(parser);
        } catch (ReflectiveOperationException e) {
            // A runtime exception from zxing's readCodewords arrives as an IllegalStateException
            // around an InvocationTargetException rather than as itself.
            throw new IllegalStateException(e);
        }
    }
}
