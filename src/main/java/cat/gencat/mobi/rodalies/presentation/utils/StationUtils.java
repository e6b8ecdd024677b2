package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.location.Location;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.Correspondence;
import cat.gencat.mobi.rodalies.domain.model.ItemHorari;
import cat.gencat.mobi.rodalies.domain.model.ItemHorariSimple;
import cat.gencat.mobi.rodalies.domain.model.LocationStation;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.domain.model.StationTransbordament;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class StationUtils {

    public static StationUtils stationUtils;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static  StationUtils getInstance() {

        if ( stationUtils == null ) {
            stationUtils = new StationUtils();
        }
        return stationUtils;
    }



    public synchronized List<Station> orderListAlpahabetical(List<Station> listStations){
        return orderList(listStations);
    }

    public synchronized List<Station> orderByDistance(List<Station> stations, Location currentLocation) {

        return orderListForDistance(stations, currentLocation);
    }

    /**
     * Returns the nearest station, or null when the list is empty. As a side effect, the distance
     * of every station in the list is set.
     */
    public synchronized  Station getFirstStationByDistance(List<Station> stations, Location currentLocation) {

        List<Station> orderStationOk = orderListForDistance(stations, currentLocation);
        if(!orderStationOk.isEmpty()){
            return orderStationOk.get(0);
        }else{
            return null;
        }


    }



    /**
     * Returns a new list without stations whose name is repeated
     */
    public synchronized List<Station> deleteDuplicates(List<Station> listStations) {


        // Keeps the first station seen for each name, in input order, and drops later ones with
        // the same name. Each check scans the kept list, so n stations can take up to about n*n/2
        // name comparisons.
        List<Station> stationsNoDuplicates = new ArrayList<>();

        Iterator<Station> it = listStations.iterator();

        while (it.hasNext()){

            Station station = it.next();

            if(!isInTheArray(stationsNoDuplicates, station)){

                stationsNoDuplicates.add(station);
            }
        }

        return stationsNoDuplicates;
    }



    /**
     * Order the stations by the appropriate comparator (distance)
     */

    private synchronized List<Station> orderListForDistance(List<Station> stations, Location currentLocation){

        // The returned list is new, but it holds the same Station objects. Their distance field is
        // overwritten in place.
        List<Station> stationListAux = new ArrayList<>();

        for (int index = 0; index < stations.size(); index++) {
            Station stationAux = stations.get(index);
            // Distance is in metres from Location.distanceTo, truncated by the int cast. For
            // example, 1234.9 m is stored as 1234.
            int diff = (int) obtainDistance(currentLocation.getLatitude(), currentLocation.getLongitude(),
                    stationAux.getLatitude(), stationAux.getLongitude());
            stationAux.setDistance(diff);
            stationListAux.add(stationAux);



        }
        //Sort the list
        Collections.sort(stationListAux, new CustomComparatorDistance());

        // Collections.sort is stable, so stations at the same whole-metre distance keep their
        // input order.
        return stationListAux;


    }

    /**
     * Order the stations by the appropriate comparator (alphabetical)
     */

    public synchronized List<Station> orderList(List<Station> stations){

        // Sorts the caller's list in place and returns that same list. String.compareTo is
        // case-sensitive, so "Zona" sorts before "arc".
        Collections.sort(stations, new CustomComparator());

        return stations;
    }

    /**
     * Obtiene la distancia desde las coordenadas iniciales y finales
     */
    public double obtainDistance(double latitudeBegin, double longitudeBegin, double latitudeEnd, double longitudeEnd) {

        // The provider names "A" and "B" are only labels; distanceTo uses just the coordinates.
        // The result is in metres.
        Location locationA = new Location("A");
        locationA.setLatitude(latitudeBegin);
        locationA.setLongitude(longitudeBegin);

        Location locationB = new Location("B");
        locationB.setLatitude(latitudeEnd);
        locationB.setLongitude(longitudeEnd);

        return locationA.distanceTo(locationB);
    }


    /**
     * Checks whether a station with the same name is already in the list
     */
    private synchronized boolean isInTheArray(List<Station> stationsNoDuplicates, Station station) {

        boolean isInTheArray = false;

        Iterator<Station> it = stationsNoDuplicates.iterator();

        while (it.hasNext()){
            Station stationInTheArray = it.next();
            // Names must match exactly, including case; "Sants" and "sants" are kept as two
            // stations.
            if (stationInTheArray.getName().contentEquals(station.getName())){
                isInTheArray = true;
                break;
            }

        }
        return isInTheArray;

    }


    /**
     * Obtiene desde la url la Latitud y Longitud de la estación seleccionada
     *
     * @return obj LocationStation
     */

    public LocationStation getLocationStationForMapLink(String url) {
        LocationStation locationStation = new LocationStation();

        // Reads the text after the first "ll=" as "lat,lng"; for example, "...?ll=41.38,2.17"
        // gives 41.38 and 2.17. The url must contain "ll=", and the longitude must end the text or
        // be followed by a comma.
        String[] ll = url.split("ll=");
        String zoom = ll[0];
        String[] coords = ll[1].split(",");


        locationStation.setLatitude(Double.parseDouble(coords[0]));
        locationStation.setLongitude(Double.parseDouble(coords[1]));

        return locationStation;
    }


    /**
     * Keeps only the train correspondences of a station
     */
    public synchronized List<Correspondence> getTrainCorrespondence(Station station){

        List<Correspondence> listCorrespondences = new ArrayList<>();

        // Keeps the input order; LinesUtils decides from the correspondence id whether it counts
        // as a train.
        for (Correspondence corr : station.getCorrespondences()) {
            if (LinesUtils.getInstance().isTrain(corr.getId()) ) {
                listCorrespondences.add(corr);
            }

        }

        return listCorrespondences;

    }

    /**
     *
     * Returns the distance passed as parameter (in meters), adapted to kilometers
     * if it is greater than 1000
     * with two decimal digits
     */

    public String getDistance(Context context, String distance) {


        // Input is a decimal string in metres. "850" gives "850" plus the metres label, and
        // "1234.5" gives "1.23" plus the kilometres label. Exactly 1000 falls into the kilometre
        // branch as "1.00". String.format uses the default locale, so the separator may be a
        // comma.
        float distanceParseado = Float.parseFloat(distance);
        if (distanceParseado < 1000) {
            // "%.0f" rounds, so 999.6 m is shown as "1000" metres.
            return String.format("%.0f", distanceParseado) + context.getString(R.string.rodalies_meters);
        } else {
            distanceParseado = distanceParseado / 1000;
            return String.format("%.2f", distanceParseado) + context.getString(R.string.rodalies_kilometers);

        }
    }




    /**
     * Returns, for each station of a journey (origin, each change of train, destination, in that
     * order), whether a train is changed there and the product of the train taken. As a side
     * effect, each change-of-train station gets the index of its leg and that leg's line.
     */
    public synchronized List<StationTransbordament> getInfoStations(List<Station> stations, ItemHorari itemHorari) {
        List<StationTransbordament> infoStations = new ArrayList<>();
        List<ItemHorariSimple> legs = new ArrayList<>();
        if (itemHorari.isTransbordament() && itemHorari.getRecorreguts() != null
                && !itemHorari.getRecorreguts().isEmpty() && itemHorari.getRecorreguts().get(0).getItemsSimple() != null) {
            legs = itemHorari.getRecorreguts().get(0).getItemsSimple();
        }
        for (int i = 0; i < stations.size(); i++) {
            Station station = stations.get(i);
            StationTransbordament infoStation = new StationTransbordament();
            infoStation.setIdStation(station.getId());
            // The stations between origin and destination are the changes of train, one per leg.
            int leg = i - 1;
            if (i > 0 && i < stations.size() - 1 && leg < legs.size()) {
                infoStation.setTransbordament(true);
                infoStation.setProducte(legs.get(leg).getProducte());
                station.setTransbordamentPosition(leg);
                station.setLineIdTransbordament(legs.get(leg).getLinea());
            }
            infoStations.add(infoStation);
        }
        return infoStations;
    }

    /**
     * Returns the line of the journey's last train: the line of its last leg when there are
     * changes of train, otherwise the item's line.
     */
    public synchronized String getLastLineIdForItem(ItemHorari itemHorari) {
        if (itemHorari.getRecorreguts() != null && !itemHorari.getRecorreguts().isEmpty()) {
            List<ItemHorariSimple> legs = itemHorari.getRecorreguts().get(0).getItemsSimple();
            if (legs != null && !legs.isEmpty()) {
                return legs.get(legs.size() - 1).getLinea();
            }
        }
        return itemHorari.getLinia();
    }

    /**
     * Returns whether any of the trains found uses a train with a product (regional, regional
     * express, medium distance), so that the list shows the products' legend.
     */
    public synchronized boolean containsProducte(List<ItemHorari> horaris) {
        if (horaris != null) {
            for (ItemHorari itemHorari : horaris) {
                if (HorarisUtils.getInstance().isItemWithProductes(itemHorari)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Add here other comparisons of "Order list" function

    /**
     * Comparator to compare by distance
     *
     * @descripcio Comparador utilitzat per ordernar estacions per distancia.
     */
    public class CustomComparatorDistance implements Comparator<Station> {
        @Override
        public int compare(final Station st1, final Station st2) {
            // Ascending, so the nearest station comes first.
            return Double.compare(st1.getDistance(), st2.getDistance());
        }
    }

    /**
     * Comparator to compare alphabetically
     */
    public class CustomComparator implements Comparator<Station> {
        @Override
        public int compare(final Station st1, final Station st2) {
            return st1.getName().compareTo(st2.getName());
        }
    }


}
