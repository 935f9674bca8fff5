// Stand-in for Android-Image-Cropper's crop view (not served): only its guideline setting is used.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
