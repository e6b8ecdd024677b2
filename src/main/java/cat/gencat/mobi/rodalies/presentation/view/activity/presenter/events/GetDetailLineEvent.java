/*
 * Event wrapping a line's station list, posted by DetailLinePresenter from its executor and
 * received back on the main thread for the view.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.events;

import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public class GetDetailLineEvent {
    private final List<Station> stations;

    public GetDetailLineEvent(List<Station> stations) {
        this.stations = stations;
    }

    public List<Station> getStations() {
        return stations;
    }
}
