package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter;

import android.content.Context;
import android.location.Location;

import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailStation;
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto;

import java.util.List;

public interface StationMvp {

    interface View {

        void getData(List<Station> allStationsOrderDistance);

        /**
         * Delivers a journey's stations together with the timetable item they belong to.
         */
        void getDataWithItemHorari(List<JourneyDetailStation> journeyDetailStationList, ItemDto itemHorari);

        /**
         * Delivers the stations of an older timetable item (one page of the schedule detail
         * pager). Views that never load such items need not implement it.
         */
        default void getDataWithItemHorari(List<Station> stations, ItemHorari itemHorari) {
        }

        /**
         * Lets the presenter reach an Android Context without holding one itself.
         */
        Context getContextView();
    }

    interface Presenter {
        void dettachView();

        void loadData(ItemDto itemHorari, String codeLineSelected, String idEstacioSelected);

        void loadData(ItemHorari itemHorari, String idOrigin, String idDestination);

        void loadAllStationsOrderDistance(Location myLocation);

        void loadAllStationsAlphabetical();

    }
}
