/*
 * Event object holding the alphabetically loaded station list, posted from a background task and
 * delivered to the main-thread subscriber of ListStationsAlphabeticalPresenter.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.events;

import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public class GetAlphabeticalStationEvent {
    private final List<Station> stations;

    public GetAlphabeticalStationEvent(List<Station> stations) {
        this.stations = stations;
    }

    public List<Station> getStations() {
        return stations;
    }
}
