/*
 * Syncs all lines in a background scope and, once the sync reports data, finishes the load in a
 * fixed order. It first sends a local "finish charge data" broadcast and saves the given
 * timestamp, then updates stored favorites against the fresh station list. A favorite station is
 * updated when its name differs from the station with the same id. A favorite schedule gets new
 * origin and destination names. A sync error is dropped, so no broadcast is sent, no timestamp is
 * saved and no favorites are touched.
 */
package cat.gencat.mobi.rodalies

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.rodalies.domain.interactor.init.SaveTimestampLastUpdateLinesInteractor
import cat.gencat.rodalies.domain.interactor.lines.SyncAllLinesInteractor
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

class AppPresenter @Inject constructor(
    private val syncAllLinesInteractor: SyncAllLinesInteractor,
    private val saveTimestampLastUpdateLinesInteractor: SaveTimestampLastUpdateLinesInteractor
) : BasePresenter() {

    /**
     * The Boolean passed to onData is not checked, so even a false result saves the timestamp and
     * refreshes favorites.
     */
    fun loadAllLines(context: Context, timestamp: Long) {
        executeVMScope {
            syncAllLinesInteractor.invoke(object : BaseListener<Boolean> {
                override fun onData(result: Boolean) {
                    saveArray(context, timestamp)
                    refreshStoredData(context)
                }

                override fun onError(error: ErrorRodaliesDto) {
                    // Errors are ignored
                }
            })
        }
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so only receivers registered with it in
     * this process get it; the extra is always true. The timestamp is saved after the broadcast is
     * sent.
     */
    fun saveArray(context: Context, timestamp: Long) {
        val resultIntent = Intent("cat.gencat.mobi.rodaliesapp.RodaliesApplication.TASK_FINISH_CHARGE_DATA")
        resultIntent.putExtra(
            "cat.gencat.mobi.rodaliesapp.RodaliesApplication.PARAM_FINISH_CHARGE_DATA",
            true
        )
        // Send the broadcast:
        LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
        saveTimestampLastUpdateLinesInteractor.invoke(timestamp)
    }

    /**
     * The station list entry replaces the favorite, not the other way round. For example, favorite
     * id 7 named "A" and station id 7 named "B" calls updateFavoriteStation with the station named
     * "B". If several stations share an id, each mismatch triggers its own update.
     */
    private fun updateFavStations(
        favorite: Station,
        stations: MutableList<Station>,
        context: Context
    ) {
        for (station in stations) {
            if (station.id == favorite.id && favorite.name != station.name)
                FrontControllerRodalies.getInstance().favoritesBO
                    .updateFavoriteStation(context, station)
        }
    }

    /**
     * Names are rewritten on the schedule object itself. The schedule is then saved once, even
     * when no name changed.
     */
    private fun updateFavSchedules(
        schedule: FavoriteSearch,
        stations: MutableList<Station>,
        context: Context
    ) {
        for (station in stations) {
            if (schedule.originIDStation == station.id && schedule.originNameStation != station.name)
                schedule.originNameStation = station.name
            if (schedule.destinationIDStation == station.id && schedule.destinationNameStation != station.name)
                schedule.destinationNameStation = station.name
        }
        FrontControllerRodalies.getInstance().favoritesBO.updateFavoriteSchedule(context, schedule)
    }

    /**
     * Every favorite is compared against every station, so the work grows with favorites times
     * stations.
     */
    fun refreshStoredData(context: Context){
        //Stations
        val stations = FrontControllerRodalies.getInstance().stationsBO.getAllStationsAlphabetical(context)
        //Favorites
        //Favorite Stations
        val favoritesStations = FrontControllerRodalies.getInstance().favoritesBO.getAllFavoritesStations(context)
        for (fav in favoritesStations) {
            updateFavStations(fav, stations, context)
        }
        val schedules = FrontControllerRodalies.getInstance().favoritesBO.getAllFavorites(context)
        for (schedule in schedules) {
            updateFavSchedules(schedule, stations, context)
        }
    }
}
