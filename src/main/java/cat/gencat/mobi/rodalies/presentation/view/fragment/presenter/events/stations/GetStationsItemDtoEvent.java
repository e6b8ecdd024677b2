/*
 * Message that pairs a station list with an optional ItemDto timetable item; the stations
 * reference is final, while itemHorari is set only by the two-argument constructor.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.stations;

import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto;

import java.util.List;

public class GetStationsItemDtoEvent {

    private final List<Station> stations;
    private ItemDto itemHorari;

    public GetStationsItemDtoEvent(List<Station> stations, ItemDto item) {
        this.stations = stations;
        this.itemHorari = item;
    }

    /**
     * With this constructor itemHorari is never assigned, so getItemHorari returns null and
     * readers must handle that case.
     */
    public GetStationsItemDtoEvent(List<Station> stations) {
        this.stations = stations;
    }

    public List<Station> getStations() {
        return this.stations;
    }

    public ItemDto getItemHorari() {
        return this.itemHorari;
    }

}
