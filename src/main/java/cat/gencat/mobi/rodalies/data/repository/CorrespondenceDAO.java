package cat.gencat.mobi.rodalies.data.repository;

import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils;

import java.util.List;

/**
 * The Class CorrespondenceDAO.
 */
public class CorrespondenceDAO {

    /**
     * Instantiates a new correspondence dao.
     */
    public CorrespondenceDAO() {
    }

    /**
     * Gets the train correspondence.
     *
     * @param station the station
     * @return the train correspondence
     */
    public List<Correspondence> getTrainCorrespondence(Station station) {
        // This delegates to the StationUtils singleton. The DAO itself holds no state and reads no
        // storage.
        return StationUtils.getInstance().getTrainCorrespondence(station);
    }

}
