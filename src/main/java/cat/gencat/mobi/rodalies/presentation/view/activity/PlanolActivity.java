/*
 * Shows one Planol image full-screen in a zoomable PhotoView, with a title in the configured
 * language and a toolbar link that opens the image URL outside the app. onCreate reads the Planol
 * from the intent, sets up the toolbar and views, then starts a Picasso load of the
 * medium-resolution image, sized by the device's GL texture limit. The load callback swaps the
 * progress bar for either the image or an error view. onDestroy recycles the shown bitmap, and
 * onOptionsItemSelected serves both the toolbar menu and the options menu.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Planol;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.components.EmptyView;
import cat.gencat.mobi.rodalies.presentation.utils.ConfigurationUtils;
import cat.gencat.mobi.rodalies.utils.ApplicationUtils;
import cat.gencat.mobi.rodalies.utils.TabEnum;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PlanolActivity extends GeneralActivity {

    /**
     * Intent extra key. onCreate needs a Serializable Planol under it, because it reads
     * getExtras() and casts the value to Planol directly.
     */
    public static final String EXTRA_PLANOL = "cat.gencat.mobi.rodaliesapp.view.activity.PlanolActivity.EXTRA_PLANOL";

    private PhotoView photoView;
    private ProgressBar progressBar;
    private TextView errorMessage;
    private EmptyView errorView;
    /**
     * Set once in onCreate from the intent, and read again by onOptionsItemSelected for the link
     * URL.
     */
    private Planol planol;
    private final ApplicationUtils applicationUtils = new ApplicationUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planol_activity);
        this.planol = (Planol) getIntent().getExtras().getSerializable(EXTRA_PLANOL);
        getSupportActionBar().hide();
        String language = FrontControllerRodalies.getInstance().getConfigurationBO().getConfigurationLanguage(this);
        // Picks the name for the configured language. Only "ca", "es" and "en" call setToolbar, so
        // any other language code leaves it uncalled.
        if (language.contentEquals("ca")) {
            applicationUtils.setToolbar(this, planol.getNomCa(), TabEnum.NONE, true);
        } else if (language.contentEquals("es")) {
            applicationUtils.setToolbar(this, planol.getNomEs(), TabEnum.NONE, true);
        } else if (language.contentEquals("en")) {
            applicationUtils.setToolbar(this, planol.getNomEn(), TabEnum.NONE, true);
        }
        // The window's action bar is hidden, so the link menu goes on the screen's own toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_maplink);
        // Sends toolbar clicks through onOptionsItemSelected, so the link item acts the same as it
        // would from an options menu.
        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        progressBar = findViewById(R.id.planol_activity_pb);
        errorMessage = findViewById(R.id.planol_activity_error_tv);
        errorView = findViewById(R.id.planol_activity_error_empty_view);
        photoView = findViewById(R.id.your_photo_view);
        if (photoView != null) {
            // Lets the user zoom up to seven times the fitted size.
            photoView.setMaximumScale(7);
        }

        // Starting state: only the progress bar shows until the Picasso callback changes it.
        progressBar.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        int sizeByOpenGLLimit = calculateSizeByOpenGLLimit();
        // The memory and network policy pairs skip Picasso's memory and disk caches for reading
        // and writing, so each opening fetches the image again. resize with centerInside scales
        // the image to fit a square of sizeByOpenGLLimit per side and keeps its aspect ratio. For
        // example, a 2600x1300 image at 1300 becomes 1300x650, which stays within the texture size
        // the GPU can draw.
        Picasso.with(this)
                .load(planol.getUrlImatgeMediumRes())
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_STORE, NetworkPolicy.NO_CACHE)
                .resize(sizeByOpenGLLimit, sizeByOpenGLLimit)
                .centerInside()
                .into(photoView, new Callback() {
                    @Override
                    public void onSuccess() {
                        showImageCorrect();
                    }

                    @Override
                    public void onError() {
                        showErrorText();
                    }
                });


    }

    @Override
    protected ScreenNames getScreenName() {
        return ScreenNames.MAP_DETAIL;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_maplink, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the URL from getUrlImatge, not the getUrlImatgeMediumRes one shown on screen, in
        // whatever app handles ACTION_VIEW for that URI.
        if (item.getItemId() == R.id.action_maplink) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(planol.getUrlImatge()));
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the displayed bitmap's memory when the screen goes away. With
        // MemoryPolicy.NO_STORE, the bitmap was not put in Picasso's memory cache.
        clearBitmap(photoView);
    }

    private void clearBitmap(PhotoView photoView) {
        if (photoView != null) {
            Drawable drawable = photoView.getDrawable();
            // Only a BitmapDrawable has a bitmap to recycle. A null drawable, left when no image
            // loaded, fails the instanceof test and is skipped.
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmap.recycle();
            }
        }
    }

    /**
     * Returns 1300 when the reported GL texture limit is at least 2048, the reported limit when it
     * is smaller but above 0, and 2048 when no limit is reported.
     * ceil(sqrt(n*n)) gives back n, so 1300 stays 1300.
     */
    private int calculateSizeByOpenGLLimit() {
        int maxTextSize = 2048;
        int[] maxSize = new int[1];
        // Writes the limit into maxSize[0]. A new int array starts at 0, so if nothing is written
        // the 2048 default stays; for example, a reported 4096 gives 1300 and a reported 1024
        // gives 1024.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        if (maxSize[0] >= maxTextSize) {
            maxTextSize = 1300;
        } else if (maxSize[0] > 0) {
            maxTextSize = maxSize[0];
        }
        return (int) Math.ceil(Math.sqrt(maxTextSize * maxTextSize));
    }

    /**
     * The error view needs no change here, because onCreate set it GONE and only showErrorText
     * makes it visible.
     */
    private void showImageCorrect() {
        progressBar.setVisibility(View.GONE);
        errorMessage.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
    }

    private void showErrorText() {
        progressBar.setVisibility(View.GONE);
        // Chooses the message by connectivity at the moment of failure: offline shows the
        // connection error, otherwise the failure is shown as a server error.
        if (!ConfigurationUtils.getInstance().isConnected(this)) {
            errorView.setDataOnlyDescription(getString(R.string.error_internet_connection));
        } else {
            errorView.setDataOnlyDescription(getString(R.string.error_server));
        }
        errorView.setVisibility(View.VISIBLE);
    }

}
