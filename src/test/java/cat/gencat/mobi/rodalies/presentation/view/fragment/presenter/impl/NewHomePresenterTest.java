/*
 * Checks how the home presenter filters a favourite trip's trains by time of day. The presenter is
 * obtained the way the fragment gets it: a NewHomeFragment is injected through the application
 * component with a HomeModule, and the presenter is unregistered before use. One train at midnight
 * and one at 23:59:59 then go through filterSchedule.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import static org.junit.Assert.assertEquals;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.di.home.HomeModule;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment;
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The home's favourite-trip card keeps only the trains still to leave today. */
public class NewHomePresenterTest extends AppTestBase {

    @Test
    public void keepsOnlyTrainsAfterNow() {
        NewHomeFragment home = new NewHomeFragment();
        ((RodaliesApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().plus(new HomeModule(home)).inject(home);
        NewHomePresenter presenter = (NewHomePresenter) home.presenter;
        presenter.unregister();

        Horari horari = new Horari();
        horari.setResultList(new ArrayList<>(List.of(train("00:00:00"), train("23:59:59"))));
        // The midnight train never counts as still to leave. The 23:59:59 train does, unless the
        // clock already reads 23:59:59 or later, in which case nothing is kept.
        List<String> expected = LocalTime.now().isBefore(LocalTime.of(23, 59, 59)) ? List.of("23:59:59") : List.of();
        List<String> kept = new ArrayList<>();
        for (ItemDto train : presenter.filterSchedule$rodaliesApp2014_productionRelease(horari).getResultList()) {
            kept.add(train.getDepartsAtOrigin());
        }
        assertEquals(expected, kept);
    }

    private static ItemDto train(String departs) {
        ItemDto train = new ItemDto();
        train.setDepartsAtOrigin(departs);
        return train;
    }
}
