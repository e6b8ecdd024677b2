/*
 * Base class for the app's fragments. On creation it builds a ScreenTracker, and each time the
 * fragment resumes while marked visible to the user, it reports the fragment's screen name to that
 * tracker. Subclasses override getScreenName to name themselves; the default is UNKNOWN.
 * setUserVisibleHint runs onResume again when a fragment that is already resumed becomes visible,
 * so a fragment inside a pager reports its screen when the user swipes to it.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames;
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenTracker;
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider;
import cat.gencat.mobi.rodalies.presentation.push.ApplicationComponent;

public class BaseFragment extends Fragment {

    public ScreenTracker screenTracker;

    private void inject() {
        screenTracker = new TrackerProvider(requireActivity()).provideScreenTracker();
    }

    /**
     * Casts the application context to RodaliesApplication; subclasses use the returned component
     * to inject their own fields.
     */
    protected ApplicationComponent getApplicationComponent() {
        return ((RodaliesApplication) requireActivity().getApplicationContext()).getApplicationComponent();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
    }

    public ScreenNames getScreenName() {
        return ScreenNames.UNKNOWN;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            screenTracker.setCurrentScreen(requireActivity(), getScreenName());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

}
