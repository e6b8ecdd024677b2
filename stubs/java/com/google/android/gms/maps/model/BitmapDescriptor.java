// Stand-in for Google Play services maps (needs the Play services host app, not here): the image a
// marker is drawn with, either a drawable resource or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** 0 when the image is a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** null when the image is a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
