/*
 * Loads the saved favourite searches on a background executor and hands them to the view on the
 * main thread. loadFavoriteSearchData runs the query and posts a GetFavouriteSearchEvent on the
 * default EventBus, and onFavouritesLoaded receives it and forwards the list only while a view is
 * attached. The constructor registers with the bus, and dettachView unregisters and clears the
 * view, so results arriving after detaching are dropped.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import android.content.Context;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.FavouriteSearchMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetFavouriteSearchEvent;
import cat.gencat.mobi.rodalies.presentation.view.general.GeneralPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavouriteSearchPresenter extends GeneralPresenter
    implements FavouriteSearchMvp.Presenter {
  private FavouriteSearchMvp.View view;
  private Context context;
  private EventBus eventBus = EventBus.getDefault();

  public FavouriteSearchPresenter(Context context, FavouriteSearchMvp.View view) {
    this.eventBus.register(this);
    this.context = context;
    this.view = view;
  }

  @Override
  public void loadFavoriteSearchData() {
    getExecutor().execute(() -> {
      List<FavoriteSearch> allFavorites = FrontControllerRodalies.getInstance()
          .getFavoritesBO().getAllFavorites(context);
      eventBus.post(new GetFavouriteSearchEvent(allFavorites));
    });
  }

  /**
   * Nothing filters the event here, so any GetFavouriteSearchEvent posted on the default bus, by
   * any registered presenter, reaches this view.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFavouritesLoaded(GetFavouriteSearchEvent event) {
    if (isViewAttached()) {
      view.getData(event.getFavourites());
    }

  }

  @Override
  public void dettachView() {
    this.eventBus.unregister(this);
    this.view = null;
  }

  private boolean isViewAttached() {
    return this.view != null;
  }
}
