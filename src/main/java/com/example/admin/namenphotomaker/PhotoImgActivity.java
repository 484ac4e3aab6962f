package com.example.admin.namenphotomaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.namenphotomaker.sticklib.ImgStick;
import com.example.admin.namenphotomaker.sticklib.Stick;
import com.example.admin.namenphotomaker.sticklib.StickerSeriesView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import paradva.nikunj.nikads.view.adapter.AdsAdapter;
import paradva.nikunj.nikads.view.handling.Banner;
import paradva.nikunj.nikads.view.handling.Base_am_interstial_new;
import paradva.nikunj.nikads.view.i.DialogClicker;
import paradva.nikunj.nikads.view.i.InterstialListner;
import paradva.nikunj.nikads.view.model.AdsResponce;
import paradva.nikunj.nikads.view.util.Util;
import paradva.nikunj.nikads.view.util.sliding.SlidingLayer;
import paradva.nikunj.nikads.view.view.SureExitDialog;

public class PhotoImgActivity extends AppCompatActivity {

    /**
     * Last PNG written by captureImage; it is also handed to Global through setFileName.
     */
    File file;
    /**
     * Text confirmed by the last Done tap in the editor dialog, used to refill the edit box and
     * preview the next time selectText runs.
     */
    String enteredText;
    private DisplayImageOptions options;
    /**
     * Set to true in onCreate; this class never reads it.
     */
    public static Boolean shared;
    /**
     * Process-wide image loader singleton, initialised with config in onCreate and used by
     * GalleryImageAdapter for downloaded thumbnails.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ImageLoaderConfiguration config;

    String mImagename;

    /**
     * Application object cast to Global; it holds the opacity value, the foreground bitmap, the
     * bitmap to share and the saved file, so that state is kept across screens.
     */
    Global global;
    SharedPreferences mPref;
    SharedPreferences preferences;
    TextView tvEnteredname;
    /**
     * Created with the application context in onCreate; it is not added to any layout in this
     * class.
     */
    AutoResizeTextView mTv_text;
    /**
     * Movable photo layer; its touch listener writes matrix into it, and onActivityResult sets its
     * bitmap.
     */
    public static ImageView secondimg;
    ImageView mFrameIv;
    StickerSeriesView stickerSeriesView;

    TextView textEffect;
    TextView textBackground;
    TextView textEdit;
    TextView textShare;
    TextView textEditText;
    TextView textpmore;
    SeekBar mSeekbar_opacity;

    ImageButton mEffect;
    ImageButton mBackground;
    ImageButton mEdit;
    ImageButton mShare;
    ImageButton mEditText;
    ImageButton mpmore;


    LinearLayout layEffect;
    LinearLayout layBackground;
    LinearLayout layEdit;
    LinearLayout layEditText;
    LinearLayout layShare;
    LinearLayout laypmore;
    /**
     * Views inside the text dialog, looked up again each time selectText inflates a fresh dialog.
     */
    ImageView iv_frame, color, text;
    RelativeLayout ll1, mainlay;
    AlertDialog textaddDialog;
    GridView gridFont;
    Uri selectedImageUri;
    String selectedImagePath;
    /**
     * Live transform of secondimg. Each move event rebuilds it from savedMatrix, the snapshot
     * taken when the gesture started, so offsets and scales are measured from the start of the
     * gesture and do not pile up event after event.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Resource id of an image to draw behind text. Zero makes the Done handler render plain text;
     * any other value is decoded as a drawable and stretched behind the text.
     */
    int background=0;
    /**
     * Font asset names. FontAdapter shows one cell per entry, and Constant.styleposition indexes
     * this array, so it must stay below its 35 entries.
     */
    String[] style1 = {"font_1.ttf", "font_2.ttf", "font_3.ttf", "font_4.ttf", "font_5.ttf", "font_6.ttf",
            "font_7.ttf", "font_8.ttf", "font_9.ttf", "font_10.ttf", "font_11.ttf", "font_12.ttf", "font_13.ttf",
            "font_14.ttf", "font_15.ttf", "font_16.ttf", "font_17.ttf", "font_18.ttf","font_19.ttf", "font_20.ttf",
            "font_21.ttf","font_22.ttf","font_23.ttf","font_24.ttf","font_25.ttf","font_26.ttf","font_27.ttf","font_28.ttf",
            "font_29.ttf","font_30.ttf","font_31.ttf","font_32.ttf","font_33.ttf","font_34.ttf","font_35.ttf",
    };
    int heightmain, widthmain;

    public static Gallery gallery;
    GalleryImageAdapter galleryAdapter;
    /**
     * Last gallery position tapped or selected; it is also mirrored into Constants.pos.
     */
    int galleryPosition;
    /**
     * Category number used inside preference keys such as pip1String_<category>_<index>. onCreate
     * loads it from preferences, and both gallery listeners set it to 1 before loading a frame.
     */
    int category;
    /**
     * Full-size built-in backgrounds. They run parallel to thumbIDs and maskImagesSimple, so index
     * 3 gives the b4 background, the bb4 thumbnail and its mask, and all three arrays must keep
     * the same length of 15.
     */
    Integer[] imageIDs = {
            R.drawable.b1,
            R.drawable.b2,
            R.drawable.b3,
            R.drawable.b4,
            R.drawable.b5,
            R.drawable.b6,
            R.drawable.b7,
            R.drawable.b8,
            R.drawable.b9,
            R.drawable.b10,
            R.drawable.b11,
            R.drawable.b12,
            R.drawable.b13,
            R.drawable.b14,
            R.drawable.b15,
    };
    /**
     * Gallery thumbnails for the built-in backgrounds; in the gallery they come after any
     * downloaded entries.
     */
    Integer[] thumbIDs = {
            R.drawable.bb1,
            R.drawable.bb2,
            R.drawable.bb3,
            R.drawable.bb4,
            R.drawable.bb5,
            R.drawable.bb6,
            R.drawable.bb7,
            R.drawable.bb8,
            R.drawable.bb9,
            R.drawable.bb10,
            R.drawable.bb11,
            R.drawable.bb12,
            R.drawable.bb13,
            R.drawable.bb14,
            R.drawable.bb15,
    };
    /**
     * Mask for each built-in background; every entry is the same blank drawable.
     */
    Integer[] maskImagesSimple = {
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
            R.drawable.blank,
    };
    /**
     * Downloaded-entry strings read by getpip2 and getpip3, newest index first;
     * GalleryImageAdapter passes pip3 entries to the image loader as image addresses.
     */
    List<String> pip2;
    List<String> pip3;
    String picture;
    public static ArrayList<String> parrayListsmallimg, parrayListbigimg, parrayListsmallimg1, parrayListbigimg1;
    ArrayList<Bitmap> parrayListsmallint, parrayListbigint, parrayListsmallbitmap,
            parrayListbigbitmap;
    public Bitmap bitmap_Source;
    Bitmap m_bitmap1, result, original, mask, aa, bb;
    public static Bitmap bmp;
    Bitmap b;
    /**
     * Touch modes: ACTION_DOWN moves to DRAG, a second finger moves to ZOOM, and lifting any
     * finger returns to NONE.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int mode = NONE;
    PointF start = new PointF();
    PointF mid = new PointF();
    /**
     * Finger spacing when the second finger went down; later moves scale by newDist / oldDist.
     */
    float oldDist = 1f;
    /**
     * Amount added to each colour channel by processingBitmap_Brightness; every assignment in this
     * class sets it to 0.
     */
    int brightnessValue = 0;
    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    private static final int PICK_GALLERY = 22;
    private static final String TAG = "Touch";
    /**
     * Pointer coordinates saved when the second finger lands. Move events only check it for null,
     * and a non-null value turns rotation on.
     */
    float[] lastEvent = null;
    /**
     * Finger angle in degrees when the zoom gesture began; the rotation applied is the current
     * angle minus this one.
     */
    float startRotation = 0f;
    float newRot = 0f;
    /**
     * Value the "more" handlers store as the category preference. Every assignment in this class
     * sets it to 1.
     */
    int galSelected = 1;
    int currentimg = 0, currentalpha = 25;
    /**
     * Interstitial helper; the save action shows it before moving to ShareActivity.
     */
    Base_am_interstial_new base_am_interstial_new;
    ProgressDialog progress;
    /**
     * Panel holding the opacity seek bar. The effect buttons toggle it and the background buttons
     * hide it.
     */
    public static LinearLayout blurlayout;
    /**
     * Set by each edit button just before the picker opens; onActivityResult shows the picked
     * image only when it is true.
     */
    boolean photoRequested;
    /**
     * The result is null when the bytes do not form a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        // Base64.decode throws IllegalArgumentException on malformed input, so text that fails to
        // decode never reaches decodeByteArray.
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return
                BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }


    /**
     * Sets up the sliding ad panel: a tap on its top or bottom strip closes it when it is open,
     * and the recycler lists the apps returned by Util.getallAdsApps. When that list is empty the
     * whole panel is hidden and no adapter is set. It uses findViewById, so it must run after
     * setContentView, as onCreate does.
     */
    public void setUpSlidingPanel()
    {
        final View view=findViewById(R.id.sliding_nikssads);
        RelativeLayout toplay=(RelativeLayout)view.findViewById(R.id.lay_top);
        RelativeLayout bottomlay=(RelativeLayout)view.findViewById(R.id.lay_bottom);
        toplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((SlidingLayer)view).isOpened())
                {
                    ((SlidingLayer)view).closeLayer(true);
                }
            }
        });
        bottomlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((SlidingLayer)view).isOpened())
                {
                    ((SlidingLayer)view).closeLayer(true);
                }
            }
        });
        RecyclerView ads_recyler=(RecyclerView)view.findViewById(R.id.ads_recyler);
        ads_recyler.setLayoutManager(new LinearLayoutManager(this));
        List<AdsResponce> adslist=Util.getallAdsApps(this);
        if (adslist.size()==0)
        {
            view.setVisibility(View.GONE);
        }else
        {
            ads_recyler.setAdapter(new AdsAdapter(this,adslist));
        }
    }

    /**
     * Builds the screen in a fixed order: window features before setContentView, then ads, the
     * sticker view, preferences, the image loader, the gallery and its adapter, the default frame,
     * and finally every click and touch listener. The gallery adapter reads Pip_size1 when it is
     * constructed, so the preference values in place at that moment decide how many downloaded
     * thumbnails appear.
     */
    @SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("oncreate", "yes");
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_photo);
        Banner.Admob(this, (RelativeLayout) findViewById(R.id.adcontainer));
        setUpSlidingPanel();
        base_am_interstial_new= new Base_am_interstial_new(this);
        shared=true;
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }


        global = (Global) getApplicationContext();
        mTv_text = new AutoResizeTextView(this.getApplicationContext());
        stickerSeriesView = (StickerSeriesView) findViewById(R.id.process_sticker1);
        stickerSeriesView.outsideRadius(14)   //setting size of radius of showing delete sticker
                .insideRadius(9)       //setting size of inner circle
                .stickWidth(150)       //setting width of screen where you want to draw your sticker
                .strokeWidth(2.0f);

        // Measured sizes are known only after layout, so the sticker view gets its background size
        // from a layout listener. The listener is never removed and runs again on every layout
        // pass.
        stickerSeriesView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                stickerSeriesView.setBgWidthHeight(stickerSeriesView.getMeasuredWidth(), stickerSeriesView.getMeasuredHeight());
            }
        });
        blurlayout = (LinearLayout) findViewById(R.id.blurlay);
        mainlay = (RelativeLayout) findViewById(R.id.mainlay);
        Constants.heading = getResources().getString(R.string.heading);
        mPref = getSharedPreferences("app.photoking.pipeffect.prefs.default", Context.MODE_PRIVATE);
        // The stored category is read before the write below resets the preference to 1, so this
        // field keeps the earlier value.
        category = mPref.getInt("category", 1);
        // Disk cache for the image loader in a folder on external storage, with file names made
        // from hash codes.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Ald");
        config = new ImageLoaderConfiguration.Builder(this)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator()).build();
        System.gc();
        mPref = getSharedPreferences("app.photoking.pipeffect.prefs.default", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        pip2 = new ArrayList<>();
        pip3 = new ArrayList<>();
        // pip2 and pip3 load only when the plain Pip_size key is non-zero. getpip2 and getpip3
        // themselves read Pip_size followed by the category, and at this point the category
        // preference still holds its earlier value.
        int size = mPref.getInt("Pip_size", 0);
        if (size != 0) {
            pip2 = getpip2();
            pip3 = getpip3();
        }
        // The loader must be initialised before any displayImage call; the gallery adapter created
        // below relies on it.
        imageLoader.init(config);
        // Placeholders cover loading, an empty address and a failure. RGB_565 uses 2 bytes per
        // pixel instead of 4, which halves thumbnail memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        gallery = (Gallery) findViewById(R.id.gallery1);
        galleryAdapter = new GalleryImageAdapter(this);
        gallery.setAdapter(galleryAdapter);
        Log.e("adapter gallery", galleryAdapter + ":");
        // The category preference is set to 1 after the gallery adapter is built. The reload below
        // then reads the category 1 keys whenever Pip_size1 is non-zero.
        editor.putInt("category", 1);
        editor.commit();
        int size1 = mPref.getInt("Pip_size1", 0);
        if (size1 != 0) {
            pip2 = getpip2();
            pip3 = getpip3();
        }
        global = (Global) getApplication();
        mFrameIv = (ImageView) findViewById(R.id.mFrameIv);
        iv_frame = (ImageView) findViewById(R.id.main_img);
        secondimg = (ImageView) findViewById(R.id.second_img);
        mEffect = (ImageButton) findViewById(R.id.ibtn_effect);
        mBackground = (ImageButton) findViewById(R.id.ibtn_background);
        mEdit = (ImageButton) findViewById(R.id.ibtn_edit);
        mEditText = (ImageButton) findViewById(R.id.ibtn_edit_text);
        mpmore = (ImageButton) findViewById(R.id.ibtn_pmore);
        layEffect = (LinearLayout) findViewById(R.id.ilay_effect);
        layBackground = (LinearLayout) findViewById(R.id.ilay_background);
        layEdit = (LinearLayout) findViewById(R.id.ilay_edit);
        layEditText = (LinearLayout) findViewById(R.id.ilay_edit_text);
        laypmore = (LinearLayout) findViewById(R.id.ilay_pmore);
        textEffect = (TextView) findViewById(R.id.itext_effect);
        textBackground = (TextView) findViewById(R.id.itext_background);
        textEdit = (TextView) findViewById(R.id.itext_edit);
        textEditText = (TextView) findViewById(R.id.itext_edit_text);
        textpmore = (TextView) findViewById(R.id.itext_pmore);
        // When no downloaded selection is pending, the first built-in background is shown at
        // start-up.
        if (Constants.selection == 0) {
            makeMaskImage(iv_frame, maskImagesSimple[0], imageIDs[0]);
        }
        // Sends the user to DownloadPIP: galSelected is stored as the category preference, then
        // the next screen opens with a slide animation and this one finishes. laypmore and
        // textpmore repeat this handler exactly.
        mpmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPref = getSharedPreferences("app.photoking.pipeffect.prefs.default", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPref.edit();
                // Reads index 5, so the styles array must have at least six entries or this
                // throws.
                Constants.name = getResources().getStringArray(R.array.styles)[5];

                // Each value from 1 to 15 writes the same number. Any other value writes nothing
                // and leaves the earlier category in the preferences.
                switch (galSelected) {
                    case 1:
                        editor.putInt("category", 1);
                        editor.commit();
                        break;
                    case 2:
                        editor.putInt("category", 2);
                        editor.commit();
                        break;
                    case 3:
                        editor.putInt("category", 3);
                        editor.commit();
                        break;
                    case 4:
                        editor.putInt("category", 4);
                        editor.commit();
                        break;
                    case 5:
                        editor.putInt("category", 5);
                        editor.commit();
                        break;
                    case 6:
                        editor.putInt("category", 6);
                        editor.commit();
                        break;
                    case 7:
                        editor.putInt("category", 7);
                        editor.commit();
                        break;
                    case 8:
                        editor.putInt("category", 8);
                        editor.commit();
                        break;
                    case 9:
                        editor.putInt("category", 9);
                        editor.commit();
                        break;
                    case 10:
                        editor.putInt("category", 10);
                        editor.commit();
                        break;
                    case 11:
                        editor.putInt("category", 11);
                        editor.commit();
                        break;
                    case 12:
                        editor.putInt("category", 12);
                        editor.commit();
                        break;
                    case 13:
                        editor.putInt("category", 13);
                        editor.commit();
                        break;
                    case 14:
                        editor.putInt("category", 14);
                        editor.commit();
                        break;
                    case 15:
                        editor.putInt("category", 15);
                        editor.commit();
                        break;
                }
                Intent intent = new Intent(PhotoImgActivity.this, DownloadPIP.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // Finishing here means DownloadPIP does not return to this instance; a new one is
                // created when the user comes back.
                PhotoImgActivity.this.finish();
            }
        });
        // Same behaviour as the mpmore handler, attached to its layout.
        laypmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPref = getSharedPreferences("app.photoking.pipeffect.prefs.default", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPref.edit();
                Constants.name = getResources().getStringArray(R.array.styles)[5];

                switch (galSelected) {
                    case 1:
                        editor.putInt("category", 1);
                        editor.commit();
                        break;
                    case 2:
                        editor.putInt("category", 2);
                        editor.commit();
                        break;
                    case 3:
                        editor.putInt("category", 3);
                        editor.commit();
                        break;
                    case 4:
                        editor.putInt("category", 4);
                        editor.commit();
                        break;
                    case 5:
                        editor.putInt("category", 5);
                        editor.commit();
                        break;
                    case 6:
                        editor.putInt("category", 6);
                        editor.commit();
                        break;
                    case 7:
                        editor.putInt("category", 7);
                        editor.commit();
                        break;
                    case 8:
                        editor.putInt("category", 8);
                        editor.commit();
                        break;
                    case 9:
                        editor.putInt("category", 9);
                        editor.commit();
                        break;
                    case 10:
                        editor.putInt("category", 10);
                        editor.commit();
                        break;
                    case 11:
                        editor.putInt("category", 11);
                        editor.commit();
                        break;
                    case 12:
                        editor.putInt("category", 12);
                        editor.commit();
                        break;
                    case 13:
                        editor.putInt("category", 13);
                        editor.commit();
                        break;
                    case 14:
                        editor.putInt("category", 14);
                        editor.commit();
                        break;
                    case 15:
                        editor.putInt("category", 15);
                        editor.commit();
                        break;
                }

                Intent intent = new Intent(PhotoImgActivity.this, DownloadPIP.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                PhotoImgActivity.this.finish();
            }
        });
        // Same behaviour as the mpmore handler, attached to its label.
        textpmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               mPref = getSharedPreferences("app.photoking.pipeffect.prefs.default", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPref.edit();
               Constants.name = getResources().getStringArray(R.array.styles)[5];

               switch (galSelected) {
                   case 1:
                       editor.putInt("category", 1);
                       editor.commit();
                       break;
                   case 2:
                       editor.putInt("category", 2);
                       editor.commit();
                       break;
                   case 3:
                       editor.putInt("category", 3);
                       editor.commit();
                       break;
                   case 4:
                       editor.putInt("category", 4);
                       editor.commit();
                       break;
                   case 5:
                       editor.putInt("category", 5);
                       editor.commit();
                       break;
                   case 6:
                       editor.putInt("category", 6);
                       editor.commit();
                       break;
                   case 7:
                       editor.putInt("category", 7);
                       editor.commit();
                       break;
                   case 8:
                       editor.putInt("category", 8);
                       editor.commit();
                       break;
                   case 9:
                       editor.putInt("category", 9);
                       editor.commit();
                       break;
                   case 10:
                       editor.putInt("category", 10);
                       editor.commit();
                       break;
                   case 11:
                       editor.putInt("category", 11);
                       editor.commit();
                       break;
                   case 12:
                       editor.putInt("category", 12);
                       editor.commit();
                       break;
                   case 13:
                       editor.putInt("category", 13);
                       editor.commit();
                       break;
                   case 14:
                       editor.putInt("category", 14);
                       editor.commit();
                       break;
                   case 15:
                       editor.putInt("category", 15);
                       editor.commit();
                       break;
               }

               Intent intent = new Intent(PhotoImgActivity.this, DownloadPIP.class);
               startActivity(intent);
               overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                PhotoImgActivity.this.finish();
            }
        });


        ll1 = (RelativeLayout) findViewById(R.id.ll1);
        // Turns one- and two-finger gestures on the second image into a matrix: one finger drags,
        // and two fingers scale about their midpoint and rotate about the view centre. Every event
        // ends by applying matrix to the view.
        secondimg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ImageView view1 = (ImageView) view;
                // ACTION_MASK removes the pointer index bits, so POINTER_DOWN and POINTER_UP match
                // whichever finger caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Snapshot of the current transform, so the drag is applied on top of
                        // where the image already sits.
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Distance, midpoint and angle are all taken from the matrix snapshot at
                        // the moment the second finger lands; later moves compare against these
                        // values.
                        oldDist = spacing(event);

                        savedMatrix.set(matrix);
                        midPoint(mid, event);

                        mode = ZOOM;
                        lastEvent = new float[4];
                        lastEvent[0] = event.getX(0);
                        lastEvent[1] = event.getX(1);
                        lastEvent[2] = event.getY(0);
                        lastEvent[3] = event.getY(1);
                        startRotation = rotation(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    // Lifting either finger ends the gesture. After one of two fingers lifts, the
                    // remaining finger does nothing until a new ACTION_DOWN starts a drag.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        lastEvent = null;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            // Drag offset is measured from the first touch. For example, a touch
                            // at (100,100) that moves to (130,90) translates the snapshot by
                            // (30,-10).
                            matrix.set(savedMatrix);
                            matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                        } else if (mode == ZOOM && event.getPointerCount() == 2) {
                            float newDist = spacing(event);
                            matrix.set(savedMatrix);
                            // Fingers closer than 10 px skip scaling, so a near-zero distance
                            // cannot shrink the image to almost nothing. With oldDist 200 and
                            // newDist 300, scale is 1.5 about mid.
                            if (newDist > 10f) {
                                float scale = newDist / oldDist;
                                matrix.postScale(scale, scale, mid.x, mid.y);//Scale...
                            }

                            if (lastEvent != null) {
                                // The angle change is applied about the view centre, not the
                                // finger midpoint. A start of 30° and a current angle of 75°
                                // rotate by 45°.
                                newRot = rotation(event);
                                float r = newRot - startRotation;
                                matrix.postRotate(r, secondimg.getMeasuredWidth() / 2, secondimg.getMeasuredHeight() / 2);//Rotation......

                            }
                        }
                        break;
                }

                // Returning true consumes the event, so the rest of the gesture (moves and lifts)
                // keeps coming to this listener.
                view1.setImageMatrix(matrix);
                return true;
            }
        });
        // Opens or closes the opacity panel and always hides the gallery first. On opening, the
        // seek bar is set from Global's stored opacity and given a fresh listener. layEffect and
        // textEffect repeat this handler.
        mEffect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                if (blurlayout.getVisibility() == View.VISIBLE) {
                    blurlayout.setVisibility(View.GONE);
                } else {
                    blurlayout.setVisibility(View.VISIBLE);
                    mSeekbar_opacity = (SeekBar) blurlayout.findViewById(R.id.seekbar_opacity);
                    mSeekbar_opacity.setProgress((int) global.getOpacity());
                    mSeekbar_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // The raw progress is stored in Global. From Honeycomb on, alpha is
                            // progress divided by the bar maximum, so 40 of 100 gives 0.4; older
                            // versions have no View.setAlpha and use a zero-length AlphaAnimation
                            // that keeps its end state.
                            global.setOpacity(progress);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                AlphaAnimation alpha = new AlphaAnimation(global.getOpacity(), global.getOpacity());
                                alpha.setDuration(0); // Make animation instant
                                alpha.setFillAfter(true); // Tell it to persist after the animation ends
                                // And then on your imageview
                                secondimg.startAnimation(alpha);
                            } else {
                                secondimg.setAlpha(progress / (float) mSeekbar_opacity
                                        .getMax());
                            }


                        }
                    });
                }
            }
        });
        // Same behaviour as the mEffect handler, attached to its layout.
        layEffect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                if (blurlayout.getVisibility() == View.VISIBLE) {
                    blurlayout.setVisibility(View.GONE);
                } else {
                    blurlayout.setVisibility(View.VISIBLE);
                    mSeekbar_opacity = (SeekBar) blurlayout.findViewById(R.id.seekbar_opacity);
                    mSeekbar_opacity.setProgress((int) global.getOpacity());
                    mSeekbar_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            global.setOpacity(progress);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                AlphaAnimation alpha = new AlphaAnimation(global.getOpacity(), global.getOpacity());
                                alpha.setDuration(0); // Make animation instant
                                alpha.setFillAfter(true); // Tell it to persist after the animation ends
                                // And then on your imageview
                                secondimg.startAnimation(alpha);
                            } else {
                                secondimg.setAlpha(progress / (float) mSeekbar_opacity
                                        .getMax());
                            }


                        }
                    });
                }
            }
        });
        // Same behaviour as the mEffect handler, attached to its label.
        textEffect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gallery.setVisibility(View.GONE);
                if (blurlayout.getVisibility() == View.VISIBLE) {
                    blurlayout.setVisibility(View.GONE);
                } else {
                    blurlayout.setVisibility(View.VISIBLE);
                    mSeekbar_opacity = (SeekBar) blurlayout.findViewById(R.id.seekbar_opacity);
                    mSeekbar_opacity.setProgress((int) global.getOpacity());
                    mSeekbar_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @SuppressLint("NewApi")
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            global.setOpacity(progress);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                AlphaAnimation alpha = new AlphaAnimation(global.getOpacity(), global.getOpacity());
                                alpha.setDuration(0); // Make animation instant
                                alpha.setFillAfter(true); // Tell it to persist after the animation ends
                                // And then on your imageview
                                secondimg.startAnimation(alpha);
                            } else {
                                secondimg.setAlpha(progress / (float) mSeekbar_opacity
                                        .getMax());
                            }


                        }
                    });
                }
            }
        });
       // Runs on scrolling and on programmatic setSelection as well as on taps. Frames load here
       // only when selectText has set Constants.selection to 1.
       gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> arg0, View arg1,
                                      int position, long arg3) {
               currentimg = position;
               Constants.pos = position;
               galleryPosition = position;
               {
                   // This branch runs only after selectText sets Constants.selection to 1.
                   // Resetting the flag to 0 stops later scroll selections from loading again.
                   if (Constants.selection == 1) {
                       currentimg = position;
                       Constants.pos = position;
                       galSelected = 1;
                       galleryPosition = position;
                       category = 1;
                       int size = mPref.getInt("Pip_size1", 0);
                       // makeMaskImageGallery2 reads the key at pos + 1. For example, Pip_size1 of
                       // 3 passes 2, so it loads pip1String_1_3, the newest downloaded frame,
                       // whatever position was selected.
                       makeMaskImageGallery2(iv_frame, size - 1);
                       currentimg = position;
                       Constants.selection = 0;
                   }

               }

           }

           @Override
           public void onNothingSelected(AdapterView<?> arg0) {

           }
       });
       // A tap loads a frame. Positions below pip3.size() are downloaded frames, and later
       // positions map to built-in backgrounds at position - pip3.size(). The second else belongs
       // to the outer pip3.size() > 0 test.
       gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                galleryPosition = position;
                Constants.pos = position;
                category = 1;
                galSelected = 1;
                currentimg = position;
                {
                    if ((pip3.size() > 0))
                    if (position < pip3.size()) {
                        // pip2 is built newest first, so position 0 stands for the highest stored
                        // index. With 3 entries, position 0 passes 3 and position 2 passes 1, and
                        // the method reads pip1String_<category>_<pos> directly.
                        makeMaskImageGallery22(iv_frame, pip2.size() - position);
                    } else {
                        // With 2 downloaded entries, a tap on position 3 loads built-in index 1,
                        // which is background b2 with its mask.
                        makeMaskImage(iv_frame, maskImagesSimple[position - pip3.size()], imageIDs[position - pip3.size()]);
                    }
                    else {
                        makeMaskImage(iv_frame, maskImagesSimple[position - pip3.size()], imageIDs[position - pip3.size()]);
                    }
                }
            }
        });
        // Hides the opacity panel and shows or hides the background gallery. layBackground and
        // textBackground repeat this handler.
        mBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                blurlayout.setVisibility(View.GONE);
                if (gallery.getVisibility() == View.VISIBLE) {
                    gallery.setVisibility(View.GONE);

                } else {
                    gallery.setVisibility(View.VISIBLE);
                }

            }
        });
        layBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                blurlayout.setVisibility(View.GONE);
                if (gallery.getVisibility() == View.VISIBLE) {
                    gallery.setVisibility(View.GONE);

                } else {
                    gallery.setVisibility(View.VISIBLE);
                }


            }
        });
        textBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                blurlayout.setVisibility(View.GONE);
                if (gallery.getVisibility() == View.VISIBLE) {
                    gallery.setVisibility(View.GONE);

                } else {
                    gallery.setVisibility(View.VISIBLE);
                }


            }
        });
        // Opens a chooser built from ACTION_GET_CONTENT, with ACTION_PICK on the media store added
        // as an extra initial option. Whichever app the user picks returns through
        // onActivityResult with PICK_GALLERY. layEdit and textEdit repeat this handler.
        mEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoRequested=true;

                Intent galleryIntent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                Intent chooserIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                chooserIntent.setType("image/*");

                // Update the chooser intent with a list of third party Gallery apps:
                Intent galleryChooserIntent = Intent.createChooser(galleryIntent, "Select Image");

                galleryChooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS, new Intent[]{chooserIntent});

                startActivityForResult(galleryChooserIntent, PICK_GALLERY);
            }
        });
        layEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoRequested=true;

                Intent galleryIntent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                Intent chooserIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                chooserIntent.setType("image/*");

                // Update the chooser intent with a list of third party Gallery apps:
                Intent galleryChooserIntent = Intent.createChooser(galleryIntent, "Select Image");

                galleryChooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS, new Intent[]{chooserIntent});

                startActivityForResult(galleryChooserIntent, PICK_GALLERY);
            }

        });
        textEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               photoRequested=true;

                Intent galleryIntent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                Intent chooserIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                chooserIntent.setType("image/*");

                // Update the chooser intent with a list of third party Gallery apps:
                Intent galleryChooserIntent = Intent.createChooser(galleryIntent, "Select Image");

                galleryChooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS, new Intent[]{chooserIntent});

                startActivityForResult(galleryChooserIntent, PICK_GALLERY);
            }
        });
        // With no stickers yet, a dialog appears first: its rcanclebutton opens the text editor
        // and its rokbutton only closes the dialog. Once any sticker exists the editor opens
        // directly. layEditText and textEditText repeat this handler.
        mEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stickerSeriesView.getStickCount() == 0) {
                    final Dialog dialog = new Dialog(PhotoImgActivity.this, R.style.cust_dialog);
                    dialog.setContentView(R.layout.custom_rate_dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    TextView cancel = (TextView) dialog.findViewById(R.id.rcanclebutton);
                    TextView ok = (TextView) dialog.findViewById(R.id.rokbutton);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectText();
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    selectText();
                }
            }
        });

        // Same behaviour as the mEditText handler, attached to its layout.
        layEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stickerSeriesView.getStickCount() == 0) {
                    final Dialog dialog = new Dialog(PhotoImgActivity.this, R.style.cust_dialog);
                    dialog.setContentView(R.layout.custom_rate_dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    TextView cancel = (TextView) dialog.findViewById(R.id.rcanclebutton);
                    TextView ok = (TextView) dialog.findViewById(R.id.rokbutton);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectText();
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    selectText();
                }

            }
        });
        // Same behaviour as the mEditText handler, attached to its label.
        textEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stickerSeriesView.getStickCount() == 0) {
                    final Dialog dialog = new Dialog(PhotoImgActivity.this, R.style.cust_dialog);
                    dialog.setContentView(R.layout.custom_rate_dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    TextView cancel = (TextView) dialog.findViewById(R.id.rcanclebutton);
                    TextView ok = (TextView) dialog.findViewById(R.id.rokbutton);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectText();
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {
                    selectText();
                }

            }

        });

    }


    /**
     * Builds a new full-screen text editor dialog on each call. It restores the last confirmed
     * text, applies the saved font and colour, and wires the font grid, colour picker, live
     * preview, Done and Close. At the end it may select the newest downloaded frame in the
     * gallery.
     */
    public void selectText() {
        textaddDialog = new AlertDialog.Builder(PhotoImgActivity.this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
        LayoutInflater li = getLayoutInflater();
        final View popupView = li.inflate(R.layout.frag_editor_text, null);
        textaddDialog.setView(popupView);
        // The dialog installs its inflated view when shown, so show must come before the
        // findViewById lookups below.
        textaddDialog.show();
        RelativeLayout rel=(RelativeLayout)textaddDialog.findViewById(R.id.fg_editor_text_control_rl);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        int w=displaymetrics.widthPixels;
        int h=displaymetrics.heightPixels;
        // The control panel is sized to half the screen height and the full width; a 1080x1920
        // screen gives 1080x960.
        rel.getLayoutParams().height=h/2;
        rel.getLayoutParams().width=w;
        textaddDialog.show();
        tvEnteredname = (TextView) textaddDialog.findViewById(R.id.TextviewName);
        color = (ImageView) textaddDialog.findViewById(R.id.tvcolor);
        text = (ImageView) textaddDialog.findViewById(R.id.ivtext);
        gridFont = (GridView) textaddDialog.findViewById(R.id.gridViewFont);
        final EditText edtTextOnImage = (EditText) textaddDialog.findViewById(R.id.edittext);
        edtTextOnImage.setHintTextColor(Color.WHITE);
        // enteredText holds the last confirmed text, so reopening the editor restores it.
        if (enteredText != null && enteredText.length() > 0) {
            edtTextOnImage.setText(enteredText);
        }
        edtTextOnImage.setSelection(edtTextOnImage.getText().length());

        // Constant.styleposition persists between dialogs, so the preview opens in the last font
        // chosen.
        Typeface tf = Typeface.createFromAsset(getAssets(),
                style1[Constant.styleposition]);

        tvEnteredname.setTypeface(tf);
        final LinearLayout edittextlayout = (LinearLayout) textaddDialog.findViewById(R.id.edittextlayout);

        edittextlayout.setVisibility(View.VISIBLE);
        gridFont.setVisibility(View.GONE);
        tvEnteredname = (TextView) textaddDialog.findViewById(R.id.TextviewName);

        tvEnteredname.setHintTextColor(Color.WHITE);
        final ImageView btnDone = (ImageView) textaddDialog.findViewById(R.id.action_done);

        final ImageView btnClose = (ImageView) textaddDialog.findViewById(R.id.action_cancel);
        final ImageView font = (ImageView) textaddDialog.findViewById(R.id.ivfont);
        gridFont = (GridView) textaddDialog.findViewById(R.id.gridViewFont);

        tvEnteredname.setTextColor(Constant.color);

        if (enteredText != null && enteredText.length() > 0)
            tvEnteredname.setText(enteredText);


        FontAdapter adapter = new FontAdapter();
        gridFont.setAdapter(adapter);


        // Hides the keyboard and swaps the typing area for the font grid; the text icon further
        // down swaps them back.
        font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtTextOnImage.getWindowToken(), 0);
                edittextlayout.setVisibility(View.GONE);
                gridFont.setVisibility(View.VISIBLE);
            }
        });

        // Renders the preview text to a bitmap and adds it as a sticker only when it is non-empty.
        // Plain text uses size 400; text with a background image uses size 300 over that image.
        // enteredText is stored either way, so confirming an empty box clears the text restored
        // next time.
        btnDone.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(PhotoImgActivity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtTextOnImage.getWindowToken(), 0);

                Typeface typeFace = Typeface.createFromAsset(getAssets(), style1[Constant.styleposition]);


                if (tvEnteredname.getText().toString().length() > 0) {
                    Bitmap print;
                    Log.e("background",""+background);
                    if (background==0) {
                        print = textAsBitmap(tvEnteredname.getText().toString(), 400, Constant.color, typeFace);
                        stickerSeriesView.setVisibility(View.VISIBLE);
                        addText(print);
                    } else {
                        // background holds a drawable resource id here, and getResizedBitmap
                        // recycles this decoded copy after scaling it.
                        Bitmap bit=BitmapFactory.decodeResource(getResources(), background);
                        Log.e("background Bitmap",""+bit.toString());
                        print = textAsBitmapBg(tvEnteredname.getText().toString(), 300, Constant.color, typeFace, bit);
                        stickerSeriesView.setVisibility(View.VISIBLE);
                        addText(print);
                    }

                }
                enteredText = tvEnteredname.getText().toString();
                textaddDialog.cancel();

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                textaddDialog.cancel();
            }
        });


        color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showColorPickerDialog();
            }
        });


        // Copies every edit into the preview view. Done reads the preview, not the edit box.
        edtTextOnImage.addTextChangedListener(new

                                                      TextWatcher() {

                                                          @Override
                                                          public void afterTextChanged(Editable s) {
                                                              tvEnteredname.setText(edtTextOnImage.getText().toString());
                                                          }

                                                          @Override
                                                          public void beforeTextChanged(CharSequence s, int start,
                                                                                        int count, int after) {

                                                          }

                                                          @Override
                                                          public void onTextChanged(CharSequence s, int start,
                                                                                    int before, int count) {

                                                          }
                                                      });
        text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gridFont.setVisibility(View.GONE);
                edittextlayout.setVisibility(View.VISIBLE);
            }
        });


        // If DownloadPIP's category is 1 and downloads exist, setting Constants.selection and
        // selecting the last item makes onItemSelected load the newest downloaded frame. With 15
        // built-ins and size1 of 2, the index selected is 16.
        if (DownloadPIP.category != 0) {
            if (DownloadPIP.category == 1) {
                int size1 = mPref.getInt("Pip_size1", 0);
                if (size1 != 0) {
                    {
                        Constants.selection = 1;
                        gallery.setSelection(thumbIDs.length + size1 - 1);
                    }
                }
            }
        }
    }

    /**
     * Returns the smallest rectangle holding every pixel whose alpha is above zero, found by
     * visiting each pixel once. For example, visible pixels spanning x 0 to 250 and y 10 to 120
     * give a 251x111 bitmap cut from the source. It returns null when every pixel is transparent.
     */
    Bitmap cropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // ARGB pixels keep alpha in the top byte, so shifting right by 24 and masking with
                // 255 gives 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // If no visible pixel is found, maxX is still -1 and smaller than minX.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Straight-line distance between the first two pointers; (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Sum and halve each axis; (0,0) and (100,40) give (50,20).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @return Degrees
     */
    private float rotation(MotionEvent event) {
        // atan2 of the vector from pointer 1 to pointer 0 gives -180 to 180 degrees; dx 10 and dy
        // 10 give 45.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        Log.d("Rotation ~~~~~~~~~~", delta_x + " ## " + delta_y + " ## " + radians + " ## " + Math.toDegrees(radians));
        return (float) Math.toDegrees(radians);
    }



    /**
     * Makes a transparent ARGB bitmap sized to the text plus about 100 px in each direction, with
     * text drawn from x = 0 on the ascent baseline. A measured width of 900.2 gives width 1000,
     * and a baseline of 370 with descent 95 gives height 565. addText later crops away the empty
     * margin.
     */
    public Bitmap textAsBitmap(String text, float textSize,
                               int textColor, Typeface tf) {

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.LEFT);

        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 100.5f); // round
        int height = (int) (baseline + paint.descent() + 100.5f);
        Bitmap image = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Text is drawn at x = 0 on the ascent baseline, so the whole margin lies to the right and
        // below. cropBitmapTransparency later trims it off.
        canvas.drawText(text, 0, baseline, paint);

        return image;
    }


    /**
     * Same sizing and text placement as textAsBitmap. The background image is first stretched to
     * exactly the full bitmap size and drawn, so the text lands on top of it. The passed bitmap is
     * recycled during resizing.
     */
    public Bitmap textAsBitmapBg(String text, float textSize,
                               int textColor, Typeface tf,Bitmap backgroundBitmap) {

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.LEFT);

        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 100.5f); // round
        int height = (int) (baseline + paint.descent() + 100.5f);
        Bitmap image = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        backgroundBitmap=getResizedBitmap(backgroundBitmap,width,height);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        canvas.drawText(text, 0, baseline, paint);

        return image;
    }

    /**
     * Sticker created by the latest addText call.
     */
    Stick textstick;

    /**
     * Crops the rendered text to its visible pixels and adds it to the sticker view as an
     * ImgStick. A Handler made without a Looper binds to the calling thread, here the main thread,
     * so the zero-delay post runs after the current click handler returns. A new delete listener
     * is registered on every call.
     */
    public void addText(final Bitmap bit) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textstick = new ImgStick(cropBitmapTransparency(bit));
                Log.e("background Bitmappp",""+textstick.toString());
                stickerSeriesView.setStick(textstick);
                Log.e("stick list",""+stickerSeriesView.getStickCount());
            }
        }, 0);
        stickerSeriesView.setOnStickDelListener(new StickerSeriesView.OnStickDelListener() {
            @Override
            public void onStickDel(Stick stick) {
                stick.equals(textstick);
            }
        });


    }

    /**
     * Colour wheel dialog that starts from Constant.color. Only the positive button changes state:
     * it stores the colour for later renders and recolours the preview text and hint. Live
     * selection and cancel change nothing.
     */
    private void showColorPickerDialog() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(Constant.color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        Constant.color = selectedColor;
                        tvEnteredname.setTextColor(selectedColor);
                        tvEnteredname.setHintTextColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
                .build()
                .show();
    }


    /**
     * One grid cell per font asset, each showing the word "Font" in its own typeface. A fresh view
     * is inflated on every getView because convertView is not reused. Tapping a cell sets the
     * preview typeface and Constant.styleposition, which the Done handler reads when rendering.
     */
    public class FontAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return style1.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = li.inflate(R.layout.fontlayout, null);
            final TextView textView = (TextView) v.findViewById(R.id.grid_text);
            textView.setText("Font");
            textView.setTextSize(25);
            final Typeface face = Typeface.createFromAsset(getAssets(),
                    style1[position]);
            textView.setTypeface(face);

            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tvEnteredname.setTypeface(face);
                    Constant.styleposition = position;

                }
            });
            return v;
        }
    }

    /**
     * Scales each axis on its own to exactly newWidth by newHeight; 200x100 resized to 400x50 uses
     * scales 2 and 0.5. The input bitmap is recycled, so callers must not use bm afterwards.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth,
                                   int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = newWidth / (float) width;
        float scaleHeight = newHeight / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, false);
        bm.recycle();
        return resizedBitmap;
    }
    /**
     * Scales both axes by one factor. When width is less than height the factor is newHeight /
     * width, otherwise newWidth / height; a 300x600 input with newHeight 900 gives 3.0 and a
     * 900x1800 result. The input is not recycled.
     */
    public Bitmap getResizedBitmap1(Bitmap bm, int newWidth,
                                    int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scale = 1;
        if (width < height) {
            scale = newHeight / (float) width;
        } else {
            scale = newWidth / (float) height;
        }
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scale, scale);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Adds brightnessValue to red, green and blue, clamps each to 0 to 255 and keeps alpha. With
     * brightnessValue 40, red 230 becomes 255 and red 100 becomes 140. Every pixel goes through
     * getPixel and setPixel, so cost grows with width times height.
     */
    private Bitmap processingBitmap_Brightness(Bitmap bmp) {
        Bitmap bmOut = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        int A, R, G, B;
        int pixel;
        // get image size
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // scan through every pixel
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // get one pixel
                pixel = bmp.getPixel(x, y);
                // retrieve color of all channels
                A = Color.alpha(pixel);
                R = Color.red(pixel) + brightnessValue;
                G = Color.green(pixel) + brightnessValue;
                B = Color.blue(pixel) + brightnessValue;
                // set new pixel color to output bitmap
                if (R > 255) {
                    R = 255;
                } else if (R < 0) {
                    R = 0;
                }
                if (G > 255) {
                    G = 255;
                } else if (G < 0) {
                    G = 0;
                }
                if (B > 255) {
                    B = 255;
                } else if (B < 0) {
                    B = 0;
                }
                bmOut.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }
        return bmOut;
    }



    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation first, then returns to StartActivity and finishes this
        // screen.
        new SureExitDialog().createRateDialog(this).setButtonListner(new DialogClicker() {
            @Override
            public void yesClicked() {
                Intent intent = new Intent(PhotoImgActivity.this, StartActivity.class);
                startActivity(intent);
                PhotoImgActivity.this.finish();
            }

            // No does nothing here, so the user stays on the editor.
            @Override
            public void noClicked() {

            }
        }).show();
    }


    /**
     * Draws ll1 into an ARGB bitmap of its current size and writes it as PNG to a folder on
     * external storage, named image followed by the current time in milliseconds. ll1 must already
     * be laid out, because createBitmap throws on zero width or height. After a successful write
     * it starts a media scan, shows a toast and records the file in Global.
     */
    private File captureImage() {
        Calendar calendar = Calendar.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(ll1.getWidth(), ll1.getHeight(),

                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ll1.draw(canvas);
        File fileExt = Environment.getExternalStorageDirectory();
        File file_Path = new File(fileExt.getAbsolutePath() + "/Stylish Name Maker/");
        // The mkdirs result is not checked; if the folder is missing, the FileOutputStream below
        // throws, the catch sets saved to false, and the method returns null.
        file_Path.mkdirs();
        mImagename = "image" + calendar.getTimeInMillis() + ".png";
        file = new File(file_Path, mImagename);

        // The bitmap goes to Global before the write, so Global holds it even when saving fails.
        global.setBitmapshare(bitmap);

        // A failed write returns null, so the caller stays here instead of sharing a missing file.
        boolean saved;
        try {
            OutputStream outStream = new FileOutputStream(file);
            try {
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        if (!saved) {
            Toast.makeText(PhotoImgActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
            return null;
        }

        // The scan starts once the PNG is written, so the media scanner finds it whole.
        MediaScannerConnection.scanFile(PhotoImgActivity.this,
                new String[]{file.getPath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

        Toast.makeText(PhotoImgActivity.this, "Image Saved to SD Card",
                Toast.LENGTH_SHORT).show();

        global.setFileName(file);
        return file;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onACtivityResult...", "ok");

        // Only a successful result from the image picker is handled; cancelled picks and other
        // request codes do nothing.
        if (requestCode == PICK_GALLERY && resultCode == RESULT_OK) {
            selectedImageUri = data.getData();
            Log.e("selectedImageUri..", selectedImageUri.toString());


            try {
                // Stored in the static bmp field, then shown in secondimg only when photoRequested
                // is set.
                bmp = getBitmapFromUri(this, selectedImageUri);
            } catch (IOException e) {
                // A pick that cannot be opened changes nothing on screen.
                e.printStackTrace();
                Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("selectedImagebitmap..", bmp + ":");
            // photoRequested is set by the edit buttons before the picker opens. The picked bitmap
            // goes into the movable second image only when that flag is set.
            if (photoRequested) {
                secondimg.setImageBitmap(bmp);
            }

        }


    }


    /**
     * Opens the content address read-only, decodes the whole image, closes the descriptor, then
     * scales so the longer side equals the shorter screen side, keeping the aspect ratio.
     */
    private Bitmap getBitmapFromUri(@NonNull Context context, @NonNull Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On a 1080x1920 screen min is 1080, so a 4000x3000 image becomes 1080x810 through integer
        // arithmetic that drops fractions.
        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        int newWidth = 0, newHeight = 0;
        int width = image.getWidth();
        int height = image.getHeight();

        // scale so the longer side fits the shorter screen side
        if (width > height) {
            newWidth = min;
            newHeight = (height * newWidth) / width;
        } else {
            newHeight = min;
            newWidth = (width * newHeight) / height;
        }
        image = Bitmap.createScaledBitmap(image, newWidth, newHeight, false);
        return image;
    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.activity_action_save, menu);

        return true;
    }

    /**
     * Save: every sticker's frame is hidden and the view invalidated before captureImage draws the
     * layout. When captureImage returns null the user stays here; otherwise the interstitial runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

            if (id == R.id.action_save) {
            for (int i = 0; i < stickerSeriesView.getStickList().size(); i++) {
                stickerSeriesView.getStickList().get(i).isHideFrame = true;
            }
            stickerSeriesView.invalidate();
            if (captureImage() == null) {
                return true;
            }


            // Closing the ad and a failed ad both open ShareActivity and finish this screen; the
            // install callback does nothing.
            base_am_interstial_new.ShowInterstial(new InterstialListner() {
                @Override
                public void onAdCloseClick() {
                    Intent in = new Intent(PhotoImgActivity.this, ShareActivity.class);
                    startActivity(in);
                    PhotoImgActivity.this.finish();
                }

                @Override
                public void onAdFailedClick() {
                    Intent in = new Intent(PhotoImgActivity.this, ShareActivity.class);
                    startActivity(in);
                    PhotoImgActivity.this.finish();

                }

                @Override
                public void onAdInstallClick() {
                }
            });

        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }




    /**
     * Key names join the prefix, the category, "_" and the index. Example: category 1, index 2
     * reads "pip2_1_2", and category 11, index 2 reads "pip2_11_2".
     */
    public List<String> getpip2() {
        List<String> nameList = new ArrayList<>();

        // The category preference is read afresh on each call, so the keys follow whatever value
        // onCreate or the "more" handlers last committed.
        mPref = getSharedPreferences("app.photoking.pipeffect.prefs.default", Context.MODE_PRIVATE);
        int category = mPref.getInt("category", 1);
        int size = mPref.getInt("Pip_size" + category, 0);

        // Walks from the highest stored index down to 0, so the newest entry comes first; missing
        // keys add null. Pip_size1 of 3 reads pip2_1_2, pip2_1_1, then pip2_1_0.
        for (int i = size - 1; i >= 0; i--) {

            String st = mPref.getString("pip2_" + category + "_" + i, null);
            nameList.add(st);


        }

        return nameList;

    }
    /**
     * Same walk and ordering as getpip2, over keys that start with pip3_.
     */
    public List<String> getpip3() {
        List<String> nameList3 = new ArrayList<>();

        mPref = getSharedPreferences("app.photoking.pipeffect.prefs.default", Context.MODE_PRIVATE);
        int category = mPref.getInt("category", 1);
        int size = mPref.getInt("Pip_size" + category, 0);
        Log.e("cattttttttttttt:..", category + "");

        for (int i = size - 1; i >= 0; i--) {

            String st = mPref.getString("pip3_" + category + "_" + i, null);
            nameList3.add(st);

        }

        return nameList3;


    }
    /**
     * Shows a built-in background. The frame view's background is set to resource id, and iv_frame
     * gets a new ARGB bitmap sized like the mask; nothing is drawn into that bitmap, so it stays
     * transparent. Sizes from this pass are stored in Constants, and the downloaded-frame methods
     * later scale their blank bitmap to Constants.wmask and hmask.
     */
    public void makeMaskImage(ImageView imageView, int resId, int id) {
        Bitmap mymask = BitmapFactory.decodeResource(getResources(), resId);
        Bitmap backBitmap = BitmapFactory.decodeResource(getResources(), id);
        // Mutable copies of the decoded mask and background are kept in aa and bb, and the decoded
        // originals are recycled right away.
        aa = mymask.copy(mymask.getConfig(), true);
        bb = backBitmap.copy(backBitmap.getConfig(), true);
        mymask.recycle();
        backBitmap.recycle();

        // Clearing the image first leaves the background resource as the only thing the frame view
        // shows.
        mFrameIv.setImageResource(0);
        mFrameIv.setBackgroundResource(id);
        try {
            // On the first call result is still null, so recycle throws and the catch only logs
            // it.
            result.recycle();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        mask = BitmapFactory.decodeResource(getResources(), resId);

        // When Global has no foreground bitmap yet, both stored Base64 strings are decoded. The
        // one from the background key is passed to setBitmap_forground and the one from the
        // forground key to setImage.
        if (global.getBitmap_forground() == null) {


            Bitmap bitmap = getForgroundBitmap();
            Bitmap bitmap2 = getBackgroundBitmap();
            global.setBitmap_forground(bitmap2);
            global.setImage(bitmap);

        }
        result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Log.e("o width", mask.getWidth() + ":");
        Log.e("o height", mask.getHeight() + ":");

        Log.e("o getbitmap", global.getBitmap_forground() + ":");
        original = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
// Create a new Canvas with the bitmap that's big enough for
// the entire image.
        Canvas canvas = new Canvas(result);

        iv_frame.setImageBitmap(null);
        iv_frame.setImageBitmap(result);
        Constants.hmask = mask.getHeight();
        Constants.wmask = mask.getWidth();
        Constants.horig = original.getHeight();
        Constants.worig = original.getWidth();
        Constants.hres = result.getHeight();
        Constants.wres = result.getWidth();
        Constants.hcanv = canvas.getHeight();
        Constants.wcanv = canvas.getWidth();
        // View sizes read during onCreate, before the first layout, are 0.
        Constants.himag_id = iv_frame.getHeight();
        Constants.wimag_id = iv_frame.getWidth();
        Constants.hfram = mFrameIv.getHeight();
        Constants.wfram = mFrameIv.getWidth();

        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        try {
            mask.recycle();
            mask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            original.recycle();
            original = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }
    /**
     * Loads the downloaded frame stored at pos. When that key is absent (the fallback default is
     * returned), the entry is deleted by moving later entries down one place, and the lists and,
     * for category 1, the gallery are rebuilt. Otherwise the Base64 frame becomes the frame view's
     * background and iv_frame gets a transparent bitmap the size of the rescaled blank drawable.
     */
    public void makeMaskImageGallery22(ImageView imageView, int pos) {
        String frameData = mPref.getString("pip1String_" + category + "_" + pos, "Alden");
        if (frameData.equals("Alden")) {
            Toast.makeText(PhotoImgActivity.this, "Download failed...", Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = mPref.edit();
            int size = mPref.getInt("Pip_size" + category, 0);
            if (size > 0) {
                // Each later entry moves down one place (its image sits one index above its
                // pip2_ and pip3_), then the count drops by one and the last place is removed.
                for (; pos < size; pos++) {
                    // Values are read from mPref, not from the pending editor, so every copy sees
                    // the values stored before the delete, whatever order the writes happen in.
                    editor.putString("pip1String_" + category + "_" + pos, mPref.getString("pip1String_" + category + "_" + (pos + 1), null));
                    editor.putString("pip2_" + category + "_" + (pos - 1), mPref.getString("pip2_" + category + "_" + pos, null));
                    editor.putString("pip3_" + category + "_" + (pos - 1), mPref.getString("pip3_" + category + "_" + pos, null));
                }
                // With size 3 and pos 1 the loop copies pip1String 2 to 1 and 3 to 2, and pip2_
                // and pip3_ 1 to 0 and 2 to 1. It ends with pos at 3, the count becomes 2, and
                // pip1String_3, pip3String_3, pip2_2 and pip3_2 are removed.
                editor.putInt("Pip_size" + category, size - 1);
                editor.remove("pip1String_" + category + "_" + pos);
                editor.remove("pip3String_" + category + "_" + pos);
                editor.remove("pip2_" + category + "_" + (pos - 1));
                editor.remove("pip3_" + category + "_" + (pos - 1));
                editor.commit();
                pip2 = getpip2();
                pip3 = getpip3();
                // Only category 1 rebuilds the gallery adapter. GalleryImageAdapter reads
                // Pip_size1 when it is constructed, so it needs a fresh instance to see the new
                // count.
                if (category == 1) {
                    galleryAdapter = new GalleryImageAdapter(PhotoImgActivity.this);
                    gallery.setAdapter(galleryAdapter);
                }
            }
        } else {

            // The stored string is a Base64 image; it is shown through a BitmapDrawable set as the
            // frame view's background.
            Bitmap frame = decodeBase64(frameData);
            Bitmap blank = BitmapFactory.decodeResource(getResources(), R.drawable.blank);
            BitmapDrawable d = new BitmapDrawable(getResources(), frame);
            mFrameIv.setBackgroundDrawable(null);
            mFrameIv.setBackgroundDrawable(d);
            aa = frame;
            bb = blank;
            try {
                result.recycle();
                result = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mask = bb;
            // The blank drawable is scaled uniformly by getResizedBitmap1 from the mask height and
            // width stored by makeMaskImage, and the result bitmap takes that size.
            mask = getResizedBitmap1(mask, Constants.hmask, Constants.wmask);

            Log.e("mask width", mask.getWidth() + ":");
            Log.e("mask height", mask.getHeight() + ":");

            result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
// Create a new Canvas with the bitmap that's big enough for
// the entire image.
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); //Paint Anti Alias Flag
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setXfermode(null);

            Log.e("frame width", result.getWidth() + ":");
            Log.e("frame height", result.getHeight() + ":");

            iv_frame.setImageBitmap(null);
            iv_frame.setImageBitmap(result);


            Log.e("iv_frame width", iv_frame.getWidth() + ":");
            Log.e("iv_frame height", iv_frame.getHeight() + ":");

            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            try {
                mask.recycle();
                mask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                original.recycle();
                original = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.gc();
        }
    }

    /**
     * Decodes the Base64 image stored under the forground key.
     */
    public Bitmap getForgroundBitmap() {
        String forgroundbit_str = mPref.getString("forground", "");
        return decodeBase64(forgroundbit_str);
    }

    /**
     * Decodes the Base64 image stored under the background key.
     */
    public Bitmap getBackgroundBitmap() {
        String background_str = mPref.getString("background", "");
        return decodeBase64(background_str);
    }

    /**
     * Variant used by onItemSelected; it reads the key at pos + 1. When that key is absent, the
     * count drops by one and only the keys at pos + 1 are removed, with no shifting; pos 2 removes
     * the index 3 keys. When present, it shows the frame as in makeMaskImageGallery22, but the
     * blank is scaled to exactly Constants.wmask by hmask.
     */
    public void makeMaskImageGallery2(ImageView imageView, int pos) {


        String frameData = mPref.getString("pip1String_" + category + "_" + (pos + 1), "Alden");
        if (frameData.equals("Alden")) {
            Toast.makeText(PhotoImgActivity.this, "Download failed...", Toast.LENGTH_LONG).show();

            SharedPreferences.Editor editor = mPref.edit();
            int size = mPref.getInt("Pip_size" + category, 0);
            if (size > 0) {
                editor.putInt("Pip_size" + category, size - 1);
                editor.remove("pip1String_" + category + "_" + (pos + 1));
                editor.remove("pip3String_" + category + "_" + (pos + 1));
                editor.remove("pip2_" + category + "_" + (pos + 1));
                editor.remove("pip3_" + category + "_" + (pos + 1));

                editor.commit();
                pip2 = getpip2();
                pip3 = getpip3();
                if (category == 1) {
                    galleryAdapter = new GalleryImageAdapter(PhotoImgActivity.this);
                    gallery.setAdapter(galleryAdapter);
                }
            }
        } else {
            Bitmap frame = decodeBase64(frameData);
            Bitmap blank = BitmapFactory.decodeResource(getResources(), R.drawable.blank);
            BitmapDrawable d = new BitmapDrawable(getResources(), frame);
            mFrameIv.setBackgroundDrawable(null);
            mFrameIv.setBackgroundDrawable(d);
            aa = frame;
            bb = blank;
            try {
                result.recycle();
                result = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mask = bb;
            // getResizedBitmap recycles the blank it was given, so only the returned bitmap is
            // used after this.
            mask = getResizedBitmap(mask, Constants.wmask, Constants.hmask);


            result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
// Create a new Canvas with the bitmap that's big enough for
// the entire image.
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); //Paint Anti Alias Flag
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setXfermode(null);


            iv_frame.setImageBitmap(null);
            iv_frame.setImageBitmap(result);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            try {
                mask.recycle();
                mask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                original.recycle();
                original = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.gc();
        }


    }


    /**
     * Item count is the built-in count plus Pip_size1, read once when the adapter is built.
     * Positions below len load pip3 URIs, and the rest load thumbIDs resources.
     */
    public class GalleryImageAdapter extends BaseAdapter {

        private Context context;
        /**
         * Field initialisers of an inner class run during construction and read the outer mPref,
         * so mPref must be set first; onCreate sets it before creating the adapter.
         */
        int len = mPref.getInt("Pip_size1", 0);

        int imageBackground;

        public GalleryImageAdapter(Context c) {
            context = c;
            // Takes the first attribute of the Gallery1 styleable as the cell background resource,
            // 0 if absent, then returns the TypedArray to its pool.
            TypedArray obtainStyledAttributes = obtainStyledAttributes(R.styleable.Gallery1);
            imageBackground = obtainStyledAttributes.getResourceId(0, 0);
            obtainStyledAttributes.recycle();
        }

        @Override
        public int getCount() {
            return thumbIDs.length + len;

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Create a View to display the image at the specified position
         *
         * @param position Image position
         * @param parent Parent view
         * @return imageView Image view to display
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new ImageView is built on every call because convertView is never reused.
            ImageView imageView = new ImageView(context);
            if (position < len) {
                imageLoader.init(config);
                // pip3 must hold at least len entries here, otherwise get throws for positions
                // near len.
                imageLoader.displayImage(pip3.get(position), imageView, options);

            } else {
                // Example: with len 2, position 2 shows thumbIDs[0].
                Picasso.get().load(thumbIDs[position - len]).into(imageView);

            }


            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each cell is a fixed 150 by 150 px, and FIT_XY stretches the image to fill it.
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
            imageView.setBackgroundResource(imageBackground);
            return imageView;
        }



        private class ViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Gallery adapter over the bitmaps in parrayListsmallint, with one 150 px cell per bitmap and
     * the same Gallery1 background as GalleryImageAdapter; its count is the list size, so the list
     * must exist before the adapter is used.
     */
    public class BackImageAdapter extends BaseAdapter {

        private Context context;

        int imageBackground;

        public BackImageAdapter(Context c) {
            context = c;
            TypedArray obtainStyledAttributes = obtainStyledAttributes(R.styleable.Gallery1);
            imageBackground = obtainStyledAttributes.getResourceId(0, 0);
            obtainStyledAttributes.recycle();
        }

        @Override
        public int getCount() {
            return parrayListsmallint.size();

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Create a View to display the image at the specified position
         *
         * @param position Image position
         * @param parent Parent view
         * @return imageView Image view to display
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView = new ImageView(context);
            // The bitmap at position is shown as-is, with no loader or caching.
            imageView.setImageBitmap(parrayListsmallint.get(position));

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
            imageView.setBackgroundResource(imageBackground);
            return imageView;
        }
    }
}
