/*
 * Receives a JSON request in the "reqJson" intent extra and checks it against one of four modes,
 * "1" to "4". It then copies the chosen file, or converts it when the first four bytes mark it as
 * a PDF, into a cache file with a unique name, and shows that file in an OFDView. Mode "1" only
 * shows the file under a title bar. The other modes start a sign setup thread, and a seal chosen
 * in SignViewActivity (request 11) is stamped at the page centre, at a given point and page (mode
 * "3"), or by keyword (mode "4"). Any rejected input is reported through BackActivityUtils with
 * code 2012. The static accessors give private state to listener objects that are built with this
 * activity.
 */
package com.renlatix.ofdsignsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.pdfsignsdk.ui.DialogMes;
import com.renlatix.pdfsignsdk.ui.SignFileContents;
import com.renlatix.pdfsignsdk.utils.BackActivityUtils;
import com.renlatix.pdfsignsdk.utils.FileUtils;
import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.LogUtils;
import com.renlatix.ofdsignsdk.utils.UUIDGenerator;
import com.renlatix.ofdsignsdk.utils.Utils;
import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.models.Seal;
import com.dorvador.ofdview.document.models.SealImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多页面显示OFD阅读器
 *
 */

public class OfdSignFileActivity extends Activity {
	/**
	 * Log tag passed to every LogUtils.d call in this class.
	 */
	private final String tag = "OfdSignFileActivity";
	private OFDView ofdView;        //OFD阅读器
	private ImageButton signBtn;    //签名按钮
	private ImageButton backBtn;    //返回按钮
	private ImageButton verifyBtn;  //验章按钮
	private ImageButton stampBtn;   //盖章按钮
	private TextView pageNoView;    //页码
	/**
	 * Set to the working copy only when the view had no document yet; refreshPageNumber opens this
	 * file to count pages.
	 */
	private File ofdFile;
	/**
	 * Only nextCounter changes this value and only getCounter reads it.
	 */
	private int counter = 0;        //计数器
	private String fileTitle;       //文件标题
	private String savePath;        //保存文件路径
	/**
	 * Set by the four-byte header check in prepareInputFile; it decides between conversion and a
	 * plain copy.
	 */
	private boolean isPdf = false;  //true:pdf格式文件,false:其他格式,内容应和ofd格式一致
	/**
	 * Filled the first time startSignActivity runs, then reused for later launches.
	 */
	private String certSn;
	private String tempPath;     //阅读器中使用的文件地址
	/**
	 * Comes from "pwd" in the request and is replaced by the password returned for request 111. It
	 * is passed to every seal list, seal image and signing call.
	 */
	private String password;        //印章密码
	/**
	 * Used only in mode "3" and passed unchanged to addSealPictureUI as the seal position.
	 */
	private float sealX = 0f, sealY = 0f;  //向指定页面盖章时的位置
	/**
	 * In mode "3" this page replaces the current page as the stamping target.
	 */
	private int targetPage = 0;      //向指定页面盖章时的页码
	private DialogMes dialog;
	/**
	 * A second Document opened only to read the page count; it is closed when replaced and again
	 * in onDestroy.
	 */
	public Document document = null;
	private LinearLayout topLayout, signLayout1;
	/**
	 * Used only in mode "4" as the page and keyword arguments of keyWordSignatureSign.
	 */
	private String goPage = "", keyWord = "";
	/**
	 * Holds "1" to "4" once prepareInputFile succeeds, because any other value is rejected there.
	 */
	private String mode;
	private String filePath;        //操作文件位置
	/**
	 * Kept as text and parsed only at stamping time, so a non-numeric value shows a dialog at that
	 * point rather than at startup.
	 */
	private String keyIndex = "1";   //mode=4下第几个重复关键字
	/**
	 * Only markReady sets this flag.
	 */
	private boolean ready = false;    //就绪标志

	private Bitmap sealBitmap = null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 1. 获取参数并校验合法性
	 * 2. 根据文件路径打开ofd文件的阅读器
	 * 3. 设置全局key和cert的值
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested above before this call, because Android refuses window
		// features once the content view is set.
		setContentView(Utils.getDrawableId(this, "renlatix_ofd_sign_file_layout", "layout"));
		// Setting the status bar and navigation bar colours needs API 21, so older devices keep
		// the default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setNavigationBarColor(Utils.getColorId(this, "renlatix_ofd_white"));
			getWindow().setStatusBarColor(Utils.getColorId(this, "renlatix_ofd_primary"));
		}

		// 获取参数
		if (!prepareInputFile()) {
			// prepareInputFile has already reported the error, and returning here leaves ofdView
			// null, which onDestroy checks for.
			return;
		}

		ofdView = (OFDView) findViewById(Utils.getDrawableId(this, "ofdView", "id"));
		ofdView.setPenModeEnableMove(true);
		ofdView.setDoubleTabScale(false);
		ofdView.setAnnotViewVisible(-1, false);
		ofdView.setClickEmptySave(false);
		ofdView.setOnDoubleTouchListener(new OfdDoubleTouchListener(this));
		// A new view loads the working copy from its first page, while a view that already holds a
		// document is reloaded from page 0 instead.
		if (null == ofdView.getDocument()) {   //根据文档状态打开
			ofdFile = new File(tempPath);
			ofdView.fromFile(new File(tempPath), null)
					.defaultPage(0)    //默认展示第一页
					.swipeVertical(false)
					.enabledScale(true)    //使能缩放
					.onError(new LoadErrorListener(this))
					.onLoad(new LoadCompleteListener(this))
					.onPageChangeListener(new PageChangedListener(this))
					.load();
		} else {
			ofdView.reload(0, false, true);
		}

		//绑定控件
		backBtn = (ImageButton) findViewById(Utils.getDrawableId(this, "back_btn", "id"));
		pageNoView = (TextView) findViewById(Utils.getDrawableId(this, "pageNoView_text", "id"));
		verifyBtn = (ImageButton) findViewById(Utils.getDrawableId(this, "verify_btn", "id"));
		stampBtn = (ImageButton) findViewById(Utils.getDrawableId(this, "stamp_btn", "id"));
		signBtn = (ImageButton) findViewById(Utils.getDrawableId(this, "sign_btn", "id"));
		//监听事件
		backBtn.setOnClickListener(new BackOrFinishClickListener(this));
		verifyBtn.setOnClickListener(new VerifySignatureClickListener(this));
		stampBtn.setOnClickListener(new SignConfirmClickListener(this));
		signBtn.setOnClickListener(new SaveDocumentClickListener(this));
		topLayout = (LinearLayout) findViewById(Utils.getDrawableId(this, "top_layout", "id"));
		signLayout1 = (LinearLayout) findViewById(Utils.getDrawableId(this, "sign_layout1", "id"));
		//点击X
		ImageButton signback_btn1 = (ImageButton) signLayout1.findViewById(Utils.getDrawableId(this,
				"signback_btn1", "id"));
		signback_btn1.setOnClickListener(new ClearAnnotationClickListener(this));

		ImageButton signok_btn1 = (ImageButton) signLayout1.findViewById(Utils.getDrawableId(this, "signok_btn1",
				"id"));
		signok_btn1.setOnClickListener(new AnnotationToggleClickListener(this));

		// Mode "1" only views the file. The other modes run SignInitRunnable on a separate thread
		// so that setup does not block the UI thread.
		if (!"1".equals(mode)) {
			new Thread(new SignInitRunnable(this)).start();
		}
		// Fills the page label straight away; listeners refresh it later through
		// callRefreshPageNumber.
		refreshPageNumber();
	}


	public static OFDView getOfdView(OfdSignFileActivity activity) {
		return activity.ofdView;
	}

	/**
	 * 展示消息提示框
	 *
	 * @param message 消息内容
	 */
	public static void showMessage(OfdSignFileActivity activity, String message) {
		activity.showDialog(message);
	}

	public static DialogMes getDialog(OfdSignFileActivity activity) {
		return activity.dialog;
	}


	/**
	 * 获取参数,校验参数 (初始化tempPath)
	 *
	 * @return 是否成功
	 */
	private boolean prepareInputFile() {
		// optString returns "" for a missing key, so absent fields fall through to the
		// Utils.isEmpty checks rather than throwing.
		String reqJson = getIntent().getStringExtra("reqJson");
		if (Utils.isEmpty(reqJson)) {
			BackActivityUtils.backActivity0001(this, "参数为空", 2012);
			return false;
		}
		try {
			JSONObject jObj = new JSONObject(reqJson);
			mode = jObj.optString("mode");
			password = jObj.optString("pwd");
			filePath = jObj.optString("filePath");

			//校验文件
			if (Utils.isEmpty(filePath)) {
				BackActivityUtils.backActivity0001(this, "文件路径为空", 2012);
				return false;
			}

			// The file must exist and be a regular file, so a directory path fails with "非文件无法打开".
			File file = new File(filePath);
			if (!file.exists()) {
				BackActivityUtils.backActivity0001(this, "文件不存在", 2012);
				return false;
			}
			if (!file.isFile()) {
				BackActivityUtils.backActivity0001(this, "非文件无法打开", 2012);
				return false;
			}

			//校验其他参数.
			if ("1".equals(mode)) {
				fileTitle = jObj.optString("fileTitle");
				if (Utils.isEmpty(fileTitle)) {
					BackActivityUtils.backActivity0001(this, "参数有误", 2012);
					return false;
				}
				// This runs after setContentView in onCreate, so findViewById can find the title
				// views here.
				topLayout = (LinearLayout) findViewById(Utils.getDrawableId(this,
						"top_layout", "id"));
				topLayout.setVisibility(View.GONE);
				RelativeLayout titleLayout =
						(RelativeLayout) findViewById(Utils.getDrawableId(this,
								"titleLayout", "id"));
				titleLayout.setVisibility(View.VISIBLE);
				TextView titleMes = (TextView) titleLayout.findViewById(Utils.getDrawableId(this,
						"titleMes", "id"));
				titleMes.setText(fileTitle);
				findViewById(Utils.getDrawableId(this,
						"titleBtn", "id")).setOnClickListener(
						new CloseOfdClickListener(OfdSignFileActivity.this));

				findViewById(Utils.getDrawableId(this,
						"otherImg", "id")).setOnClickListener(
						new VerifyClickListener(OfdSignFileActivity.this));

			} else if ("2".equals(mode)) {
				// Modes "2" to "4" all sign, so each of them first needs an installed certificate.
				if (!GeUtils.hasCert(this)) {
					BackActivityUtils.backActivity0001(this, "证书不存在", 2012);
					return false;
				}
				savePath = jObj.optString("savePath");
				if (Utils.isEmpty(savePath)) {
					BackActivityUtils.backActivity0001(this, "参数有误", 2012);
					return false;
				}

			} else if ("3".equals(mode)) {
				if (!GeUtils.hasCert(this)) {
					BackActivityUtils.backActivity0001(this, "证书不存在", 2012);
					return false;
				}
				savePath = jObj.optString("savePath");
				String x = jObj.optString("x");
				String y = jObj.optString("y");
				String page = jObj.optString("page");
				if (Utils.isEmpty(savePath) || Utils.isEmpty(x) || Utils.isEmpty(y) ||
						Utils.isEmpty(page)) {
					BackActivityUtils.backActivity0001(this, "参数有误", 2012);
					return false;
				}
				// x, y and page are only checked for emptiness, so non-numeric text reaches these
				// parses, which reject it with the same error.
				try {
					sealX = Float.parseFloat(x);
					sealY = Float.parseFloat(y);
					targetPage = Integer.parseInt(page);
				} catch (NumberFormatException e) {
					BackActivityUtils.backActivity0001(this, "参数有误", 2012);
					return false;
				}

			} else if ("4".equals(mode)) {
				if (!GeUtils.hasCert(this)) {
					BackActivityUtils.backActivity0001(this, "证书不存在", 2012);
					return false;
				}
				savePath = jObj.optString("savePath");
				String key = jObj.optString("key", "");
				String tempGoPage = jObj.optString("goPage", "");
				// keyindex defaults to "1" and is not checked here, unlike key and goPage.
				String temkeyIndex = jObj.optString("keyindex", "1");

				if (Utils.isEmpty(savePath)
						|| Utils.isEmpty(key)
						|| Utils.isEmpty(tempGoPage)) {
					BackActivityUtils.backActivity0001(this, "参数有误", 2012);
					return false;
				}
				goPage = tempGoPage;
				keyWord = key;
				keyIndex = temkeyIndex;

			} else {
				BackActivityUtils.backActivity0001(this, "mode有误", 2012);
				return false;
			}

		} catch (JSONException e) {
			LogUtils.d(tag, "json转换异常", e);
			BackActivityUtils.backActivity0001(this, "数据有误", 2012);
			return false;
		}

		//获得默认路径 应用目录下的cache目录：\data\data\包名\cache
		tempPath = getCacheDir() + "/renlatix/ofd/temp/";
		File tempFile = new File(tempPath);
		if (!tempFile.exists()) {
			tempFile.mkdirs();
		}
		// The folder is cleaned before a fresh UUID file name is added to the path.
		FileUtils.deleteFile(tempFile, false);
		// A fresh UUID name keeps each session's working file distinct, e.g.
		// ".../renlatix/ofd/temp/<id>.ofd".
		tempPath += UUIDGenerator.nextId() + ".ofd";

		// 判断是否PDF文件,是则转为ofd
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(new File(filePath));
			/** 获取文件的头四个字节判断文件的类型 */
			if (fileInputStream.available() < 4) {
				BackActivityUtils.backActivity0001(OfdSignFileActivity.this,
						"无法打开该文件", 2012);
				return false;
			}
			byte[] bt = new byte[4];
			fileInputStream.read(bt);
			String type = new String(bt, "UTF-8");
			LogUtils.d(tag, "文件头4个字节:" + type);
			// PDF files start with the ASCII bytes "%PDF", so a match sends the file to
			// conversion; anything else is treated as OFD.
			if (type.equalsIgnoreCase("%PDF")) {
				isPdf = true;
			}
		} catch (Exception e) {
			LogUtils.d(tag, "判断文件类型异常", e);
			BackActivityUtils.backActivity0001(OfdSignFileActivity.this,
					"无法打开该文件2", 2012);
			return false;
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				// 关闭失败时忽略
			}
		}

		// 复制ofd文件并另存为到指定路径
		if (isPdf) {
			try {
				// 打开PDF
				Document pdfDocument = Document.open(new File(filePath), null);
				//另存为OFD文件
				boolean saved = pdfDocument.saveAs(tempPath, "OFD");
				pdfDocument.close();
				if (!saved) {
					BackActivityUtils.backActivity0001(OfdSignFileActivity.this,
							"文件转换失败", 2012);
					return false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				BackActivityUtils.backActivity0001(OfdSignFileActivity.this,
						"文件打开失败", 2012);
				return false;
			}

		} else {
			// The viewer and signing code work on the copy at tempPath, never on filePath itself.
			if (!FileUtils.copy(new File(filePath), new File(tempPath))) {
				BackActivityUtils.backActivity0001(OfdSignFileActivity.this,
						"文件复制失败", 2012);
				return false;
			}
		}

		//设置全局的key和cert
		Global.initSignImageConfig(this);
		Global.name = GeUtils.getMes(this, "GE_CERT_NAME");
		Global.idCard = GeUtils.getMes(this, "GE_CERT_NO");
		// 获取当前手机屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		SignFileContents.screenWidth = dm.widthPixels;
		SignFileContents.screenHeight = dm.heightPixels;
		return true;
	}

	/**
	 * 启动签章页面
	 */
	private void startSignActivity() {
		// GeUtils.getCertSn returning non-null is treated as failure here; otherwise the serial
		// number is taken from errorMsg[0].
		if (Utils.isEmpty(certSn)) {
			String[] errorMsg = new String[1];
			if (GeUtils.getCertSn(OfdSignFileActivity.this, errorMsg) != null) {
				showDialog("获取证书序列号失败");
				return;
			}
			certSn = errorMsg[0];
		}
		Intent intent = new Intent();
		intent.setClass(this, SignViewActivity.class);
		intent.putExtra("certSn", certSn);
		intent.putExtra("pwd", password);
		// Request code 11 is matched in onActivityResult, and the chosen seal comes back only with
		// result code 11.
		startActivityForResult(intent, 11);
	}

	/**
	 * 显示dialog
	 *
	 * @param message 消息内容
	 */
	private void showDialog(String message) {
		// Each call replaces the dialog field, so getDialog always returns the most recent dialog.
		dialog = new DialogMes.Builder(this).setTitle("温馨提示")
				.setMessage(message)
				.setPositiveButton("确定", new ErrorDialogDismissListener(this))
				.create();
		dialog.show();
	}

	/**
	 * 确保页面页码显示的准确
	 */
	private void refreshPageNumber() {
		try {
			// The page count comes from a fresh Document opened on ofdFile each call. If opening
			// fails, the label keeps its old text; the previous one is closed once replaced.
			Document previous = document;
			// If opening fails, the label keeps its old text, and the earlier document stays in
			// the field.
			document = Document.open(ofdFile, null);
			if (previous != null) {
				previous.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		int pageCount = document.getPageCount();
		int currPage = ofdView.getCurrentPage();
		// getCurrentPage is zero-based, so page index 0 of a 5-page file shows " 1/5 ".
		pageNoView.setText(" " + (currPage + 1) + "/" + pageCount + " ");
	}

	/**
	 * 确认不保存文件的对话框
	 */
	private void showSaveConfirmDialog() {
		dialog = new DialogMes.Builder(this).setTitle("温馨提示")
				.setMessage("确定不保存文件吗？")
				.setPositiveButton("确定", new DialogDismissAndFinishListener(this))
				.setNegativeButton("取消", new DialogDismissListener(this))
				.create();
		dialog.show();
	}

	/**
	 * 确认不保存文件的对话框
	 */
	public static void showSaveConfirmDialogFor(OfdSignFileActivity activity) {
		// Works the same as showSaveConfirmDialog, but can be called from listener objects that
		// only hold the activity.
		activity.dialog = new DialogMes.Builder(activity).setTitle("温馨提示")
				.setMessage("确定不保存文件吗？")
				.setPositiveButton("确定", new DialogDismissAndFinishListener(activity))
				.setNegativeButton("取消", new DialogDismissListener(activity))
				.create();
		activity.dialog.show();
	}

	/**
	 * 启动签章页面
	 */
	public static void callStartSignActivity(OfdSignFileActivity activity) {
		activity.startSignActivity();
	}

	/**
	 * 处理密码校验和选择印章的回调
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For 111, RESULT_OK stores the returned password and opens seal selection, result 112
		// closes the activity, and any other result is ignored.
		if (requestCode == 111) {  //校验密码回调
			if (resultCode == Activity.RESULT_OK) {
				password = data.getStringExtra("pwd");
				startSignActivity();
			} else if (resultCode == 112) {
				finish();
			}

		} else if (requestCode == 11) {  //选择印章回调
			if (resultCode == 11) {
				String sealId = data.getStringExtra("sealId");
				addSealToPage(sealId);
			}
		}
	}

	/**
	 * Searches every OES plugin for the seal whose ID matches and stamps it according to the mode,
	 * then swaps the top bar for the signing bar. A plugin that fails shows a dialog and the loop
	 * moves on; for example, if the first of two plugins lacks the seal, "获取印章失败" is shown and the
	 * second plugin can still stamp it.
	 */
	private void addSealToPage(String targetSealId) {
		List<String> oesPlugins = ofdView.getOESPlugins();
		if (null == oesPlugins || oesPlugins.size() <= 0) {
			showDialog("获取签章库失败");
			return;
		}
		for (String oesPlugin : oesPlugins) {
			List<Seal> sealList = ofdView.getSealList(oesPlugin, password);
			if (null != sealList && sealList.size() > 0) {
				boolean get = false;
				for (Seal seal : sealList) {
					LogUtils.d(tag, targetSealId + "," + seal.getSealId());
					if (seal.getSealId().equals(targetSealId)) {
						SealImage sealImage = ofdView.getSealImage
								(oesPlugin, seal.getSealId(), password);
						List<Integer> pages = new ArrayList<>();
						int currPage = ofdView.getCurrentPage();
						pages.add(currPage);
						// Gives the page width and height; without mode "3", the seal is centred,
						// so a 210 by 297 page puts it at 105, 148.5.
						float[] fArr = ofdView.getPageWH(currPage);
						Bitmap bitmap = null;
						// The seal image arrives Base64-encoded and is decoded into a bitmap for
						// picture stamping; the keyword branch does not use the bitmap.
						byte[] bitmapArray = Base64.decode(sealImage.getImageBase64(), Base64.NO_WRAP);
						bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
								bitmapArray.length);
						// mode is never null here because optString returns "" and only "2" to "4"
						// lead to sealing.
						if (mode.equals("4")) {
							int index;
							try {
								index = Integer.parseInt(keyIndex);
							} catch (NumberFormatException e) {
								showDialog("参数有误");
								return;
							}
							ofdView.getDocument().keyWordSignatureSign(goPage, true, keyWord,
									true, false, true, true,
									index, oesPlugin, seal.getSealId(), password);
							ofdView.updateMultiBoundary(null);
						} else {
							if (mode.equals("3")) {
								// In mode "3" the page from the request replaces the current page.
								pages.clear();
								pages.add(targetPage);
								ofdView.addSealPictureUI(30, pages, sealX, sealY, bitmap,
										oesPlugin, seal.getSealId(), password);
							} else {
								ofdView.addSealPictureUI(30, pages, fArr[0] / 2, fArr[1] / 2,
										bitmap, oesPlugin, seal.getSealId(), password);
							}
						}
						get = true;
						break;
					}
				}
				// A match ends the search at once, so later plugins are never asked.
				if (get) {
					topLayout.setVisibility(View.GONE);
					signLayout1.setVisibility(View.VISIBLE);
					return;
				} else {
					showDialog("获取印章失败");
				}
			} else {
				showDialog("获取印章列表失败");
			}
		}


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// ofdView is null when onCreate stopped early, and in that case no document was opened and
		// nothing is closed.
		if (ofdView != null) {
			try {
				if (document != null) {
					document.close();
				}
				ofdView.close();
				String cacheDir = getCacheDir() + "/renlatix/ofd/temp/";
				FileUtils.deleteFile(new File(cacheDir), false);
			} catch (Exception e) {
				LogUtils.d(tag, "关闭文档异常", e);
			}
		}
	}

	/**
	 * 获取计数器
	 */
	public static int getCounter(OfdSignFileActivity activity) {
		return activity.counter;
	}

	/**
	 * 获取mode=3时指定页面
	 */
	public static int getTargetPage(OfdSignFileActivity activity) {
		return activity.targetPage;
	}

	/**
	 * 获取密码
	 */
	public static String getPassword(OfdSignFileActivity activity) {
		return activity.password;
	}

	/**
	 * 刷新页码
	 */
	public static void callRefreshPageNumber(OfdSignFileActivity activity) {
		activity.refreshPageNumber();
	}

	/**
	 * 获得保存路径
	 */
	public static String getSavePath(OfdSignFileActivity activity) {
		return activity.savePath;
	}

	/**
	 * 获得顶部布局
	 */
	public static LinearLayout getTopLayout(OfdSignFileActivity activity) {
		return activity.topLayout;
	}

	public static LinearLayout getSignLayout(OfdSignFileActivity activity) {
		return activity.signLayout1;
	}

	/**
	 * 计数器加1
	 *
	 * @return 加1前的值
	 */
	public static int nextCounter(OfdSignFileActivity activity) {
		// Post-increment, so the first call returns 0 and leaves the counter at 1.
		return activity.counter++;
	}

	public static boolean markReady(OfdSignFileActivity activity) {
		// The assignment expression evaluates to true, so every call returns true.
		return activity.ready = true;
	}

}
