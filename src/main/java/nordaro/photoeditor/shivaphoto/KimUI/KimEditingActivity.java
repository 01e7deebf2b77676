/*
 * Builds a composite picture from the user's cut-out photo, one of 21 bundled backgrounds and one
 * of 45 stickers, with optional blur on the background. The cut-out comes from
 * AppUtils.selectedBitmap into the static croppedBitmap. Only the currently selected image,
 * cut-out or sticker, carries a MultiTouchListener, and the flip button mirrors that same image.
 * Adapter callbacks feed onBackgroundChanged and onStickerSelected. The Done button snapshots
 * mainFrame into the static mergedBitmap before starting the next screen, and onActivityResult
 * handles request code 105 from the eraser screen and 101 from the next screen.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.BackgroundAdapter;
import adapter.StickerAdapter;
import blur.BlurEffect;
import nordaro.photoeditor.shivaphoto.R;
import nordaro.photoeditor.shivaphoto.ads.AdManager;
import nordaro.photoeditor.shivaphoto.ads.AppUtils;
import model.ImageItem;
import touch.MultiTouchListener;

public class KimEditingActivity extends AppCompatActivity implements BackgroundAdapter.OnBackgroundChangedListener,
        StickerAdapter.OnStickerSelectedListener {

    /**
     * Position in backgroundItems of the chosen background; static, so a new instance of this
     * screen opens on the last pick and passes it to the adapter.
     */
    public static int backgroundIndex;

    /**
     * Passed to BlurEffect as the sampling value on every blur request.
     */
    static int blurType = 2;
    /**
     * Static, so the seek bar reopens at the last radius; 0 means the background is shown without
     * blur.
     */
    static int blurRadius = 4;

    /**
     * Static handoff: filled from AppUtils.selectedBitmap in onCreate and reread after the eraser
     * screen returns (request 105).
     */
    public static Bitmap croppedBitmap;
    /**
     * Set only by the Done button, just before the screen under request code 101 is started.
     */
    public static Bitmap mergedBitmap;

    LinearLayout backButton;
    RecyclerView backgroundList;
    RecyclerView stickerList;

    ArrayList<ImageItem> backgroundItems;
    BackgroundAdapter backgroundAdapter;
    ArrayList<ImageItem> stickerItems;
    StickerAdapter stickerAdapter;

    ImageView switchImage;

    FrameLayout mainFrame;

    SeekBar blurSeekBar;

    Bitmap backgroundBitmap;
    ImageView croppedImage;
    ImageView bikeImage;
    ImageView backgroundImage;
    LinearLayout bikeButton;
    LinearLayout bgButton;
    LinearLayout doneButton;
    LinearLayout flipButton;
    LinearLayout eraserButton;
    /**
     * Chooses which image gestures move: true gives the MultiTouchListener to croppedImage, false
     * to bikeImage, never both.
     */
    boolean isCroppedSelected = true;

    /**
     * True means the next flip mirrors the cut-out; false means it restores it.
     */
    boolean croppedFlipped = true;
    /**
     * Same flip toggle as croppedFlipped, for the sticker image.
     */
    boolean bikeFlipped = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_editing);

        backgroundImage = findViewById(R.id.iv_background);
        bikeImage = findViewById(R.id.iv_bikeImage);
        switchImage = findViewById(R.id.iv_SwitchImage);
        croppedImage = findViewById(R.id.iv_cropedImage);
        // The static field is read here rather than passed by Intent, so it must be set before
        // this screen starts.
        croppedBitmap = AppUtils.selectedBitmap;
        croppedImage.setImageBitmap(croppedBitmap);
        croppedImage.setOnTouchListener(new MultiTouchListener());

        // Must run before the background is decoded below, which reads backgroundItems at
        // backgroundIndex.
        loadBackgrounds();
        loadStickers();

        // This is the background last picked (the first one at the start) that the seek bar blurs
        // until the user picks another.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundItems.get(backgroundIndex).getDrawableId());
        backgroundImage.setImageBitmap(backgroundBitmap);

        blurSeekBar = findViewById(R.id.seekblurradius);
        // Set before the listener is attached, so this call runs no blur and the background first
        // appears unblurred.
        blurSeekBar.setProgress(blurRadius);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The blur always starts from the unblurred backgroundBitmap, so repeated moves
                // don't stack blur. For example, progress 7 sets blurRadius to 7 and blurs with
                // sampling 2.
                if (progress > 0){
                    blurRadius = progress;
                    BlurEffect.Request requestBuilder = BlurEffect.with(KimEditingActivity.this);
                    requestBuilder.radius(blurRadius);
                    requestBuilder.sampling(blurType);
                    requestBuilder.from(backgroundBitmap).into(backgroundImage);
                }else{
                    // At 0 the untouched bitmap is restored, and blurRadius 0 tells
                    // onBackgroundChanged to skip blurring new picks.
                    blurRadius = 0;
                    backgroundImage.setImageBitmap(backgroundBitmap);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        backgroundList = findViewById(R.id.rv_bg);
        backgroundList.setHasFixedSize(true);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives backgroundIndex so it can mark the current pick.
        backgroundAdapter = new BackgroundAdapter(this, this, backgroundItems, backgroundIndex);
        backgroundList.setAdapter(backgroundAdapter);

        stickerList = findViewById(R.id.rv_bike);
        stickerList.setHasFixedSize(true);
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerAdapter = new StickerAdapter(this, this, stickerItems);
        stickerList.setAdapter(stickerAdapter);

        eraserButton = findViewById(R.id.ll_eraser);
        flipButton = findViewById(R.id.ll_flip);
        bikeButton = findViewById(R.id.ll_bike);
        bgButton = findViewById(R.id.ll_bg);
        doneButton = findViewById(R.id.ll_done);
        backButton = findViewById(R.id.ll_back);
        mainFrame = findViewById(R.id.mainframe);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Puts the touch listener and the switch icon in line with isCroppedSelected before any
        // tap.
        if (isCroppedSelected){
            bikeImage.setOnTouchListener(null);
            croppedImage.setOnTouchListener(new MultiTouchListener());
            switchImage.setImageResource(R.drawable.switch_image);
        }else{
            bikeImage.setOnTouchListener(new MultiTouchListener());
            croppedImage.setOnTouchListener(null);
            switchImage.setImageResource(R.drawable.switch_sticker);
        }
        // Each tap flips the selection and moves the touch listener, so only one image follows
        // gestures at a time.
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCroppedSelected){
                    isCroppedSelected = false;
                    bikeImage.setOnTouchListener(new MultiTouchListener());
                    croppedImage.setOnTouchListener(null);
                    switchImage.setImageResource(R.drawable.switch_sticker);
                }else{
                    isCroppedSelected = true;
                    bikeImage.setOnTouchListener(null);
                    croppedImage.setOnTouchListener(new MultiTouchListener());
                    switchImage.setImageResource(R.drawable.switch_image);
                }
            }
        });

        // Closes every panel and clears both tab highlights before opening the eraser. The result
        // comes back through onActivityResult under code 105.
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bikeButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                bgButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                backgroundList.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                startActivityForResult(new Intent(KimEditingActivity.this, KimEraseActivity.class), 105);
                AdManager.showInterstitial1Any();
            }
        });

        // Flip acts on the same image that isCroppedSelected gives gestures to.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bikeButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                bgButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                backgroundList.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // The sign of scaleX is toggled between mirrored and normal on whichever image is
                // selected, keeping its pinched size. The flags start true, so the first flip mirrors.
                if (isCroppedSelected){
                    if (croppedFlipped){
                        croppedImage.setScaleX(-Math.abs(croppedImage.getScaleX()));
                        croppedFlipped = false;
                    }else{
                        croppedImage.setScaleX(Math.abs(croppedImage.getScaleX()));
                        croppedFlipped = true;
                    }
                }else{
                    if (bikeFlipped){
                        bikeImage.setScaleX(-Math.abs(bikeImage.getScaleX()));
                        bikeFlipped = false;
                    }else{
                        bikeImage.setScaleX(Math.abs(bikeImage.getScaleX()));
                        bikeFlipped = true;
                    }
                }
            }
        });

        // Shows or hides the sticker list and always hides the background list and blur bar, so
        // the two panels never show together.
        bikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bikeButton.setBackgroundColor(getResources().getColor(R.color.bgselect));
                bgButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                backgroundList.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                if (stickerList.getVisibility() == View.GONE){
                    stickerList.setVisibility(View.VISIBLE);
                }else{
                    stickerList.setVisibility(View.GONE);
                }
            }
        });

        // The background list and blur bar each toggle on their own visibility, so they stay in
        // step only while they start in step.
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgButton.setBackgroundColor(getResources().getColor(R.color.bgselect));
                bikeButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (backgroundList.getVisibility() == View.GONE){
                    backgroundList.setVisibility(View.VISIBLE);
                }else{
                    backgroundList.setVisibility(View.GONE);
                }
                if (blurSeekBar.getVisibility() == View.GONE){
                    blurSeekBar.setVisibility(View.VISIBLE);
                }else{
                    blurSeekBar.setVisibility(View.GONE);
                }
                stickerList.setVisibility(View.GONE);
            }
        });

        // Panels are hidden before the snapshot, and the drawing cache is turned on only for the
        // capture.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bikeButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                bgButton.setBackgroundColor(getResources().getColor(R.color.transparent));
                backgroundList.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                mainFrame.setDrawingCacheEnabled(true);
                // createBitmap copies the cached image, so mergedBitmap stays valid after the
                // cache is switched off on the next line.
                mergedBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
                mainFrame.setDrawingCacheEnabled(false);
                // A RESULT_OK from this screen makes onActivityResult close this screen too.
                startActivityForResult(new Intent(KimEditingActivity.this, KimEditingActivity1.class), 101);
                AdManager.showInterstitial1Any();
            }
        });
    }

    /**
     * Runs when a background is picked in the adapter: index is decoded as a drawable resource id,
     * and position is stored as backgroundIndex.
     */
    @Override
    public void onBackgroundChanged(int index, int position) {
        backgroundIndex = position;
        // Refreshes every row so the highlight moves to the new position.
        backgroundAdapter.notifyDataSetChanged();
        // Replaces the bitmap that the seek bar blurs, so later slider moves act on the new
        // background.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), index);
        // A positive radius from the slider is applied to the new background at once.
        if (blurRadius > 0){
            BlurEffect.Request requestBuilder = BlurEffect.with(KimEditingActivity.this);
            requestBuilder.radius(blurRadius);
            requestBuilder.sampling(blurType);
            requestBuilder.from(backgroundBitmap).into(backgroundImage);
        }else{
            // Sets the bar to 0; the unblurred bitmap is then shown directly.
            blurSeekBar.setProgress(blurRadius);
            backgroundImage.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * index is used as a drawable resource id for the sticker image.
     */
    @Override
    public void onStickerSelected(int index) {
        bikeImage.setImageResource(index);
        stickerList.setVisibility(View.GONE);
        // Picking a sticker makes it the selected image, so the next drag and flip act on it, and
        // the switch icon follows.
        isCroppedSelected = false;
        bikeImage.setOnTouchListener(new MultiTouchListener());
        croppedImage.setOnTouchListener(null);
        switchImage.setImageResource(R.drawable.switch_sticker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The static croppedBitmap is reread so whatever it holds when the eraser screen returns
        // is shown. Any other result leaves the view as it was.
        if ((resultCode == RESULT_OK) && (requestCode == 105)){
            croppedImage.setImageBitmap(croppedBitmap);
        }
        // RESULT_OK from the next screen is passed back up and this screen closes, so the whole
        // chain finishes together.
        if ((resultCode == RESULT_OK) && (requestCode == 101)){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The interstitial is released before super.onDestroy().
        AdManager.destroyFbInterstitial1();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads an interstitial on each resume so one can be ready when the eraser or Done button
        // calls showInterstitial1Any.
        AdManager.loadInterstitial1Any(this);
    }

    /**
     * List order sets the positions used by backgroundIndex and the adapter; with 21 entries,
     * positions 0 to 20 are valid.
     */
    public void loadBackgrounds(){
        backgroundItems = new ArrayList<>();
        backgroundItems.add(new ImageItem(R.drawable.shivabg1));
        backgroundItems.add(new ImageItem(R.drawable.shivabg2));
        backgroundItems.add(new ImageItem(R.drawable.shivabg3));
        backgroundItems.add(new ImageItem(R.drawable.shivabg4));
        backgroundItems.add(new ImageItem(R.drawable.shivabg5));
        backgroundItems.add(new ImageItem(R.drawable.shivabg6));
        backgroundItems.add(new ImageItem(R.drawable.shivabg7));
        backgroundItems.add(new ImageItem(R.drawable.shivabg8));
        backgroundItems.add(new ImageItem(R.drawable.shivabg9));
        backgroundItems.add(new ImageItem(R.drawable.shivabg10));
        backgroundItems.add(new ImageItem(R.drawable.shivabg11));
        backgroundItems.add(new ImageItem(R.drawable.shivabg12));
        backgroundItems.add(new ImageItem(R.drawable.shivabg13));
        backgroundItems.add(new ImageItem(R.drawable.shivabg14));
        backgroundItems.add(new ImageItem(R.drawable.shivabg15));
        backgroundItems.add(new ImageItem(R.drawable.shivabg16));
        backgroundItems.add(new ImageItem(R.drawable.shivabg17));
        backgroundItems.add(new ImageItem(R.drawable.shivabg18));
        backgroundItems.add(new ImageItem(R.drawable.shivabg19));
        backgroundItems.add(new ImageItem(R.drawable.shivabg20));
        backgroundItems.add(new ImageItem(R.drawable.shivabg21));
    }
    /**
     * Builds the 45 sticker entries for the sticker adapter; each entry's drawable id reaches
     * onStickerSelected when its row is picked.
     */
    public void loadStickers(){
        stickerItems = new ArrayList<>();
        stickerItems.add(new ImageItem(R.drawable.shivasticker1));
        stickerItems.add(new ImageItem(R.drawable.shivasticker2));
        stickerItems.add(new ImageItem(R.drawable.shivasticker3));
        stickerItems.add(new ImageItem(R.drawable.shivasticker4));
        stickerItems.add(new ImageItem(R.drawable.shivasticker5));
        stickerItems.add(new ImageItem(R.drawable.shivasticker6));
        stickerItems.add(new ImageItem(R.drawable.shivasticker7));
        stickerItems.add(new ImageItem(R.drawable.shivasticker8));
        stickerItems.add(new ImageItem(R.drawable.shivasticker9));
        stickerItems.add(new ImageItem(R.drawable.shivasticker10));
        stickerItems.add(new ImageItem(R.drawable.shivasticker11));
        stickerItems.add(new ImageItem(R.drawable.shivasticker12));
        stickerItems.add(new ImageItem(R.drawable.shivasticker13));
        stickerItems.add(new ImageItem(R.drawable.shivasticker14));
        stickerItems.add(new ImageItem(R.drawable.shivasticker15));
        stickerItems.add(new ImageItem(R.drawable.shivasticker16));
        stickerItems.add(new ImageItem(R.drawable.shivasticker17));
        stickerItems.add(new ImageItem(R.drawable.shivasticker18));
        stickerItems.add(new ImageItem(R.drawable.shivasticker19));
        stickerItems.add(new ImageItem(R.drawable.shivasticker20));
        stickerItems.add(new ImageItem(R.drawable.shivasticker21));
        stickerItems.add(new ImageItem(R.drawable.shivasticker22));
        stickerItems.add(new ImageItem(R.drawable.shivasticker23));
        stickerItems.add(new ImageItem(R.drawable.shivasticker24));
        stickerItems.add(new ImageItem(R.drawable.shivasticker25));
        stickerItems.add(new ImageItem(R.drawable.shivasticker26));
        stickerItems.add(new ImageItem(R.drawable.shivasticker27));
        stickerItems.add(new ImageItem(R.drawable.shivasticker28));
        stickerItems.add(new ImageItem(R.drawable.shivasticker29));
        stickerItems.add(new ImageItem(R.drawable.shivasticker30));
        stickerItems.add(new ImageItem(R.drawable.shivasticker31));
        stickerItems.add(new ImageItem(R.drawable.shivasticker32));
        stickerItems.add(new ImageItem(R.drawable.shivasticker33));
        stickerItems.add(new ImageItem(R.drawable.shivasticker34));
        stickerItems.add(new ImageItem(R.drawable.shivasticker35));
        stickerItems.add(new ImageItem(R.drawable.shivasticker36));
        stickerItems.add(new ImageItem(R.drawable.shivasticker37));
        stickerItems.add(new ImageItem(R.drawable.shivasticker38));
        stickerItems.add(new ImageItem(R.drawable.shivasticker39));
        stickerItems.add(new ImageItem(R.drawable.shivasticker40));
        stickerItems.add(new ImageItem(R.drawable.shivasticker41));
        stickerItems.add(new ImageItem(R.drawable.shivasticker42));
        stickerItems.add(new ImageItem(R.drawable.shivasticker43));
        stickerItems.add(new ImageItem(R.drawable.shivasticker44));
        stickerItems.add(new ImageItem(R.drawable.shivasticker45));
    }
}
