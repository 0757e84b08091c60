package app.expert2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpertSearchFragmentInjectionTest {

    @Test
    public void aFragmentIsInjectedAsItAttachesAndItsViewModelFactoryMakesItsViewModel() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExpertSearchFragment fragment = new ExpertSearchFragment();

        host.getSupportFragmentManager().beginTransaction()
                .add(fragment, "search")
                .setMaxLifecycle(fragment, Lifecycle.State.CREATED)
                .commitNow();

        assertSame(RuntimeEnvironment.getApplication(), fragment.getWaCareCore());
        assertNotNull(fragment.getMCategoryDao());
        assertNotNull(fragment.getFactory().create(ExpertViewModel.class));
    }
}
