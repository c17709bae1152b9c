/*
 * Sends image data to HTTP endpoints through one Retrofit service, built when the lazily created
 * singleton first appears. compare Base64-encodes two byte arrays and posts them as a multipart
 * form to a fixed compare endpoint. postReaction encodes one array and posts it to a URL the
 * caller supplies. Both chains subscribe on the IO scheduler and pass the server's ResponseAdapter
 * through TypeTransformer, which emits the data field on the success code or an error otherwise.
 * Results are delivered on the Android main thread.
 */
package com.lib.mztiam.face.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SourceManager {

    private String baseUrl = "http://10.151.5.59";
    private DefakeService defakeService;

    private SourceManager() {
        // Gson parses response bodies into ResponseAdapter, and the RxJava 2 adapter lets service
        // methods return Observables.
        defakeService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createHttpClient())
                .build()
                .create(DefakeService.class);
    }

    /**
     * The holder class is loaded on the first call here, so the instance and its Retrofit service
     * are created once, lazily, under the JVM's class-initialization locking.
     */
    public static SourceManager getInstance() {
        return SourceManagerHolder.INSTANCE;
    }

    public Observable<CompareResponse> compare(byte[] pureLive, byte[] pureReg) {
        // A zip of two single-item sources emits exactly one pair; NO_WRAP keeps each Base64
        // string on one line with no newline characters.
        return Observable.zip(Observable.just(pureLive), Observable.just(pureReg),
                new BiFunction<byte[], byte[], Pair<String, String>>() {
                    @Override
                    public Pair<String, String> apply(byte[] pureLive, byte[] pureReg) throws Exception {
                        return new Pair<>(
                                Base64.encodeToString(pureLive, Base64.NO_WRAP),
                                Base64.encodeToString(pureReg, Base64.NO_WRAP));
                    }
                }).flatMap(new Function<Pair<String, String>, Observable<ResponseAdapter<CompareResponse>>>() {
            @Override
            public Observable<ResponseAdapter<CompareResponse>> apply(Pair<String, String> stringStringPair) throws Exception {
                // The two encoded images go out as the form fields firstData and secondData; the
                // form is built only after encoding has finished.
                return defakeService.compare(
                        new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("firstData", stringStringPair.first)
                                .addFormDataPart("secondData", stringStringPair.second)
                                .build());
            }
        }).subscribeOn(Schedulers.io())
                .compose(new TypeTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> postReaction(String url, byte[] pureTexture) {
        return Observable.just(pureTexture).map(new Function<byte[], String>() {
            @Override
            public String apply(byte[] bytes) throws Exception {
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        }).flatMap(new Function<String, Observable<ResponseAdapter<String>>>() {
            @Override
            public Observable<ResponseAdapter<String>> apply(String base64) throws Exception {
                // The caller's url goes through @Url, so each call can target a different
                // endpoint; the encoded bytes travel as the form field encrypt.
                return defakeService.reaction(url,
                        new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("encrypt", base64).build());
            }
        }).subscribeOn(Schedulers.io())
                .compose(new TypeTransformer<>())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A default OkHttp client with no interceptors or custom timeouts.
     */
    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .build();
    }

    public interface DefakeService {
        @POST
        Observable<ResponseAdapter<String>> reaction(@Url String url,
                                                     @Body RequestBody body);

        @POST("http://10.151.3.181/kface/v2/compareImages")
        Observable<ResponseAdapter<CompareResponse>> compare(
                @Body RequestBody url);

    }

    /**
     * Envelope shared by both endpoints: code decides success in TypeTransformer, msg only appears
     * in the error text, and data is the payload passed on.
     */
    public class ResponseAdapter<T> {
        @SerializedName("code")
        public String code;
        @SerializedName("msg")
        public String msg;
        @SerializedName("data")
        public T data;
    }

    public class CompareResponse {

        /**
         * The JSON key result maps to this array; the other fields use their Java names.
         */
        @SerializedName("result")
        public CompareResult[] compareResults;
        public int firstRotation;
        public int secondRotation;
        public String firstPath;
        public String secondPath;

        @Override
        public String toString() {
            return "CompareResponse{" +
                    "compareResults=" + Arrays.toString(compareResults) +
                    ", firstRotation=" + firstRotation +
                    ", secondRotation=" + secondRotation +
                    ", firstPath='" + firstPath + '\'' +
                    ", secondPath='" + secondPath + '\'' +
                    '}';
        }
    }

    public class CompareResult {
        public float firstFaceId;
        public float secondFaceId;
        public float similarity;
        public boolean pass;

        @Override
        public String toString() {
            return "CompareResult{" +
                    "firstFaceId=" + firstFaceId +
                    ", secondFaceId=" + secondFaceId +
                    ", similarity=" + similarity +
                    ", pass=" + pass +
                    '}';
        }
    }


    public class TypeTransformer<R> implements ObservableTransformer<ResponseAdapter<R>, R> {

        /**
         * Private, so only SourceManager creates it for its own request chains.
         */
        private TypeTransformer() {
        }

        @Override
        public ObservableSource<R> apply(Observable<ResponseAdapter<R>> upstream) {
            return upstream.flatMap(new Function<ResponseAdapter<R>, ObservableSource<? extends R>>() {
                private static final String REQUEST_CODE_OK = "0000";

                @Override
                public ObservableSource<? extends R> apply(ResponseAdapter<R> remoteResponse) throws Exception {
                    // Success requires code to be exactly "0000"; anything else, including a null
                    // code, becomes an error whose message carries code and msg. On success, data
                    // must be non-null, since RxJava 2 rejects null items in just.
                    if (TextUtils.equals(remoteResponse.code, REQUEST_CODE_OK))
                        return Observable.just(remoteResponse.data);
                    else
                        return Observable.error(new Exception("Code:" + remoteResponse.code + " Msg:" + remoteResponse.msg));
                }
            });
        }
    }

    public static final class SourceManagerHolder {
        public static final SourceManager INSTANCE = new SourceManager();

        private SourceManagerHolder() {
        }
    }
}
