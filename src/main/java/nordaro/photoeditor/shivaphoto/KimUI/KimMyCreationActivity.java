/*
 * Lists every entry in the app's folder on external storage and sorts the entries newest first by
 * modification time. They are shown in a three-column grid, and Glide draws each thumbnail from
 * its file. A tap decodes the chosen file and puts the picture and its path in
 * KimEditingActivity1's static fields, where the save-and-share screen looks for them. Because
 * that screen reads shared statics, they must be set before it starts.
 */
package nordaro.photoeditor.shivaphoto.KimUI;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nordaro.photoeditor.shivaphoto.R;

/**
 * My Creations: the pictures the save screen wrote to the app's folder, newest first. Tapping one
 * opens it in the save-and-share screen; an empty folder shows a message instead.
 */
public class KimMyCreationActivity extends AppCompatActivity {
    RecyclerView creationList;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        creationList = findViewById(R.id.rv_creation);
        emptyText = findViewById(R.id.tv_empty);

        // listFiles is null when nothing has been saved yet and the folder does not exist.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        // An empty list stands in for the missing folder, so the sort and the adapter work the
        // same with nothing saved.
        List<File> images = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b with a gives descending order. For files modified at 200 and 100,
                // compare(a=100, b=200) becomes Long.compare(200, 100), which is positive, so the
                // file at 100 is placed after the file at 200.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        // The adapter is still set below with the empty list, so the grid simply has no items
        // behind the message.
        if (images.isEmpty()) {
            creationList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        // Three columns per row, with thumbnails filling rows in the sorted order.
        creationList.setLayoutManager(new GridLayoutManager(this, 3));
        creationList.setAdapter(new CreationAdapter(images));
    }

    /**
     * One thumbnail per saved file.
     */
    class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {
        /**
         * This is the sorted list from onCreate; positions index into it directly.
         */
        List<File> images;

        CreationAdapter(List<File> images) {
            this.images = images;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Glide loads and decodes the file off the main thread and fits it to the thumbnail
            // view, so scrolling does not decode full-size files.
            Glide.with(holder.image).load(images.get(position)).into(holder.image);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView image;

            Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_creation);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The save-and-share screen reads the picture and its path from these.
                        String path = images.get(getAdapterPosition()).getAbsolutePath();
                        // BitmapFactory.decodeFile returns null for a file it cannot decode.
                        // listFiles includes every entry in the folder, not only the PNGs written
                        // by the save screen.
                        KimEditingActivity1.finalBitmap = BitmapFactory.decodeFile(path);
                        KimEditingActivity1.savedImagePath = path;
                        startActivity(new Intent(KimMyCreationActivity.this, KimSaveWithShareActivity.class));
                    }
                });
            }
        }
    }
}
