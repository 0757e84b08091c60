package app.injection2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServerRule;
import com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.GiftTransactionHistory.GiftTransactionHistoryActivity;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppComponentWiringTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void anInjectedScreenOpensWithItsMembersSet() {
        IrbHistoryActivity history = Robolectric.buildActivity(IrbHistoryActivity.class).setup().get();

        assertSame(RuntimeEnvironment.getApplication(), history.getWaCareCore());
        assertNotNull(((RecyclerView) history.findViewById(R.id.rvIrbHistoryList)).getAdapter());
    }

    /** The gift history screen gets its list's view model, and the factory makes each one the screens ask of it. */
    @Test
    public void eachViewModelAskedOfTheFactoryIsMade() {
        GiftTransactionHistoryActivity gifts = Robolectric.buildActivity(GiftTransactionHistoryActivity.class).setup().get();
        assertNotNull(((RecyclerView) gifts.findViewById(R.id.giftTransactionHistoryRecyclerView)).getAdapter());

        ViewModelProvider.Factory factory = gifts.getViewModelFactory();
        for (Class<? extends ViewModel> asked : Arrays.asList(coupon.CouponViewModel.class,
                expert.library.ExpertVideoViewModel.class, app.expert.video2.ConsultViewModel.class,
                app.expert.video2.ExpertVideoViewModel.class, com.selvedex.wacare.Expert.model.ExpertViewModel.class,
                app.article2.ArticleListViewModel.class)) {
            assertTrue(asked.getName(), asked.isInstance(factory.create(asked)));
        }
    }
}
