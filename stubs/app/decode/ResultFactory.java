// Stand-in for ZXing's MaxiCode DecodedBitStreamParser (package-private in zxing core, so reached by reflection).
package app.decode;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ResultFactory {
    private ResultFactory() {
    }

    static DecoderResult decode(byte[] bytes, int mode) throws FormatException {
        try {
            Method method = Class.forName("com.google.zxing.maxicode.decoder.DecodedBitStreamParser")
                    .getDeclaredMethod("decode", byte[].class, int.class);
            method.setAccessible(true);
            return (DecoderResult) method.invoke(null, bytes, mode);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof FormatException) {
                throw (FormatException) e.getCause();
            }
            // Other exceptions from the parser, runtime ones included, surface as an
            // IllegalStateException wrapping them rather than unchanged.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
