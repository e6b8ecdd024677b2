/*
 * Adds no state to GetStationsEvent; only its type marks the station list as the one ordered by
 * distance.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.stations;

import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public class GetAllStationsOrderDistanceEvent extends GetStationsEvent {
    public GetAllStationsOrderDistanceEvent(List<Station> stations) {
        super(stations);
    }
}
