package cat.gencat.mobi.rodalies.domain.model.direction;

/**
 * Answer of the walking-directions service that DirectionsApi asks for.
 */
public class Routes {
}
