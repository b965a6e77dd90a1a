/*
 * Covers the task centre: MissionVM's request and grouping, the MissionActivity popup with its
 * cash table and invite dialog, the author task flow, and the author application form. Each test
 * points TestDomain at a LocalServer or a RoutedServer holding canned JSON. It then either reads a
 * LiveDataResult from the view model or builds the activity from the intent that
 * MissionActivity.start recorded. LIST is the shared fixture for the grouping, popup and guest
 * tests.
 */
package com.meltetor.sports.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.activity.MissionActivity;
import com.meltetor.sports.common.widget.TableList;
import com.meltetor.sports.sdty1.ui.home.view.AnAResActivity;

import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports1.app.support.Waits;
import com.meltetor.sports1.app.support.LocalServer;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports1.app.support.TestDomain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The task centre: the day's popup opened as MissionManager opens it hosts the mission list, fetched
 * from the cached domain and grouped into one row per group; a tapped task shows its invite link; a signed
 * author's "go" opens the publishing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionVMTest {

    /**
     * Five cash entries in server order: watch 100 done, share 50 open, watch 200 open, watch 300
     * done, share 60 done. Watch appears first, so it is row 0 and share is row 1.
     */
    private static final String LIST = "{\"code\":200,\"data\":{\"money\":\"10\",\"cash\":["
            + "{\"groupType\":\"watch\",\"groupName\":\"Watch\",\"taskTypeId\":\"1\",\"rewardTypeId\":\"1\",\"rewardAmount\":\"100\",\"completed\":\"1\"},"
            + "{\"groupType\":\"share\",\"groupName\":\"Share\",\"taskTypeId\":\"12\",\"rewardTypeId\":\"3\",\"rewardAmount\":\"50\",\"completed\":\"0\"},"
            + "{\"groupType\":\"watch\",\"groupName\":\"Watch\",\"taskTypeId\":\"1\",\"rewardTypeId\":\"1\",\"rewardAmount\":\"200\",\"completed\":\"0\"},"
            + "{\"groupType\":\"watch\",\"groupName\":\"Watch\",\"taskTypeId\":\"1\",\"rewardTypeId\":\"1\",\"rewardAmount\":\"300\",\"completed\":\"1\"},"
            + "{\"groupType\":\"share\",\"groupName\":\"Share\",\"taskTypeId\":\"12\",\"rewardTypeId\":\"3\",\"rewardAmount\":\"60\",\"completed\":\"1\"}"
            + "]}}";

    @Test
    public void missionListIsRequestedAndGroupedInServerOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer server = new LocalServer(LIST)) {
            TestDomain.pointAt(server.host());
            MissionVM vm = new MissionVM(app);
            // Type 1 fills missionsPrimary, and the request must carry type=1; a new
            // EMatRActivityDialog is passed along with it.
            vm.fetchMissions(1, new EMatRActivityDialog(app));
            LiveDataResult<MissionListBean> result = Waits.forValue(vm.missionsPrimary);

            assertTrue(server.requests.stream().anyMatch(r -> r.contains("type=1")));
            // Watch has three entries, so target 3; two of them are done, so progress 2; its
            // reward is 300, not the 200 of the open entry.
            List<MissionAdapterUseDataBean> rows = result.getData().getCashList();
            assertEquals(2, rows.size());
            MissionAdapterUseDataBean watch = rows.get(0);
            assertEquals("watch", watch.getGroupType());
            assertEquals(3, watch.getTarget());
            assertEquals(2, watch.getProgress());
            // The reward shown is the one of the latest completed task.
            assertEquals("300", watch.getRewardAmount());
            // A type-12 group counts as a single task.
            MissionAdapterUseDataBean share = rows.get(1);
            // Share has two entries, one done, yet target and progress are both 1.
            assertEquals(1, share.getTarget());
            assertEquals(1, share.getProgress());
            // No consume entries were sent, so that list is empty, not null.
            assertTrue(result.getData().getConsumeList().isEmpty());
        }
    }

    @Test
    public void failedMissionRequestPublishesNull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer server = new LocalServer("{\"code\":500,\"msg\":\"busy\"}")) {
            TestDomain.pointAt(server.host());
            MissionVM vm = new MissionVM(app);
            vm.fetchMissions(2, new EMatRActivityDialog(app));
            // Type 2 fills missionsSecondary; on failure it holds a result with null data.
            LiveDataResult<MissionListBean> result = Waits.forValue(vm.missionsSecondary);
            assertEquals(null, result.getData());
            // missionsPrimary is never set by a type-2 request.
            assertEquals(null, vm.missionsPrimary.getValue());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDayPopupParcelsItsTasksAndATappedTaskShowsTheInviteLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Same list, with a shortUrl field added before money by a string replace.
        try (LocalServer server = new LocalServer(LIST.replace("{\"money\"", "{\"shortUrl\":\"http://s.example/i\",\"money\""))) {
            TestDomain.pointAt(server.host());
            // One day task is handed to the popup; the next steps force its intent through a
            // Parcel.
            List<MissionItemBean> tasks = new Gson().fromJson("[{\"taskName\":\"Check in\"}]", new TypeToken<List<MissionItemBean>>() {
            }.getType());
            MissionActivity.start(app, new ArrayList<>(tasks), "Day 3");
            // On a device the intent is parcelled on its way to the screen.
            Parcel parcel = Parcel.obtain();
            // The recorded intent is written to a Parcel and read back from position 0, so an
            // extra that cannot be parcelled fails here.
            shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            MissionActivity activity = Robolectric.buildActivity(MissionActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();

            TableList cash = activity.findViewById(R.id.kP);
            // Two rows, one per group in LIST.
            assertTrue(Waits.until(() -> cash.getChildCount() == 2));
            // Each task's reward and its 去完成 / 已完成 button read on their grounds.
            View root = activity.getWindow().getDecorView();
            for (int i = 0; i < 2; i++) {
                assertTrue(Screen.reads(root, cash.getChildAt(i).findViewById(R.id.oPw)) && Screen.reads(root, cash.getChildAt(i).findViewById(R.id.oPm)));
            }
            // Tapping the first row, the watch group, must open MissionAddFriendDialog.
            cash.getChildAt(0).performClick();
            assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() instanceof MissionAddFriendDialog));
            // The invite's copy and close buttons are seen with an image (both were plain squares).
            for (int button : new int[] {R.id.sI, R.id.s5}) {
                ImageView view = ShadowDialog.getLatestDialog().findViewById(button);
                // Each of sI and s5 must be sized on screen and hold a drawable.
                assertTrue(Screen.sized(view) && view.getDrawable() != null);
            }
        }
    }

    @Test
    public void aSignedAuthorsGoOpensThePublishingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // author true with one content line is the signed-author case.
        try (LocalServer server = new LocalServer("{\"code\":200,\"data\":[{\"author\":true,\"name\":\"Write\",\"content\":[\"Post once\"]}]}")) {
            TestDomain.pointAt(server.host());
            MissionActivity.start(app, new ArrayList<>(), "Day 1");
            MissionActivity activity = Robolectric.buildActivity(MissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            View[] go = new View[1];
            // Polls until o42 exists, storing it in a one-slot array so the lambda can assign it.
            assertTrue(Waits.until(() -> (go[0] = activity.findViewById(R.id.o42)) != null));
            go[0].performClick();
            // Robolectric records the started intent rather than launching it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // In the manifest: the adapter catches only a missing class, so an unregistered screen would crash the tap.
            assertEquals(AnAResActivity.class.getName(), next.resolveActivityInfo(app.getPackageManager(), 0).name);
            // The publishing screen is built from that intent, and its oQf view must be shown with
            // a non-zero size.
            View content = Robolectric.buildActivity(AnAResActivity.class, next).setup().get().findViewById(R.id.oQf);
            assertTrue(content.isShown() && content.getWidth() > 0 && content.getHeight() > 0);
        }
    }

    @Test
    public void aLongDaysAuthorTasksAreReachedByScrollingThePopup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder cash = new StringBuilder();
        // Five open cash tasks, g1 to g5, joined with commas between entries.
        for (int i = 1; i <= 5; i++) {
            cash.append(i > 1 ? "," : "").append("{\"groupType\":\"g").append(i).append("\",\"groupName\":\"Task ").append(i)
                    .append("\",\"taskTypeId\":\"").append(i).append("\",\"rewardTypeId\":\"1\",\"rewardAmount\":\"100\",\"completed\":\"0\"}");
        }
        // The author list is answered separately: a guest, author false, with one guide line.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"cash\":[" + cash + "]}}")
                .when("author/list", "{\"code\":200,\"data\":[{\"author\":false,\"name\":\"Write\",\"content\":[\"Post once a day\"]}]}")) {
            TestDomain.pointAt(server.host());
            List<MissionItemBean> tasks = new Gson().fromJson("[{\"taskName\":\"Check in\"},{\"taskName\":\"Watch a match\"}]", new TypeToken<List<MissionItemBean>>() {
            }.getType());
            MissionActivity.start(app, new ArrayList<>(tasks), "Day 3");
            MissionActivity activity = Robolectric.buildActivity(MissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            // Waits for five rows and for text in kU, so both answers have arrived.
            assertTrue(Waits.until(() -> ((TableList) activity.findViewById(R.id.kP)).getChildCount() == 5 && ((TextView) activity.findViewById(R.id.kU)).length() > 0));
            // Below five cash tasks the author guide and its Apply button are scrolled to (they were 0 px high under the window).
            Screen.tap(activity.findViewById(R.id.kG));
            assertEquals("com.meltetor.sports.sdty1.ui.auth.RegisterActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGuestsEmptyAuthorTasksNoteLiesUnderTheApplyGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LIST for the cash page and an empty author list.
        try (RoutedServer server = new RoutedServer(LIST).when("author/list", "{\"code\":200,\"data\":[]}")) {
            TestDomain.pointAt(server.host());
            MissionActivity.start(app, new ArrayList<>(), "Day 1");
            View root = Robolectric.buildActivity(MissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().getWindow().getDecorView();
            // The author page (o76) holds the guide kV; the cash page has an empty note of its own.
            View page = (View) root.findViewById(R.id.kV).getParent().getParent();
            assertTrue(Waits.until(() -> Screen.seen(page, "No tasks") && Screen.seen(page, "Apply")));
            // The empty note lies under the guide and its Apply button, not over the guide's words.
            int[] note = new int[2], apply = new int[2];
            Screen.text(page, "No tasks").getLocationInWindow(note);
            root.findViewById(R.id.kG).getLocationInWindow(apply);
            // The note's top must be at or below the button's bottom: a button at y 400 with
            // height 48 needs the note at y 448 or more.
            assertTrue(note[1] >= apply[1] + root.findViewById(R.id.kG).getHeight());
        }
    }

    /** After a refused application, the author form sent again without retyping sends the stored phone, not the masked one shown. */
    @Test
    public void aRefusedAuthorApplicationSentAgainKeepsThePhone() throws Exception {
        // A stored application with reviewStatus 2 and a full phone; the form shows the phone
        // masked, with the first three and last four digits kept.
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":{\"name\":\"Ann\",\"idCard\":\"110101\","
                + "\"phoneNum\":\"13812345678\",\"reviewStatus\":2}}")) {
            TestDomain.pointAt(server.host());
            // Built with no intent; nothing else starts a request, so the form asks for the stored
            // application on its own.
            com.meltetor.sports.sdty1.ui.auth.RegisterActivity form = Robolectric.buildActivity(
                    com.meltetor.sports.sdty1.ui.auth.RegisterActivity.class).setup().get();
            TextView phone = form.findViewById(com.meltetor.sports.sdty1.R.id.sdty1_phone);
            assertTrue(Waits.until(() -> "138****5678".contentEquals(phone.getText())));
            // Submits without touching the phone field.
            Screen.tap(form.findViewById(com.meltetor.sports.sdty1.R.id.sdty1_submit));
            // The form's own POST, told by its ID number: every form of the app posts to "/", screens of earlier tests too.
            String sent = server.awaitText("idCard=110101");
            // The posted body must hold the full stored number, not the masked text; the server's
            // texts are printed if this fails.
            assertTrue(String.valueOf(server.texts), sent != null && sent.startsWith("POST ") && sent.contains("13812345678"));
            // Waits.settled must then report true before the server closes.
            assertTrue(Waits.settled());
        }
    }
}
