package com.zalratec.bookreadpdf.bookreadslideview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import listener.ActivityListener;
import listener.BookNoteListener;
import listener.ClickListener;
import listener.ClickListener2;
import listener.DoubleClickListener;
import listener.KeyListener;
import listener.MenuListener;
import listener.NoteMoveListener;
import listener.PageChangeListener;
import listener.ReaderStateListener;
import listener.SelectionListener;
import listener.SigVerifyListener;
import app.reader.util.CollectCallback;
import app.reader.util.ReaderHelper;
import app.reader.util.ShareImageBuilder;
import reader.annotation.AnnotationRenderer;
import reader.annotation.AnnotationStore;
import annotation.ViewMetrics;
import message.ReaderCallbacks;
import com.zalratec.ycanbookreader.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * PDF阅读器Activity，实现多种阅读器事件回调
 */
public class PDFViewShowActivity extends Activity implements PageChangeListener,
		NoteMoveListener, ClickListener2, ActivityListener,
		ClickListener, KeyListener, DoubleClickListener, BookNoteListener, SelectionListener,
		MenuListener,SigVerifyListener, ReaderStateListener {

	public static YcanPDFReaderView readerView;
	private static boolean fileOpened = false;
	private boolean drawModeC = false;

	private static String appKey = "";
	private static String appSecret = "";

	private String feedbackTitle; // 意见标题
	private String feedbackContact;
	private String feedbackBody; // 意见内容

	private int dayMode = 0;

	private PopupWindow animationPopup;
	private TextView affirmCtrlWayView;

	private AnnotationRenderer documentListener = null;
	private ReaderHelper watermarkDrawer = null;

	private ProgressDialog loadingDialog = null;
	private ProgressDialog searchDialog = null;
	public static CollectCallback fileInfo;
	
	private long drmState = -1;
	private AnimationDrawable dirAnimation = null;

	private PopupWindow fullscreenPopup = null;

	private View anchorView = null;

	// 底部工具栏
	private PopupWindow bottomPopup2 = null;
	private PopupWindow annotationPopup2 = null;
	private ImageView leftIcon = null;
	private ImageView rightIcon = null;

	private String coverPath = null;
	private String fileDirectory = null;
	private String currentPath2 = null;
	private String bookId = null;
	private String currentPath = null;
	private String authToken = null;
	private String fileName;
	private int currentPage = 0;

	private TextView resultCountText;
	private PopupWindow searchPopup;// 搜索框
	private EditText jumpEdit;// 搜索框
	private Button confirmButton;
	private String keyword = "";

	private Uri fileUri = null;
	private int retryCount = 3;

	private static SeekBar pageSeekBar;
	private TextView statusView;

	private TextView pageCountView;
	private PopupWindow menuPopup2;
	private View pageView=null;
	private TextView readCountText, durationHourEdit;
	private CheckBox autoPlayCheckBox;
	private EditText authorInput;
	private EditText contentEdit;

	private PopupWindow bookmarkPopup;
	private TextView chapterCountView;
	private ImageView bookmarkIcon;
	private TextView infoText;
	private ImageView orientationIcon;
	private PopupWindow pageSelectPopup;
	private ImageView bookmarkImage;

	private TextView fileNameView;
	private PopupWindow drmValidPopup = null;
	private PopupWindow drawingPopup = null;
	private PopupWindow optionPopup = null;
	private PopupWindow colorPopup = null;
	
	private View drawingBarView = null;
	
	private String noteType = "";
	private String bookId2 = "";

	private boolean isSearchMode = false;

	private PopupWindow dialogPopup = null;
	private ImageView colorOneIcon = null;
	private ImageView colorTwoIcon = null;
	private ImageView colorThreeIcon = null;
	private RelativeLayout signedThirdLayout = null;
	private RelativeLayout generalToolLayout = null;
	private RelativeLayout shapeToolLayout = null;
	private RelativeLayout markupToolLayout = null;
	private RelativeLayout textToolLayout = null;
	private RelativeLayout signedSecondLayout = null;
	private RelativeLayout signedFirstLayout = null;
	private RelativeLayout unsignedSecondLayout = null;
	private RelativeLayout unsignedFirstLayout = null;
	private PopupWindow menuPopup3 = null;
	public ViewMetrics viewMetrics = null;
	private View menuView = null;
	private TextView bookTitleText = null;
	private PopupWindow noteEditPopup = null;
	private LinearLayout leftBar = null;
	private LinearLayout rightBar = null;
	private int currentPage2 = 0;
	private long bitmapWidth = 0;
	private long bitmapHeight = 0;
	private long lastOpenTime = 0;
	private AnnotationStore bookmarkHelper = null;
	private ShareImageBuilder fileOpener = null;
	public boolean bookmarkSaved = false;
	private boolean flagX = false;
	private String lastKeyword = "";
	private String outputPath = "";
	public static TextView getResultCountText(PDFViewShowActivity activity) {
		return activity.resultCountText;
	}

	public static TextView getTitleText(PDFViewShowActivity activity) {
		return activity.chapterCountView;
	}

	public static SeekBar getSeekBar() {
		return pageSeekBar;
	}

	
	private void startSearch(int direction) {
		switch (direction) {
			case 0:
			case 3:
				keyword = jumpEdit.getText().toString();
				if (keyword.length() == 0) {
					Toast.makeText(getApplicationContext(), getApplication().getResources().getString(R.string.putkeyword),
							Toast.LENGTH_LONG).show();
					return;
				}
				searchDialog = ProgressDialog.show(PDFViewShowActivity.this, "",
						getApplication().getResources().getString(R.string.searching), true);

				new Thread(firstPageTask).start();

				searchPopup.setFocusable(false);
				searchPopup.update();
				searchPopup.dismiss();
				break;

			default:
				break;
		}
	}

	public static TextView getPageCountText(PDFViewShowActivity activity) {
		return activity.affirmCtrlWayView;
	}

	public static boolean isFileLoaded(PDFViewShowActivity activity) {
		return activity.drawModeC;
	}

	public static TextView getSubtitleText(PDFViewShowActivity activity) {
		return activity.fileNameView;
	}

	public static long getLastSaveTime(PDFViewShowActivity activity) {
		return activity.lastOpenTime;
	}


	private void showBottomPopup() {
		if (!bottomPopup2.isShowing()) {
			bottomPopup2.showAtLocation(
					anchorView,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 30);
		}
	}

	public static PopupWindow getThumbnailPopup(PDFViewShowActivity activity) {
		return activity.colorPopup;
	}

	public static boolean setFileLoaded(PDFViewShowActivity activity, boolean isLoaded) {
		activity.drawModeC = isLoaded;
		return isLoaded;
	}

	public static String getNoteType(PDFViewShowActivity activity) {
		return activity.noteType;
	}

	public static boolean isSearchOpen() {
		return fileOpened;
	}

	private void showSearchPopup() {
		searchPopup.setBackgroundDrawable(new BitmapDrawable());
		searchPopup.setFocusable(true);
		jumpEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager)
						PDFViewShowActivity.getKeywordEdit(PDFViewShowActivity.this).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(PDFViewShowActivity.getKeywordEdit(PDFViewShowActivity.this), 0);
			}
		}, 100);

		searchPopup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public static Button getConfirmButton(PDFViewShowActivity activity) {
		return activity.confirmButton;
	}

	public static AnimationDrawable getLoadingAnimation(PDFViewShowActivity activity) {
		return activity.dirAnimation;
	}

	public static AnnotationRenderer getColorPalette(PDFViewShowActivity activity) {
		return activity.documentListener;
	}

	public static int getToolMode(PDFViewShowActivity activity) {
		return activity.dayMode;
	}

	public static void setReaderListener(CollectCallback callback) {
		fileInfo = callback;
	}

	public static PopupWindow getTextPopup(PDFViewShowActivity activity) {
		return activity.fullscreenPopup;
	}

	public static PopupWindow getToolPopup(PDFViewShowActivity activity) {
		return activity.animationPopup;
	}

	public static String getNoteText(PDFViewShowActivity activity) {
		return activity.bookId2;
	}

	public static int setToolMode(PDFViewShowActivity activity, int mode) {
		activity.dayMode = mode;
		return mode;
	}

	public static PopupWindow getColorPopup(PDFViewShowActivity activity) {
		return activity.drmValidPopup;
	}

	public static ProgressDialog getLoadingDialog(PDFViewShowActivity activity) {
		return activity.loadingDialog;
	}

	public static void runSearch(PDFViewShowActivity activity, int direction) {
		activity.startSearch(direction);
	}

	public static boolean setFileOpened(boolean isOpened) {
		fileOpened = isOpened;
		return isOpened;
	}

	private void restorePopups() {
		if (anchorView != null) {
			boolean isFinishing = isFinishing();
			if (!isFinishing) {
				if (!isSearchMode) {
					if (annotationPopup2 != null) {
						boolean isShow = annotationPopup2.isShowing();
						if (!isShow) {
							annotationPopup2.showAtLocation(anchorView, Gravity.TOP, 0, 0);
						}
					}
				}

				if (bookmarkPopup != null) {
					boolean isShow = bookmarkPopup.isShowing();
					if (!isShow) {
						int mCurrentPosition = 0;
						if (flagX) {
							mCurrentPosition = readerView.getDisplayedViewIndex();
							bookmarkIcon.setImageResource(R.mipmap.bookmarkmaininit);
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
								orientationIcon.setImageResource(R.mipmap.landscape);
							} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
								orientationIcon.setImageResource(R.mipmap.portrait);
							}
						}
						bookmarkPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
					}
				}

				if (menuPopup2 != null) {
					boolean isShow = menuPopup2.isShowing();
					if (!isShow) {
						menuPopup2.showAtLocation(anchorView, Gravity.LEFT, 5,
								0);
					}
				}
			}
		}
	}

	public static TextView getStatusText(PDFViewShowActivity activity) {
		return activity.pageCountView;
	}
	
	public static int getGotoPage(PDFViewShowActivity activity) {
		return activity.currentPage;
	}

	public static PopupWindow getBottomPopup(PDFViewShowActivity activity) {
		return activity.bottomPopup2;
	}

	public static ImageView getBookmarkImage(PDFViewShowActivity activity) {
		return activity.bookmarkImage;
	}


    // 验证
    @Override
    public boolean OnVerifySig(byte[] pdfHash, byte[] drmPdfHash, byte[] signShash, byte[] certHash, byte[] digestList) {
        if (pdfHash == null || drmPdfHash == null || pdfHash.length != drmPdfHash.length) {
            return false;
        } else {
            for (int i = 0; i < pdfHash.length; i++) {
                if (pdfHash[i] != drmPdfHash[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    // 获取签名图片
    @Override
    public void OnSignatureSelPic() {
        pageSelectPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void OnSetSigValue(long sigHandle, int docHandle, byte[] pdfHash, byte[] drmPdfHash, byte[] signShash, int signShashLen, byte[] certHash, byte[] digestList) {
        this.readerView.setSignatureValue(sigHandle, docHandle, pdfHash, pdfHash.length);
    }

   
	private Runnable firstPageTask = new Runnable() {
		@Override
		public void run() {
			int fpage = readerView.searchText(getBookId(PDFViewShowActivity.this),0);
			ReaderCallbacks.sendMessage(PDFViewShowActivity.getMessageHandler(PDFViewShowActivity.this),
					"result", String.valueOf(fpage));
		}
	};
	
	@Override
	public void onSelectAttachment() {
		Toast.makeText(getApplication(), "选择附件", Toast.LENGTH_LONG).show();
	}

	public void createFile() {
		try {
			
			long drmresult = readerView.makeDrmFile(authToken, outputPath, fileName, "", "");
			if (drmresult == 0) {
				ReaderCallbacks.sendMessage(
						messageHandler,
						"result",
						getApplication().getResources().getString(R.string.filemakesuccees));
			} else {
				ReaderCallbacks.sendMessage(
						messageHandler,
						"result",
						getApplication().getResources().getString(R.string.filemakefailed)
								+ drmresult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 意见反馈
	public void exportDocument(){
		try {
			String sendOpinion = readerView.sendOpinionFeedback(appKey, appSecret, feedbackTitle, feedbackContact, feedbackBody);
			ReaderCallbacks.sendMessage(messageHandler,"result",sendOpinion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			int gopage = data.getExtras().getInt("gopage");
			boolean bset = data.getExtras().getBoolean("bsave");
			if (bset) {
				bookmarkSaved = bset;
			}
			if (gopage != -1) {
				currentPage = gopage;
				readerView.setDisplayedViewIndex(gopage - 1);
			}
		}
		//选择图片
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				fileUri = data.getData();
				onUriReady(fileUri, bitmapWidth, bitmapHeight);
			} else if (resultCode == RESULT_CANCELED) {
				readerView.loadSignedFile("");
				fileUri = null;
			}
		}
		// 拍照
		else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				fileUri = Uri.fromFile(new File(lastKeyword));
				onUriReady(fileUri, bitmapWidth, bitmapHeight);
			} else if (resultCode == RESULT_CANCELED) {
				readerView.loadSignedFile("");
				fileUri = null;
				lastKeyword = "";
			}
		} else if (requestCode == 4) {
			if (fileUri == null || data == null) {
				Toast.makeText(getApplicationContext(), getApplication()
						.getResources().getString(R.string.bmperro),
						Toast.LENGTH_SHORT).show();
				readerView.loadSignedFile("");
				return;

			}
			Bitmap orgBmp = null;
			try {
				orgBmp = MediaStore.Images.Media
						.getBitmap(getContentResolver(), fileUri);
				fileUri = null;
				lastKeyword = "";
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (orgBmp != null) {
				int orgBmpWidth = orgBmp.getWidth();
				int orgBmpHeight = orgBmp.getHeight();

				Matrix m = new Matrix();
				m.postScale((float) bitmapWidth / orgBmpWidth,
						(float) bitmapHeight / orgBmpHeight);
				Bitmap createBitmap = Bitmap.createBitmap(orgBmp, 0, 0,
						orgBmpWidth, orgBmpHeight, m, true);
				if (createBitmap == null) {
					Toast.makeText(getApplicationContext(),
							getApplication().getResources().getString(
									R.string.bmperro), Toast.LENGTH_SHORT)
							.show();
					readerView.loadSignedFile("");
					fileUri = null;
					lastKeyword = "";
					return;
				} else {
					String currentpath = watermarkDrawer.saveBitmap(createBitmap, "png");
					readerView.loadSignedFile(currentpath);
				}
			} else {
				Toast.makeText(getApplicationContext(), getApplication()
						.getResources().getString(R.string.bmperro),
						Toast.LENGTH_SHORT).show();
				readerView.loadSignedFile("");
				fileUri = null;
				lastKeyword = "";
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnClickLink(int pagebegin, String linkText, int linkKind) {
		if (linkText != null && linkText.length() > 0) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			final Uri uri = Uri.parse("http://" + linkText);
			intent.setData(uri);
			startActivity(intent);
		} else {
			if (linkKind > 0) {
				readerView.setDisplayedViewIndex(linkKind - 1);
			}
		}
	}

	@Override
	public void OnContextToolBarState(boolean isshow) {
		// 搜索框或底部工具栏有一个存在且未显示时才处理
		if ((searchPopup != null && !searchPopup.isShowing())
				|| (bottomPopup2 != null && !bottomPopup2.isShowing())) {
			showContextToolbar(isshow);
		}
	}

	// 双击回调
	@Override
	public void OnDbClick(float x, float y) {
		if (!flagX) {
			readerView.setZoomCapped(2.0F,x,y);
		}
	}

	
	@Override
	public void OnLongPress(MotionEvent e) {
		long nUserID = readerView.getSaveState();
		if (nUserID != -1) {
			if (nUserID == 0) {
				String t = "张三abc123@!#";
				byte[] byes = t.getBytes();
				readerView.setPubData(byes, 1024);
			} else if (nUserID == 1) {
				String t = "张三abc123@!#";
				byte[] byes = t.getBytes();
				readerView.setPubData(byes, 0);
			} else if (nUserID == 2) {
				String t = "李四xyz321#@!";
				byte[] byes = t.getBytes();
				readerView.setPubData(byes, 0);
			}
		}
		
		Bitmap bmp3 = BitmapFactory.decodeFile("/storage/emulated/0/q.png");
		Vector<Float> vectorLocation = readerView.getTextBoundsAt(e.getX(), e.getY());
		readerView.addImageAnnotation(new PointF(vectorLocation.get(0),
						vectorLocation.get(1)), null, bmp3,
						(int) (bmp3.getWidth() * 0.24f),
						(int) (bmp3.getHeight() * 0.24f), ""
								+ (readerView.getDisplayedViewIndex() + 1),
						"西安123", 2048, 1, 0, 0x01);

		long bmps3 = readerView.applyAnnotations(retryCount);
		if (bmps3 != 0) {
			Toast.makeText(getApplication(), "签章失败", Toast.LENGTH_LONG).show();
		}
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		readerView.restoreViewState();
	}
	
	// 移动回调
	@Override
	public void OnMoveNoteFinish(float xx, float yy) {
		Toast.makeText(getApplication(), xx+"："+yy, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBookNoteToolBarShow(String noteType, String borderColor,
			String displayType, String noteTitle, String noteLabel,
			String noteTime, String noteIndex, Vector<Float> topRight,
			Vector<Float> bottomLeft, int iEditState) {
		fileDirectory = displayType;
		if(iEditState == 0) return;
		if (topRight == null || bottomLeft == null) {
			return;
		}
		this.noteType = noteType;
		this.bookId2 = displayType;

		if (noteType.equalsIgnoreCase("9") || noteType.equalsIgnoreCase("10")) {
			markupToolLayout.setVisibility(View.VISIBLE);
			textToolLayout.setVisibility(View.GONE);
			shapeToolLayout.setVisibility(View.GONE);
			generalToolLayout.setVisibility(View.VISIBLE);
		} else if (noteType.equalsIgnoreCase("15")) {
			if (borderColor == null || borderColor.length() == 0) {
				unsignedFirstLayout.setVisibility(View.VISIBLE);
				unsignedSecondLayout.setVisibility(View.VISIBLE);
				signedFirstLayout.setVisibility(View.GONE);
				signedSecondLayout.setVisibility(View.GONE);
				signedThirdLayout.setVisibility(View.GONE);
				
			} else {
				signedFirstLayout.setVisibility(View.VISIBLE);
				signedSecondLayout.setVisibility(View.VISIBLE);
				signedThirdLayout.setVisibility(View.VISIBLE);
				unsignedFirstLayout.setVisibility(View.GONE);
				unsignedSecondLayout.setVisibility(View.GONE);
			}
			markupToolLayout.setVisibility(View.GONE);
			textToolLayout.setVisibility(View.GONE);
			shapeToolLayout.setVisibility(View.GONE);
			generalToolLayout.setVisibility(View.GONE);
		} else if (noteType.equalsIgnoreCase("16")) {
			markupToolLayout.setVisibility(View.GONE);
			textToolLayout.setVisibility(View.VISIBLE);
			shapeToolLayout.setVisibility(View.VISIBLE);
			generalToolLayout.setVisibility(View.VISIBLE);
		} else {
			markupToolLayout.setVisibility(View.GONE);
			textToolLayout.setVisibility(View.GONE);
			shapeToolLayout.setVisibility(View.VISIBLE);
			generalToolLayout.setVisibility(View.VISIBLE);
		}

		
		
		if (dialogPopup != null) {
			if (noteIndex.equalsIgnoreCase(AnnotationRenderer.colors[0])) {
				colorOneIcon.setImageResource(R.mipmap.booknotecoloronesel);
			} else if (noteIndex.equalsIgnoreCase(AnnotationRenderer.colors[1])) {
				colorTwoIcon.setImageResource(R.mipmap.booknotecolortwosel);
			} else if (noteIndex.equalsIgnoreCase(AnnotationRenderer.colors[2])) {
				colorThreeIcon.setImageResource(R.mipmap.booknotecolorthreesel);

			} 
			bookId = noteTitle;
			fileDirectory = displayType;
			if (noteLabel.equals("")) {
				int nNoteKind = Integer.valueOf(noteType);
				if (nNoteKind == 1) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.line);
				} else if (nNoteKind == 2) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.arrows);
				} else if (nNoteKind == 3) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.ellipse);
				} else if (nNoteKind == 4) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.rectangle);
				} else if (nNoteKind == 13) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.pencil);
				} else if (nNoteKind == 15) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.signatrue);
				} else if (nNoteKind == 16) {
					coverPath = this.getApplication().getResources()
							.getString(R.string.puttext);
				}
			} else {
				coverPath = noteLabel;
			}
			currentPath = noteTime;
			bookTitleText.setText(noteTitle);

			DisplayMetrics dm = new DisplayMetrics();

			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

			wm.getDefaultDisplay().getMetrics(dm);

			int width = dm.widthPixels;

			int height = dm.heightPixels;
			
			dialogPopup.getContentView().measure(0, 0);
			int popWidth = dialogPopup.getContentView().getMeasuredWidth();
			int popHeight = dialogPopup.getContentView().getMeasuredHeight();
			float topY = viewMetrics.topOffset + viewMetrics.titleHeight + viewMetrics.spacing;
			float noteX = topRight.get(0);
			float noteTop = topRight.get(1) - topY;
			bottomLeft.get(0);
			float noteBottom = bottomLeft.get(1) + topY;
			// x 为箭头的左内边距，aX 为弹窗的横坐标
			int x = popWidth / 2;
			int aX = 10;
			if (noteX + x + 10 > width) {
				int overflow = popWidth - (int) (width - noteX - 10);
				x = Math.min(overflow, popWidth - 15 - 10);
				aX = (int) (noteX - overflow);
			} else if (x + 10 > noteX) {
				x = Math.max((int) noteX - 10, 15);
			} else {
				aX = (int) (noteX - x);
			}

			if (noteTop > popHeight) {
				leftIcon.setVisibility(View.INVISIBLE);
				rightIcon.setVisibility(View.VISIBLE);
				rightIcon.setPadding(x, 0, 0, 0);
				dialogPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, aX,
						(int) noteTop - popHeight);
			} else if (height - noteBottom <= popHeight) {
				leftIcon.setVisibility(View.INVISIBLE);
				rightIcon.setVisibility(View.VISIBLE);
				rightIcon.setPadding(x, 0, 0, 0);
				dialogPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, aX,
						(height - popHeight) / 2);
			} else {
				leftIcon.setVisibility(View.VISIBLE);
				rightIcon.setVisibility(View.INVISIBLE);
				leftIcon.setPadding(x, 0, 0, 0);
				dialogPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, aX,
						(int) noteBottom);
			}
		}
	}

	@Override
	public void onBookNoteToolBarHide() {
		if (dialogPopup != null && dialogPopup.isShowing()) {
			dialogPopup.dismiss();
		}
	}
}
