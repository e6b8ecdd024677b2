/*
 * Fetches the timetable between two stations for a date in the background, marks transfer journeys
 * as accessible when every part of them is, and delivers the result to the view on the main
 * thread. loadData stores the query in fields, runs the lookup on the executor and posts a
 * GetHorarisEvent that it also records as pendingEvent, and onHorariLoaded passes on only that
 * exact event. Registration happens in the constructor and ends in dettachView, which also clears
 * the view.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import android.content.Context;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorariSimple;
import cat.gencat.mobi.rodalies.domain.model.RecorregutItem;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetHorarisEvent;
import cat.gencat.mobi.rodalies.presentation.view.general.GeneralPresenter;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HorariPresenter extends GeneralPresenter implements HorariMvp.Presenter {
  private EventBus eventBus = EventBus.getDefault();
  private HorariMvp.View view;
  private Context context;
  private Station originStation;
  private Station destinationStation;
  private String date;
  private boolean allHoraris;
  /**
   * Holds the latest event this presenter posted. It is volatile because it is written on the
   * executor thread and read on the main thread.
   */
  private volatile GetHorarisEvent pendingEvent;

  public HorariPresenter(Context context, HorariMvp.View view) {
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
    this.context = context;
    this.view = view;
  }

  @Override
  public void loadData(Station originStation, Station destinationStation,
                       String date, boolean allHoraris) {
    this.allHoraris = allHoraris;
    this.date = date;
    this.originStation = originStation;
    this.destinationStation = destinationStation;
    // The task reads the fields, not the parameters, so a further loadData call before the task
    // runs changes the query it makes.
    getExecutor().execute(() -> {
      // Current hour, 0 to 23, in the device's default time zone.
      int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
      Horari horari = FrontControllerRodalies.getInstance().getHorarisBO()
          .getHorarisByOriginAndDestinationBO(context, this.originStation.getId(),
              this.destinationStation.getId(), this.date, nowHour,
              this.allHoraris);
      if (horari != null && horari.getItemsHorari() != null) {
        for (ItemHorari item : horari.getItemsHorari()) {
          // A transfer is accessible only if the first route and all its legs are
          if (item.isTransbordament()) {
            boolean isAccesible = false;
            if (((RecorregutItem) item.getRecorreguts().get(0)).getTrenAccessible()
                .contains("S")) {
              isAccesible = true;
            }
            // Once a leg is not marked "S" the flag stays false. For example, a first route marked
            // "S" with legs "S" and "N" ends false, while an empty leg list keeps the first
            // route's value.
            for (ItemHorariSimple horariSimple : ((RecorregutItem) item.getRecorreguts().get(0))
                .getItemsSimple()) {
              if (isAccesible && horariSimple.getTrenAccessible()
                  .contains("S")) {
                isAccesible = true;
              } else {
                isAccesible = false;
              }
            }
            // Items that fail the check keep whatever value they already had.
            if (isAccesible) {
              item.setTrenAccessible("S");
            }
          }
        }
      }
      GetHorarisEvent result = new GetHorarisEvent(horari, this.originStation);
      pendingEvent = result;
      eventBus.post(result);
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHorariLoaded(GetHorarisEvent event) {
    // Every registered HorariPresenter gets each event; only the event this presenter posted is
    // shown.
    if (isViewAttached() && event == pendingEvent && event.getOriginStation().getId()
        .contentEquals(originStation.getId())) {
      view.getData(event.getHorari());
    }
  }

  @Override
  public void dettachView() {
    eventBus.unregister(this);
    this.view = null;
  }

  private boolean isViewAttached() {
    return this.view != null;
  }
}
