/*
 * The photo is shown full screen, and Done turns the drawn outline into a cut-out. The cut-out
 * replaces the shared photo, and the editing screen opens with request code 101. When that screen
 * reports RESULT_OK, this screen passes OK down and finishes. Any other result leaves the user
 * here to crop again.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import nordaro.photoeditor.shivaphoto.R;
import nordaro.photoeditor.shivaphoto.ads.AppUtils;

/**
 * Shows the picked photo from AppUtils.selectedBitmap. The user draws an outline around the part
 * to keep; done puts that cut-out in AppUtils.selectedBitmap and opens the editing screen.
 */
public class KimFreeCropActivity extends AppCompatActivity {
    CropView cropView;
    LinearLayout doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_free_crop);

        cropView = findViewById(R.id.cropview);
        cropView.setBitmap(AppUtils.selectedBitmap);
        doneButton = findViewById(R.id.ll_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCroppedBitmap returns null when no outline has been drawn yet, so nothing is
                // replaced and no screen opens.
                Bitmap cropped = cropView.getCroppedBitmap();
                if (cropped == null) {
                    Toast.makeText(KimFreeCropActivity.this, "Draw around the part to keep", Toast.LENGTH_SHORT).show();
                    return;
                }
                // CropView still holds the original photo, so pressing Done again after coming
                // back crops from the original, not from this cut-out.
                AppUtils.selectedBitmap = cropped;
                // The code 101 must match the check in onActivityResult.
                startActivityForResult(new Intent(KimFreeCropActivity.this, KimEditingActivity.class), 101);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished edit is passed down, so the main screen closes as well.
        if ((resultCode == RESULT_OK) && (requestCode == 101)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
