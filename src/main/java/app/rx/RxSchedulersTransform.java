package app.rx;

import com.selrotra.bean.base.BaseOpenEntity;

import api.call.ApiException;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Turns an answer whose envelope reports a failure (a code other than 0 or 200) into an error, so
 * observers' onNext only sees successful answers.
 */
public final class RxSchedulersTransform {

    private RxSchedulersTransform() {
    }

    public static <T> ObservableTransformer<T, T> transform() {
        return upstream -> upstream.flatMap(item -> {
            if (item instanceof BaseOpenEntity) {
                BaseOpenEntity entity = (BaseOpenEntity) item;
                Integer code = entity.getCode();
                if (code != null && code != 0 && code != 200) {
                    String message = entity.getMessage() != null && !entity.getMessage().isEmpty()
                            ? entity.getMessage() : entity.getMsg();
                    return Observable.<T>error(new ApiException(code, message, null));
                }
            }
            return Observable.just(item);
        });
    }
}
