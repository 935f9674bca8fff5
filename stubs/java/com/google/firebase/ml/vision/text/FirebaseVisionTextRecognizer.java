// Stand-in for Firebase ML Vision's on-device text recognizer: off the main thread, the Vision
// TextRecognizer stand-in (Debian's tesseract) reads the image; the Task reports on the main thread.
package com.google.firebase.ml.vision.text;

import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextRecognizer;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseVisionTextRecognizer {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(executor, () -> {
            // The Vision stand-in's builder needs no context.
            SparseArray<com.google.android.gms.vision.text.TextBlock> found = new TextRecognizer.Builder(null)
                    .build().detect(new Frame.Builder().setBitmap(image.getBitmap()).build());
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                blocks.add(new FirebaseVisionText.TextBlock(found.valueAt(i).getValue()));
            }
            return new FirebaseVisionText(blocks);
        });
    }
}
