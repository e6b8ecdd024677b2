/*
 * Adds no state to GetStationsEvent; only its type marks the station list as the alphabetical one.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.stations;

import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public class GetAllStationsAlphabeticalEvent extends GetStationsEvent {
    public GetAllStationsAlphabeticalEvent(List<Station> stations) {
        super(stations);
    }
}
