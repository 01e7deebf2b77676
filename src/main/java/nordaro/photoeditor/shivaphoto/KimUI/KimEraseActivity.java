/*
 * The window is made full screen before the layout is inflated. The shared cut-out is handed to
 * EraseView, and only Done writes EraseView's edited bitmap back into the shared field.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import nordaro.photoeditor.shivaphoto.R;

/**
 * Shows the cut-out from KimEditingActivity.croppedBitmap; the finger erases parts of it. Done
 * stores the result back there and returns OK.
 */
public class KimEraseActivity extends AppCompatActivity {
    EraseView eraseView;
    LinearLayout doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);

        eraseView = findViewById(R.id.eraseview);
        // EraseView edits its own copy, so leaving with Back keeps croppedBitmap unchanged and
        // returns the default cancelled result.
        eraseView.setBitmap(KimEditingActivity.croppedBitmap);
        doneButton = findViewById(R.id.ll_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KimEditingActivity.croppedBitmap = eraseView.getBitmap();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
