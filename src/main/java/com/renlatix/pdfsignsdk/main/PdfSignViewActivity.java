/*
 * Shows the current user's signature images in a swipeable pager, with one page layout per image
 * file and a row of dot indicators below it; buttons go back, confirm, add a signature, delete
 * one, or mark one as default. onCreate reads the "certSn" and "pwd" extras, binds the buttons,
 * loads the image files, builds the dots, and opens PdfSignActivity for request 0 when there are
 * no images yet. When that request returns with result 0, reloadPages rebuilds the files, page
 * views and dots together, so all three keep the same length. The static accessors take the
 * activity as an argument so that other classes holding it can read or set its private state.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.pdfsignsdk.ui.DialogMes;
import com.renlatix.pdfsignsdk.utils.Global;
import com.renlatix.pdfsignsdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/****************************************************************************
 *
 * 类名称： PdfSignViewActivity
 * 类描述： 签署的主界面，显示签署图片的首页和页码，可以滑动
 *
 ****************************************************************************/
public class PdfSignViewActivity extends Activity{
     private final String tag = PdfSignViewActivity.class.getSimpleName();
     private ViewPager viewPager;
     private List<View> pageViews;
     private int currentPage = 0;
     /**
      * Built in loadSignImages as <filesDir>/SignImages/<Global.idCard>/, ending with a separator.
      */
     private String signImageDir;                       // 签名图片的目录，每个用户都有一个名字为idCard的目录
     /**
      * Sorted by Utils.getFileSort; its length sets how many pages and indicator dots exist.
      */
     private File[] signImageFiles;                     // 签名图片目录下的文件数组
     private SignImagePagerAdapter adapter = null;
     /**
      * One dot per file; the dot at currentPage gets the green drawable and all others get the
      * grey one.
      */
     private ImageView[] pageIndicators;                // 最下方的页码标识
     private LinearLayout tipsBox = null;               // 页码标识的父布局
     private ImageButton backButton = null,             // 返回按钮
     					 okButton = null,               // 确定按钮
     					 addButton = null,              // 新增签名按钮
     					 delButton = null;              // 删除签名图片按钮
     private CheckBox defaultCheck = null;              // 默认选择框
     /**
      * The "" defaults are replaced in readIntentExtras with whatever getStringExtra returns,
      * which is null when an extra is absent.
      */
     private String certSn = "", password = "";
     private DialogMes dialog;

     /**
      * Returns the value it stored, so a caller can set and use the page in one expression.
      */
     public static int setCurrentPage( PdfSignViewActivity activity, int currentPage )
     {
    	 activity.currentPage = currentPage;
    	 return currentPage;
     }

     /**
      * Like setCurrentPage, this returns the dialog it stored.
      */
     public static DialogMes setDialog( PdfSignViewActivity activity, DialogMes dialog )
     {
    	 activity.dialog = dialog;
    	 return dialog;
     }

     public static List<View> getPageViews( PdfSignViewActivity activity )
     {
    	 return activity.pageViews;
     }

     public static File[] getSignImageFiles( PdfSignViewActivity activity )
     {
    	 return activity.signImageFiles;
     }

     public static String getSignImageDir( PdfSignViewActivity activity )
     {
    	 return activity.signImageDir;
     }

     public static int getCurrentPage( PdfSignViewActivity activity )
     {
    	 return activity.currentPage;
     }

     public static ImageView[] getPageIndicators( PdfSignViewActivity activity )
     {
    	 return activity.pageIndicators;
     }

     public static CheckBox getDefaultCheck( PdfSignViewActivity activity )
     {
    	 return activity.defaultCheck;
     }

     public static String getCertSn( PdfSignViewActivity activity )
     {
    	 return activity.certSn;
     }

     public static String getPassword( PdfSignViewActivity activity )
     {
    	 return activity.password;
     }

     public static DialogMes getDialog( PdfSignViewActivity activity )
     {
    	 return activity.dialog;
     }

    /**
     *
     * @discription        读取Intent携带的数据
     *
     **/
     private void readIntentExtras( )
     {
    	 // Extra keys are "certSn" and "pwd"; the password is kept only in memory on this
    	 // activity.
    	 certSn = getIntent( ).getStringExtra( "certSn" );
    	 password = getIntent( ).getStringExtra( "pwd" );
     }
     
    /**
     *
     * @discription        更新签名图片配置
     *
     **/
     private void editSignImageConfig( )
     {
    	 Global.editSignImageConif( );
     }

    /**
     *
     * @discription        更新签名图片配置
     *
     **/
    public static void refreshOnGenerateNewSign( PdfSignViewActivity activity ) {
    	// Only delegates to Global's config update; it does not rebuild the pages, which
    	// reloadPages does.
    	activity.editSignImageConfig( );
    }
     
    /**
     *
     * @discription  ： 生成签名图片的父页布局
     *
     **/
     private LinearLayout createPageLayout( )
     {
          // The page layout is empty, fills its parent and centres its children; no image is added
          // to it here.
          LinearLayout layout = new LinearLayout( this );
          LinearLayout.LayoutParams layoutParams =
               new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT );
          layout.setLayoutParams( layoutParams );
          layout.setGravity( Gravity.CENTER );
          return layout;
     }

     /**
      * 分4步, 加载该用户的签名图片: 
      * 1. 根据idCard,计算得到该用户签名图片的根目录signImageDir
      * 2. 获取根目录下的所有文件，得到用户的所有签名图片
      * 3. 对签名图片进行排序
      * 4. 创建每张签名图片的父页布局
      */
	public void loadSignImages( )
	{
        // For example, with idCard X this gives <filesDir>/SignImages/X/.
        signImageDir = this.getApplicationContext( ).getFilesDir( ).getAbsolutePath( ) + File.separator + "SignImages" + File.separator + Global.idCard + File.separator;

		// Creating the directory first means listFiles lists an existing directory instead of
		// returning null for a missing one.
		File signDir = new File(signImageDir);   
		if (!signDir.exists()) 
			signDir.mkdirs();
		
		// Draws a 242x242 seal from Global.name and saves it for Global.idCard, and does so again
		// on every call, including each reloadPages.
		Bitmap b = Utils.drawPersonSeal( 242,242,Global.name );
		Utils.saveNameBitmapToPic(this,b,Global.idCard);
		
		System.out.println(signImageDir);
        pageViews = new ArrayList<View>( );
		// listFiles gives no guaranteed order, so the array is sorted before pages and dots are
		// built from it.
		signImageFiles = signDir.listFiles( );
		signImageFiles = Utils.getFileSort( signImageFiles );

        // 为每张签名图片生成父页布局
        for ( int i = 0; i < signImageFiles.length; i ++ )
        {
			// Exactly one layout per file, so pageViews.size() equals signImageFiles.length.
			LinearLayout layout = createPageLayout( );
			pageViews.add( layout );
        }        
	}
	
	
     // 创建页码标识，第一页为选中状态
     public void initPageIndicators( )
     {
          // With zero files the array is empty and no dots are added.
          pageIndicators = new ImageView[ signImageFiles.length ];
          for ( int i = 0; i < pageIndicators.length; i ++ )
          {
               ImageView view = new ImageView( this );
               ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( 10, 10 );
               view.setLayoutParams( params );
               pageIndicators[ i ] = view;
               // Only the first dot is green, because the pager starts on page 0.
               if ( i == 0 )
               {
                    view.setBackgroundResource( CommonUtils.getDrawableId( this, "renlatix_page_green", "drawable" ) );
                    // The box is checked only when default mode is on and the shown file's
                    // absolute path matches the saved default path; nothing here unchecks it.
                    if ( Global.bDefalut && Global.DefaultSignPicPath.equals( signImageFiles[ i ].getAbsolutePath( ) ) )
                    {
                         defaultCheck.setChecked( true );
                    }
               }
               else
               {
                    view.setBackgroundResource( CommonUtils.getDrawableId( this, "renlatix_page_grey", "drawable" ) );
               }
               LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
               layoutParams.leftMargin = 5;
               layoutParams.rightMargin = 5;
               // tipsBox must already be looked up; onCreate finds it before calling
               // initPageIndicators.
               tipsBox.addView( view, layoutParams );
          }
     }

     // 重新创建页码标识，当前页为选中状态
     public void refreshPageIndicators( )
     {
          // Same as initPageIndicators, but the green dot follows currentPage; if currentPage is
          // not below the file count, every dot is grey.
          pageIndicators = new ImageView[ signImageFiles.length ];
          for ( int i = 0; i < pageIndicators.length; i ++ )
          {
               ImageView view = new ImageView( this );
               ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( 10, 10 );
               view.setLayoutParams( params );
               pageIndicators[ i ] = view;
               
               if ( i == currentPage )
               {
                    view.setBackgroundResource( CommonUtils.getDrawableId( this, "renlatix_page_green", "drawable" ) );
                    if ( Global.bDefalut && Global.DefaultSignPicPath.equals( signImageFiles[ i ].getAbsolutePath( ) ) )
                    {
                         defaultCheck.setChecked( true );
                    }
               }
               else
               {
                    view.setBackgroundResource( CommonUtils.getDrawableId( this, "renlatix_page_grey", "drawable" ) );
               }
               LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
               layoutParams.leftMargin = 5;
               layoutParams.rightMargin = 5;
               tipsBox.addView( view, layoutParams );
          }
     }

          // 绑定按钮及其点击事件
          public void bindButtons( )
          {
               // Views are resolved by resource name through CommonUtils.getDrawableId with type
               // "id", the same way layouts and drawables are resolved.
               backButton = ( ImageButton ) findViewById( CommonUtils.getDrawableId( this, "back_btn", "id" ) );
               backButton.setOnClickListener( new CloseActivityClickListener( this ) );
               okButton = ( ImageButton ) findViewById( CommonUtils.getDrawableId( this, "ok_btn", "id" ) );
               okButton.setOnClickListener( new GenerateSealClickListener( this ) );
               addButton = ( ImageButton ) findViewById( CommonUtils.getDrawableId( this, "add_btn", "id" ) );
               addButton.setOnClickListener( new AddSignClickListener( this ) );
               delButton = ( ImageButton ) findViewById( CommonUtils.getDrawableId( this, "del_btn", "id" ) );
               delButton.setOnClickListener( new DeleteSignClickListener( this ) );
               // defaultCheck must be bound before initPageIndicators and refreshPageIndicators
               // run, because they may call setChecked on it.
               defaultCheck = ( CheckBox ) findViewById( CommonUtils.getDrawableId( this, "check_default", "id" ) );
               defaultCheck.setOnClickListener( new DefaultSignClickListener( this ) );
          }
     
          /**
           * Clears the old pages and dots, reloads from disk, rebuilds the dots around
           * currentPage, enables the default box only when pages exist, then tells the adapter the
           * data changed.
           */
          public void reloadPages( )
          {
               pageViews.clear( );
               tipsBox.removeAllViews( );
               loadSignImages( );
               refreshPageIndicators( );
               if ( pageViews.size( ) == 0 )
               {
                    defaultCheck.setEnabled( false );
               }
               else
               {
                    defaultCheck.setEnabled( true );
               }
               // adapter is assigned at the end of onCreate, so this call needs onCreate to have
               // finished.
               adapter.notifyDataSetChanged( );
          }
          
          @Override
          public void onActivityResult( int requestCode, int resultCode, Intent intent )
          {
               // Request 0 is the PdfSignActivity launch; only result 0 triggers a reload, and any
               // other result leaves the view unchanged.
               if ( requestCode == 0 && resultCode == 0 )
               {
                     reloadPages( );
                    // Moves to the last page of the newly sorted list.
                    viewPager.setCurrentItem( adapter.getCount( ) - 1 );
               }
          }
          
          @Override
          public void onCreate( Bundle savedInstanceState )
          {
               super.onCreate( savedInstanceState );
               // The no-title feature has to be requested before setContentView.
               requestWindowFeature( Window.FEATURE_NO_TITLE );
               getWindow( ).setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN );               // 设置全屏
               setContentView( CommonUtils.getDrawableId( this, "renlatix_pdf_signview", "layout" ) );

               // 读取Intent携带的数据
               this.readIntentExtras( );

               // Binding first ensures defaultCheck exists before loadSignImages and
               // initPageIndicators use the image list with it.
               bindButtons( );
               // 加载签名图片
               this.loadSignImages( );		
               viewPager = ( ViewPager ) findViewById( CommonUtils.getDrawableId( this, "viewpager", "id" ) );

               tipsBox = ( LinearLayout ) findViewById( CommonUtils.getDrawableId( this, "tipsBox", "id" ) );
               initPageIndicators( );
               Global.initSignImageConfig( this );
               // With no images, the default box is disabled and the add screen opens; the pager
               // below is still set up, with an empty list.
               if ( signImageFiles.length == 0 )
               {
                    defaultCheck.setEnabled( false );
            		Intent intent = new Intent( );
            		intent.setClass( this, PdfSignActivity.class );
            		startActivityForResult( intent, 0 );
               }
               adapter = new SignImagePagerAdapter( this );
               viewPager.setAdapter( adapter );
               viewPager.setOnPageChangeListener( new SignPageChangeListener( this ) );
          }
     
          @Override
          public boolean onKeyDown( int keyCode, KeyEvent event )
          {
               // Swallows the hardware back key, so the activity is left only through its own
               // buttons or flows.
               if ( event.getAction( ) == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK )
               {
                    // 点击返回键无响应
                    return true;
               }
               return super.onKeyDown( keyCode, event );
          }
          @Override
          public void onResume( )
          {
               super.onResume( );
          }
}
