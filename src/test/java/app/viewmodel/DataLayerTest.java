package app.viewmodel;

import static app.viewmodel.TestApi.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rendaren.estekhdam.AppRunner;
import com.rendaren.estekhdam.model.JobsDetailModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UpdateBasicInfoModel;
import com.rendaren.estekhdam.model.UserEditProfileModel;
import com.rendaren.estekhdam.model.UserLoginModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.remote.JobsListCallback;
import app.remote.LoginCallback;
import app.remote.ProfileBasicInfoCallback;
import app.remote.UserProfileCallback;
import jobboard.ApiServer;

/** The repositories and view models as the app calls them, against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final String CANDIDATE = "Bearer candidate-token";
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer(AppRunner.SEED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginRightAndWrongPassword() throws Exception {
        AccountViewModel vm = new AccountViewModel();
        vm.repository.api.login(new UserLoginModel("09121111111", "123456")).enqueue(new LoginCallback(vm.repository));
        ServerResponseModel<UserTokenModel> ok = await(vm.loginResult);
        assertEquals(1, ok.getStatus());
        assertEquals(1, ok.getData().getId());
        assertFalse(ok.getData().getToken().isEmpty());

        vm.repository.loginToken.setValue(null);
        vm.repository.api.login(new UserLoginModel("09121111111", "wrong")).enqueue(new LoginCallback(vm.repository));
        assertEquals(0, await(vm.loginResult).getStatus());
    }

    @Test
    public void jobsPageAndFilteredPage() throws Exception {
        SearchViewModel vm = new SearchViewModel();
        vm.repository.api.searchJobs(CANDIDATE, 1, "latest", null, null, null, Collections.emptyList(), 0, 0)
                .enqueue(new JobsListCallback(vm.repository));
        assertEquals(10, await(vm.list).getData().getJobs().getData().size());

        vm.repository.jobsSearch.setValue(null);
        vm.repository.api.searchJobs(CANDIDATE, 1, "latest", null, null, null, List.of(3), 0, 0)
                .enqueue(new JobsListCallback(vm.repository));
        List<JobsDetailModel> remote = await(vm.list).getData().getJobs().getData();
        assertTrue(!remote.isEmpty() && remote.size() < 10);
    }

    @Test
    public void profileUpdateReadBack() throws Exception {
        ProfileViewModel vm = new ProfileViewModel();
        UpdateBasicInfoModel basic = new UpdateBasicInfoModel("Sara", 1370, 2, 1, 1, 2, 1, 3, "Android", 5, 12);
        vm.repository.api.updateProfileBasicInfo(CANDIDATE, basic).enqueue(new ProfileBasicInfoCallback(vm.repository));
        assertEquals(1, await(vm.birthDateExtra).getStatus());

        vm.repository.api.getUserProfileInfo(CANDIDATE).enqueue(new UserProfileCallback(vm.repository));
        UserEditProfileModel edit = await(vm.profileData).getData();
        assertEquals("Sara", edit.getProfile().getName());
        assertEquals("Android", edit.getProfile().getSpecialization());
    }

    @Test
    public void unreachableServerReachesFailureHolder() throws Exception {
        server.stop();
        FlaggedJobsViewModel vm = new FlaggedJobsViewModel();
        vm.repository.api.searchJobs(CANDIDATE, 1, "latest", null, null, null, Collections.emptyList(), 0, 0)
                .enqueue(new JobsListCallback(vm.repository));
        assertNotNull(await(vm.repository.jobsSearchError));
    }
}
