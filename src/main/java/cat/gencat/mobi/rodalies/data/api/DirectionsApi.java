/*
 * Retrofit interface with one GET call to a maps directions JSON endpoint, sending the API key,
 * units, origin, destination and travel mode as query parameters and reading the reply as Routes.
 */
package cat.gencat.mobi.rodalies.data.api;

import cat.gencat.mobi.rodalies.domain.model.direction.Routes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DirectionsApi {
	String URL_BASE = "https://maps.googleapis.com/maps/";

	@GET("api/directions/json")
	Call<Routes> getDistanceDuration(@Query("key") String apiKey, @Query("units") String unidades, @Query("origin") String latitudeOrigen, @Query("destination") String latitudeDestino, @Query("mode") String modo);
}
