package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Description;
import cat.gencat.mobi.rodalies.utils.LinesLanguageUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Icons and colours of lines, correspondences and train products: each line and service of the
 * network has its own icon and colour; other ids get the grey ones.
 */
public class IconConvertUtils {

    private static final Map<String, int[]> LINES = new HashMap<>();
    private static final Map<String, Integer> SERVICES = new HashMap<>();

    static {
        LINES.put("R1", new int[]{R.drawable.ic_line_r1, R.color.line_r1});
        LINES.put("R2N", new int[]{R.drawable.ic_line_r2n, R.color.line_r2n});
        LINES.put("R3", new int[]{R.drawable.ic_line_r3, R.color.line_r3});
        LINES.put("R4", new int[]{R.drawable.ic_line_r4, R.color.line_r4});
        SERVICES.put("PARKING", R.drawable.ic_service_parking);
        SERVICES.put("BICING", R.drawable.ic_service_bicing);
        SERVICES.put("TAXI", R.drawable.ic_service_taxi);
    }

    private static IconConvertUtils iconConvertUtils;

    public static IconConvertUtils getInstance() {
        if (iconConvertUtils == null) {
            iconConvertUtils = new IconConvertUtils();
        }
        return iconConvertUtils;
    }

    /**
     * A drawable resource as a map marker image.
     */
    public static BitmapDescriptor svgToBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * The icon of the line or correspondence id; TalkBack reads the line's name.
     */
    public void setImageResourceConverter(Context context, String id, ImageView imageView) {
        setImageResourceConverterDescString(context, id, imageView, LinesUtils.getInstance().getLineIdName(id));
    }

    /**
     * The icon of the line or correspondence id; TalkBack reads the description in the app's
     * language, or the line's name when there is none.
     */
    public void setImageResourceConverter(Context context, String id, ImageView imageView,
                                          Description description) {
        String text = description == null ? null
                : LinesLanguageUtils.Companion.getDescriptionByLanguage(description, context);
        if (text == null || text.isEmpty()) {
            text = LinesUtils.getInstance().getLineIdName(id);
        }
        setImageResourceConverterDescString(context, id, imageView, text);
    }

    /**
     * The icon of the line or correspondence id, with the given text for TalkBack. Without an id
     * the image is cleared.
     */
    public void setImageResourceConverterDescString(Context context, String id, ImageView imageView,
                                                    String description) {
        if (imageView == null) {
            return;
        }
        String name = LinesUtils.getInstance().getLineIdName(id);
        if (name == null || name.isEmpty()) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(getIcon(name));
        }
        imageView.setContentDescription(description);
    }

    /**
     * Paints a piece of the line's track (a bar, dots...) in the line's colour.
     */
    public void setImageResourceConverterLineColor(Context context, String lineId, View view) {
        if (view == null) {
            return;
        }
        int color = getLineColor(context, lineId);
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /**
     * A stop on the line: a ring in the line's colour.
     */
    public void setImageResourceConverterParada(Context context, String lineId, View view) {
        if (view == null) {
            return;
        }
        int color = getLineColor(context, lineId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.ic_line_stop);
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            view.setBackgroundResource(R.drawable.ic_line_stop);
            view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The icon of the train's product (regional, regional express, medium distance); hidden for
     * commuter trains and unknown products.
     */
    public void setImageResourceProducteConverter(Context context, String producte, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int icon = getProducteIcon(producte);
        if (icon == 0) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(icon);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The colour of the line with that id; grey for anything that is no known line.
     */
    public int getLineColor(Context context, String lineId) {
        int[] line = LINES.get(LinesUtils.getInstance().getCorrectIdLine(lineId));
        return ContextCompat.getColor(context, line == null ? R.color.line_other : line[1]);
    }

    private int getIcon(String id) {
        int[] line = LINES.get(id);
        if (line != null) {
            return line[0];
        }
        if (LinesUtils.getInstance().isTrain(id)) {
            return R.drawable.ic_line_other;
        }
        Integer service = SERVICES.get(id);
        return service == null ? R.drawable.ic_service_other : service;
    }

    private int getProducteIcon(String producte) {
        if (producte == null) {
            return 0;
        }
        String value = producte.replace(" ", "").toUpperCase(Locale.ROOT);
        if (value.equals("RE") || value.startsWith("REGEXP") || value.equals("REGIONALEXPRES")) {
            return R.drawable.ic_type_regionals_express;
        } else if (value.equals("MD") || value.equals("MEDIADISTANCIA") || value.equals("MITJADISTANCIA")) {
            return R.drawable.ic_type_mitjadistancia;
        } else if (value.equals("R") || value.equals("REG") || value.equals("REGIONAL") || value.equals("REGIONALS")) {
            return R.drawable.ic_type_regionals;
        }
        return 0;
    }
}
