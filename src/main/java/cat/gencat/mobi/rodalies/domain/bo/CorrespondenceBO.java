/*
 * Returns the Correspondence list for a given Station by passing it to a CorrespondenceDAO that is
 * created anew on each call; the field keeps only the latest instance.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import cat.gencat.mobi.rodalies.data.repository.CorrespondenceDAO;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public class CorrespondenceBO {
    private CorrespondenceDAO correspondenceDAO;

    public CorrespondenceBO() {
    }

    public List<Correspondence> getTrainCorrespondence(Station station) {
        correspondenceDAO = new CorrespondenceDAO();
        return correspondenceDAO.getTrainCorrespondence(station);
    }
}
