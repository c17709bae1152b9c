/*
 * Shows the outcome of a liveness run. start puts a Result into the intent under EXTRA_RESULT, and
 * onCreate reads it back and maps its resultCode to an icon, text colour and message. The goHome
 * button just closes the screen. Result is Parcelable: writeToParcel and both readers must handle
 * the fields in the same order.
 */
package com.lib.mztiam.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.lib.mztiam.R;
import com.lib.mztiam.face.base.BaseFaceActivity;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseFaceActivity {

    private static String EXTRA_RESULT = "EXTRA_RESULT";

    /**
     * Shows the fail icon and the given message in dark pink.
     */
    private void showFailMessage(@StringRes int resId,Result data) {
        ((AppCompatImageView) findViewById(R.id.resultIcon)).setImageResource(R.drawable.icon_result_fail);
        TextView txtMessage = ((TextView) findViewById(R.id.resultMessage));
        txtMessage.setTextColor(getResources().getColor(R.color.darkPink));
        txtMessage.setText(getString(resId));
    }

    /**
     * Shows the success icon and the given message in black.
     */
    private void showSuccessMessage(@StringRes int resId,Result data) {
        ((AppCompatImageView) findViewById(R.id.resultIcon)).setImageResource(R.drawable.icon_result_success);
        TextView txtMessage = ((TextView) findViewById(R.id.resultMessage));
        txtMessage.setTextColor(getResources().getColor(R.color.black));
        txtMessage.setText(getString(resId));
    }


    /**
     * onCreate reads resultCode straight from the extra, so callers must pass a non-null Result.
     */
    public static void start(Context context, Result data) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_RESULT, data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        findViewById(R.id.goHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();

        Result data = intent.getParcelableExtra(EXTRA_RESULT);

        // Only code 0 counts as success. Each listed code picks its own fail string, and any other
        // code shows resultCancel; for example, the 6002 Result built when a face is lost too
        // often shows resultFailLost.
        int code = data.resultCode;
        if (code == 0) {

            showSuccessMessage(R.string.resultSuccess,data);
        } else if (code == 1000) {
            showFailMessage( R.string.resultFail,data);
        } else if (code == 408) {
            showFailMessage(  R.string.resultFailTimeOut,data);
        } else if (code == 6002) {
            showFailMessage( R.string.resultFailLost,data);
        } else if (code == 101) {
            showFailMessage(  R.string.resultFailLicense,data);
        } else if (code == 6006) {
            showFailMessage(  R.string.resultFailLicenseDisable,data);
        } else if (code == 108) {
            showFailMessage( R.string.resultFailDefake,data);
        } else if (code == 109) {
            showFailMessage( R.string.resultFailDefakeFrames,data);
        } else if (code == 107) {
            showFailMessage( R.string.resultFailOnlineTimeOut,data);
        } else if (code == 110) {
            showFailMessage(R.string.resultFailColorTimeOut,data);
        } else if (code == 1102) {
            showFailMessage( R.string.resultFailColor,data);
        } else if (code == 1103) {
            showFailMessage( R.string.resultFailColorLightCaptcha,data);
        } else if (code == 1107) {
            showFailMessage( R.string.resultFailColorWeakLight,data);
        } else if (code == 1105) {
            showFailMessage( R.string.resultFailColorLightCaptchaSample,data);
        } else if (code == 1106) {
            showFailMessage( R.string.resultFailColorSample,data);
        } else if (code == 1104) {
            showFailMessage( R.string.resultFailColorLivenessAgnostic,data);
        } else if (code == 6006) {
            showFailMessage(  R.string.resultFailLicenseDisable,data);
        } else {
            showFailMessage(  R.string.resultCancel,data);
        }
    }

    /**
     * Carries a result code and message plus file paths, face rects, a verify score and a file
     * path across an intent.
     */
    public static class Result implements Parcelable {

        public int resultCode;

        public String resultMessage;

        /**
         * Both lists start empty, but the Parcel readers replace them with the lists they create.
         */
        public List<String> bitmapFilePaths = new ArrayList<>();

        public List<Rect> faceRects = new ArrayList<>();

        public float verify = 0.0f;

        public String filePath;

        public Result() {
        }

        public void addBitmapFilePath(String filePath) {
            bitmapFilePaths.add(filePath);
        }

        /**
         * Refills an existing instance in the same field order as writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            resultCode = source.readInt();
            resultMessage = source.readString();
            bitmapFilePaths = source.createStringArrayList();
            faceRects = source.createTypedArrayList(Rect.CREATOR);
            verify = source.readFloat();
            filePath = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "code=" + resultCode + "\n" + "message=" + resultMessage;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.resultCode);
            dest.writeString(this.resultMessage);
            dest.writeStringList(this.bitmapFilePaths);
            dest.writeTypedList(this.faceRects);
            dest.writeFloat(this.verify);
            dest.writeString(this.filePath);
        }

        public Result(Parcel in) {
            this.resultCode = in.readInt();
            this.resultMessage = in.readString();
            this.bitmapFilePaths = in.createStringArrayList();
            this.faceRects = in.createTypedArrayList(Rect.CREATOR);
            this.verify = in.readFloat();
            this.filePath = in.readString();
        }

        /**
         * Used by getParcelableExtra to rebuild a Result from the intent.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }
}
