package nordaro.photoeditor.shivaphoto.KimUI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import nordaro.photoeditor.shivaphoto.R;

/**
 * Shows the merged picture from the editing screen. Save writes it as a PNG in the app's folder on
 * external storage, opens the save-and-share screen and returns RESULT_OK, so the editing chain
 * closes. Back returns without saving.
 */
public class KimEditingActivity1 extends AppCompatActivity {

    /**
     * The picture and the file the save-and-share screen shows and shares.
     */
    public static Bitmap finalBitmap;
    public static String savedImagePath;

    ImageView finalImage;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing1);

        finalImage = findViewById(R.id.iv_final);
        finalImage.setImageBitmap(KimEditingActivity.mergedBitmap);

        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is named after the app; a timestamp keeps every save in its own file.
                File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
                folder.mkdirs();
                File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    KimEditingActivity.mergedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    Toast.makeText(KimEditingActivity1.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmap = KimEditingActivity.mergedBitmap;
                savedImagePath = file.getAbsolutePath();
                startActivity(new Intent(KimEditingActivity1.this, KimSaveWithShareActivity.class));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
