package cat.gencat.mobi.rodalies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cat.gencat.mobi.rodalies.presentation.view.activity.DataManagingAdviceActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SplashActivity;
import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallOpensTheDataManagingAdvice() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        Intent next = nextStarted();
        assertEquals(DataManagingAdviceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
