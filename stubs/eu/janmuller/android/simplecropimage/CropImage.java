// Stand-in for the crop screen of the simple-crop-image library (eu.janmuller.android.simplecropimage),
// which is not published: it crops the picture at "image-path1" (or "image-path") to the centre
// region of aspect aspectX:aspectY (a square by default), saves it as JPEG at "image-path" and
// returns that path with RESULT_OK; RESULT_CANCELED if the picture cannot be read or written.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CropImage extends Activity {

    public static final String IMAGE_PATH = "image-path";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String outPath = intent.getStringExtra(IMAGE_PATH);
        String inPath = intent.getStringExtra("image-path1");
        if (inPath == null) {
            inPath = outPath;
        }
        int aspectX = Math.max(1, intent.getIntExtra("aspectX", 1));
        int aspectY = Math.max(1, intent.getIntExtra("aspectY", 1));
        try {
            Bitmap source = null;
            if (inPath != null) {
                FileInputStream in = new FileInputStream(inPath);
                try {
                    source = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            if (outPath == null || source == null) {
                throw new IllegalArgumentException("cannot read " + inPath);
            }
            int width = source.getWidth();
            int height = source.getHeight();
            // The largest aspectX:aspectY region that fits, centred.
            int cropWidth = width;
            int cropHeight = (int) ((long) width * aspectY / aspectX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * aspectX / aspectY);
            }
            Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    Math.max(1, cropWidth), Math.max(1, cropHeight));
            FileOutputStream out = new FileOutputStream(outPath);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, outPath));
        } catch (Exception e) {
            Log.e("CropImage", "crop failed", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
