package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * General class for all application {@link android.app.Fragment}
 */
public abstract class GeneralFragment extends BaseFragment {

    private View innerView = null;

    /**
     * Template order: the layout is inflated, then views are attached, then listeners are set.
     * Listeners can therefore rely on attached views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        attachViewsById(view);
        setViewsListeners();
        innerView = view;
        return view;
    }


    /**
     * Runs before onCreateView, so anything injected here is available when views are attached.
     * The default does nothing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeDependencies();
    }

    /**
     * decorateViews runs on every resume, so implementations must tolerate repeated calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        decorateViews();
    }

    /**
     * Inject all needed dependencies for this Fragment.
     */
    protected void initializeDependencies() {

    }

    /**
     * Returns the implementation specific layout id
     *
     * @return the implementation specific layout id
     */
    protected abstract int getLayoutResourceId();

    /**
     * Attaches the current implementation View objects
     */
    protected abstract void attachViewsById(View v);

    /**
     * Adds needed listeners to know interactions with views
     */
    protected abstract void setViewsListeners();

    /**
     * Format and add some specific behavior to views
     */
    protected abstract void decorateViews();

    /**
     * Presents state while executing an operation that requires waiting for a result. E.g. loading
     * bar
     */
    protected abstract void showProgressDialog();


    /**
     * Presents executed operation results
     */
    protected abstract void showResultView();

    /**
     * Presents error connection state
     */
    protected abstract void showErrorConnection();

    protected View getInnerView() {
        return innerView;
    }

}
