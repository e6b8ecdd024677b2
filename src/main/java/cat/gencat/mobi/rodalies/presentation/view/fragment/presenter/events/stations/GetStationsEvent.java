/*
 * Base station-list message: the list reference is final, set by the constructor and returned by
 * getStations, and both subclasses reuse it unchanged.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.stations;

import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public class GetStationsEvent {

    private final List<Station> stations;

    public GetStationsEvent(List<Station> stations) {
        this.stations = stations;
    }

    public List<Station> getStations() {
        return this.stations;
    }
}
