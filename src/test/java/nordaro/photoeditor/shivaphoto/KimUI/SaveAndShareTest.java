/*
 * Robolectric tests of saving and sharing a finished picture. The save screen KimEditingActivity1
 * writes the static mergedBitmap to a file in the external-storage folder named after app_name,
 * records its path in savedImagePath, finishes with OK and starts KimSaveWithShareActivity.
 * KimMyCreationActivity lists that folder newest first. The share screen's app buttons send the
 * file through the app's content provider, or show a toast when the app is missing, and back saves
 * nothing. The folder is emptied before each test so that file counts start at zero.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import nordaro.photoeditor.shivaphoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {
    File folder;

    @Before
    public void clearFolder() {
        folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // listFiles returns null when the folder does not exist yet, and only the folder's direct
        // files are deleted.
        File[] files = folder.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /** Saves a picture of one colour through the save screen; returns the share screen's intent. */
    private Intent save(int colour) {
        KimEditingActivity.mergedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        KimEditingActivity.mergedBitmap.eraseColor(colour);
        // The save screen reads the static mergedBitmap set just above.
        Activity screen = Robolectric.buildActivity(KimEditingActivity1.class).setup().get();
        screen.findViewById(R.id.btn_save).performClick();
        // Runs the work the save click posted before its results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // Decoding the saved file and reading pixel (4, 4) confirms that it holds the chosen
        // colour.
        assertEquals(colour, BitmapFactory.decodeFile(KimEditingActivity1.savedImagePath).getPixel(4, 4));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KimSaveWithShareActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void twoSavesMakeTwoFilesListedNewestFirst() {
        save(Color.RED);
        String first = KimEditingActivity1.savedImagePath;
        save(Color.BLUE);
        // Each save gets its own file, so the folder ends up with two.
        assertNotEquals(first, KimEditingActivity1.savedImagePath);
        assertEquals(2, folder.listFiles().length);

        KimMyCreationActivity creations = Robolectric.buildActivity(KimMyCreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.rv_creation);
        // The list is filled by posted work, hence the idle before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, creations.findViewById(R.id.tv_empty).getVisibility());
        // Newest first puts the red save at position 1; tapping it loads that file into
        // savedImagePath and finalBitmap and opens the share screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(first, KimEditingActivity1.savedImagePath);
        assertEquals(Color.RED, KimEditingActivity1.finalBitmap.getPixel(0, 0));
        assertEquals(KimSaveWithShareActivity.class.getName(),
                shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appButtonsShareToInstalledAppElseToast() {
        Intent intent = save(Color.GREEN);
        // Registering this package makes it count as installed; the package behind the second
        // button is left uninstalled.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Activity share = Robolectric.buildActivity(KimSaveWithShareActivity.class, intent).setup().get();

        share.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        // The stream URI goes through the app's provider authority, and its path ends with the
        // saved file's name.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("nordaro.photoeditor.shivaphoto.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(new File(KimEditingActivity1.savedImagePath).getName()));

        share.findViewById(R.id.facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        // A missing app only gets a toast; no activity is started.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void backSavesNothingAndEmptyFolderShowsMessage() {
        KimEditingActivity.mergedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Activity screen = Robolectric.buildActivity(KimEditingActivity1.class).setup().get();
        // Back cancels, and since the folder was emptied beforehand, the empty message and zero
        // items show that nothing was written.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        Activity creations = Robolectric.buildActivity(KimMyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((RecyclerView) creations.findViewById(R.id.rv_creation)).getAdapter().getItemCount());
    }
}
