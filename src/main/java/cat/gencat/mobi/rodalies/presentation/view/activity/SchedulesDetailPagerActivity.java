/*
 * Shows one chosen itinerary timetable as a swipeable pager, one page per item of the Horari
 * passed in the intent, opening on the position the caller selected. The header shows the origin
 * and destination names and the duration of the current page, refreshed on every page change.
 * firstPosition tracks the visible page, so the share button shares that item's itinerary text and
 * logs a share event. onCreate reads values before binding views and painting, and creates the
 * tracker last, since only a click uses it.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.RecorregutItem;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider;
import cat.gencat.mobi.rodalies.presentation.analytics.itinerary.ItineraryTracker;
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils;
import cat.gencat.mobi.rodalies.presentation.utils.ShareUtils;
import cat.gencat.mobi.rodalies.presentation.view.fragment.HorarisPagerFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Classe que controla l'activitat que es mostra
 * quan l'usuari escull un itinerari
 */
public class SchedulesDetailPagerActivity extends GeneralActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView origin;
    private TextView destination;
    private TextView duration;
    private RelativeLayout shareIcon;
    /**
     * Items of horari; stays null when the extra is missing, and paintData and the adapter read it
     * without checks.
     */
    private List<ItemHorari> horaris;
    private ViewPager viewPager;
    private Horari horari;
    private ListHorarisPagerAdapter pagerAdapter;
    /**
     * Starts as the position from the intent and is updated by onPageSelected, so it holds the
     * visible page for paintDuration and onClick.
     */
    private int firstPosition;
    private ItineraryTracker mItineraryTracker;

    /**
     * Argument keys set for each HorarisPagerFragment page in getItem.
     */
    public static final String EXTRA_ORIGIN_ID = "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesDetailPagerActivity.EXTRA_ORIGIN_ID";

    public static final String EXTRA_DESTINATION_ID = "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesDetailPagerActivity.EXTRA_DESTINATION_ID";

    public static final String EXTRA_ITEM_HORARI = "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesDetailPagerActivity.EXTRA_ITEM_HORARI";

    public static final String EXTRA_IS_LAST = "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesDetailPagerActivity.EXTRA_IS_LAST";

    @Override
    protected ScreenNames getScreenName() {
        return ScreenNames.ITINERARY_PLANIFIED_DETAIL;
    }

    private void inject() {
        TrackerProvider provider = new TrackerProvider(this);
        mItineraryTracker = provider.provideItineraryTracker();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.schedules_detail_pager_activity);
        initializeValues();
        initializeViews();
        paintData();
        inject();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Storing the index lets the share button act on the page now shown.
        this.firstPosition = i;
        paintDuration(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Inicialitzem les vistes del layout
     */
    private void initializeViews() {
        origin = (TextView) findViewById(R.id.schedules_detail_pager_origin_tv);
        destination = (TextView) findViewById(R.id.schedules_detail_pager_destination_tv);
        duration = (TextView) findViewById(R.id.schedules_detail_pager_duration_tv);
        viewPager = (ViewPager) findViewById(R.id.schedules_detail_pager_vp);
        shareIcon = (RelativeLayout) findViewById(R.id.schedules_detail_pager_share_ll);
        shareIcon.setOnClickListener(this);
    }

    /**
     * inicialitzem variables que necessitarem mostrar
     */
    private void initializeValues() {
        // The Horari comes from a SchedulesFragment extra key; getExtras is dereferenced directly.
        horari = (Horari) getIntent().getExtras().getSerializable(
                "cat.gencat.mobi.rodaliesapp.view.fragment"
                        + ".SchedulesFragment.EXTRA_HORARI");
        if (horari != null) {
            horaris = horari.getItemsHorari();
        }

        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null){
            actionBar.setTitle(getString(R.string.detail_line_horaris_title));
        }

        // Bundle.getInt returns 0 when the key is absent, in which case the pager opens on the
        // first item.
        firstPosition = getIntent().getExtras().getInt(
                "cat.gencat.mobi.rodaliesapp.view.fragment"
                        + ".SchedulesFragment.EXTRA_HORARIS_POSITION");


    }

    /**
     * Mostrem les dades al layout
     */
    private void paintData() {

        origin.setText(horari.getOrigin().getName());
        destination.setText(horari.getDestination().getName());

        pagerAdapter = new ListHorarisPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // With clipping off and the right padding larger than the left, the next page shows at the
        // edge. The padding is in raw pixels and is applied only when there is more than one page.
        viewPager.setClipToPadding(false);
        if(horaris.size() > 1) {
            viewPager.setPadding(10, 0, 50, 0);
        }

        // The page listener is attached only after this initial setCurrentItem, so the first
        // duration is painted directly here.
        viewPager.setCurrentItem(firstPosition);
        paintDuration(firstPosition);

        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Reads the item's own duration. When that is null or empty, it falls back to the first
     * recorregut, which must exist. The result is formatted by HorarisUtils and placed between a
     * title prefix and an hour suffix.
     */
    private void paintDuration(int i) {
        String duration = horaris.get(i).getDuracioTrajecte();

        // Si no tenim la duració en el ItemHorari agafem la duració del primer recorregut
        if (duration == null || duration.contentEquals("")) {
            // The first element of the recorreguts list is cast to RecorregutItem to read its
            // duration.
            duration = ((RecorregutItem) horaris.get(i).getRecorreguts().get(0)).getDuracioTrajecte();
        }

        this.duration.setText(getString(R.string.search_detail_servei_durada_title) + HorarisUtils.getInstance().getHorariCatalan(this, duration) + getString(R.string.search_detail_servei_sortida_hour));
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.schedules_detail_pager_share_ll) {
            // firstPosition holds the visible page, so the shared text describes that page's
            // itinerary.
            ItemHorari itemHorari = horaris.get(firstPosition);
            ShareUtils.getInstance().shareData(this, ShareUtils.getInstance().getStringItinerari(this, itemHorari, horari.getOrigin().getName(), horari.getDestination().getName()));
            mItineraryTracker.shareItineraryEvent(this, horari.getOrigin().getName(), horari.getDestination().getName());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Classe interna utilitzada per controlar l'adapter del ViewPager que conté els fragments
     * de cadascún dels horaris possibles
     */
    private class ListHorarisPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Being inner and non-static, the adapter reads horaris and horari from the activity. As a
         * state pager adapter, it can destroy off-screen fragments and keep only their saved
         * state, and only the current page is resumed.
         */
        public ListHorarisPagerAdapter(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new HorarisPagerFragment();
            Bundle args = new Bundle();

            args.putSerializable(EXTRA_ITEM_HORARI, (Serializable) horaris.get(i));
            args.putString(EXTRA_ORIGIN_ID, horari.getOrigin().getCodi());
            args.putString(EXTRA_DESTINATION_ID, horari.getDestination().getCodi());
            // Marks the final page: with four items, only position 3 gets true.
            args.putBoolean(EXTRA_IS_LAST, horaris.size() - 1 == i);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            // One page per timetable item.
            return horaris.size();
        }
    }
}
