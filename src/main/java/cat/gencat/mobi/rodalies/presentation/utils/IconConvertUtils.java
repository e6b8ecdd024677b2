package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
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
 * Icons and colours of lines, correspondences and train products. A line's icon is drawn here: its
 * id in white on a rounded tag of the line's colour (grey for services and unknown ids).
 */
public class IconConvertUtils {

    private static final int COLOR_OTHER = Color.parseColor("#616161");

    private static final Map<String, Integer> LINE_COLORS = new HashMap<>();

    static {
        LINE_COLORS.put("R1", Color.parseColor("#6CACE4"));
        LINE_COLORS.put("R2", Color.parseColor("#00953A"));
        LINE_COLORS.put("R2N", Color.parseColor("#A6CE39"));
        LINE_COLORS.put("R2S", Color.parseColor("#005C33"));
        LINE_COLORS.put("R3", Color.parseColor("#E4002B"));
        LINE_COLORS.put("R4", Color.parseColor("#F5A800"));
        LINE_COLORS.put("R7", Color.parseColor("#B57EDC"));
        LINE_COLORS.put("R8", Color.parseColor("#8A1B61"));
        LINE_COLORS.put("R11", Color.parseColor("#0069AA"));
        LINE_COLORS.put("R12", Color.parseColor("#C6A000"));
        LINE_COLORS.put("R13", Color.parseColor("#E6007E"));
        LINE_COLORS.put("R14", Color.parseColor("#6F2C91"));
        LINE_COLORS.put("R15", Color.parseColor("#978C83"));
        LINE_COLORS.put("R16", Color.parseColor("#B9975B"));
        LINE_COLORS.put("R17", Color.parseColor("#EA7600"));
        LINE_COLORS.put("RG1", Color.parseColor("#0080C9"));
        LINE_COLORS.put("RT1", Color.parseColor("#00A99D"));
        LINE_COLORS.put("RT2", Color.parseColor("#E579B4"));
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
            imageView.setImageDrawable(new BitmapDrawable(context.getResources(),
                    drawLineTag(context, name, getLineColor(id))));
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
        int color = getLineColor(lineId);
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /**
     * A stop on the line: a white dot ringed in the line's colour.
     */
    public void setImageResourceConverterParada(Context context, String lineId, View view) {
        if (view == null) {
            return;
        }
        GradientDrawable stop = new GradientDrawable();
        stop.setShape(GradientDrawable.OVAL);
        stop.setColor(Color.WHITE);
        stop.setStroke(dp(context, 3), getLineColor(lineId));
        stop.setSize(dp(context, 14), dp(context, 14));
        if (view instanceof ImageView) {
            ((ImageView) view).clearColorFilter();
            ((ImageView) view).setImageDrawable(stop);
        } else {
            view.setBackground(stop);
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
    public int getLineColor(String lineId) {
        Integer color = LINE_COLORS.get(LinesUtils.getInstance().getCorrectIdLine(lineId));
        return color == null ? COLOR_OTHER : color;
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

    private Bitmap drawLineTag(Context context, String text, int color) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        int padding = dp(context, 6);
        int height = dp(context, 24);
        int width = Math.max(height, (int) textPaint.measureText(text) + 2 * padding);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(color);
        float radius = dp(context, 4);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, background);
        float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, width / 2f, baseline, textPaint);
        return bitmap;
    }

    private int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
